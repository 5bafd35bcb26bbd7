package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

/**
 * Like dialog "no": it does not act directly; it opens a second popup asking how to improve.
 */
final class LikeNoListener implements ConfirmPopupView2.ItemClickListener {

   final MainActivity mainActivity;

   LikeNoListener(MainActivity activity) {
      this.mainActivity = activity;
   }

   /**
    * The clicked popup and button index are ignored; this listener's own popup is not dismissed
    * here.
    */
   @Override
   public final void onItemClick(BasePopupView popupView, int which) {
      // Builds a new popup on every click.
      ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this.mainActivity);
      builder.setTitle(R.string.gh);
      // The second popup's confirm listener reaches the activity through this listener's field.
      builder.setPositiveText(R.string.cz, new ImproveOkListener(this));
      // A null listener means the negative button only closes the popup.
      builder.setNegativeText(R.string.p, null);
      builder.build().show();
   }
}
