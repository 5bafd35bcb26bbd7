/*
 * Handles the install button inside the settings install popup. It opens the app market page for a
 * fixed package name, then dismisses the popup.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class InstallClickListener implements android.view.View.OnClickListener {

   final ConfirmPopupView2 popupView;

   InstallClickListener(ConfirmPopupView2 popup) {
      this.popupView = popup;
   }

   @Override
   public final void onClick(View view) {
      AppUtils.openMarketByPackage("relax.sleep.relaxation.sleepingsounds");
      // The guard leaves a null popup, or one that is already closed, untouched.
      if(this.popupView != null && this.popupView.isShowing()) {
         this.popupView.dismiss();
      }

   }
}
