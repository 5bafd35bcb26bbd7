/*
 * Starts SettingsActivity whenever the bound view is clicked. The held main activity serves as
 * both the intent's context and the launcher.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // An explicit intent, so the named class is started directly.
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    OpenSettingsClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
}
