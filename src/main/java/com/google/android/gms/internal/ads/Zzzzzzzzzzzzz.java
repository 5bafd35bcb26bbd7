/*
 * Runnable that calls a method on a field of the host, then asks that same field for an overlay
 * and calls a method on it when one is returned.
 */
package com.google.android.gms.internal.ads;

final class Zzzzzzzzzzzzz implements Runnable {
    private final Zzzzzzzzzzzz adOverlayHost;

    @Override
    public final void run() {
        this.adOverlayHost.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        com.google.android.gms.ads.internal.overlay.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww overlay = this.adOverlayHost.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwww();
        // A null overlay ends the run after the first call instead of throwing.
        if (overlay != null) {
            overlay.WWwwwwwwwwwwwwwwwwwwvvvv();
        }
    }

    Zzzzzzzzzzzzz(Zzzzzzzzzzzz adOverlayHost) {
        this.adOverlayHost = adOverlayHost;
    }
}
