package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import unnamed.Hours;
import unnamed.Log;
import unnamed.Prefs;
import unnamed.TimerDialogBuilder;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.Utils;
import yoga.meditation.yogamusic.meditationmusic.view.ChoiceDialog;

final class SleepTimerChoiceListener implements ChoiceDialog.OnChoiceListener {

    final MainActivity activity;

    @Override
    public final boolean onChoice(ChoiceDialog dialog, View clickedView,
                                  int which, CharSequence text) {
        Log.d("which: " + which + " ,text: " + text);
        // Index 1 opens the custom picker; every other index sets a fixed duration and refreshes
        // the timer text at once.
        if (which == 1) {
            // custom duration picked in a dialog
            TimerDialogBuilder.Builder builder = new TimerDialogBuilder.Builder();
            builder.setNightMode(Utils.getBoolean("night_mode", false));
            builder.setTitle(activity.getString(R.string.b0));
            builder.setPositiveText(activity.getString(R.string.ae));
            builder.setNegativeText(activity.getString(R.string.dv));
            builder.setTitleColor(activity.getResources().getColor(R.color.f7));
            builder.setButtonColor(activity.getResources().getColor(R.color.fk));
            builder.setDividerColor(activity.getResources().getColor(R.color.f7));
            builder.setTextSize(16);
            builder.setYearUnit("y");
            builder.setMonthUnit(" m");
            builder.setDayUnit(" d");
            builder.setHourUnit(" h");
            builder.setMinuteUnit(" m");
            // Starts the picker at the last custom duration saved, or 0 when none was ever picked.
            builder.setInitialValue(Utils.getLong(Prefs.SLEEP_TIMER, 0L));
            builder.setType(Hours.HOURS_MINS);
            // The picked time is saved and applied by SleepTimeSelectListener, not here.
            builder.setTimeSelectCallback(new SleepTimeSelectListener(this));
            builder.build().show(activity.getSupportFragmentManager(), "hour_minute");
        } else {
            // Durations are in milliseconds, e.g. 10 * 60 * 1000 = 600000 for 10 minutes; the long
            // suffix keeps the product in long arithmetic. Index 0 passes 0, and an index not
            // listed leaves the timer unchanged but still refreshes the text.
            switch (which) {
                case 0:
                    MainActivity.setSleepTimer(activity, 0L);
                    break;
                case 2: MainActivity.setSleepTimer(activity, 10 * 60 * 1000L); //10 mins
                    break;
                case 3: MainActivity.setSleepTimer(activity, 15 * 60 * 1000L);//15 mins
                    break;
                case 4: MainActivity.setSleepTimer(activity, 20 * 60 * 1000L);//20 mins
                    break;
                case 5: MainActivity.setSleepTimer(activity, 30 * 60 * 1000L);//30 mins
                    break;
                case 6: MainActivity.setSleepTimer(activity, 40 * 60 * 1000L);//40 mins
                    break;
                case 7: MainActivity.setSleepTimer(activity, 60 * 60 * 1000L);//1 hr
                    break;
                case 8: MainActivity.setSleepTimer(activity, 120 * 60 * 1000L);//2 hr
                    break;
                case 9: MainActivity.setSleepTimer(activity, 180 * 60 * 1000L);//3 hr
                    break;
                case 10: MainActivity.setSleepTimer(activity, 240 * 60 * 1000L);//4 hr
                    break;
                case 11: MainActivity.setSleepTimer(activity, 480 * 60 * 1000L);//8 hr
                    break;
            }
            MainActivity.refreshTimerText(activity);

        }
        // Returning true is the same for every choice, including the dialog branch.
        return true;
    }

    SleepTimerChoiceListener(MainActivity activity) {
        this.activity = activity;
    }
}
