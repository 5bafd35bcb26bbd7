/*
 * Throttles repeated actions: quick taps by an in-memory timestamp, longer tasks by a time saved
 * per key in PrefsUtil.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.os.SystemClock;

import unnamed.AppLogger;

public class ProcessThrottle {

    private static long lastClickTime = 0;

    public static boolean isDoubleClick()
    {
        long currentTime = SystemClock.elapsedRealtime();
        // A tap within 1000 ms of the last accepted one is rejected without updating the
        // timestamp, so the window counts from the last accepted tap.
        if ((currentTime - lastClickTime) <= 1000)
        {
            return true;
        }
        else
        {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static boolean isProcessDue(String key, float days) {
        AppLogger.logInfo("isProcessTimeAvailable release");
        long now = System.currentTimeMillis();
        long lastTime = PrefsUtil.getLong2(key, 0);

        long timeDiff = now - lastTime;
        // A negative gap means the clock moved back, so the stored time resets to now.
        if (timeDiff < 0) {
            PrefsUtil.putLong(key, now);
            return false;
        }
        // For example, days = 0.5 gives 43,200,000 ms; only a gap beyond that lets the task run.
        if (timeDiff <= 86400000.0F * days) {
            AppLogger.logDebug("less than " + days + " days, don not process " + key);
            return false;
        }
        AppLogger.logInfo("process " + key);
        PrefsUtil.putLong(key, now);
        return true;
    }
}
