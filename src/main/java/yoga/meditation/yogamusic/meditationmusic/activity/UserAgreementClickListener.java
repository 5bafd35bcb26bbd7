/*
 * Hands each click to AppUtils.openUrlIfOnline with the held settings activity, its string
 * resource b3 and a URL.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

final class UserAgreementClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        // The same URL is passed as both of the last two arguments, so whichever one the helper
        // uses opens the same page.
        AppUtils.openUrlIfOnline(this.activity, this.activity.getString(R.string.b3), "https://agreement.example/zh/m/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md", "https://agreement.example/zh/m/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.md");
    }

    UserAgreementClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
