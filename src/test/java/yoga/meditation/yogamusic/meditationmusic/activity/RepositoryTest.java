/*
 * Checks how SoundRepository seeds and orders sounds. The first main-screen start writes 36 sounds
 * and the init_sounds flag, and a second start writes none. Swapping the index fields of the first
 * and last sounds through updateSound swaps their places in getAllSounds.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SoundRepository;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /** The 36 seeds are written on the first start only (init_sounds), and getAllSounds lists by index. */
    @Test
    public void soundsAreSeededOnceAndListedByIndex() {
        Screens.mainScreen();
        assertTrue(PrefsUtil.getBoolean2("init_sounds", false));
        // The second start finds the flag set, so a count still at 36 shows the seeds were not
        // written twice.
        Screens.mainScreen();
        SoundRepository repository = SoundRepository.getInstance();
        List<MainSound> sounds = repository.getAllSounds();
        assertEquals(36, sounds.size());
        assertEquals("Harmony", sounds.get(0).getName());

        MainSound first = sounds.get(0);
        MainSound last = sounds.get(35);
        // Swaps indices 0 and 35; getAllSounds orders by index, so the two sounds trade ends.
        first.setIndex(35);
        last.setIndex(0);
        repository.updateSound(first);
        repository.updateSound(last);
        sounds = repository.getAllSounds();
        assertEquals(last.getName(), sounds.get(0).getName());
        assertEquals(first.getName(), sounds.get(35).getName());
    }
}
