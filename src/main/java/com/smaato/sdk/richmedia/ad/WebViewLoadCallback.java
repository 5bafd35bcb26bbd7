/*
 * Bridges a web view's load events to a Flow emitter: success emits the loaded web view and
 * failure emits an IOException.
 */
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.flow.Emitter;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.RichMediaWebViewCallbackAdapter;

import java.io.IOException;

class WebViewLoadCallback extends RichMediaWebViewCallbackAdapter {
    final RichMediaWebView webView;
    final Emitter emitter;

    WebViewLoadCallback(RichMediaWebViewLoader webViewLoader, RichMediaWebView webView, Emitter emitter) {
        this.webView = webView;
        this.emitter = emitter;
    }

    @Override
    public void onError() {
        // Each handler detaches this callback before signaling, so the emitter hears at most one
        // outcome from this view.
        webView.setCallback(null);
        emitter.onError(new IOException("Failed to render HTML into the WebView"));
    }

    @Override
    public void onWebViewLoaded() {
        webView.setCallback(null);
        emitter.onNext(webView);
    }
}
