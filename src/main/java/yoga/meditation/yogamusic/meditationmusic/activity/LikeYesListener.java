package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Like dialog "yes": opens the star-rating dialog; the button index is ignored.
 */
final class LikeYesListener implements ConfirmPopupView2.ItemClickListener {

   final MainActivity mainActivity;

   LikeYesListener(MainActivity activity) {
      this.mainActivity = activity;
   }

   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      // Opens the same star dialog as RatePromptRunnable, which passes true here.
      MainActivity.showStarsDialogFor(this.mainActivity, false);
   }
}
