/*
 * Handles MoPub banner callbacks for a BaseActivity by logging each event and showing or hiding
 * the activity's bannerLayout container. A failed load hides the container, and a load shows it
 * only if AdUtils allows banners. Clicks are also recorded through AdUtils.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import unnamed.Log;

import yoga.meditation.yogamusic.meditationmusic.utils.AdUtils;

class BannerAdListener implements MoPubView.BannerAdListener {

    final BaseActivity activity;

    BannerAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        Log.d("onBannerClicked");
        AdUtils.logBannerClick();
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
        Log.d("onBannerCollapsed");
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
        Log.d("onBannerExpanded");
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Log.e("onBannerFailed:" + moPubErrorCode.toString());
        // Skip view changes once the activity is finishing, and tolerate a missing container.
        if (!activity.isFinishing()) {
            FrameLayout layout = activity.bannerLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        Log.i("onBannerLoaded");
        // Even a loaded banner stays hidden unless AdUtils allows banners at this moment.
        if (!activity.isFinishing() && activity.bannerLayout != null
                && AdUtils.isBannerAllowed()) {
            activity.bannerLayout.setVisibility(View.VISIBLE);
        }
    }
}
