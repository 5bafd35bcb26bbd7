/*
 * Declares a native key lookup, loading the "key" library when the class first initializes.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;

public class JniUtil {
    static {
        System.loadLibrary("key");
    }

    public static native String getKey(Context context);
}
