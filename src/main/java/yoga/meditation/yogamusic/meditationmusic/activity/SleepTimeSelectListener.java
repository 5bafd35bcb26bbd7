package yoga.meditation.yogamusic.meditationmusic.activity;

import unnamed.Log;
import unnamed.Prefs;
import unnamed.Check;
import unnamed.TimeSelectCallback;
import unnamed.TimerDialogBuilder;

import yoga.meditation.yogamusic.meditationmusic.utils.Utils;

/**
 * Receives the duration chosen in the custom picker opened by SleepTimerChoiceListener.
 */
final class SleepTimeSelectListener implements TimeSelectCallback {

    final SleepTimerChoiceListener choiceListener;

    @Override
    public final void onTimeSelected(TimerDialogBuilder dialog, long timeStamp) {
        Check.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Log.d("time selected: " + timeStamp);
        // Stored before applying so the next picker opens at this value.
        Utils.putLong(Prefs.SLEEP_TIMER, timeStamp);
        MainActivity.setSleepTimer(choiceListener.activity, timeStamp);
        MainActivity.refreshTimerText(choiceListener.activity);
    }

    SleepTimeSelectListener(SleepTimerChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }
}
