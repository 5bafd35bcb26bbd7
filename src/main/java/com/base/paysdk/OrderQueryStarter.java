package com.base.paysdk;

import unnamed.PayManager;

/**
 * Posted to run on the UI thread; it only starts the network query, which must stay off the main
 * thread.
 */
public final class OrderQueryStarter implements Runnable {

    final PayManager activity;

    public OrderQueryStarter(PayManager activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new QueryWxOrderThread(this).start();
    }

}
