/*
 * Handles the reply to a price query. It first hides the activity's progress dialog. On success it
 * opens PremiumUpgradeActivity with the base price and, in some cases, the discount info. On
 * failure it logs the error and shows the translated error message in a toast.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import unnamed.AppLogger;

import yoga.meditation.yogamusic.meditationmusic.entity.PriProData;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;

class PriceQueryListener extends QueryListener<PriProData> {

    final BaseActivity activity;

    PriceQueryListener(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void done(PriProData priProData, BmobException e) {
        // Called before the branch so the dialog closes on both success and failure.
        this.activity.hideProgressDialog();
        if (null == e) {
            AppLogger.info(priProData);

            Intent intent = new Intent(this.activity, PremiumUpgradeActivity.class);
            intent.putExtra(PremiumUpgradeActivity.PREF_BASE, priProData.getPriceBase());
            // Discount info is added only when infoStatus equals 1. Any other value leaves
            // DATA_DISCOUNT out of the intent.
            if (1 == priProData.getInfoStatus()) {
                intent.putExtra(PremiumUpgradeActivity.DATA_DISCOUNT, priProData.getDiscountInfo());
            }
            this.activity.startActivity(intent);
        } else {
            AppLogger.error("query priceBase failed：" + e.toString());
            ToastUtil.showShort(AppUtils.getBmobErrorMessage(this.activity, e));
        }
    }
}
