/*
 * Opens SortSoundActivity from the main activity whenever any item of its menu dialog is clicked;
 * position and text do not affect which screen opens.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

final class SortSoundMenuListener implements MenuDialog.OnMenuItemClickListener {

    final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuDialog dialog, View clickedView,
            int position, CharSequence text) {
        // Throws if the dialog, clicked view or text is null, before any activity is started; the
        // position is not checked.
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(clickedView, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 3>");
        Intent intent = new Intent(activity, SortSoundActivity.class);
        activity.startActivity(intent);
        return true;
    }

    SortSoundMenuListener(MainActivity activity) {
        this.activity = activity;
    }
}
