/*
 * Runs the Alipay payV2 call for the order string the handler stored, then posts the result map to
 * the manager's check handler as message 1.
 */
package com.base.paysdk;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayRunnable implements Runnable {

    private final OrderHandler handler;

    AlipayRunnable(OrderHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        Map<String, String> result = new PayTask(this.handler.manager.activityRef.get()).payV2(this.handler.manager.orderString, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        // Here what 1 carries a Map, not the JSONObject that OrderHandler's own case 1 casts to.
        this.handler.manager.checkHandler.sendMessage(msg);
    }

}
