/*
 * Routes a settings tap by Bmob session state. A current MyUser opens AccountInfoActivity, and no
 * user opens LoginActivity.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.content.Intent;
import android.view.View;

import cn.bmob.v3.BmobUser;

import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;

final class SettingsLoginClickListener implements android.view.View.OnClickListener {

   final SettingsActivity settingsActivity;

   SettingsLoginClickListener(SettingsActivity activity) {
      this.settingsActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      Intent intent;
      // A non-null result counts as signed in; in both cases one intent is started from the
      // settings activity.
      if(BmobUser.getCurrentUser(MyUser.class) != null) {
         intent = new Intent(this.settingsActivity, AccountInfoActivity.class);
      } else {
         intent = new Intent(this.settingsActivity, LoginActivity.class);
      }

      this.settingsActivity.startActivity(intent);
   }
}
