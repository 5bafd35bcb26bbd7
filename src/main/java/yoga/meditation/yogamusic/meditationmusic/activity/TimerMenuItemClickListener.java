/*
 * Handles picks from MainActivity's timer menu. Index 0 clears the timer to 0, and indices 2 to 11
 * set fixed durations in milliseconds. Index 1 opens an hours-and-minutes TimePickerDialog, whose
 * result comes back through TimerTimeSelectedListener. Each choice other than the picker stores
 * its duration with MainActivity.setStartTime and then refreshes the timer text through
 * updateTimerTextFor.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import unnamed.AppLogger;
import unnamed.PrefKeys;
import unnamed.TimePickerDialog;
import unnamed.TimePickerMode;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

final class TimerMenuItemClickListener implements MenuDialog.OnMenuItemClickListener {
    final MainActivity activity;

    @Override // yoga.meditation.yogamusic.meditationmusic.view.MenuDialog.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuDialog actionPopup, View view, int which, CharSequence text) {
        StringBuilder sb = new StringBuilder();
        sb.append("which: ");
        sb.append(which);
        sb.append(" ,text: ");
        sb.append(text);
        // Each choice is logged with its index and label before any branch runs.
        AppLogger.log(sb.toString(), new Object[0]);
        // The picker path returns without calling updateTimerText here; TimerTimeSelectedListener
        // starts the timer once a time is chosen.
        if (1 == which) {
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
            // The picker's theme follows the stored night_mode flag and defaults to light when the
            // flag is unset.
            builder.setDarkTheme(PrefsUtil.getBoolean2("night_mode", false));
            builder.setTitle(this.activity.getString(R.string.ci));
            builder.setPositiveText(this.activity.getString(R.string.br));
            builder.setNegativeText(this.activity.getString(R.string.gf));
            builder.setPrimaryColor(this.activity.getResources().getColor(R.color.ez));
            builder.setAccentColor(this.activity.getResources().getColor(R.color.fc));
            builder.setTextColor(this.activity.getResources().getColor(R.color.ez));
            builder.setDisplayCount(16);
            builder.setYearLabel("y");
            builder.setMonthLabel(" m");
            builder.setDayLabel(" d");
            builder.setHourLabel(" h");
            builder.setMinuteLabel(" m");
            // The picker opens on the last chosen duration, which TimerTimeSelectedListener saves
            // under TIMER_DURATION; it falls back to 0 when nothing has been saved.
            builder.setDefaultTime(PrefsUtil.getLong2(PrefKeys.TIMER_DURATION, 0L));
            builder.setMode(TimePickerMode.HOURS_MINS);
            // The new listener keeps a reference to this object so it can reach the same activity
            // later.
            builder.setOnTimeSelectedListener(new TimerTimeSelectedListener(this));
            // The dialog is shown as a fragment tagged hour_minute in the activity's support
            // fragment manager.
            builder.build().show(this.activity.getSupportFragmentManager(), "hour_minute");
        } else {
            // A negative index also reaches the switch, matches no case, and only refreshes the
            // text.
            if (which == 0) {
                // A duration of 0 goes through updateTimerText below as well.
                MainActivity.setStartTime(this.activity, 0L);
            } else {
                // preset durations in milliseconds
                switch (which) {
                    // Worked values: 600000 ms is 10 min, 900000 is 15 min, 1200000 is 20 min,
                    // 1800000 is 30 min, 2400000 is 40 min, 3600000 is 1 h, 7200000 is 2 h,
                    // 10800000 is 3 h, 14400000 is 4 h, 28800000 is 8 h. An index above 11 sets
                    // nothing but still calls updateTimerText.
                    case 2:
                        MainActivity.setStartTime(this.activity, 600000L);
                        break;
                    case 3:
                        MainActivity.setStartTime(this.activity, 900000L);
                        break;
                    case 4:
                        MainActivity.setStartTime(this.activity, 1200000L);
                        break;
                    case 5:
                        MainActivity.setStartTime(this.activity, 1800000L);
                        break;
                    case 6:
                        MainActivity.setStartTime(this.activity, 2400000L);
                        break;
                    case 7:
                        MainActivity.setStartTime(this.activity, 3600000L);
                        break;
                    case 8:
                        MainActivity.setStartTime(this.activity, 7200000L);
                        break;
                    case 9:
                        MainActivity.setStartTime(this.activity, 10800000L);
                        break;
                    case 10:
                        MainActivity.setStartTime(this.activity, 14400000L);
                        break;
                    case 11:
                        MainActivity.setStartTime(this.activity, 28800000L);
                        break;
                }
            }
            MainActivity.updateTimerTextFor(this.activity);
        }
        return true;
    }

    TimerMenuItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
