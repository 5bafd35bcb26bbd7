/*
 * Each run starts a fresh QueryWxOrderThread, so the network query never blocks the thread running
 * this.
 */
package com.base.paysdk;

import unnamed.PayManager;

public final class OrderQueryStarter implements Runnable {

    final PayManager manager;

    public OrderQueryStarter(PayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        new QueryWxOrderThread(this).start();
    }

}
