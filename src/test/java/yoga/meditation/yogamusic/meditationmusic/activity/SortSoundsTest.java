/*
 * Checks sound reordering on SortSoundActivity. The screen is reached both from the main list's
 * long-press menu and from the settings screen, and a drag is replayed as raw touch events on its
 * RecyclerView. After each move, three things are compared with an expected name list: the saved
 * order in the SoundRepository singleton, the sort adapter's data, and each saved sound's index.
 * The expected list is built by applying the same remove-and-insert to the names read before the
 * move. The first test also waits until the main screen's list, minus its header rows, shows the
 * new order.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SoundRepository;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SortSoundsTest {

    /** Long-press menu -> sort screen; dragging the first sound below the third is saved and the main list follows. */
    @Test
    public void dragReordersTheSavedSoundsAndTheMainList() {
        MainActivity main = Screens.mainScreen();
        EventBus.getDefault().register(main);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        Screens.tap(list.findViewHolderForAdapterPosition(1).itemView);
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The looper is idled once so the long press shows the menu, and again after the menu is
        // read, before its first row is tapped.
        Screens.idle();
        RecyclerView menu = Screens.topView(main).findViewById(R.id.recycler_view);
        Screens.idle();
        Screens.tap(menu.findViewHolderForAdapterPosition(0).itemView);
        // The sort screen is not launched here. Its starting Intent is captured and reused below
        // to build the activity.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SortSoundActivity.class.getName(), open.getComponent().getClassName());
        // The settings screen's sort_group must start the same component.
        SettingsActivity settings = Screens.settingsScreen();
        Screens.tap(settings.findViewById(R.id.sort_group));
        assertEquals(open.getComponent(), shadowOf(settings).getNextStartedActivity().getComponent());

        SortSoundActivity sort = Screens.behindCheck(Robolectric.buildActivity(SortSoundActivity.class, open)).get();
        // The adapter is polled until it holds all 36 sounds, because the drag needs those rows in
        // place.
        Screens.idleUntil(() -> SortSoundActivity.getAdapter(sort).getData().size() == 36);
        List<String> expected = names(SoundRepository.getInstance().getAllSounds());
        // Moves the first name to index 2: [A, B, C, D] becomes [B, C, A, D].
        expected.add(2, expected.remove(0));
        drag(sort.findViewById(R.id.recycler_view), 0, 2);

        // The order is read straight after the drag with no extra wait, so the move must already
        // be saved when the drag's own idling ends.
        assertEquals(expected, names(SoundRepository.getInstance().getAllSounds()));
        // The main list may update later, so it is polled until its sound names match.
        Screens.idleUntil(() -> expected.equals(mainListNames(main)));
    }

    /** moveItem's branches: an upward move shifts the sounds between down one, neighbours swap, a missing index saves nothing. */
    @Test
    public void upwardAndNeighbourMovesKeepTheIndexesWholeAndAMissingIndexChangesNothing() {
        // The main screen is set up first, and the sort screen is then built without an Intent.
        Screens.mainScreen();
        SortSoundActivity sort = Screens.behindCheck(Robolectric.buildActivity(SortSoundActivity.class)).get();
        Screens.idleUntil(() -> SortSoundActivity.getAdapter(sort).getData().size() == 36);
        RecyclerView list = sort.findViewById(R.id.recycler_view);
        List<String> expected = names(SoundRepository.getInstance().getAllSounds());

        // In an upward move from 5 to 1, the sound at 5 lands at 1 and those at 1 to 4 move down
        // one. For example, [a, b, c, d, e, f] becomes [a, f, b, c, d, e].
        drag(list, 5, 1);
        expected.add(1, expected.remove(5));
        assertSavedAndShown(sort, expected);

        // Neighbours 3 and 4 simply swap.
        drag(list, 3, 4);
        expected.add(4, expected.remove(3));
        assertSavedAndShown(sort, expected);

        // Index 36 is one past the last of the 36 sounds. The order and indexes must stay as they
        // were after the previous move.
        sort.moveItem(0, 36);
        assertSavedAndShown(sort, expected);
    }

    private static void assertSavedAndShown(SortSoundActivity sort, List<String> expected) {
        List<MainSound> saved = SoundRepository.getInstance().getAllSounds();
        assertEquals(expected, names(saved));
        assertEquals(expected, names(SortSoundActivity.getAdapter(sort).getData()));
        // Each saved sound's index must equal its position, 0 to 35, with no gap or repeat.
        for (int i = 0; i < saved.size(); i++) {
            assertEquals(i, saved.get(i).getIndex());
        }
    }

    private static List<String> names(List<MainSound> sounds) {
        List<String> names = new ArrayList<>();
        for (MainSound sound : sounds) {
            names.add(sound.getName());
        }
        return names;
    }

    private static List<String> mainListNames(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (SoundSection section : MainActivity.getAdapter(main).getData()) {
            // Header sections carry no sound and are skipped. Other sections hold their sound in
            // t.
            if (!section.isHeader) {
                names.add(section.t.getName());
            }
        }
        return names;
    }

    /** A finger on the row, held for a long press, moved row by row to the target, then lifted. */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        // The drag starts from the middle of the source row, in the list's coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        Screens.touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding for one second of looper time lets the long press fire before any move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves per row plus five overshoot the target by half a row. From 0 to 2 that gives
        // 25 steps of a tenth of a row height, 2.5 rows down. From 5 to 1 it gives 45 steps, made
        // upward because signum turns the step negative.
        int steps = Math.abs(to - from) * 10 + 5;
        float step = Math.signum(to - from) * row.getHeight() / 10f;
        for (int i = 1; i <= steps; i++) {
            Screens.touch(list, MotionEvent.ACTION_MOVE, x, y + i * step);
            // Each move gets 20 ms of looper time so it is processed before the next one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The finger lifts at the last moved point, and the looper then idles a second so the drop
        // has finished before the caller checks.
        Screens.touch(list, MotionEvent.ACTION_UP, x, y + steps * step);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
