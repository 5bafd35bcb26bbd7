/*
 * Encrypts a value with ValueCipher's default key and writes it under the given key to the named
 * preferences file through PrefsWriter.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ParamSubmitter {
    /**
     * The class lock serializes calls. Nothing is written when DeviceIdUtil reports an empty file
     * name or key, or when context is null. Failures are swallowed.
     */
    public static synchronized void submitParam(Context context, String fileName, String key, String value) {
        if(!DeviceIdUtil.isEmpty(fileName) && !DeviceIdUtil.isEmpty(key) && context != null) {
            try {
                String encrypted = ValueCipher.encrypt(ValueCipher.defaultKey(), value);
                Map<String, String> values = new HashMap<>();
                values.put(key, encrypted);
                PrefsWriter.write(context, fileName, values);
            } catch (Throwable ignored) {
            }

        }
    }
}
