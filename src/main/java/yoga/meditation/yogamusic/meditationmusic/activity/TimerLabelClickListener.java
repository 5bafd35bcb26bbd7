package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Timer label click: opens the timer list, exactly like TimerIconClickListener; any change should keep both
 * in step.
 */
final class TimerLabelClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View it) {
        // Same static helper as TimerIconClickListener and TimerDialogRunnable.
        MainActivity.showTimerDialogFor(this.activity);
    }

    TimerLabelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
