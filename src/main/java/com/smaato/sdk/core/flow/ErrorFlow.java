/*
 * Fails each subscriber right after onSubscribe, using an error obtained from the supplier on each
 * subscription. Requests and cancels are ignored.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

class ErrorFlow<T> extends Flow<T> {

    private final Callable<? extends Throwable> errorSupplier;

    ErrorFlow(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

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

        try {
            // A throwable raised by this call is reported and delivered to the subscriber as the
            // error instead.
            subscriber.onError(errorSupplier.call());
        } catch (Throwable e) {
            ErrorReporter.report(e);
            subscriber.onError(e);
        }
    }
}
