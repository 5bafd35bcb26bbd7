/*
 * Translates core loader error types into the rewarded error values that listeners receive,
 * folding several causes into one public value.
 */
package com.smaato.sdk.rewarded;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.util.Objects;

class RewardedErrorMapper {

    @NonNull
    public RewardedError map(@NonNull AdLoader.Error adLoaderError) {
        // A null error fails here in requireNonNull with a message, before the switch is reached.
        Objects.requireNonNull(adLoaderError, "Parameter adLoaderError cannot be null for BannerErrorMapperUtil::map");
        switch (adLoaderError) {
            // Both no ad and a missing mandatory cache appear to the app as NO_AD_AVAILABLE.
            case NO_AD:
            case NO_MANDATORY_CACHE:
                return RewardedError.NO_AD_AVAILABLE;
            case BAD_REQUEST:
                return RewardedError.INVALID_REQUEST;
            // Presenter, response, API, configuration, internal and TTL problems are not told
            // apart publicly; each becomes INTERNAL_ERROR.
            case PRESENTER_BUILDER_GENERIC:
            case INVALID_RESPONSE:
            case API:
            case CONFIGURATION_ERROR:
            case INTERNAL:
            case TTL_EXPIRED:
                return RewardedError.INTERNAL_ERROR;
            case CACHE_LIMIT_REACHED:
                return RewardedError.CACHE_LIMIT_REACHED;
            case NETWORK:
            case NO_CONNECTION:
                return RewardedError.NETWORK_ERROR;
            case CREATIVE_RESOURCE_EXPIRED:
                return RewardedError.CREATIVE_RESOURCE_EXPIRED;
            // Any constant not listed above falls back to INTERNAL_ERROR rather than failing.
            default:
                return RewardedError.INTERNAL_ERROR;
        }
    }
}
