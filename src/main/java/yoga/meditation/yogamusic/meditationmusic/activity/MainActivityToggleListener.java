package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Timer label click: opens the timer list, exactly like MainActivityClickListener; any change should keep both
 * in step.
 */
final class MainActivityToggleListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View it) {
        MainActivity.showTimerDialogFor(this.activity);
    }

    MainActivityToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
