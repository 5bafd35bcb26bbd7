/*
 * Runs when MoPub reports that SDK initialization has finished. It logs this, then calls initAds
 * before loadBannerAd, so ad setup on MainActivity comes before the banner request.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.mopub.common.SdkInitializationListener;

import unnamed.Log;

final class SdkInitListener implements SdkInitializationListener {
    final MainActivity activity;

    SdkInitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onInitializationFinished() {
        Log.d("onInitializationFinished");
        this.activity.initAds();
        MainActivity.loadBannerAd(this.activity);
    }
}
