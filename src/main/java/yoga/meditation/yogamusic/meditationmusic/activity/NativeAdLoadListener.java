/*
 * Receives MoPub native-ad load and removal callbacks for a list index, and only writes a trace
 * log for each.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.mopub.nativeads.MoPubNativeAdLoadedListener;

import unnamed.Log;

public final class NativeAdLoadListener implements MoPubNativeAdLoadedListener {
    NativeAdLoadListener() {
    }

    @Override
    public void onAdLoaded(int index) {
        Log.trace();
    }

    @Override
    public void onAdRemoved(int index) {
        Log.trace();
    }
}
