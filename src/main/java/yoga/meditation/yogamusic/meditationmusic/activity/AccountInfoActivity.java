/*
 * Shows the current Bmob user's name, signs in again with the account name and password saved in
 * preferences, and offers a password change and logout. Every click is ignored while loading is
 * set.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initViews() {
        toolbar.setTitle(getString(R.string.account_info));
        TextView accountText = findViewById(R.id.account_tv);
        accountText.setText(BmobUser.getCurrentUser(MyUser.class).getUsername());
        findViewById(R.id.alter_password_tv).setOnClickListener(this);
        findViewById(R.id.logout_tv).setOnClickListener(this);
        // Set before the login starts; onClick returns early while it stays true.
        loading = true;
        // Missing preferences fall back to empty strings.
        BmobUser.loginByAccount(PrefsUtil.getString2("account_name", ""),
                PrefsUtil.getString2("account_password", ""), new AccountLoginListener(this));
    }

    @Override
    public void onClick(View v) {
        if (loading) return;
        switch (v.getId()) {
            case R.id.alter_password_tv:
                openActivity(AlterPasswordActivity.class);
                break;
            case R.id.logout_tv:
                showProgressDialog();
                // A fresh MyUser carries only the imei set next, so the update clears just that
                // field on the server.
                MyUser user = new MyUser();
                user.setImei("");
                user.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new LogoutUpdateListener(this, true));
                break;
        }
    }
}
