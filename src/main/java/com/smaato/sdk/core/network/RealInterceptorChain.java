/*
 * Immutable chain state, generated by AutoValue, that passes a request to the interceptor at the
 * current index. Each proceed builds a copy with the index one higher and the request it was
 * given, which lets an interceptor pass on a changed request. The calls nest until one interceptor
 * returns without calling proceed.
 */
package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.util.List;

@AutoValue
@AutoValue.CopyAnnotations
abstract class RealInterceptorChain implements Interceptor.Chain {

    @NonNull
    static Builder builder() {
        return new AutoValue_RealInterceptorChain.Builder()
                .setIndex(0);
    }

    @NonNull
    abstract List<Interceptor> interceptors();

    abstract int index();

    @NonNull
    @Override
    public Response proceed(@NonNull Request request) throws IOException {
        // With interceptors [A, B, network], A receives a chain at index 1, B one at index 2, and
        // the network interceptor one at index 3. A proceed on the chain at index 3 fails here.
        if (index() >= interceptors().size()) {
            throw new IndexOutOfBoundsException("index = " + index() + ", interceptors = " + interceptors().size());
        }

        RealInterceptorChain next = builder()
                .setReadTimeoutMillis(readTimeoutMillis())
                .setConnectTimeoutMillis(connectTimeoutMillis())
                .setInterceptors(interceptors())
                .setIndex(index() + 1)
                .setRequest(request)
                .setCall(call())
                .build();
        // The next chain is built before the current interceptor runs, because that interceptor
        // receives it as its argument.
        Interceptor interceptor = interceptors().get(index());
        Response response = interceptor.intercept(next);
        // A null response or a null body becomes an IOException, so callers of proceed always get
        // a response with a body.
        if (response == null) {
            throw new IOException("interceptor " + interceptor + " returned null");
        }
        if (response.body() == null) {
            throw new IOException("interceptor " + interceptor + " returned response with null body");
        }
        return response;
    }

    @AutoValue.Builder
    abstract static class Builder {

        abstract Builder setRequest(Request value);

        abstract Builder setReadTimeoutMillis(long value);

        abstract Builder setInterceptors(List<Interceptor> value);

        abstract Builder setIndex(int value);

        abstract Builder setConnectTimeoutMillis(long value);

        abstract Builder setCall(Call value);

        abstract RealInterceptorChain build();
    }
}
