/*
 * Builds interstitial image presenters by giving the base factory a parser, a bitmap loader, an ad
 * quality check helper, an interactor factory and a function that wraps each interactor in an
 * InterstitialImageAdPresenter. The rest of the dependencies pass through unchanged to every
 * presenter it makes.
 */
package com.smaato.sdk.image.ad;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.core.util.notifier.Timer;

import java.io.InputStream;

class InterstitialImageAdPresenterBuilder extends BaseAdPresenterFactory<InterstitialAdPresenter> {
    InterstitialImageAdPresenterBuilder(@NonNull Logger logger,
                                        @NonNull Function<ImageAdObject, ImageAdInteractor> interactorFactory,
                                        @NonNull ImageAdResponseParser imageAdResponseParser,
                                        @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                                        @NonNull Timer closeTimer,
                                        @NonNull ResourceLoader<InputStream, Bitmap> bitmapResourceLoader,
                                        @NonNull AppBackgroundDetector appBackgroundDetector,
                                        @NonNull ImageAdPresenterBuilderAdQualityViolationUtils adQualityViolationsUtil) {
        // The lambda captures one visibility tracker creator, close timer and background detector
        // and passes the same instances to every presenter. The close timer serves only as the
        // fallback, used when the ad request gives no close interval.
        super(logger,
                imageAdResponseParser,
                bitmapResourceLoader,
                adQualityViolationsUtil,
                interactorFactory,
                interactor -> new InterstitialImageAdPresenter(logger, interactor, visibilityTrackerCreator, closeTimer, appBackgroundDetector));
    }
}
