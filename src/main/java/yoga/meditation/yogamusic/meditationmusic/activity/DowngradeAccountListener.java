/*
 * Handles the result of a Bmob update started from LoginActivity: it closes the activity's
 * progress dialog in both cases, then on success logs and shows the R.string.gt toast, and on
 * failure shows a message built from the BmobException.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class DowngradeAccountListener extends UpdateListener {
   final LoginActivity loginActivity;

   @Override
   public void done(BmobException e) {
      loginActivity.hideProgressDialog();
      if (e == null) {
         AppLogger.i("downgrade account success!");
         String message = loginActivity.getString(R.string.gt);
         ToastUtil.showShort(message);
      } else {
         AppLogger.e("downgrade account failed:" + e.toString());
         String errorMessage = AppUtils.getBmobErrorMessage(loginActivity, e);
         ToastUtil.showShort(errorMessage);
         // A failed update also signs the current Bmob user out locally, leaving no current user.
         BmobUser.logOut();
      }

   }

   DowngradeAccountListener(LoginActivity loginActivity) {
      super();
      this.loginActivity = loginActivity;
   }

}
