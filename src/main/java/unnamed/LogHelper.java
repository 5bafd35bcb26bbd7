/*
 * Static logging entry points by level, each taking a tag and message or a throwable; callers need
 * no setup before calling them.
 */
package unnamed;

/**
 * Logging hooks; every method is a no-op.
 */
public class LogHelper {
    public static void logDebug(String tag, String msg) {

    }

    public static void logInfo(String tag, String msg) {

    }

    public static void logWarning(String tag, String msg) {

    }

    public static void logError(String tag, Throwable throwable) {

    }

    public static void logThrowable(Throwable e) {

    }

}
