/*
 * Background step of the sound sorting screen. It reads every sound from SoundRepository and lets
 * SortSoundActivity attach resources to each one. It then hands the filled list to SetSoundsTask
 * on the UI thread, where the list replaces the adapter's data.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.SoundRepository;
import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;

final class LoadSoundsTask implements Runnable {
   final SortSoundActivity activity;

   @Override
   public final void run() {
      List<MainSound> mainSounds = SoundRepository.getInstance().getAllSounds();
      ArrayList result = new ArrayList();
      Iterator<MainSound> iterator = mainSounds.iterator();

      while(iterator.hasNext()) {
         MainSound sound = iterator.next();
         Intrinsics.checkNotNullExpressionValue(sound, "sound");
         SortSoundActivity.applySoundResources(this.activity, sound);
         result.add(sound);
      }

      // Android views may only be touched on the UI thread, so the list is posted there instead of
      // being set from this thread.
      this.activity.runOnUiThread(new SetSoundsTask(this, result));
   }

   LoadSoundsTask(SortSoundActivity activity) {
      this.activity = activity;
   }
}
