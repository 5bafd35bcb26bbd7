/*
 * Forwards a source value only when its key differs from the key of the value just before it, so
 * only consecutive repeats are removed. Keys are compared by reference, not equals: with key
 * objects k1, k1, k2, k1 the first, third and fourth values pass. Subscription and terminal
 * signals pass through unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class DistinctUntilChangedFlow<T, K> extends Flow<T> {
    private final Publisher<T> source;
    private final Function1<? super T, K> keySelector;

    DistinctUntilChangedFlow(Publisher<T> source, Function1<? super T, K> keySelector) {
        this.source = source;
        this.keySelector = keySelector;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new DistinctUntilChangedSubscriber<>(subscriber, keySelector));
    }

    private static class DistinctUntilChangedSubscriber<T, K> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final Function1<? super T, K> keySelector;
        /**
         * Starts as null, so a first value whose key is null is dropped.
         */
        private volatile K lastKey;

        DistinctUntilChangedSubscriber(Subscriber<? super T> downstream, Function1<? super T, K> keySelector) {
            this.downstream = downstream;
            this.keySelector = keySelector;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(@NonNull Throwable error) {
            downstream.onError(error);
        }

        @Override
        public void onNext(@NonNull T value) {
            K newKey;
            try {
                newKey = keySelector.apply(value);
            } catch (Throwable error) {
                ErrorReporter.report(error);
                // On a selector failure, lastKey keeps its previous value.
                downstream.onError(error);
                return;
            }
            // Two equal but distinct key objects count as a change, so both values pass.
            if (this.lastKey != newKey) {
                downstream.onNext(value);
            }
            // Updated on every value, so each value is compared only with its direct predecessor.
            this.lastKey = newKey;
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            downstream.onSubscribe(subscription);
        }
    }
}
