package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.MusicPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts a screen behind the integrity check, waits for background work, and touches views. */
final class Screens {

    /**
     * create() throws a NullPointerException when the integrity check refuses; it is swallowed so
     * start, resume and visible still run. Whatever onCreate does after the check does not run
     * here.
     */
    static <T extends Activity> ActivityController<T> behindCheck(ActivityController<T> controller) {
        try {
            controller.create();
        } catch (NullPointerException refused) {
            // the integrity check refused, as it must here (no signing certificate)
        }
        return controller.start().resume().visible();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // Singletons are reset first, so each screen starts as in a new process.
        freshProcess();
        return behindCheck(Robolectric.buildActivity(screen)).get();
    }

    /** Robolectric keeps static fields between tests; a new app process would start without these singletons. */
    static void freshProcess() {
        try {
            // Each class must keep its singleton in a static field named "instance"; a rename ends
            // here in an AssertionError instead of leaving stale state.
            for (Class<?> c : new Class<?>[] {unnamed.SoundRepository.class, MusicPlayer.class, unnamed.PayManager.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // The default EventBus too, so subscribers registered by earlier tests' screens are
            // dropped.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idleUntil(BooleanSupplier done) {
        // Up to 200 rounds of 20 ms, about 4 s, for background work; the main looper is drained
        // each round so posted results land.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test rather than going on with a half-loaded screen.
        assertTrue(done.getAsBoolean());
    }

    static MainActivity mainScreen() {
        MainActivity main = start(MainActivity.class);
        // 37 rows: one more than the 36 seeded sounds.
        idleUntil(() -> MainActivity.getAdapter(main).getData().size() == 37);
        return main;
    }

    static SettingsActivity settingsScreen() {
        return settingsScreen(null);
    }

    /** Settings behind the check; its onCreateOptionsMenu runs the check too, so visible() is refused as well. */
    static SettingsActivity settingsScreen(Intent intent) {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent);
        try {
            controller.create();
        } catch (NullPointerException refused) {
            // the integrity check refused, as it must here
        }
        controller.start().resume();
        try {
            controller.visible();
        } catch (NullPointerException refused) {
            // onCreateOptionsMenu's integrity check refused
        }
        idle();
        return controller.get();
    }

    /** The view shown last over the screen's content (a dialog or popup). */
    static View topView(Activity screen) {
        // Dialogs and popups are added to the content view, so the last child is the newest; with
        // none it is the screen's own layout.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    static View row(MainActivity main, int position) {
        return row((RecyclerView) main.findViewById(R.id.recycler_view), position);
    }

    /** The row's view, the list laid out tall enough to bind every row. */
    static View row(RecyclerView list, int position) {
        // 20000 px tall so every row is bound; an unbound row has no view holder, and reading its
        // itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View view) {
        // Down then up at the centre, so views that check touch bounds count a click; idle() then
        // runs what the click posted.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every sound lasts duration ms; each MediaPlayer the app creates is added to players. */
    static void knowSounds(int duration, List<MediaPlayer> players) {
        // The shadow player needs media info for every source; the second argument, 0, is the
        // preparation delay, so prepare finishes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        // Only players created after this call are added to the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The raw ids of the players that are playing. */
    static List<Integer> sounding(List<MediaPlayer> players) {
        List<Integer> raw = new ArrayList<>();
        for (MediaPlayer player : players) {
            // Only STARTED counts; prepared, paused or stopped players are left out.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                raw.add(shadowOf(player).getSourceResId());
            }
        }
        return raw;
    }
}
