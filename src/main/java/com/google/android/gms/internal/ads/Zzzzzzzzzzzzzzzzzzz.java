/*
 * Dialog cancel listener that cancels the stored JavaScript prompt result when the dialog is
 * dismissed, so the page's prompt() call gets null rather than staying unanswered.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class Zzzzzzzzzzzzzzzzzzz implements DialogInterface.OnCancelListener {
    private final JsPromptResult jsPromptResult;

    Zzzzzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult) {
        this.jsPromptResult = jsPromptResult;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.jsPromptResult.cancel();
    }
}
