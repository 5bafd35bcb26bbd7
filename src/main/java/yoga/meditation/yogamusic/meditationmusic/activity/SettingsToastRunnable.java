/*
 * Finishes the low-rating path of the settings rate popup. It hides the activity's progress
 * dialog, marks PrefKeys.rateShown true in preferences and shows a short toast.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.widget.Toast;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

/**
 * Runs 500 ms after a settings submit whose rating was not 5.
 */
final class SettingsToastRunnable implements Runnable {

   /**
    * Used only to reach its settings activity.
    */
   final SettingsRateSubmitListener settingsPopup;

   SettingsToastRunnable(SettingsRateSubmitListener listener) {
      this.settingsPopup = listener;
   }

   @Override
   public final void run() {
      this.settingsPopup.settingsActivity.hideProgressDialog();
      // This is written only after the delay, so the flag is set when the posted work runs rather
      // than at submit time.
      PrefsUtil.putBoolean(PrefKeys.rateShown, true);
      Activity activity = this.settingsPopup.settingsActivity;
      Toast.makeText(activity, activity.getString(R.string.gi), Toast.LENGTH_SHORT).show();
   }
}
