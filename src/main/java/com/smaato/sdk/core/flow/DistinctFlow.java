/*
 * Forwards each source value whose key, computed by keySelector, has not been seen earlier in the
 * same subscription, and drops later values with a repeated key. Each subscriber gets its own key
 * set, so separate subscriptions do not share history. Subscription, completion and error pass
 * through unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

class DistinctFlow<T, K> extends Flow<T> {
    private final Publisher<T> source;
    private final Function1<? super T, K> keySelector;

    DistinctFlow(Publisher<T> source, Function1<? super T, K> keySelector) {
        this.source = source;
        this.keySelector = keySelector;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new DistinctSubscriber<>(subscriber, keySelector));
    }

    private static class DistinctSubscriber<T, K> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final Function1<? super T, K> keySelector;
        /**
         * Keys are compared with equals and hashCode, and the set keeps one entry per distinct key
         * for the whole subscription.
         */
        private final Set<K> keys = new HashSet<>();

        DistinctSubscriber(Subscriber<? super T> downstream, Function1<? super T, K> keySelector) {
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
            K key;
            boolean added;
            try {
                key = keySelector.apply(value);
                // add returns false for a key already present; with keys by string length, "ab",
                // "cd", "xyz" lets "ab" and "xyz" through and drops "cd".
                added = keys.add(key);
            } catch (Throwable error) {
                ErrorReporter.report(error);
                // A failure in the selector or in the key's hashCode or equals is reported and
                // then sent downstream as an error.
                downstream.onError(error);
                return;
            }
            // A dropped value is not requested again from the source, because the source
            // subscription is handed downstream as it is.
            if (added) {
                downstream.onNext(value);
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            downstream.onSubscribe(subscription);
        }
    }
}
