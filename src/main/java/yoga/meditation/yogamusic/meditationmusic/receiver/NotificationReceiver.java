/*
 * Turns taps on the notification's buttons into app actions: the broadcast's action string picks
 * one branch. Three branches post an event on the default EventBus for whatever subscribers are
 * registered, and the group branch starts MainActivity directly. The timer and group branches
 * collapse the status bar panel first. A null intent, a null action or an action not listed here
 * does nothing. The four action strings match the ones ForegroundService.setButtonIntents attaches
 * to the layout buttons.
 */
package yoga.meditation.yogamusic.meditationmusic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

import unnamed.AppLogger;
import unnamed.PlayToggleEvent;
import unnamed.ReopenMainEvent;
import unnamed.StopPlaybackEvent;

import yoga.meditation.yogamusic.meditationmusic.activity.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Looks up a no-argument collapsePanels method by name on whatever object the "statusbar"
     * system service returns, then invokes it. Any failure, such as a null service (getClass
     * throws) or a missing method, is caught and only logged, so the calling branch still goes on.
     */
    private void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusbarManager = statusBarService.getClass();
            Method collapseStatusBar = statusbarManager.getMethod("collapsePanels");
            collapseStatusBar.invoke(statusBarService);
        } catch (Exception ex) {
            AppLogger.log(ex.toString());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.trace();
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        AppLogger.logFormat("action: ", action);
        if (null == action) {
            return;
        }
        // Matching is exact and case-sensitive, so an action differing in any character falls
        // through every case and is dropped.
        switch (action) {
            case "yoga.meditation.yogamusic.meditationmusic.timer.pro": {
                collapseStatusBar(context);
                EventBus.getDefault().post(new ReopenMainEvent());
                break;
            }
            case "yoga.meditation.yogamusic.meditationmusic.playpause.pro": {
                EventBus.getDefault().post(new PlayToggleEvent());
                break;
            }
            case "yoga.meditation.yogamusic.meditationmusic.close.pro": {
                EventBus.getDefault().post(new StopPlaybackEvent());
                break;
            }
            case "yoga.meditation.yogamusic.meditationmusic.group.pro": {
                collapseStatusBar(context);
                Intent i = new Intent(context, MainActivity.class);
                // Starting an activity from a receiver's context, which is not an activity,
                // requires a new-task flag.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                break;
            }
        }
    }

}
