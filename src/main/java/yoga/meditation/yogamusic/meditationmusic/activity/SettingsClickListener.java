package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Settings click that opens the rate dialog through the activity's static helper.
 */
final class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View it) {
        SettingsActivity.openRateDialog(this.activity);
    }

    SettingsClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
