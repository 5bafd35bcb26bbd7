/*
 * Forwards a click to SettingsActivity's static openRateDialog helper with the held activity,
 * ignoring which view was clicked.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

final class RateRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View it) {
        SettingsActivity.openRateDialog(this.activity);
    }

    RateRowClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
