/*
 * Dialog click listener that confirms the stored JavaScript result for any button, so a confirm()
 * call in the page gets true.
 */
package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class Zzzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final JsResult jsResult;

    Zzzzzzzzzzzzzzzzzz(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
}
