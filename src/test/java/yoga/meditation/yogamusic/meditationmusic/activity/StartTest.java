/*
 * Covers screen start-up. Building MainActivity or LoginActivity under Robolectric throws
 * NullPointerException on create and starts no other screen. The main screen set up by
 * Screens.mainScreen shows the 36 saved sounds. Each sound row is built and bound straight from
 * the adapter, then checked for its name, Chinese-only label text and VIP mark.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.SoundRepository;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.MainAdapter;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Every screen's create runs the integrity check, and here it refuses. */
    @Test
    public void integrityCheckRefusesWithoutSigningCertificate() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        assertThrows(NullPointerException.class, c::create);
        assertThrows(NullPointerException.class, Robolectric.buildActivity(LoginActivity.class)::create);
        // After the failed create, the controller's activity must not have started any other
        // screen.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** The seeded sounds, in their saved order, each with its Chinese name and VIP mark. */
    @Test
    public void mainScreenListsTheSeededSounds() {
        MainActivity main = Screens.mainScreen();
        List<MainSound> saved = SoundRepository.getInstance().getAllSounds();
        assertEquals(36, saved.size());
        MainAdapter adapter = MainActivity.getAdapter(main);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        int vips = 0;
        for (int i = 0; i < 36; i++) {
            // Adapter position 0 is not a sound, so saved sound i sits at position i + 1.
            MainSound sound = adapter.getData().get(i + 1).t;
            assertEquals(saved.get(i).getName(), sound.getName());
            // Rows are created and bound by hand, so all 36 are checked whether or not the
            // RecyclerView has laid them out.
            BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i + 1));
            adapter.bindViewHolder(row, i + 1);
            String shown = ((TextView) row.getView(R.id.hs)).getText().toString();
            // The text must be one or more characters from U+4E00 to U+9FFF, the CJK unified
            // ideographs block. The shown text serves as the failure message.
            assertTrue(shown, shown.matches("[\\u4e00-\\u9fff]+"));
            // Any visibility other than VISIBLE counts as unmarked.
            boolean marked = row.getView(R.id.kl).getVisibility() == View.VISIBLE;
            assertEquals(sound.isVip(), marked);
            vips += marked ? 1 : 0;
        }
        // Some sounds must be VIP, but not all of them.
        assertTrue(vips > 0 && vips < 36);
        assertEquals(main.getString(R.string.eg), ((TextView) main.findViewById(R.id.timer_tv)).getText().toString());
    }
}
