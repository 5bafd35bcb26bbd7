package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import yoga.meditation.yogamusic.meditationmusic.utils.MusicPlayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts a screen behind the integrity check (GUIDE §2) and waits for background work. */
final class Screens {

    static <T extends Activity> ActivityController<T> behindCheck(ActivityController<T> controller) {
        try {
            controller.create();
        } catch (NullPointerException refused) {
            // the integrity check refused, as it must here (no signing certificate)
        }
        return controller.start().resume().visible();
    }

    static <T extends Activity> T start(Class<T> screen) {
        freshProcess();
        return behindCheck(Robolectric.buildActivity(screen)).get();
    }

    /** Robolectric keeps static fields between tests; a new app process would start without these singletons. */
    static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[] {unnamed.SoundRepository.class, MusicPlayer.class, unnamed.PayManager.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    static MainActivity mainScreen() {
        MainActivity main = start(MainActivity.class);
        idleUntil(() -> MainActivity.getAdapter(main).getData().size() == 37);
        return main;
    }
}
