/*
 * Produces a one-entry map for the "[ERRORCODE]" macro. It holds the given code as decimal text,
 * or "-2" when no code is supplied.
 */
package com.smaato.sdk.video.vast.tracking.macro;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Maps;

import java.util.Map;

final class ErrorCodeMacros {

    @SuppressWarnings("WeakerAccess")
    final static String ERRORCODE_UNDEFINED = "-2";

    @NonNull
    Map<String, String> buildMacros(@Nullable Integer errorCode) {
        return Maps.mapOf(
                Maps.entryOf("[ERRORCODE]", errorCode == null ? ERRORCODE_UNDEFINED : String.valueOf(errorCode))
        );
    }
}
