/*
 * Hands the owning MainActivity to AppUtils.exitIfExpiredVip when the positive button is pressed;
 * the popup and button index are ignored.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * The "OK" answer of the how-to-improve popup that LikeNoListener opens.
 */
final class ImproveOkListener implements ConfirmPopupView2.ItemClickListener {

   /**
    * Kept only to reach its MainActivity.
    */
   final LikeNoListener mainDialog;

   ImproveOkListener(LikeNoListener dialogListener) {
      this.mainDialog = dialogListener;
   }

   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      AppUtils.exitIfExpiredVip(this.mainDialog.mainActivity);
   }
}
