/*
 * Reads and writes single encrypted string values by section and key, locking on the class so
 * loads and saves never overlap. Saving encrypts the value and stores it as a one-entry map;
 * loading decrypts what was stored.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ConfigStore {
    public static String loadValue(Context ctx, String section, String key) {
        synchronized (ConfigStore.class) {
            if (ctx != null && !DeviceIdUtil.isEmpty(section) && !DeviceIdUtil.isEmpty(key)) {
                try {
                    String stored = ConfigStorage.getString(ctx, section, key, "");
                    // An empty stored string, which is also what an absent key gives through the
                    // empty default, returns null without trying to decrypt.
                    if (DeviceIdUtil.isEmpty(stored)) {
                        return null;
                    } else {
                        return SecureUtils.decrypt(SecureUtils.getKey(), stored);
                    }
                } catch (Throwable th) {
                }
            }
            // A null context, an empty section or key, or any thrown error all end up here.
            return null;
        }
    }

    public static void saveValue(Context ctx, String section, String key, String value) {
        synchronized (ConfigStore.class) {
            if (!DeviceIdUtil.isEmpty(section) && !DeviceIdUtil.isEmpty(key) && ctx != null) {
                try {
                    value = SecureUtils.encrypt(SecureUtils.getKey(), value);
                    Map<String, String> values = new HashMap<>();
                    values.put(key, value);
                    ConfigStorage.putValues(ctx, section, values);
                } catch (Throwable th) {
                }
            }
        }
    }
}
