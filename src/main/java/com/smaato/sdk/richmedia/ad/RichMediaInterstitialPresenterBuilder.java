/*
 * Sets up the generic rich-media presenter builder for interstitial ads. The constructor passes
 * the logger, response parser, interactor factory, web view source and loaded web view cache
 * straight to the parent builder. It also passes a factory that turns each interactor into a
 * RichMediaInterstitialPresenter. The visibility tracker creator, timer, background detector,
 * MRAID configurator and viewability tracker are not stored as fields; the factory lambda captures
 * them instead.
 */
package com.smaato.sdk.richmedia.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

class RichMediaInterstitialPresenterBuilder extends RichMediaAdPresenterBuilderImpl<InterstitialAdPresenter> {
    RichMediaInterstitialPresenterBuilder(@NonNull Logger logger,
                                          @NonNull RichMediaAdResponseParser responseParser,
                                          @NonNull RichMediaVisibilityTrackerCreator creator,
                                          @NonNull Timer timer,
                                          @NonNull AppBackgroundDetector appBackgroundDetector,
                                          @NonNull MraidConfigurator mraidConfigurator,
                                          @NonNull Function<RichMediaAdObject, RichMediaAdInteractor> richMediaAdInteractorFactory,
                                          @NonNull OMWebViewViewabilityTracker omidViewabilityTracker,
                                          @NonNull RichMediaWebViewSource richMediaWebViewSource,
                                          @NonNull LoadedWebViewCache loadedWebViewCache) {
        super(logger,
                responseParser,
                richMediaAdInteractorFactory,
                interactor -> new RichMediaInterstitialPresenter(logger, interactor, creator, timer, appBackgroundDetector, mraidConfigurator, omidViewabilityTracker),
                richMediaWebViewSource,
                loadedWebViewCache);
    }
}
