/*
 * Turns a publisher id and an ad space id into an ad request, loads it through the ad repository,
 * and reports the result to an EventListener. The result is either a RewardedInterstitialAd or a
 * RewardedRequestError. loadAd builds the request from the fullscreen dimension resource, the
 * display size, user info and key-value pairs, then passes it to the repository with the current
 * custom parameters. The repository callback chooses a factory method by presenter type. Custom
 * parameters and key-value pairs are set beforehand and read on each loadAd call, so the setters
 * affect only later loads.
 */
package com.smaato.sdk.rewarded;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.KeyValuePairs;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdLoaderException;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdRequest;
import com.smaato.sdk.core.ad.AdSettings;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.AdRequestParams;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.repository.RewardedAdTypeStrategy;

import java.util.HashMap;
import java.util.Map;

final class RewardedAdLoader {

    @NonNull
    private final RewardedAdFactory adFactory;
    @NonNull
    private final AdRepository adRepository;
    @NonNull
    private final RewardedErrorMapper errorMapper;
    @NonNull
    private final SdkConfiguration sdkConfiguration;
    @NonNull
    private final SharedKeyValuePairsHolder keyValuePairsHolder;
    @NonNull
    private final FullscreenAdDimensionMapper dimensionMapper;
    @NonNull
    private final Application application;
    @NonNull
    private final Logger logger;
    /**
     * Starts as an empty map, so loadAd has a map to pass to the repository even if
     * setCustomParams is never called.
     */
    @NonNull
    private Map<String, Object> customParams = new HashMap<>();

    RewardedAdLoader(@NonNull RewardedAdFactory adFactory,
                     @NonNull AdRepository adRepository,
                     @NonNull RewardedErrorMapper errorMapper,
                     @NonNull SdkConfiguration sdkConfiguration,
                     @NonNull SharedKeyValuePairsHolder keyValuePairsHolder,
                     @NonNull FullscreenAdDimensionMapper dimensionMapper,
                     @NonNull Application application,
                     @NonNull Logger logger) {
        this.adFactory = Objects.requireNonNull(adFactory);
        this.adRepository = Objects.requireNonNull(adRepository);
        this.errorMapper = Objects.requireNonNull(errorMapper);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
        this.keyValuePairsHolder = Objects.requireNonNull(keyValuePairsHolder);
        this.dimensionMapper = Objects.requireNonNull(dimensionMapper);
        this.application = Objects.requireNonNull(application);
        this.logger = Objects.requireNonNull(logger);
    }

    /**
     * Logs the missing parameter by name and returns true for null, so callers can bail out with a
     * single check; nothing is reported to any listener.
     */
    private boolean isMissingParameter(@Nullable Object object, @NonNull String name) {
        if (object == null) {
            logger.error(LogDomain.REWARDED, "Failed to proceed with RewardedInterstitial::loadAd. Missing required parameter: %s", name);
            return true;
        }
        return false;
    }

    /**
     * Catches any exception raised while the settings or request are built, logs its message and
     * returns null instead of throwing; loadAd turns that null into an INVALID_REQUEST error.
     */
    @Nullable
    private AdRequest buildAdRequest(@NonNull String publisherId,
                                     @NonNull String adSpaceId,
                                     @Nullable String mediationNetworkName,
                                     @Nullable String mediationNetworkSDKVersion,
                                     @Nullable String mediationAdapterVersion,
                                     @Nullable AdRequestParams adRequestParams) {
        try {
            // The fullscreen dimension name is read from a core string resource and mapped to an
            // ad dimension. Width and height are read from the display in dp, so the request
            // reflects the device as it is at load time.
            final String fullscreenDimension = application.getString(R.string.smaato_sdk_core_fullscreen_dimension);
            final AdSettings adSettings = new AdSettings.Builder()
                    .setPublisherId(publisherId)
                    .setAdSpaceId(adSpaceId)
                    .setAdFormat(AdFormat.VIDEO)
                    .setAdDimension(dimensionMapper.getDimension(fullscreenDimension))
                    .setWidth(UIUtils.getDisplayWidthInDp())
                    .setHeight(UIUtils.getDisplayHeightInDp())
                    .setMediationNetworkName(mediationNetworkName)
                    .setMediationNetworkSDKVersion(mediationNetworkSDKVersion)
                    .setMediationAdapterVersion(mediationAdapterVersion)
                    .build();

            // Key-value pairs are read from the holder at this moment. Only the UB unique id is
            // taken from adRequestParams, and a null adRequestParams leaves it unset.
            return new AdRequest.Builder()
                    .setAdSettings(adSettings)
                    .setUserInfo(sdkConfiguration.getUserInfo())
                    .setKeyValuePairs(getKeyValuePairs())
                    .setUbUniqueId(adRequestParams == null ? null : adRequestParams.getUBUniqueId())
                    .build();
        } catch (Exception e) {
            logger.error(LogDomain.REWARDED, "Failed to proceed with RewardedInterstitial::loadAd. %s", e.getMessage());
            return null;
        }
    }

    /**
     * Stores the map reference as given, and every later loadAd uses it until it is replaced;
     * loads already started were handed the earlier reference.
     */
    void setCustomParams(@NonNull Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    /**
     * The value is kept in the key-value holder, and getKeyValuePairs reads it back when the next
     * request is built; null is passed through as is.
     */
    void setKeyValuePairs(@Nullable KeyValuePairs keyValuePairs) {
        this.keyValuePairsHolder.setKeyValuePairs(keyValuePairs);
    }

    void loadAd(@NonNull final String publisherId,
                @NonNull final String adSpaceId,
                @NonNull final EventListener eventListener,
                @Nullable String mediationNetworkName,
                @Nullable String mediationNetworkSDKVersion,
                @Nullable String mediationAdapterVersion,
                @Nullable AdRequestParams adRequestParams) {
        // With no listener there is nowhere to report a failure, so the call only logs and
        // returns.
        if (isMissingParameter(eventListener, "eventListener")) {
            return;
        }

        final AdRequest adRequest = buildAdRequest(publisherId, adSpaceId, mediationNetworkName, mediationNetworkSDKVersion,
                mediationAdapterVersion, adRequestParams);
        // buildAdRequest has already logged the cause. The listener still gets an INVALID_REQUEST
        // error, posted through Threads.runOnUi like the repository outcomes below.
        if (adRequest == null) {
            Threads.runOnUi(() -> eventListener.onAdFailedToLoad(new RewardedRequestError(RewardedError.INVALID_REQUEST,
                    publisherId, adSpaceId)));
            return;
        }

        // The strategy carries the same publisher and ad space ids to the repository.
        final RewardedAdTypeStrategy adTypeStrategy = new RewardedAdTypeStrategy(publisherId, adSpaceId);

        // The repository reports back through this anonymous listener. The customParams reference
        // passed here is the one held at the time of this call.
        adRepository.loadAd(adTypeStrategy, adRequest, new AdRepository.Listener() {

            @Override
            public void onAdLoadError(@NonNull AdTypeStrategy strategy, @NonNull AdLoaderException e) {
                // Loader error types are translated by RewardedErrorMapper before delivery; for
                // example, a NETWORK error reaches the listener as NETWORK_ERROR, together with
                // the publisher and ad space ids.
                Objects.onNotNull(eventListener,
                        listener -> Threads.runOnUi(() ->
                                listener.onAdFailedToLoad(new RewardedRequestError(errorMapper.map(e.getErrorType()),
                                                                                   publisherId,
                                                                                   adSpaceId))));
            }

            @Override
            public void onAdLoadSuccess(@NonNull AdTypeStrategy strategy, @NonNull AdPresenter adPresenter) {
                // A standard presenter goes to createAd with the application context and a new UI
                // handler. Because this check comes first, it would win for a presenter that is
                // both types.
                if (adPresenter instanceof RewardedAdPresenter) {
                    Objects.onNotNull(eventListener,
                            listener -> Threads.runOnUi(() ->
                                    listener.onAdLoaded(adFactory.createAd(application,
                                                                           Threads.newUiHandler(),
                                                                           logger,
                                                                           (RewardedAdPresenter) adPresenter,
                                                                           listener))));
                } else if (adPresenter instanceof RewardedCsmAdPresenter) {
                    // A CSM presenter takes the separate factory path, which needs no context.
                    Objects.onNotNull(eventListener,
                        listener -> Threads.runOnUi(() ->
                                listener.onAdLoaded(adFactory.createCsmAd(Threads.newUiHandler(),
                                                                          logger,
                                                                          (RewardedCsmAdPresenter) adPresenter,
                                                                          listener))));
                } else {
                    // Any other presenter type is treated as a failed load: it is routed through
                    // onAdLoadError as INVALID_RESPONSE, which the mapper reports as
                    // INTERNAL_ERROR.
                    onAdLoadError(strategy,
                            new AdLoaderException(AdLoader.Error.INVALID_RESPONSE,
                                                  new Exception("Bad response type for Rewarded Interstitial")));
                }
            }
        }, customParams);

    }

    /**
     * Reads the holder on each call, so a request picks up whatever setKeyValuePairs stored last.
     */
    @Nullable
    KeyValuePairs getKeyValuePairs() {
        return keyValuePairsHolder.getKeyValuePairs();
    }
}
