/*
 * Holds a response's body stream and length as an immutable value whose code AutoValue generates.
 * NetworkInterceptor fills it with a buffered stream and the reported length, which may be -1.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.InputStream;

@AutoValue
@AutoValue.CopyAnnotations
abstract class ResponseBodyImpl implements Response.Body {

    @NonNull
    static Builder builder() {
        return new AutoValue_ResponseBodyImpl.Builder();
    }

    @AutoValue.Builder
    abstract static class Builder {

        abstract Builder setStream(InputStream value);

        abstract Builder setLength(long value);

        abstract ResponseBodyImpl build();
    }
}
