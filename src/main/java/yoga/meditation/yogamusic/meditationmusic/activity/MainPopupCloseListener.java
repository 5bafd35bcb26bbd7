/*
 * Click handler for a ConfirmPopupView2 item that closes the popup it was raised from, whichever
 * position was clicked.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class MainPopupCloseListener implements ConfirmPopupView2.ItemClickListener {
   final MainActivity mainActivity;

   @Override
   public final void onItemClick(BasePopupView baseView, int position) {
      baseView.dismiss();
   }

   MainPopupCloseListener(MainActivity activity) {
      this.mainActivity = activity;
   }
}
