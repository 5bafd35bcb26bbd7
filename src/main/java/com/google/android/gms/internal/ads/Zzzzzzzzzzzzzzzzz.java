/*
 * Dialog click listener that confirms the stored JavaScript prompt with the text in the edit
 * field, so the page's prompt() call returns that string.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class Zzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final EditText editText;
    private final JsPromptResult jsPromptResult;

    Zzzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult, EditText editText) {
        this.jsPromptResult = jsPromptResult;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field is read at click time, not in the constructor, so it reflects what the user
        // typed.
        this.jsPromptResult.confirm(this.editText.getText().toString());
    }
}
