/*
 * Maps a tap in the sleep-timer menu to a timer duration on the main activity. Item 1 opens a
 * TimePickerDialog in hours-and-minutes mode, seeded with the last saved custom duration and
 * themed from the night_mode preference. Its result arrives later in SleepTimeSelectListener,
 * which saves and applies it. Every other item sets a preset duration in milliseconds right away
 * and refreshes the timer text.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import unnamed.TimePickerMode;
import unnamed.AppLogger;
import unnamed.PrefKeys;
import unnamed.TimePickerDialog;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

final class SleepTimerChoiceListener implements MenuDialog.OnMenuItemClickListener {

    final MainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuDialog dialog, View clickedView,
                                  int which, CharSequence text) {
        AppLogger.d("which: " + which + " ,text: " + text);
        // Item 1 is handled apart because its value comes back asynchronously; the timer text is
        // then updated by the picker's listener, not here.
        if (which == 1) {
            // custom duration picked in a dialog
            TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
            // Uses the dark picker theme only when the night_mode preference is true; an unset
            // preference counts as false.
            builder.setDarkTheme(PrefsUtil.getBoolean2("night_mode", false));
            builder.setTitle(activity.getString(R.string.b0));
            builder.setPositiveText(activity.getString(R.string.ae));
            builder.setNegativeText(activity.getString(R.string.dv));
            builder.setPrimaryColor(activity.getResources().getColor(R.color.f7));
            builder.setAccentColor(activity.getResources().getColor(R.color.fk));
            builder.setTextColor(activity.getResources().getColor(R.color.f7));
            builder.setDisplayCount(16);
            builder.setYearLabel("y");
            builder.setMonthLabel(" m");
            builder.setDayLabel(" d");
            builder.setHourLabel(" h");
            builder.setMinuteLabel(" m");
            // Starts the picker at the last custom duration, or 0 if none was saved.
            builder.setDefaultTime(PrefsUtil.getLong2(PrefKeys.TIMER_DURATION, 0L));
            builder.setMode(TimePickerMode.HOURS_MINS);
            // Passing this listener lets the result callback reach the same activity.
            builder.setOnTimeSelectedListener(new SleepTimeSelectListener(this));
            builder.build().show(activity.getSupportFragmentManager(), "hour_minute");
        } else {
            // Durations are in milliseconds, e.g. item 7 gives 60 * 60 * 1000 = 3,600,000 ms. An
            // index outside 0 and 2 to 11 sets nothing, though the timer text is still refreshed.
            switch (which) {
                case 0:
                    MainActivity.setStartTime(activity, 0L);
                    break;
                case 2: MainActivity.setStartTime(activity, 10 * 60 * 1000L); //10 mins
                    break;
                case 3: MainActivity.setStartTime(activity, 15 * 60 * 1000L);//15 mins
                    break;
                case 4: MainActivity.setStartTime(activity, 20 * 60 * 1000L);//20 mins
                    break;
                case 5: MainActivity.setStartTime(activity, 30 * 60 * 1000L);//30 mins
                    break;
                case 6: MainActivity.setStartTime(activity, 40 * 60 * 1000L);//40 mins
                    break;
                case 7: MainActivity.setStartTime(activity, 60 * 60 * 1000L);//1 hr
                    break;
                case 8: MainActivity.setStartTime(activity, 120 * 60 * 1000L);//2 hr
                    break;
                case 9: MainActivity.setStartTime(activity, 180 * 60 * 1000L);//3 hr
                    break;
                case 10: MainActivity.setStartTime(activity, 240 * 60 * 1000L);//4 hr
                    break;
                case 11: MainActivity.setStartTime(activity, 480 * 60 * 1000L);//8 hr
                    break;
            }
            MainActivity.updateTimerTextFor(activity);

        }
        // Always reports the click as handled.
        return true;
    }

    SleepTimerChoiceListener(MainActivity activity) {
        this.activity = activity;
    }
}
