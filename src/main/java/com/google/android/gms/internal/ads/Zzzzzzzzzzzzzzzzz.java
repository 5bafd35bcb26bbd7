package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class Zzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final EditText Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    private final JsPromptResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    /**
     * The EditText must be the same one shown in the dialog, since its text is read only on click.
     */
    Zzzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult, EditText editText) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = jsPromptResult;
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirms the prompt with the current text of the field; an empty field sends an empty
        // string, not null.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.confirm(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.getText().toString());
    }
}
