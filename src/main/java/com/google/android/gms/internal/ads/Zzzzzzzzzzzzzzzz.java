/*
 * Dialog click listener that cancels the stored JavaScript prompt result whichever button was
 * pressed, so the page's prompt() call returns null.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class Zzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final JsPromptResult jsPromptResult;

    Zzzzzzzzzzzzzzzz(JsPromptResult jsPromptResult) {
        this.jsPromptResult = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsPromptResult.cancel();
    }
}
