package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.Locale;

/**
 * Countdown texts "HH:mm:ss".
 */
public class TimeFormatter {

    /**
     * The time left until the given end time.
     */
    public static String format(long end) {
        // An end time already past gives "00:00:00".
        return formatDuration(end - System.currentTimeMillis());
    }

    public static String formatDuration(long millis) {
        // Negative input clamps to 0, and hours are not wrapped: 90061000 ms gives "25:01:01".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
