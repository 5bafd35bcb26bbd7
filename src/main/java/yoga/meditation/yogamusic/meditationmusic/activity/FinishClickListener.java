/*
 * Click handler that finishes the main activity held by its PrivacyDialogRunnable owner. It does
 * nothing else and writes no preference.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final PrivacyDialogRunnable owner;

    @Override
    public final void onClick(View it) {
        this.owner.mainActivity.finish();
    }

    FinishClickListener(PrivacyDialogRunnable owner) {
        this.owner = owner;
    }
}
