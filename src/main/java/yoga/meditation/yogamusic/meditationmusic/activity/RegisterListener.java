/*
 * Receives the Bmob sign-up result for LoginActivity, clearing its loading flag first so either
 * outcome leaves it false. A successful sign-up saves the account and finishes the screen
 * directly; a failure shows the message from getRegisterErrorMessage.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;

class RegisterListener extends SaveListener<MyUser> {

    final LoginActivity loginActivity;

    RegisterListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void done(MyUser user, BmobException e) {
        loginActivity.loading = false;
        if (e == null) {
            AppLogger.info("注册成功:" + user.toString());
            loginActivity.saveAccountAndFinish();
        } else {
            AppLogger.warn("注册失败: " + e.toString());
            loginActivity.showError(loginActivity.getRegisterErrorMessage(e));
        }
    }
}
