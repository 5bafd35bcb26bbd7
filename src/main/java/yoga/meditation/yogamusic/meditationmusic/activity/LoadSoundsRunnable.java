/*
 * Builds the main screen's sound list and hands it to the UI thread. While the init_sounds
 * preference is false or unset, it first seeds the repository with default sounds. It then reads
 * every stored sound, fills in each one's display data through MainActivity, and wraps each sound
 * as a SoundSection behind one header section. The finished list goes to DataSetRunnable through
 * runOnUiThread, so the list is delivered on the main thread.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.SoundRepository;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

final class LoadSoundsRunnable implements Runnable {
    final MainActivity activity;

    LoadSoundsRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        if (!PrefsUtil.getBoolean2("init_sounds", false)) {
            SoundRepository.getInstance().saveDefaultSounds();
        }
        List<MainSound> allSounds = SoundRepository.getInstance().getAllSounds();
        ArrayList arrayList = new ArrayList();
        // The header is added before the loop, so it always sits at index 0, above every sound
        // item.
        arrayList.add(new SoundSection(true, this.activity.getString(R.string.a5)));
        for (MainSound mainSound : allSounds) {
            MainActivity mainActivity = this.activity;
            // A null sound from the repository throws here, before any metadata is applied or the
            // list is handed over.
            Intrinsics.checkExpressionValueIsNotNull(mainSound, "sound");
            MainActivity.applySoundMetadataFor(mainActivity, mainSound);
            arrayList.add(new SoundSection(mainSound));
        }
        // The list instance is handed to DataSetRunnable as is (MainActivity keeps no copy).
        this.activity.runOnUiThread(new DataSetRunnable(this, arrayList));
    }
}
