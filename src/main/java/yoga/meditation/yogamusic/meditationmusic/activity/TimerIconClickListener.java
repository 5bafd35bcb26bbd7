package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Timer icon click that opens the timer list through the activity's static helper.
 */
final class TimerIconClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View it) {
        // The clicked view is ignored; TimerLabelClickListener makes the same call.
        MainActivity.showTimerDialogFor(this.activity);
    }

    TimerIconClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
