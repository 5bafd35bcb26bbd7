/*
 * Starts the foreground playback service for MainActivity. It passes the resource id of the
 * current sound, or 0 when there is none.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.utils.ForegroundServiceHelper;

final class MainPlayRunnable implements Runnable {

   final MainActivity mainActivity;

   MainPlayRunnable(MainActivity activity) {
      this.mainActivity = activity;
   }

   @Override
   public final void run() {
      int resId;
      if(MainActivity.getCurrentSound(this.mainActivity) != null) {
         MainSound sound = MainActivity.getCurrentSound(this.mainActivity);
         resId = sound.getResId();
      } else {
         // Zero is sent as the id when no sound is selected; the service receives it unchanged.
         resId = 0;
      }

      ForegroundServiceHelper.startService(this.mainActivity, true, resId);
   }
}
