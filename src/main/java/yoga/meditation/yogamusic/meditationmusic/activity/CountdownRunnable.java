package yoga.meditation.yogamusic.meditationmusic.activity;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.MainAdapter;
import yoga.meditation.yogamusic.meditationmusic.utils.ForegroundServiceHelper;
import yoga.meditation.yogamusic.meditationmusic.utils.MusicPlayer;
import yoga.meditation.yogamusic.meditationmusic.activity.TimeFormatter;

/**
 * Ticks once a second against an absolute end time, so a late tick shows the true remaining time
 * rather than drifting.
 */
public final class CountdownRunnable implements Runnable {
    final MainActivity activity;

    CountdownRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Negative when the tick fires after the end time; anything at or below zero counts as
        // finished.
        final long remaining = MainActivity.getStartTime(activity) - System.currentTimeMillis();
        if (remaining <= 0) {// Countdown finished: stop playback and reset all UI/state flags.
            // Stops the timer first so no further tick runs while the state below is reset.
            MainActivity.stopTimerFor(activity);
            ((TextView) activity.findViewCached(R.id.timer_tv)).setText(R.string.eg);
            activity.setPlaying(false);
            MusicPlayer.getInstance(App.getAppContext()).stopAll();
            final MainAdapter adapter = MainActivity.getAdapter(activity);
            if (null != adapter) {
                // Zero clears the highlighted item, and the adapter refresh below redraws every
                // row to match.
                adapter.setPlayingId(0);
                adapter.notifyDataSetChanged();
            }
            // Passes zero to the foreground service helper once playback has ended.
            ForegroundServiceHelper.startService(activity, activity.isPlayingState(), 0);
            MainActivity.setFadeStarted(activity, false);
        } else {// Countdown still running: update the label and, in the last ten seconds, start the fade once.
            TextView timerLabel = (TextView) activity.findViewCached(R.id.timer_tv);
            Intrinsics.checkNotNullExpressionValue(timerLabel, "timer_tv");
            timerLabel.setText(TimeFormatter.formatDuration(remaining));
            // Reposts itself before the fade check, so ticks continue through the last ten
            // seconds.
            MainActivity.getHandler(activity).postDelayed(this, 1000);
            // 10000 ms is the last ten seconds; with 9500 ms remaining and no fade started yet,
            // the player's 10 s fade starts.
            if (remaining <= 10000 && !MainActivity.isFadeStarted(activity)) {
                MusicPlayer.getInstance(App.getAppContext()).startVolumeFade();
                MainActivity.setFadeStarted(activity, true);
            }
        }
    }

}
