/*
 * Handles the Bmob login result and decides whether the account's stored device identifier must be
 * rebound to this device before entry. A user with no stored identifier, or a non-VIP user on
 * another device, is rebound through updateImei and finished by ImeiUpdateListener. A VIP user on
 * another device is rebound only when the identifier does not start with "UU"; otherwise a
 * snackbar offers an unbind or login notice. LoginActivity's shared loading flag tells the delayed
 * check in showAccountSnackbar whether that offer was taken.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.SubmitProgress;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

class LoginListener extends LogInListener<MyUser> {

    final LoginActivity loginActivity;

    LoginListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void done(MyUser user, BmobException e) {
        // Cleared before any branch, so both outcomes start with loading false;
        // showAccountSnackbar relies on it staying false unless its action is tapped.
        loginActivity.loading = false;
        if (user != null) {
            AppLogger.info("用户登录成功:" + user.toString());
            try {
                String currentDeviceId = AppUtils.getDeviceId(loginActivity);

                MyUser updateUser = new MyUser(user);

                if (!TextUtils.isEmpty(user.getImei())) {
                    if (!AppUtils.isVip() && !user.getImei().equals(currentDeviceId)) {
                        updateImei(user, updateUser, currentDeviceId);
                    } else if (AppUtils.isVip() && !user.getImei().equals(currentDeviceId)) {
                        // Example: a VIP account stored with a "UU" identifier and unbindTimes 2
                        // gets the unbind offer, and at 3 it gets the login notice; any other
                        // mismatched identifier is overwritten.
                        if (!user.getImei().startsWith("UU")) {
                            // 非 UU 开头的设备标识直接更新为当前设备
                            updateImei(user, updateUser, currentDeviceId);
                        } else if (user.getUnbindTimes() < 3) {
                            // 解绑次数小于3次
                            showUnbindNotice(user);
                        } else {
                            // 解绑次数达到3次
                            showLoginNotice(user);
                        }
                    } else {
                        // 已绑定当前设备
                        PrefsUtil.putBoolean("FIRST_LOGIN", false);
                        if (AppUtils.isVip()) {
                            EventBus.getDefault().post(new VipStateEvent());
                        }
                        loginActivity.saveAccountAndFinish();
                    }
                } else {
                    updateImei(user, updateUser, currentDeviceId);
                }
            } catch (Exception se) {   // 出错时退出该账号
                AppLogger.error(se.toString());
                loginActivity.showError(loginActivity.getString(R.string.cv, se.toString()));
                BmobUser.logOut();
            }
        } else {
            AppLogger.warn("登录失败: " + e.toString());
            loginActivity.showError(loginActivity.getLoginErrorMessage(e));
        }
    }

    private void showLoginNotice(MyUser user) {
        showAccountSnackbar(user, true);
    }

    private void showUnbindNotice(MyUser user) {
        showAccountSnackbar(user, false);
    }

    /**
     * Both notices share this snackbar, and isDirectly picks which LoginActivity notice its action
     * opens. The snackbar lasts 3000 ms and the check runs at 3500 ms, so if loading is still
     * false by then, the session is logged out.
     */
    private void showAccountSnackbar(MyUser user, boolean isDirectly) {
        SubmitProgress.create(loginActivity.btnSubmit).dismiss();
        loginActivity.progressBar.setVisibility(View.GONE);
        loginActivity.loading = false;
        Snackbar snackbar = Snackbar.make(loginActivity.btnSubmit, loginActivity.getString(R.string.aj), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.gs, v -> {
            // Set before the notice opens so the pending 3500 ms check sees the tap and skips the
            // logout.
            loginActivity.loading = true;
            if (isDirectly) {
                loginActivity.showLoginNotice(user);
            } else {
                loginActivity.showUnbindNotice(user);
            }
        });
        snackbar.setDuration(3000);
        snackbar.show();
        new Handler().postDelayed(() -> {
            try {
                if (!loginActivity.loading) {
                    BmobUser.logOut();
                }
            } catch (Exception e) {
                AppLogger.error(e.toString());
            }
        }, 3500);
    }

    /**
     * Only the copy gets the new identifier, and it is saved under the original user's objectId;
     * ImeiUpdateListener receives this listener to reach the login screen when the update returns.
     */
    private void updateImei(final MyUser user, MyUser updateUser, final String currentImei) {
        updateUser.setImei(currentImei);
        updateUser.update(user.getObjectId(), new ImeiUpdateListener(this));
    }
}
