package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Also opens the like dialog, exactly like MainActivityClickListener; any change should keep both
 * in step.
 */
final class MainActivityToggleListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View it) {
        MainActivity.showLikeDialog(this.activity);
    }

    MainActivityToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
