package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Confirm handler for the logout popup; the button index is ignored, so any confirm runs the same
 * steps.
 */
final class SettingsLogoutListener implements ConfirmPopupView2.ItemClickListener {

   final SettingsActivity settingsActivity;

   SettingsLogoutListener(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      AppUtils.exitIfExpiredVip(this.settingsActivity);
      // Set after the exit helper runs, so the flag is written even if that call returns early.
      PrefsUtil.putBoolean(PrefKeys.rateShown, true);
   }
}
