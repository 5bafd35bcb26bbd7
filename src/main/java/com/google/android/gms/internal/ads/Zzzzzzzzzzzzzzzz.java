package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class Zzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final JsPromptResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    Zzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling dismisses the JavaScript prompt with no value, so the page receives null.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.cancel();
    }
}
