/*
 * Reacts to the submit button of the settings star-rating popup using SettingsActivity.getRating.
 * Below 5, it shows a message on the activity and schedules SettingsToastRunnable on a new Handler
 * to run 500 ms later. At 5, it opens the market through AppUtils.openMarketIfOnline and shows a
 * short toast.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.os.Handler;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Branches on the settings rating: exactly 5 takes the market path, any other value shows a
 * message.
 */
final class SettingsRateSubmitListener implements ConfirmPopupView2.ItemClickListener {

   final SettingsActivity settingsActivity;

   SettingsRateSubmitListener(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      // For example, a rating of 4 or 0 takes this branch and never reaches the market.
      if(SettingsActivity.getRating(this.settingsActivity) != 5) {
         SettingsActivity activity = this.settingsActivity;
         activity.showMessage(activity.getString(R.string.fe));
         (new Handler()).postDelayed(new SettingsToastRunnable(this), 500L);
      } else {
         AppUtils.openMarketIfOnline(this.settingsActivity, false);
         ToastUtil.showShort(this.settingsActivity.getString(R.string.gj));
      }
   }
}
