/*
 * Identifies the device's system build and caches the result in static fields for the life of the
 * process. isRom probes system properties by running getprop through getSystemProperty. It stops
 * at the first non-empty match and stores a name that isMiui, isFlyme and other callers compare
 * against. Only the first call spawns processes; later calls just compare strings.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {

    /**
     * Holds the value of the property that matched, Build.DISPLAY when the FLYME check hits, or
     * "unknown" when neither did.
     */
    private static String propValue;
    /**
     * Stays null until the first isRom call. After that it is never reset, so every later answer
     * uses the first detection.
     */
    private static String romName;

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    /**
     * Returns the first line that getprop prints, or null if it prints nothing or the command
     * cannot be run.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * Probes in order MIUI, EMUI, OPPO, VIVO, SMARTISAN, then checks whether Build.DISPLAY
     * contains FLYME, and otherwise falls back to the upper-cased manufacturer. For example, if no
     * property is set and the manufacturer is "samsung", romName becomes "SAMSUNG", so
     * isRom("SAMSUNG") is true. The comparison is case-sensitive, so isRom("miui") is always
     * false.
     */
    public static boolean isRom(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        } else {
            if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.emui"))) {
                romName = "EMUI";
            } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.build.version.opporom"))) {
                romName = "OPPO";
            } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.vivo.os.version"))) {
                romName = "VIVO";
            } else if (!TextUtils.isEmpty(propValue = getSystemProperty("ro.smartisan.version"))) {
                romName = "SMARTISAN";
            } else {
                propValue = Build.DISPLAY;
                if (propValue.toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                } else {
                    propValue = "unknown";
                    romName = Build.MANUFACTURER.toUpperCase();
                }
            }
            return romName.equals(rom);
        }

    }
}
