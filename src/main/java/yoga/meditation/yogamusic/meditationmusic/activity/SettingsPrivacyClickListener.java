/*
 * Click handler that ignores the clicked view. It calls AppUtils.openUrlIfOnline with its
 * SettingsActivity, the text of string resource b3, and the same privacy address in both address
 * arguments.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

final class SettingsPrivacyClickListener implements View.OnClickListener {
    /**
     * Used both as the context argument and to resolve the string resource on each click.
     */
    final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        AppUtils.openUrlIfOnline(this.activity, this.activity.getString(R.string.b3), "https://app-maker.example/privacy.md", "https://app-maker.example/privacy.md");
    }

    SettingsPrivacyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
