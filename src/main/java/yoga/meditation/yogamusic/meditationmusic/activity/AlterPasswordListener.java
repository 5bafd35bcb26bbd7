/*
 * Completes a password change started from AlterPasswordActivity. On success it stores the new
 * password in preferences and closes the activity with RESULT_OK. On failure it shows the
 * translated server error in a toast and resets the submit UI so the user can try again.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import unnamed.SubmitProgress;
import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class AlterPasswordListener extends UpdateListener {

    final AlterPasswordActivity activity;

    AlterPasswordListener(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(BmobException e) {
        if (e == null) {
            AppLogger.info("update account password success!");
            // Reads newPassword from the activity, so the activity must set it before the update
            // request is sent.
            PrefsUtil.putString("account_password", this.activity.newPassword);

            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            AppLogger.error("update account password failed:" + e.toString());
            ToastUtil.showShort(AppUtils.getBmobErrorMessage(this.activity, e));
            // Hides the spinner and dismisses the button's submit progress, so the form no longer
            // looks busy after a failure.
            this.activity.progressBar.setVisibility(View.GONE);
            SubmitProgress.create(this.activity.submitButton).dismiss();
        }
    }
}
