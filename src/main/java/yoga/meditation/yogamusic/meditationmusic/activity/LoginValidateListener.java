/*
 * Receives the result of a background login check for BaseActivity. A returned user refreshes the
 * activity's cached currentUser and sets the "update_account" preference. A missing user is only
 * logged as a warning.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

class LoginValidateListener extends LogInListener<MyUser> {

    final BaseActivity activity;

    LoginValidateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(MyUser user, BmobException e) {
        // Skips all work once the activity is finishing, so a late reply does not touch a closing
        // screen.
        if (this.activity.isFinishing()) return;
        if (user != null) {
            this.activity.currentUser = BmobUser.getCurrentUser(MyUser.class);
            PrefsUtil.putBoolean("update_account", true);
        } else {
            AppLogger.warn("login validate failed: " + e.toString());
        }
    }
}
