/*
 * Robolectric tests for the playback notification built by ForegroundService. Each test takes the
 * service intent MainActivity sent from its shadow and feeds it to a ServiceController, and each
 * further startCommand uses the newest intent. shown() turns the last foreground notification's
 * RemoteViews into real views whose buttons can be clicked, and picture() reads which resource an
 * ImageView's drawable came from. The test then checks MainActivity's playing state and the
 * audible players.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.service.ForegroundService;
import yoga.meditation.yogamusic.meditationmusic.utils.ForegroundServiceHelper;
import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Handed to Screens.knowSounds and read by Screens.sounding within one test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The notification shows the sound's picture and a button matching the state; play/pause toggles, close stops. */
    @Test
    public void notificationButtonsPauseResumeAndClose() {
        MainActivity main = playing();
        MainSound sound = MainActivity.getAdapter(main).getData().get(1).t;
        // Start ids count up 1, 2 and 3 across the test, one for each intent MainActivity sends.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        View shown = shown(service);
        assertEquals(sound.getResId(), picture(shown, R.id.e8));
        // While playing, g5 shows a5 and e8 shows the playing sound's picture.
        assertEquals(R.mipmap.a5, picture(shown, R.id.g5));

        // Clicking g5 pauses and silences every player; the intent sent in response then shows w
        // on g5 and keeps the sound's picture.
        shown.findViewById(R.id.g5).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isPlayingState());
        assertTrue(Screens.sounding(players).isEmpty());
        View paused = shown(service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 2));
        assertEquals(R.mipmap.w, picture(paused, R.id.g5));
        assertEquals(sound.getResId(), picture(paused, R.id.e8));

        paused.findViewById(R.id.g5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(sound.getRawId()), Screens.sounding(players));
        // The intent sent on resume is taken and dropped, so the next call returns the one sent
        // after cb.
        shadowOf(main).getNextStartedService();

        // cb stops playback, and the resulting intent makes the service stop itself.
        paused.findViewById(R.id.cb).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(main.isPlayingState());
        assertTrue(Screens.sounding(players).isEmpty());
        service.withIntent(shadowOf(main).getNextStartedService()).startCommand(0, 3);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The timer button brings the main screen forward with the timer list; the body and the notification open the app. */
    @Test
    public void timerButtonOpensTheTimerListAndTheBodyOpensTheApp() {
        MainActivity main = playing();
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        View shown = shown(service);
        // iu brings MainActivity to the front; the timer list is looked for after running the
        // looper another 500 ms.
        shown.findViewById(R.id.iu).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        MenuDialog timers = (MenuDialog) Screens.topView(main);
        assertTrue(timers.isShowing());
        assertEquals(12, ((RecyclerView) timers.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        shown.findViewById(R.id.dw).performClick();
        ShadowLooper.idleMainLooper();
        // The intent started from the service needs FLAG_ACTIVITY_NEW_TASK, because it is not
        // started from an activity.
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), app.getComponent().getClassName());
        assertTrue((app.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The notification's own contentIntent also targets MainActivity.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A start without a picture (the timer's end sends 0) keeps the layout's own picture with the play button. */
    @Test
    public void startWithoutPictureKeepsTheDefaultPicture() {
        MainActivity main = Screens.mainScreen();
        // Picture id 0 leaves e8 at a, the layout's picture, and g5 shows w.
        ForegroundServiceHelper.startService(main, false, 0);
        View shown = shown(Robolectric.buildService(ForegroundService.class,
                shadowOf(main).getNextStartedService()).create().startCommand(0, 1));
        assertEquals(R.mipmap.a, picture(shown, R.id.e8));
        assertEquals(R.mipmap.w, picture(shown, R.id.g5));
    }

    /**
     * Starts MainActivity, registers it on the default EventBus and taps row 1, so a sound plays
     * and a service intent is waiting on the activity's shadow.
     */
    private MainActivity playing() {
        MainActivity main = Screens.mainScreen();
        EventBus.getDefault().register(main);
        Screens.knowSounds(60000, players);
        Screens.row(main, 1).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The notification's own view, as the status bar inflates it. */
    private static View shown(ServiceController<ForegroundService> service) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // apply builds real views from the RemoteViews, so findViewById and performClick work on
        // them.
        return notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static int picture(View shown, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so pictures
        // compare as R ids.
        return shadowOf(((ImageView) shown.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
