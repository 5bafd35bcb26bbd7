/*
 * Finishes the login once the account's stored device identifier has been rewritten to this
 * device. On success it clears the first-login flag, posts a VipStateEvent when AppUtils.isVip()
 * holds and closes the login screen, the same steps as LoginListener's already-bound path. On
 * failure it shows the Bmob error on the login screen reached through loginListener.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

class ImeiUpdateListener extends UpdateListener {

    final LoginListener loginListener;

    ImeiUpdateListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void done(BmobException updateException) {
        if (updateException == null) {
            AppLogger.info("update account imei success!");
            PrefsUtil.putBoolean("FIRST_LOGIN", false);
            if (AppUtils.isVip()) {
                EventBus.getDefault().post(new VipStateEvent());
            }
            loginListener.loginActivity.saveAccountAndFinish();
        } else {
            AppLogger.error("update account imei failed:" + updateException.toString());
            loginListener.loginActivity.showError(AppUtils.getBmobErrorMessage(loginListener.loginActivity, updateException));
        }
    }
}
