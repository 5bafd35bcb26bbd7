/*
 * Opens a confirm popup in SettingsActivity whose body is an inflated custom layout, with a title
 * and a negative button that has no listener. The layout's install button is wired only after the
 * popup is built and shown, because InstallClickListener needs that popup instance to dismiss it.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.Button;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class SettingsInstallClickListener implements android.view.View.OnClickListener {

   final SettingsActivity settingsActivity;

   SettingsInstallClickListener(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Inflated with a null parent, since the view is handed to the popup builder rather than to
      // a container.
      View dialogView = this.settingsActivity.getLayoutInflater().inflate(R.layout.bc, null);
      ConfirmPopupView2.Builder builder = new ConfirmPopupView2.Builder(this.settingsActivity);
      builder.setTitle(this.settingsActivity.getString(R.string.ga));
      builder.setCustomView(dialogView);
      builder.setNegativeText(this.settingsActivity.getString(R.string.bw), null);
      // The built popup is kept in a local so it can be passed to the install button's listener.
      ConfirmPopupView2 popup = builder.build();
      popup.show();
      ((Button)dialogView.findViewById(R.id.install_btn)).setOnClickListener(new InstallClickListener(popup));
   }
}
