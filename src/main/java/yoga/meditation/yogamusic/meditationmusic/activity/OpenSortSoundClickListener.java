/*
 * Launches SortSoundActivity from the held settings activity whenever the bound view is clicked.
 * The clicked view itself is ignored.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

final class OpenSortSoundClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        // An explicit intent, so the named class is started directly with no intent filter
        // involved.
        Intent intent = new Intent(activity, SortSoundActivity.class);
        activity.startActivity(intent);
    }

    OpenSortSoundClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }
}
