/*
 * Handles the result of a Bmob login started from AccountInfoActivity. It first clears the
 * activity's loading flag, then stops if the activity is finishing. Otherwise, a non-null user
 * leads to a VipStateEvent posted on the default EventBus, while a failure is logged and shown as
 * a long toast with a readable Bmob error message.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class AccountLoginListener extends LogInListener<MyUser> {

   final AccountInfoActivity accountInfoActivity;

   AccountLoginListener(AccountInfoActivity activity) {
      this.accountInfoActivity = activity;
   }

   @Override
   public void done(MyUser user, BmobException e) {
      // The flag is reset before the finishing check, so it is cleared even when nothing else
      // runs.
      this.accountInfoActivity.loading = false;
      if(this.accountInfoActivity.isFinishing()) {
         return;
      }

      if(user != null) {
         EventBus.getDefault().post(new VipStateEvent());
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("login validate failed: ");
         // This branch relies on the SDK passing a non-null exception whenever the user is null.
         builder.append(e.toString());
         AppLogger.error(builder.toString());
         ToastUtil.showLong(AppUtils.getBmobErrorMessage(this.accountInfoActivity, e));
      }

   }
}
