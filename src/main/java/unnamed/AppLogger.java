/*
 * Every public method funnels into print and differs only in the priority it passes: log,
 * logFormat, d, debug, logDebug and logTag write DEBUG; i, info and logInfo write INFO; warn
 * writes WARN; e, error and logError write ERROR; trace writes VERBOSE.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: every call writes one line to android.util.Log under the tag "AppLogger",
 * the message followed by any further arguments.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";

    private static void print(int priority, Object msg, Object... args) {
        // String.valueOf turns a null message into "null" instead of throwing, and each argument
        // follows after one space, so log("a", 1, null) writes "a 1 null".
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        Log.println(priority, TAG, sb.toString());
    }

    public static void log(Object msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    /**
     * No arguments are passed, so only the tag's text is written.
     */
    public static void logTag(Object tag) {
        print(Log.DEBUG, tag);
    }

    public static void logFormat(String msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void trace(Object... args) {
        // Element 0 is trace itself, so element 1 is the frame of the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        // A call from Foo.bar writes the fully qualified "Foo.bar" ahead of the arguments.
        print(Log.VERBOSE, caller.getClassName() + "." + caller.getMethodName(), args);
    }

    public static void d(Object msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void debug(Object msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void logDebug(Object msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void i(Object msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    public static void info(Object msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    public static void logInfo(Object msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    public static void warn(Object msg, Object... args) {
        print(Log.WARN, msg, args);
    }

    public static void e(Object msg, Object... args) {
        print(Log.ERROR, msg, args);
    }

    public static void error(Object msg, Object... args) {
        print(Log.ERROR, msg, args);
    }

    public static void logError(Object msg, Object... args) {
        print(Log.ERROR, msg, args);
    }
}
