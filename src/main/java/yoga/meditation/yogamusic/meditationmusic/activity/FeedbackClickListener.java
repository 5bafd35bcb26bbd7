/*
 * Click handler that ignores the clicked view and passes its stored SettingsActivity to
 * AppUtils.sendFeedbackEmail on every click.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

final class FeedbackClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        AppUtils.sendFeedbackEmail(this.activity);
    }

    FeedbackClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
