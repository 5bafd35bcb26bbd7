/*
 * Reads string resource R.string.dq through the application context. SecretKeyProvider appends it
 * as the final part of the key.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;

public class StringResources {
    public static String getResourceString() {
        return App.getAppContext().getResources().getString(R.string.dq);
    }
}
