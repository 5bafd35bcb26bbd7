/*
 * Reports build and system properties of the running Android device through one eagerly created
 * shared instance, and adds two heuristics. The root check probes a fixed list of directories for
 * an su binary. The emulator check runs cheap build-string tests first, then the telephony device
 * id, then the secure Android id, and stops at the first match. Most getters return Build fields
 * directly; only the kernel property is read reflectively.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;

public class DeviceInfo {
    private static DeviceInfo instance = new DeviceInfo();

    private DeviceInfo() {}

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * SystemProperties is not part of the public SDK, so it is reached through reflection; any
     * failure, such as a missing class or method or an invocation error, returns the default
     * instead of throwing.
     */
    private static String getSystemProperty(String prop, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, prop, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getKernelQemu() {
        // Yields "0" both when the property is unset and when the reflective read fails, so
        // callers can't tell the two apart.
        return getSystemProperty("ro.kernel.qemu", "0");
    }

    public String getBuildTags() {
        return Build.TAGS;
    }

    public String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public boolean isRooted() {
        // Each directory ends in a slash, so appending "su" forms a full path, e.g.
        // "/system/xbin/su".
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        // A SecurityException from exists() is swallowed and the method falls through to false.
        try {
            for (String path : paths) {
                if (new File(path + "su").exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public String getPlatform() {
        return "android";
    }

    public boolean isEmulator(Context context) {
        try {
            // Any one match returns true; contains is case-sensitive, so a product of "SDK" would
            // not match.
            if (Build.HARDWARE.contains("goldfish") || Build.PRODUCT.contains("sdk") || Build.FINGERPRINT.contains("generic")) {
                return true;
            }

            // A null context throws here, and the catch turns that into false.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Without the READ_PHONE_STATE permission this throws SecurityException, so the
                // method returns false and the Android id check never runs.
                String deviceId = telephonyManager.getDeviceId();

                // A missing id or one made only of whitespace and zeros counts as empty
                boolean isEmpty = true;
                if (deviceId != null) {
                    for (int i = 0; i < deviceId.length(); i++) {
                        // "000 000" keeps isEmpty true and counts as an emulator; "0001" sets it
                        // false at the '1'.
                        if (!Character.isWhitespace(deviceId.charAt(i)) && deviceId.charAt(i) != '0') {
                            isEmpty = false;
                            break;
                        }
                    }
                }

                if (isEmpty) {
                    return true;
                }
            }

            // Reached only when there is no telephony service or the device id has a character
            // other than whitespace or '0'.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return DeviceIdUtil.isInvalidId(androidId);

        } catch (Exception e) {
            return false;
        }
    }
}
