/*
 * Receives the outcome of a Bmob update launched from LoginActivity and logged as an unbindTimes
 * update. The progress dialog is closed in both cases, success shows the R.string.gt toast, and
 * failure toasts the error text from AppUtils.getBmobErrorMessage.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class UnbindTimesUpdateListener extends UpdateListener {
   final LoginActivity loginActivity;

   @Override
   public void done(BmobException e) {
      loginActivity.hideProgressDialog();
      if (e == null) {
         AppLogger.i("update account unbindTimes success!");
         String message = loginActivity.getString(R.string.gt);
         ToastUtil.showShort(message);
      } else {
         AppLogger.e("update account unbindTimes failed:" + e.toString());
         String errorMessage = AppUtils.getBmobErrorMessage(loginActivity, e);
         ToastUtil.showShort(errorMessage);
         // On failure the local Bmob session is also ended, leaving no current user.
         BmobUser.logOut();
      }

   }

   UnbindTimesUpdateListener(LoginActivity loginActivity) {
      super();
      this.loginActivity = loginActivity;
   }
}
