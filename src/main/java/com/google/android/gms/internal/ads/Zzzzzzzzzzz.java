package com.google.android.gms.internal.ads;

import android.view.View;

final class Zzzzzzzzzzz implements Runnable {
    private final Zzzzzzzzzzzz Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    private final int Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    private final View Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
    private final Wwwwwwwwwwwwwwwwwwxw Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;

    @Override
    public final void run() {
        Zzzzzzzzzzzz adOverlayHost = this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
        // Passes the count reduced by one, so each rescheduled run consumes one step of the
        // remaining budget.
        Zzzzzzzzzzzz.access$1400(adOverlayHost, this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww,
                this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww - 1);
    }

    /**
     * The int is the remaining count before this run; the host receives i - 1.
     */
    Zzzzzzzzzzz(Zzzzzzzzzzzz adOverlayHost, View view, Wwwwwwwwwwwwwwwwwwxw target, int i) {
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = adOverlayHost;
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = view;
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = target;
        this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = i;
    }
}
