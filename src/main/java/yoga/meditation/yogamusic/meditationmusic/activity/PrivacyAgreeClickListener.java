/*
 * Accept handler for the confirm popup. It first records in preferences that the privacy text was
 * read, then dismisses the popup, so the stored flag does not depend on the dismiss call.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView;

final class PrivacyAgreeClickListener implements View.OnClickListener {

   final ConfirmPopupView dialog;

   @Override
   public final void onClick(View it) {
      PrefsUtil.putBoolean("already_read_privacy", true);
      dialog.dismiss();
   }

   PrivacyAgreeClickListener(ConfirmPopupView dialog) {
      this.dialog = dialog;
   }
}
