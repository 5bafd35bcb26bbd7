/*
 * Sends a click to SettingsActivity's static openShare helper with the held activity; the clicked
 * view itself is never read.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

final class ShareRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View it) {
        SettingsActivity.openShare(this.activity);
    }

    ShareRowClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
