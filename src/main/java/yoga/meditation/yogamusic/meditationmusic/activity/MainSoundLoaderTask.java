/*
 * Builds the section list for MainActivity's sound list and hands it to the UI thread. While the
 * init_sounds preference is false, the default sounds are saved first. The list then gets one
 * header titled with string b2, followed by one section per stored sound in repository order, each
 * passed through applySoundMetadataFor before it is wrapped.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SoundRepository;
import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

final class MainSoundLoaderTask implements Runnable {
    final MainActivity activity;

    MainSoundLoaderTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Seed the sound list on first launch
        if (!PrefsUtil.getBoolean2("init_sounds", false)) {
            SoundRepository.getInstance().saveDefaultSounds();
        }

        List<MainSound> sounds = SoundRepository.getInstance().getAllSounds();
        final ArrayList list = new ArrayList();
        list.add(new SoundSection(true, activity.getString(R.string.b2)));
        Iterator<MainSound> iterator = sounds.iterator();

        while (iterator.hasNext()) {
            MainSound sound = iterator.next();
            Intrinsics.checkNotNullExpressionValue(sound, "sound");
            MainActivity.applySoundMetadataFor(this.activity,sound);
            list.add(new SoundSection(sound));
        }

        // With no stored sounds the list holds only the header, and AdapterDataUpdater receives it
        // on the UI thread.
        activity.runOnUiThread(new AdapterDataUpdater(this, list));
    }
}
