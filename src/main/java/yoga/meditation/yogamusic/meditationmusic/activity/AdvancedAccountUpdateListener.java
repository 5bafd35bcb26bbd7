/*
 * Handles the result of a Bmob account update for PremiumUpgradeActivity. It first hides the
 * activity's progress dialog. On success it clears the stored pending payment state, posts a
 * VipStateEvent on EventBus and shows the upgrade result. On failure it logs the exception and
 * shows a message chosen by the error code.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import unnamed.VipStateEvent;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class AdvancedAccountUpdateListener extends UpdateListener {
    final boolean upgraded;
    final PremiumUpgradeActivity activity;

    @Override
    public void done(BmobException bmobException) {
        AppLogger.log("current thread is main: " + (Looper.myLooper() == Looper.getMainLooper()));
        // The dialog is hidden before branching, so it closes on both success and failure.
        this.activity.hideProgressDialog();
        if (bmobException == null) {
            AppLogger.info("update advanced account success!");
            // On success the stored pending order id and paid flag are reset, then the VIP state
            // event goes out before the result is shown.
            PrefsUtil.putString("last_pay_order_id", "");
            PrefsUtil.putBoolean("already_payed", false);
            EventBus.getDefault().post(new VipStateEvent());
            this.activity.showUpgradeResult(this.upgraded);
        }
        else {
            AppLogger.error("update advanced account failed:" + bmobException.toString());
            // Error codes 206 and 211 show the fixed string R.string.eb through the activity. Any
            // other code gets a short toast with text that AppUtils.getBmobErrorMessage builds
            // from the exception.
            if (206 == bmobException.getErrorCode() || 211 == bmobException.getErrorCode()) {
                final PremiumUpgradeActivity activity = this.activity;
                activity.showMessage(activity.getString(R.string.eb));
            }
            else {
                ToastUtil.showShort(AppUtils.getBmobErrorMessage(this.activity, bmobException));
            }
        }
    }
    
    /**
     * upgraded is not used here except to be handed unchanged to showUpgradeResult on success.
     */
    AdvancedAccountUpdateListener(final PremiumUpgradeActivity activity, final boolean upgraded) {
        super();
        this.activity = activity;
        this.upgraded = upgraded;
    }
}
