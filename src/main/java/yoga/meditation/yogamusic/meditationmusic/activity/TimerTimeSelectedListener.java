/*
 * Receives the duration picked in the timer picker and saves it under TIMER_DURATION, so the next
 * picker opens on it. It then sets that duration as MainActivity's start time and refreshes the
 * timer text.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import unnamed.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PrefKeys;
import unnamed.TimePickerDialog;
import unnamed.TimeSelectedListener;

import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

final class TimerTimeSelectedListener implements TimeSelectedListener {
    final TimerMenuItemClickListener menuListener;

    @Override // unnamed.TimeSelectedListener
    public final void onTimeSelected(TimePickerDialog timePickerDialog, long time) {
        Intrinsics.checkNotNullParameter(timePickerDialog, "<anonymous parameter 0>");
        AppLogger.log("time selected: " + time, new Object[0]);
        PrefsUtil.putLong(PrefKeys.TIMER_DURATION, time);
        // The activity is reached through the menu listener that built the picker.
        MainActivity.setStartTime(this.menuListener.activity, time);
        MainActivity.updateTimerTextFor(this.menuListener.activity);
    }

    TimerTimeSelectedListener(TimerMenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }
}
