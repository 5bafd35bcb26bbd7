/*
 * Wraps one private preferences file, "share_audio_recorder", with static typed getters and
 * setters. Every put opens a fresh editor, writes one value and calls apply(). apply() updates
 * memory at once and writes to disk in the background. Every get returns the caller's default when
 * the key is absent.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import yoga.meditation.yogamusic.meditationmusic.App;

public class PrefsUtil {

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Like the other getters, this throws ClassCastException if the key holds a value of another
     * type, for example one stored with putString.
     */
    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * Looked up again on each call; the framework returns the same cached instance for the same
     * file name.
     */
    private static SharedPreferences getPrefs() {
        return App.getAppContext().getSharedPreferences("share_audio_recorder", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = getPrefs();
        return prefs.edit();
    }
}
