/*
 * Dialog button listener that holds a WebView's pending SslErrorHandler. Any click calls cancel,
 * whatever button index arrives, which stops loading the page that hit the certificate error.
 */
package com.base.paysdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslCancelListener implements DialogInterface.OnClickListener {

    final PayWebViewClient owner;
    final SslErrorHandler handler;

    SslCancelListener(PayWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
