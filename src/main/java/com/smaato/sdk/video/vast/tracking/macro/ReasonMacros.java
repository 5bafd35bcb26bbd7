/*
 * Supplies the "[REASON]" macro, which is always filled with the fixed "-1" value because
 * buildMacros takes no input.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

final class ReasonMacros {

    @SuppressWarnings("WeakerAccess")
    final static String REASON_UNDEFINED = "-1";

    @NonNull
    Map<String, String> buildMacros() {
        return Maps.mapOf(
                Maps.entryOf("[REASON]", REASON_UNDEFINED)
        );
    }
}
