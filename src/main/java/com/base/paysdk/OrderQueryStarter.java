package com.base.paysdk;

/**
 * Posted to run on the UI thread; it only starts the network query, which must stay off the main
 * thread.
 */
final class OrderQueryStarter implements Runnable {

    final TrPayAcitivity activity;

    OrderQueryStarter(TrPayAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new QueryWxOrderThread(this).start();
    }

}
