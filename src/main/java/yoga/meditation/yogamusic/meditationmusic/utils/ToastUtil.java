/*
 * Static helpers that show a toast from text or a string resource, with the application context
 * unless one is passed, at Android's short or long duration.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import yoga.meditation.yogamusic.meditationmusic.App;

/**
 * 吐司管理
 */
public class ToastUtil {
    private final static Handler handler = new Handler();
    private final static Runnable cancelToastTask = new CancelToastTask();
    /**
     * Package-private so that CancelToastTask can cancel it and reset it to null.
     */
    static Toast currentToast;

    /**
     * 显示Toast
     *
     * @param text the content
     */
    private static void show(Context ctx, String text, int duration, int durationMillis) {
        Toast.makeText(ctx, text, duration).show();
    }

    public static void showShort(int resId) {
        show(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_SHORT, 1500);
    }

    public static void showShort(String text) {
        show(App.getAppContext(), text, Toast.LENGTH_SHORT, 1500);
    }

    public static void showShort(Context ctx, String text) {
        // Takes the application context, so the toast does not keep a reference to the caller's
        // context.
        show(ctx.getApplicationContext(), text, Toast.LENGTH_SHORT, 1500);
    }

    public static void showLong(int resId) {
        show(App.getAppContext(), App.getAppContext().getString(resId), Toast.LENGTH_LONG, 3000);
    }

    public static void showLong(String text) {
        show(App.getAppContext(), text, Toast.LENGTH_LONG, 3000);
    }
}
