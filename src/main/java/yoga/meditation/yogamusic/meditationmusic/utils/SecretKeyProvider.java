package yoga.meditation.yogamusic.meditationmusic.utils;

import yoga.meditation.yogamusic.meditationmusic.App;

public class SecretKeyProvider {
    // The key is assembled from a static prefix, the native part and a string resource.
    public static String getApiKey() {
        // The order of the three parts matters; changing any part changes the key.
        return StaticKeyPrefix.getPrefix() + JniUtil.getKey(App.getAppContext()) + StringResources.getResourceString();
    }
}
