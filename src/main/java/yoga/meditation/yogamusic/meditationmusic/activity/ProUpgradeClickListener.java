/*
 * Handles the install button in the upgrade dialog. It always logs the pro analytics event, then
 * dismisses the dialog only if it is non-null and still showing, so a repeat tap only logs.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.utils.Analytics;
import yoga.meditation.yogamusic.meditationmusic.view.RateDialog;

final class ProUpgradeClickListener implements View.OnClickListener {
    final RateDialog dialog;

    ProUpgradeClickListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        Analytics.logEvent("yoga.meditation.yogamusic.meditationmusic.pro");
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
