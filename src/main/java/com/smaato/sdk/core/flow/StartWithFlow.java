/*
 * Puts a fixed start value in front of a source's items. Each subscription wraps the subscriber,
 * so the first upstream onNext is preceded by the start value. Subscription, completion and errors
 * pass through unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class StartWithFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final T startValue;

    StartWithFlow(Publisher<T> source, T startValue) {
        this.source = source;
        this.startValue = startValue;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new StartWithSubscriber<>(subscriber, startValue));
    }

    private static class StartWithSubscriber<T, U> implements Subscriber<T> {
        private final Subscriber<? super T> downstream;
        private final T startValue;
        /**
         * Set once the start value goes out, so later items pass straight through; a source that
         * ends without any item never causes the start value to be sent.
         */
        private volatile boolean emitted;

        StartWithSubscriber(Subscriber<? super T> downstream, T startValue) {
            this.downstream = downstream;
            this.startValue = startValue;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(@NonNull Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(@NonNull T t) {
            // The start value is emitted just before the first upstream item
            if (!emitted) {
                downstream.onNext(startValue);
                emitted = true;
            }
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(@NonNull Subscription upstream) {
            // Downstream gets the upstream subscription directly, so its requests count only
            // upstream items and the start value arrives on top of them.
            downstream.onSubscribe(upstream);
        }
    }
}
