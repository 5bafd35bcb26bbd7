/*
 * Completes a Bmob user update issued from AccountInfoActivity by hiding the progress dialog on
 * either outcome. On success it logs out locally and finishes the activity. On failure it logs a
 * warning, and logoutOnFailure picks between that same logout-and-finish path and a short error
 * toast that keeps the user signed in.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class LogoutUpdateListener extends UpdateListener {

   final AccountInfoActivity accountInfoActivity;
   /**
    * For example, true still logs out after a failed update, while false only shows the error.
    */
   final boolean logoutOnFailure;

   LogoutUpdateListener(AccountInfoActivity activity, boolean logoutOnFailure) {
      this.accountInfoActivity = activity;
      this.logoutOnFailure = logoutOnFailure;
   }

   @Override
   public void done(BmobException e) {
      // Hidden before any finish call, so the dialog is not left attached to a closing activity.
      this.accountInfoActivity.hideProgressDialog();
      if(e == null) {
         AppLogger.log("update account imei success!");
         BmobUser.logOut();
         this.accountInfoActivity.finish();
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("update account imei failed:");
         builder.append(e.toString());
         AppLogger.warn(builder.toString());
         if(this.logoutOnFailure) {
            BmobUser.logOut();
            this.accountInfoActivity.finish();
         } else {
            ToastUtil.showShort(AppUtils.getBmobErrorMessage(this.accountInfoActivity, e));
         }
      }

   }
}
