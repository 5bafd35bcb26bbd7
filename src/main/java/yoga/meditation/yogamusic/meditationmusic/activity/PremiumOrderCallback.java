/*
 * Forwards a payment result to PremiumUpgradeActivity as order id, error code and message,
 * ignoring the other callback arguments.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Context;

import unnamed.PayCallback;

class PremiumOrderCallback implements PayCallback {
    final PremiumUpgradeActivity activity;

    @Override
    public void onEvent(Context context, String orderId, int errorCode, String errorMsg, int orderReported, Long earliestNextOrderTime, String userData) {
        activity.onPayResult(orderId, errorCode, errorMsg);
        // paying is cleared only after onPayResult returns, so it stays set while the result is
        // handled.
        activity.paying = false;
    }

    PremiumOrderCallback(final PremiumUpgradeActivity activity) {
        this.activity = activity;
    }
}
