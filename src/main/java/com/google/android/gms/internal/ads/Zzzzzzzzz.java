/*
 * Wraps an overlay listener and a web view: each of the two forwarded callbacks calls the same
 * method on the wrapped overlay and then a further method on the web view. onPause and onResume do
 * nothing.
 */
package com.google.android.gms.internal.ads;

final class Zzzzzzzzz implements com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww {
    private com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww overlay;
    private Zzzzzzzzzzzzzzz webView;

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        this.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
        this.webView.Wwwwwwwwwwwwwwwwwww();
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv() {
        this.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwv();
        this.webView.Wwwwwwwwwwwwwwwwww();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    public Zzzzzzzzz(Zzzzzzzzzzzzzzz webView,
            com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwww overlay) {
        // Neither argument is checked, so a null one throws NullPointerException on the first
        // forwarded call.
        this.webView = webView;
        this.overlay = overlay;
    }
}
