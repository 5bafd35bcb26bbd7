/*
 * The price comes from the intent's PREF_BASE int (0 when absent) and the discount text from
 * DATA_DISCOUNT. pay needs a signed-in user and otherwise opens the login screen instead.
 * onPayResult always shows the message but marks the account only when the code equals
 * ResultCode's success id 0. showUpgradeResult changes the text only for true.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import unnamed.PayManager;
import unnamed.ResultCode;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MyUser;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

/**
 * The premium screen: shows the price (and the discount text, when the price object carries one)
 * and pays through PayManager; a paid result makes the current account VIP.
 */
public class PremiumUpgradeActivity extends BaseActivity {
    static final String PREF_BASE = "pref_base";
    static final String DATA_DISCOUNT = "data_discount";

    boolean paying;
    private TextView resultView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_premium_upgrade;
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.price_tv)).setText(getString(R.string.premium_price, getIntent().getIntExtra(PREF_BASE, 0)));
        ((TextView) findViewById(R.id.discount_tv)).setText(getIntent().getStringExtra(DATA_DISCOUNT));
        resultView = findViewById(R.id.pay_result_tv);
        findViewById(R.id.pay_btn).setOnClickListener(v -> pay());
    }

    private void pay() {
        if (BmobUser.getCurrentUser(MyUser.class) == null) {
            openActivity(LoginActivity.class);
            return;
        }
        paying = true;
        // The order id is the current millisecond count, also stored under "last_pay_order_id".
        String orderId = String.valueOf(System.currentTimeMillis());
        PrefsUtil.putString("last_pay_order_id", orderId);
        // Multiplying by 100L widens to long before the product, so a base of 30 is sent as 3000
        // with no int overflow.
        PayManager.getInstance(this).payByAlipay(getPackageName(), orderId, getIntent().getIntExtra(PREF_BASE, 0) * 100L,
                getString(R.string.premium_upgrade), null, null, new PremiumPayCallback(this));
    }

    void onPayResult(String orderId, int resultCode, String msg) {
        resultView.setText(msg);
        if (resultCode == ResultCode.RESULT_CODE_SUCC.getId()) {
            PrefsUtil.putBoolean("already_payed", true);
            // This constructor ignores its argument and starts empty, so the update sends only
            // vipLevel 2.
            MyUser user = new MyUser(null);
            user.setVipLevel(2);
            showProgressDialog();
            user.update(BmobUser.getCurrentUser(MyUser.class).getObjectId(), new AdvancedAccountUpdateListener(this, true));
        }
    }

    void showUpgradeResult(boolean upgraded) {
        if (upgraded) {
            resultView.setText(R.string.premium_upgraded);
        }
    }
}
