/*
 * Starts and stops ForegroundService by sending it intents whose extras tell it what to do. Both
 * methods do nothing when Build.MANUFACTURER is "Alco" or "LGE". Failures while sending are
 * caught, so callers never see an exception.
 */
package yoga.meditation.yogamusic.meditationmusic.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.service.ForegroundService;

public class ForegroundServiceHelper {
    public static void startService(Activity activity, boolean isPlay, int resId) {
        if ("Alco".equals(Build.MANUFACTURER) || "LGE".equals(Build.MANUFACTURER)){
            //disabled!
        }else {
            try {
                Intent intent = new Intent(activity, ForegroundService.class);
                intent.putExtra("extra_start", true);
                intent.putExtra("extra_img_res", resId);
                // The pause flag is added only when not playing, so the service sees extra_pause
                // as absent in the playing case.
                if (!isPlay) {
                    intent.putExtra("extra_pause", true);
                }
                // From API 26 (O) onward, startForegroundService is used to launch the service;
                // older versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                }else {
                    activity.startService(intent);
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }

    public static void stopService(Activity activity) {
        if ("Alco".equals(Build.MANUFACTURER) || "LGE".equals(Build.MANUFACTURER)){
            //disabled!
        }else {
            try {
                Intent intent = new Intent(activity, ForegroundService.class);
                intent.putExtra("extra_stop", true);
                // Stopping is requested by sending an intent with extra_stop, not by calling
                // stopService, so the service itself handles the shutdown.
                activity.startService(intent);
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }
        }
    }
}
