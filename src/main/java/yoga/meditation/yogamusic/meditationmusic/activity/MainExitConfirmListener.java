package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Confirm handler that stops playback state; the button index is ignored.
 */
final class MainExitConfirmListener implements ConfirmPopupView2.OnButtonClickListener {

   final MainActivity mainActivity;

   MainExitConfirmListener(MainActivity activity) {
      this.mainActivity = activity;
   }

   @Override
   public final void onConfirm(BasePopupView popupView, int which) {
      MainActivity.setPlaying(this.mainActivity, false);
   }
}
