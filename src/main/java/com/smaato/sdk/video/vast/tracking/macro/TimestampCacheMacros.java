/*
 * Builds the "[TIMESTAMP]" and "[CACHEBUSTING]" macros from the injected date formatter and
 * random-number helper, both null-checked at construction.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

import java.util.Map;

final class TimestampCacheMacros {

    @NonNull
    private final DateFormatUtils dateFormatUtils;
    @NonNull
    private final RandomUtils randomUtils;

    TimestampCacheMacros(@NonNull DateFormatUtils dateFormatUtils, @NonNull RandomUtils randomUtils) {
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.randomUtils = Objects.requireNonNull(randomUtils);
    }

    /**
     * Each call asks both helpers again, so repeated calls can yield a new timestamp and a new
     * cache-busting number instead of reusing earlier values.
     */
    @NonNull
    Map<String, String> buildMacros() {
        return Maps.mapOf(
                Maps.entryOf("[TIMESTAMP]", dateFormatUtils.currentTimestamp()),
                Maps.entryOf("[CACHEBUSTING]", randomUtils.random8DigitNumber())
        );
    }
}
