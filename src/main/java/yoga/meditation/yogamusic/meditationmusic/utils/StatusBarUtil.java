package yoga.meditation.yogamusic.meditationmusic.utils;

import android.app.Activity;
import android.view.Window;

import unnamed.AppLogger;

public class StatusBarUtil {

    /**
     * On MIUI, dark (true) or light (false) status bar icons, through MIUI's window extra flag;
     * nothing elsewhere.
     */
    public static void setMiuiDarkStatusBarIcon(Activity activity, boolean dark) {
        if (!RomUtil.isMiui()) {
            return;
        }
        try {
            Window window = activity.getWindow();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            // setExtraFlags(value, mask): with the flag as mask, only that bit changes. Passing
            // the flag sets it and passing 0 clears it.
            window.getClass().getMethod("setExtraFlags", int.class, int.class).invoke(window, dark ? flag : 0, flag);
        } catch (Exception e) {
            // Any reflection failure is logged instead of thrown, so the activity keeps its
            // default icons.
            AppLogger.log(e.toString());
        }
    }
}
