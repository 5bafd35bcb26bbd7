/*
 * Handles the failure button of the payment confirmation dialog: shows a waiting spinner on the
 * manager's activity, then starts the manager's timeout.
 */
package com.base.paysdk;

import android.view.View;

final class PayFailureClickListener implements View.OnClickListener {

    final PayConfirmRunnable owner;
    PayFailureClickListener(PayConfirmRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.manager.loadingDialog.showLoading(owner.owner.manager.activityRef.get(), "请稍候...");
        owner.owner.manager.startTimeout();
    }
}
