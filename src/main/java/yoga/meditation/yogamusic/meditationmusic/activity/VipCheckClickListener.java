/*
 * On click, does nothing while the network is unavailable and shows the au message to a current
 * user whose VIP level is 2. Otherwise it asks the settings activity to load server data.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import cn.bmob.v3.BmobUser;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.NetworkUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

final class VipCheckClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkUnavailable(this.activity)) {
            return;
        }
        MyUser currentUser = BmobUser.getCurrentUser(MyUser.class);
        // With no current user, or any level other than 2, the click falls through to
        // loadServerData.
        if (currentUser != null && 2 == currentUser.getVipLevel()) {
            ToastUtil.showShort(this.activity.getString(R.string.au));
            return;
        }
        this.activity.loadServerData();
    }

    VipCheckClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
