package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

import unnamed.Check;

import yoga.meditation.yogamusic.meditationmusic.view.ChoiceDialog;

/**
 * Any choice in this menu opens the sort screen; position and text are not used.
 */
final class SortSoundMenuListener implements ChoiceDialog.OnChoiceListener {

    final MainActivity activity;

    @Override
    public final boolean onChoice(ChoiceDialog dialog, View clickedView,
            int position, CharSequence text) {
        // Throws if dialog, view or text is null, even though none of them is read afterwards.
        Check.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Check.checkNotNullParameter(clickedView, "<anonymous parameter 1>");
        Check.checkNotNullParameter(text, "<anonymous parameter 3>");
        Intent intent = new Intent(activity, SortSoundActivity.class);
        activity.startActivity(intent);
        return true;
    }

    SortSoundMenuListener(MainActivity activity) {
        this.activity = activity;
    }
}
