package com.base.paysdk;

import unnamed.DialogUtils;

/**
 * Posted after launching the external pay app; shows the confirmation dialog on its activity.
 */
final class PayConfirmRunnable implements Runnable {

    final PayWebViewClient owner;
    PayConfirmRunnable(PayWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogUtils.showDialog("支付提示：", "请确认，是否支付完成?", "支付失败", "支付完成", new PayFailureClickListener(this), new PaySuccessClickListener(this), owner.manager.activityRef.get());
    }
}
