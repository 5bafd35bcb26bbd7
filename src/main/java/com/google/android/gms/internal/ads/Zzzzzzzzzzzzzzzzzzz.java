package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class Zzzzzzzzzzzzzzzzzzz implements DialogInterface.OnCancelListener {
    private final JsPromptResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    Zzzzzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = jsPromptResult;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Back-press or outside-touch dismissal must still resolve the prompt, otherwise the
        // page's script stays blocked.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.cancel();
    }
}
