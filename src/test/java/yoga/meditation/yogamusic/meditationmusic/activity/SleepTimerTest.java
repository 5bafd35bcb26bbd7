/*
 * Drives the main screen's sleep timer through its real widgets and reads the countdown back from
 * timer_tv as seconds. A click on the timer label opens a MenuDialog list, a row is picked, and
 * the main looper's clock is advanced. The tests cover presets, clearing, restoring on a recreated
 * MainActivity and the custom "hour_minute" picker, and check the stored PrefKeys.timerEnd where a
 * timer should be gone. The players list is the one state shared inside a test: playing() hands it
 * to Screens.knowSounds, and sounding() scans it for a player whose shadow is STARTED.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.PrefKeys;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.MenuDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The countdown reads System.currentTimeMillis: instrumenting the app's package lets the looper's clock move it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "yoga.meditation.yogamusic.meditationmusic")
public class SleepTimerTest {
    /**
     * JUnit builds a new test object for each test, so each test starts with its own empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** A preset counts down in the label, fades the sound in the last 10 s, then stops it; "off" clears a timer. */
    @Test
    public void presetCountsDownFadesAndStopsAndOffClearsIt() {
        MainActivity main = playing();
        TextView label = main.findViewById(R.id.timer_tv);
        main.findViewById(R.id.timer_iv).performClick();
        label.performClick();
        MenuDialog list = timerList(main);
        // This count is taken after clicks on both the icon and the label. Two children in
        // android.R.id.content means the clicks left a single list view beside the screen's
        // layout.
        assertEquals(2, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        // The picks below show what the rows do: row 0 clears the timer, row 1 opens the custom
        // picker, and row 2 starts the 600-second countdown.
        assertEquals(12, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        pick(list, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Row 2 gives 600 s, and the delta of 1 accepts a reading of 599 to 601 after the first
        // second.
        assertEquals(600, seconds(label), 1);
        // After 1 + 585 = 586 s, the label should read 600 - 585 = 15 s. That is still before the
        // last 10 s, so a player must still be sounding.
        ShadowLooper.idleMainLooper(585, TimeUnit.SECONDS);
        assertEquals(15, seconds(label), 1);
        assertNotNull(sounding());
        // Ten more seconds leave 5 s, inside the final 10 s, so the left volume must lie strictly
        // between 0 and 1.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(5, seconds(label), 1);
        float fading = shadowOf(sounding()).getLeftVolume();
        assertTrue(fading > 0f && fading < 1f);
        // Six more seconds take the clock past the end (602 s against 600). The label falls back
        // to R.string.eg, the play state is off, and no shadow player is still STARTED.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.eg), label.getText().toString());
        assertFalse(main.isPlayingState());
        assertNull(sounding());

        // The second half starts the same preset again, then picks row 0 before the countdown runs
        // out.
        label.performClick();
        pick(timerList(main), 2);
        label.performClick();
        pick(timerList(main), 0);
        assertEquals(main.getString(R.string.eg), label.getText().toString());
        // A cleared timer leaves 0 under PrefKeys.timerEnd, not the -1 passed as the second
        // argument.
        assertEquals(0L, PrefsUtil.getLong2(PrefKeys.timerEnd, -1L));
        // A further second of looper time must not bring a countdown back into the label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.eg), label.getText().toString());
    }

    /** refreshTimer: a recreated screen picks up a running timer's stored end; an end already past is cleared. */
    @Test
    public void recreatedScreenRestoresARunningTimerAndDropsAPastOne() {
        // No sound is started here, so the timer runs on the screen alone.
        MainActivity main = Screens.mainScreen();
        main.findViewById(R.id.timer_tv).performClick();
        pick(timerList(main), 2);
        // Sixty seconds pass before a second MainActivity is built from scratch.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        MainActivity again = Screens.behindCheck(Robolectric.buildActivity(MainActivity.class)).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The new screen's label shows 600 - 60 = 540 s left, so the countdown comes from the
        // stored end and not from the first screen's state.
        assertEquals(540, seconds(again.findViewById(R.id.timer_tv)), 1);

        // An end of 1 ms lies behind the instrumented clock, which the class comment says the
        // countdown reads.
        PrefsUtil.putLong(PrefKeys.timerEnd, 1L);
        MainActivity late = Screens.behindCheck(Robolectric.buildActivity(MainActivity.class)).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(late.getString(R.string.eg), ((TextView) late.findViewById(R.id.timer_tv)).getText().toString());
        // The stale end is overwritten with 0 when the screen starts, not only hidden in the
        // label.
        assertEquals(0L, PrefsUtil.getLong2(PrefKeys.timerEnd, -1L));
    }

    /** "Custom" opens the time picker; the picked time starts the countdown and is the picker's next default. */
    @Test
    public void customTimeStartsTheCountdownAndIsRemembered() {
        MainActivity main = Screens.mainScreen();
        main.findViewById(R.id.timer_tv).performClick();
        // Row 1 shows the DialogFragment tagged "hour_minute", which picker() looks up.
        pick(timerList(main), 1);
        List<NumberPicker> wheels = wheels(main);
        // The first wheel that wheels() finds is taken as hours and the second as minutes. So 1 h
        // 30 min gives 3600 + 1800 = 5400 s, the value checked after the first second.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(30);
        picker(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(5400, seconds(main.findViewById(R.id.timer_tv)), 1);

        // Reopening the picker without touching the wheels must show 1 and 30 again.
        main.findViewById(R.id.timer_tv).performClick();
        pick(timerList(main), 1);
        wheels = wheels(main);
        assertEquals(1, wheels.get(0).getValue());
        assertEquals(30, wheels.get(1).getValue());
    }

    /** The label's "HH:mm:ss" in seconds; ticks may land a few ms late, so callers allow one second. */
    private static int seconds(TextView label) {
        // Call this only on a running countdown. A label without three colon-separated numbers
        // throws NumberFormatException or an index error, so the idle label is compared as text
        // instead. For example, "01:30:00" gives 3600 + 30 * 60 + 0 = 5400.
        String[] parts = label.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    private MainActivity playing() {
        MainActivity main = Screens.mainScreen();
        Screens.knowSounds(3600000, players);
        Screens.row(main, 1).performClick();
        // Idles the main looper so the effects of the row click have run before the test reads the
        // screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** The player that is sounding, or null. */
    private MediaPlayer sounding() {
        for (MediaPlayer player : players) {
            // Returns the first player whose shadow reports STARTED. A stopped or released player
            // is skipped, so once the timer has ended this gives null.
            if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
                return player;
            }
        }
        return null;
    }

    private static MenuDialog timerList(MainActivity main) {
        // Runs pending main-looper work so the list shown by the last click is in place. The cast
        // throws ClassCastException if the top view is anything else.
        ShadowLooper.idleMainLooper();
        return (MenuDialog) Screens.topView(main);
    }

    private static void pick(MenuDialog list, int row) {
        Screens.row((RecyclerView) list.findViewById(R.id.recycler_view), row).performClick();
        // Idles afterwards so the row click's effects have run before the caller looks at the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog picker(MainActivity main) {
        // Throws NullPointerException when no fragment carries the "hour_minute" tag, that is,
        // when the picker is not showing.
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("hour_minute")).getDialog();
    }

    private static List<NumberPicker> wheels(MainActivity main) {
        List<NumberPicker> wheels = new ArrayList<>();
        // Walks breadth-first from the dialog's decor view, queuing children in index order. A
        // NumberPicker is collected without looking inside it. The result keeps the order in which
        // wheels are met, and the tests rely on that order for hours, then minutes.
        List<View> todo = new ArrayList<>(List.of(picker(main).getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            View view = todo.remove(0);
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    todo.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return wheels;
    }
}
