/*
 * Returns a fixed string that SecretKeyProvider puts first in the assembled key.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

public class StaticKeyPrefix {
    public static String getPrefix() {
        return "YOUR_KEY_PREFIX";
    }
}
