/*
 * Completes each subscriber immediately with no items, after handing it a subscription whose
 * request and cancel do nothing.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class EmptyFlow<T> extends Flow<T> {

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new Subscription() {
            @Override
            public void request(long n) {
                // no-op
            }

            @Override
            public void cancel() {
                // no-op
            }
        });
        subscriber.onComplete();
    }
}
