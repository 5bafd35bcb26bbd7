/*
 * Handles the reply to a remote update of an expired account. On success it clears the
 * "invalid_account" preference, shows the exit dialog for the activity and posts a VipStateEvent.
 * On failure it logs the error and shows a message only for error code 206. In both cases it then
 * reloads the cached current user and downgrades the local user.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.VipStateEvent;
import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

class AccountExpiredListener extends UpdateListener {

    final BaseActivity activity;
    final MyUser user;
    /**
     * Supplies the valid account level that is copied onto user after the update reply arrives.
     */
    final MyUser expiredUser;

    AccountExpiredListener(BaseActivity activity, MyUser user, MyUser expiredUser) {
        this.activity = activity;
        this.user = user;
        this.expiredUser = expiredUser;
    }

    @Override
    public void done(BmobException e) {
        if (null == e) {
            AppLogger.info("Process account expired success");
            PrefsUtil.putBoolean("invalid_account", false);
            BaseActivity.showExitDialogFor(this.activity);
            EventBus.getDefault().post(new VipStateEvent());
        } else {
            AppLogger.error("Process account expired failed:" + e.toString());
            // Any other error code is only logged, and the user sees no message.
            if (206 == e.getErrorCode()) {
                this.activity.showMessage(this.activity.getString(R.string.ea));
            }
        }
        // Refresh the cached user and clear the VIP level on the local copy
        this.activity.currentUser = BmobUser.getCurrentUser(MyUser.class);
        // This runs after both branches, so the local copy drops to VIP level 0 even when the
        // remote update failed.
        this.user.setVipLevel(0);
        this.user.setValidAccountLevel(expiredUser.getValidAccountLevel());
    }
}
