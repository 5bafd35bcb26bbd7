/*
 * Receives the custom duration chosen in the time picker opened by SleepTimerChoiceListener. It
 * stores the duration under TIMER_DURATION, so the picker opens at that value next time. It then
 * sets the duration as the main activity's start time and refreshes the timer text.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import unnamed.AppLogger;
import unnamed.PrefKeys;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TimeSelectedListener;
import unnamed.TimePickerDialog;

import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

final class SleepTimeSelectListener implements TimeSelectedListener {

    final SleepTimerChoiceListener choiceListener;

    @Override
    public final void onTimeSelected(TimePickerDialog dialog, long timeStamp) {
        // Fails fast with an exception if the dialog argument is null.
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        AppLogger.d("time selected: " + timeStamp);
        PrefsUtil.putLong(PrefKeys.TIMER_DURATION, timeStamp);
        MainActivity.setStartTime(choiceListener.activity, timeStamp);
        MainActivity.updateTimerTextFor(choiceListener.activity);
    }

    SleepTimeSelectListener(SleepTimerChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }
}
