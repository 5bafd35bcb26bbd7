/*
 * A checked exception that carries only a message, which may be null.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.Nullable;

class ParseException extends Exception {

    ParseException(@Nullable String message) {
        super(message);
    }
}
