/*
 * Dialog button listener that holds a WebView's pending SslErrorHandler. Any click calls proceed,
 * whatever button index arrives, so the page keeps loading despite the certificate error.
 */
package com.base.paysdk;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedListener implements DialogInterface.OnClickListener {

    final PayWebViewClient owner;
    final SslErrorHandler handler;

    SslProceedListener(PayWebViewClient owner, SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
