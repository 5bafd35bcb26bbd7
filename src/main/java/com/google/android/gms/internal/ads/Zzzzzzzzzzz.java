/*
 * Runnable that carries a view, a target and a count into the host's static access$1400 helper,
 * passing the count lowered by one; because the fields are final, every run of one instance passes
 * the same value.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

final class Zzzzzzzzzzz implements Runnable {
    private final Zzzzzzzzzzzz adOverlayHost;
    private final int remaining;
    private final View view;
    private final Wwwwwwwwwwwwwwwwwwxw target;

    @Override
    public final void run() {
        Zzzzzzzzzzzz.access$1400(this.adOverlayHost, this.view,
                this.target, this.remaining - 1);
    }

    /**
     * The int is the remaining count before this run; the host receives remaining - 1.
     */
    Zzzzzzzzzzz(Zzzzzzzzzzzz adOverlayHost, View view, Wwwwwwwwwwwwwwwwwwxw target, int remaining) {
        this.adOverlayHost = adOverlayHost;
        this.view = view;
        this.target = target;
        this.remaining = remaining;
    }
}
