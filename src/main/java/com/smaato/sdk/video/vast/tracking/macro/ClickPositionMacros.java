/*
 * Builds the "[CLICKPOS]" tracking macro for a click. It turns a pair of raw coordinates into two
 * integers joined by a comma, using the injected scaler, or the undefined value "-2" when a
 * coordinate is missing or not positive.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.core.util.fi.Function;

import java.util.Map;

final class ClickPositionMacros {

    @SuppressWarnings("WeakerAccess")
    final static String CLICK_POSITION_UNDEFINED_VALUE = "-2";

    // Only for ClickPosition macros
    interface FloatScaler extends Function<Float, Integer> {
    }

    @NonNull
    private final FloatScaler scaler;

    ClickPositionMacros(@NonNull FloatScaler scaler) {
        this.scaler = Objects.requireNonNull(scaler);
    }

    private String formatPosition(@Nullable Float x, @Nullable Float y) {
        // Zero counts as undefined too, so a click at exactly 0 on either axis yields "-2" instead
        // of a position. Otherwise each axis is scaled on its own and the two results are joined
        // with a comma and no space.
        if (x == null || y == null || x <= 0 || y <= 0) {
            return CLICK_POSITION_UNDEFINED_VALUE;
        } else {
            return String.valueOf(scaler.apply(x)) + "," + String.valueOf(scaler.apply(y));
        }
    }

    @NonNull
    Map<String, String> buildMacros(@Nullable Float x, @Nullable Float y) {
        return Maps.mapOf(
                Maps.entryOf("[CLICKPOS]", formatPosition(x, y))
        );
    }
}
