/*
 * UI-thread step posted by LoadSoundsTask. It replaces the sorting screen adapter's data with the
 * sound list prepared in the background, and it reaches the activity through its owner.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

final class SetSoundsTask implements Runnable {
   final LoadSoundsTask owner;
   final ArrayList sounds;

   @Override
   public final void run() {
      BaseQuickAdapter adapter = SortSoundActivity.getAdapter(owner.activity);
      adapter.setNewData(this.sounds);
   }

   SetSoundsTask(LoadSoundsTask owner, ArrayList sounds) {
      this.owner = owner;
      this.sounds = sounds;
   }
}
