package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Confirm handler for the popup: it first runs the expired-VIP check, then records that the rate
 * prompt was answered.
 */
final class RateNeverListener implements ConfirmPopupView2.ItemClickListener {
   final MainActivity mainActivity;

   /**
    * popupView and position are ignored; every click runs both steps.
    */
   @Override
   public final void onItemClick(BasePopupView view, int position) {
      AppUtils.exitIfExpiredVip(this.mainActivity);
      // Stored after exitIfExpiredVip returns. If that call ends the app before returning, the
      // flag is not written.
      PrefsUtil.putBoolean(PrefKeys.rateShown, true);
   }

   RateNeverListener(MainActivity activity) {
      this.mainActivity = activity;
   }
}
