package com.google.android.gms.internal.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class Zzzzzzzzzzzzzzzzzz implements DialogInterface.OnClickListener {
    private final JsResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    Zzzzzzzzzzzzzzzzzz(JsResult jsResult) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Confirms the JavaScript dialog; the listener ignores which button was pressed.
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.confirm();
    }
}
