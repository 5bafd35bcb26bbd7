/*
 * Handles the reply to a password-reset request from ForgetPasswordActivity, clearing its
 * shouldFinish flag first on every reply. On success it opens the confirmation popup and then
 * stores the current time in milliseconds under "latest_send_account_email_time", so only
 * successful sends are timestamped. On failure it shows the error from getErrorMessage as a short
 * toast.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.AppLogger;
import unnamed.SubmitProgress;

import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class ResetPasswordListener extends UpdateListener {

    final ForgetPasswordActivity forgetPasswordActivity;

    ResetPasswordListener(ForgetPasswordActivity activity) {
        forgetPasswordActivity = activity;
    }

    @Override
    public void done(BmobException e) {
        forgetPasswordActivity.shouldFinish = false;
        if (e == null) {
            AppLogger.info("重置密码请求成功");
            forgetPasswordActivity.showConfirmPopup();
            PrefsUtil.putLong("latest_send_account_email_time", System.currentTimeMillis());
        } else {
            AppLogger.warn("重置密码请求失败：" + e.toString());
            // The failure path undoes the busy UI by itself; the success path leaves this to
            // showConfirmPopup.
            forgetPasswordActivity.progressBar.setVisibility(View.GONE);
            SubmitProgress.create(forgetPasswordActivity.sendButton).dismiss();
            ToastUtil.showShort(forgetPasswordActivity.getErrorMessage(e));
        }
    }
}
