/*
 * Runs a foreground service whose visible work is a custom-layout playback notification. Start
 * intents drive it: "extra_stop" stops the service, while "extra_start" builds the notification
 * from the "extra_pause" and "extra_img_res" extras. showNotification picks a builder by API level
 * and posts the result with startForeground. setButtonIntents wires four layout buttons to
 * broadcasts that NotificationReceiver turns into events or an activity launch. onBind returns
 * null, so clients cannot bind to it.
 */
package yoga.meditation.yogamusic.meditationmusic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.activity.MainActivity;
import yoga.meditation.yogamusic.meditationmusic.receiver.NotificationReceiver;

public class ForegroundService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("onDestroy");
    }

    /**
     * Reads the extras in a fixed order. A stop request wins even if "extra_start" is also set,
     * and an intent with neither flag leaves the current notification alone. A null intent, as the
     * system may deliver on a sticky restart, is skipped.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.log("onStartCommand");
        try {
            if (null != intent) {
                boolean isStop = intent.getBooleanExtra("extra_stop", false);
                if (isStop) {
                    stopSelf();
                } else {
                    boolean isStart = intent.getBooleanExtra("extra_start", false);
                    if (isStart) {
                        boolean showPause = intent.getBooleanExtra("extra_pause", false);
                        int imgRes = intent.getIntExtra("extra_img_res", 0);
                        // With no "extra_img_res", imgRes is 0, and showNotification then leaves
                        // the layout's default image in place.
                        showNotification(showPause, imgRes);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while building or posting the notification ends the service instead of
            // leaving it running without a foreground notification.
            AppLogger.logError(ex.toString());
            stopSelf();
        }
        // The returned start mode comes from the base Service implementation. The value passed in
        // the flags position has no effect on it.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Both API branches use the same layout choice, image rule, button wiring, title and icons.
     * They differ only in builder type, the channel setup on O and later, and where the content
     * intent is attached. showPause true selects R.layout.bq and false selects R.layout.bp.
     */
    private void showNotification(boolean showPause, int imgRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Tapping the notification body brings MainActivity forward. CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance rather than stacking another copy.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentMain, 0);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), showPause ? R.layout.bq : R.layout.bp);
            // An imgRes of 0 means no image and is skipped. A bad nonzero id is caught and logged
            // so the notification is still posted.
            if (imgRes != 0) {
                try {
                    remoteViews.setImageViewResource(R.id.e8, imgRes);
                } catch (Exception ex) {
                    AppLogger.logError(ex.toString());
                }
            }
            setButtonIntents(remoteViews);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(getString(R.string.b2));
            notificationBuilder.setSmallIcon(R.mipmap.v);
            notificationBuilder.setContent(remoteViews);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
            notificationBuilder.setLargeIcon(icon);
            Notification notification = notificationBuilder.build();

            // The id 1000 is the same in both branches, so each call replaces the one existing
            // notification instead of adding another.
            startForeground(1000, notification);

        } else {

            // Channels are required from API 26. Creating a channel whose id already exists does
            // not create a duplicate. LOW importance with vibration and lights off keeps updates
            // silent.
            NotificationChannel notificationChannel = new NotificationChannel("yoga.meditation.yogamusic.meditationmusic", "Meditation Music", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // If the notification manager is unavailable, no channel is created, but the build
            // below still runs.
            if (null != manager) {
                manager.createNotificationChannel(notificationChannel);
            }

            RemoteViews remoteViews = new RemoteViews(getPackageName(), showPause ? R.layout.bq : R.layout.bp);
            if (imgRes != 0) {
                try {
                    remoteViews.setImageViewResource(R.id.e8, imgRes);
                } catch (Exception ex) {
                    AppLogger.logError(ex.toString());
                }
            }
            setButtonIntents(remoteViews);


            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.a);
            Notification notification = new Notification.Builder(getApplicationContext(), "yoga.meditation.yogamusic.meditationmusic")
                    .setCustomContentView(remoteViews)
                    .setChannelId("yoga.meditation.yogamusic.meditationmusic")
                    .setContentTitle(getString(R.string.b2))
                    .setSmallIcon(R.mipmap.v)
                    .setLargeIcon(icon)
                    .build();

            Intent intentMain = new Intent(getApplicationContext(), MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The content intent is set through the public field after build, because the chained
            // builder above does not set one.
            notification.contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentMain, 0);

            startForeground(1000, notification);
        }
    }

    /**
     * Every PendingIntent uses request code 10. They stay distinct only because each intent
     * carries a different action. FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent
     * instead of creating a new one. The button ids must exist in both layouts bp and bq, since
     * either can be passed in.
     */
    private void setButtonIntents(RemoteViews remoteViews) {
        Intent intentTimer = new Intent(this, NotificationReceiver.class);
        intentTimer.setAction("yoga.meditation.yogamusic.meditationmusic.timer.pro");
        PendingIntent pendingIntentTimer = PendingIntent.getBroadcast(this, 10, intentTimer, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iu, pendingIntentTimer);

        Intent intentPlayPause = new Intent(this, NotificationReceiver.class);
        intentPlayPause.setAction("yoga.meditation.yogamusic.meditationmusic.playpause.pro");
        PendingIntent pendingIntentPlayPause = PendingIntent.getBroadcast(this, 10, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.g5, pendingIntentPlayPause);

        Intent intentClose = new Intent(this, NotificationReceiver.class);
        intentClose.setAction("yoga.meditation.yogamusic.meditationmusic.close.pro");
        PendingIntent pendingIntentClose = PendingIntent.getBroadcast(this, 10, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.cb, pendingIntentClose);

        Intent intentGroup = new Intent(this, NotificationReceiver.class);
        intentGroup.setAction("yoga.meditation.yogamusic.meditationmusic.group.pro");
        PendingIntent pendingIntentGroup = PendingIntent.getBroadcast(this, 10, intentGroup, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.dw, pendingIntentGroup);
    }

}
