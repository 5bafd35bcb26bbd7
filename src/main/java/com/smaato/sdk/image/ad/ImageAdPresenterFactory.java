/*
 * Builds image banner presenters. It hands the logger, response parser, bitmap resource loader,
 * ad-quality utilities and interactor factory to the base factory, together with a function that
 * wraps each created ImageAdInteractor in a new ImageAdPresenter. The visibility tracker creator,
 * background detector and OM tracker are captured by that function, so every presenter it creates
 * receives the same OM tracker instance.
 */
package com.smaato.sdk.image.ad;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.openmeasurement.OMImageViewabilityTracker;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Function;

import java.io.InputStream;

class ImageAdPresenterFactory extends BaseAdPresenterFactory<BannerAdPresenter> {

    ImageAdPresenterFactory(
            @NonNull Logger logger,
            @NonNull Function<ImageAdObject, ImageAdInteractor> interactorFactory,
            @NonNull ImageAdResponseParser adResponseParser,
            @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
            @NonNull ResourceLoader<InputStream, Bitmap> resourceLoader,
            @NonNull AppBackgroundDetector appBackgroundDetector,
            @NonNull ImageAdPresenterBuilderAdQualityViolationUtils adQualityViolationUtils,
            @NonNull OMImageViewabilityTracker viewabilityTracker) {

        super(
                logger,
                adResponseParser,
                resourceLoader,
                adQualityViolationUtils,
                interactorFactory,
                imageAdInteractor -> new ImageAdPresenter(
                        logger,
                        imageAdInteractor,
                        visibilityTrackerCreator,
                        appBackgroundDetector,
                        viewabilityTracker)
        );
    }
}
