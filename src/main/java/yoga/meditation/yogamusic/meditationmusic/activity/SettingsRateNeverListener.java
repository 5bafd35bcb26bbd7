/*
 * Handles the settings rate popup's refusal. It calls AppUtils.exitIfExpiredVip with the settings
 * activity, then sets PrefKeys.rateShown to true in preferences.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * The settings rate dialog's "don't ask again" answer; the button index is ignored.
 */
final class SettingsRateNeverListener implements ConfirmPopupView2.ItemClickListener {

   final SettingsActivity settingsActivity;

   SettingsRateNeverListener(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      AppUtils.exitIfExpiredVip(this.settingsActivity);
      // This writes the same flag that SettingsToastRunnable sets on the low-rating path, so
      // either answer marks the prompt as shown.
      PrefsUtil.putBoolean(PrefKeys.rateShown, true);
   }
}
