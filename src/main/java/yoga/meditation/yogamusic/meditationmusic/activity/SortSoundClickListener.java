/*
 * Opens SortSoundActivity when an item in a MainActivity menu dialog is clicked.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

final class SortSoundClickListener implements MenuDialog.OnMenuItemClickListener {
    final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuDialog dialog, View view, int position, CharSequence text) {
        // The dialog, view, position and text are all ignored, so every menu item opens the same
        // screen.
        Intent intent = new Intent(this.activity, SortSoundActivity.class);
        this.activity.startActivity(intent);
        return true;
    }

    SortSoundClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
