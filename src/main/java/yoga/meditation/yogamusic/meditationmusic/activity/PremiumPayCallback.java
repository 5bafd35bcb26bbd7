/*
 * Passes a payment result's id, error code and message to PremiumUpgradeActivity and drops the
 * remaining arguments.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;

import unnamed.PayCallback;

class PremiumPayCallback implements PayCallback {
    @Override
    public void onEvent(Context ctx, String productId, int errorCode, String errorMsg, int orderReported, Long earliestNextOrderTime, String userData) {
        this.activity.onPayResult(productId, errorCode, errorMsg);
        // The flag is reset after onPayResult, so onPayResult still sees paying as true.
        this.activity.paying = false;
    }

    PremiumPayCallback(PremiumUpgradeActivity activity) {
        this.activity = activity;
    }

    final PremiumUpgradeActivity activity;
}
