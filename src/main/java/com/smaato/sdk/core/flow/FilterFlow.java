/*
 * Passes on only the items that satisfy a predicate, and forwards completion, errors and the
 * upstream subscription unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class FilterFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Predicate1<? super T> predicate;

    FilterFlow(Publisher<T> source, Predicate1<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> downstream) {
        source.subscribe(new FilterSubscriber<>(downstream, predicate));
    }

    private static class FilterSubscriber<T, K> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final Predicate1<? super T> predicate;
        /**
         * Set in onSubscribe and used in onNext to request replacements, so items must not arrive
         * before onSubscribe.
         */
        private Subscription upstream;

        FilterSubscriber(Subscriber<? super T> downstream, Predicate1<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(@NonNull T t) {
            boolean ok;
            try {
                // A throwing predicate is reported and sent downstream as an error, and the item
                // is dropped.
                ok = predicate.test(t);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                downstream.onError(e);
                return;
            }

            // A rejected item is replaced by a new upstream request, so the downstream still
            // receives the items it requested.
            if (ok) {
                downstream.onNext(t);
            } else {
                upstream.request(1);
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            upstream = subscription;
            // The downstream gets the upstream subscription itself, so its requests go straight to
            // the source. With request(3) and items a, b, c where b is rejected, the filter
            // requests one more item and the downstream still receives three.
            downstream.onSubscribe(subscription);
        }
    }
}
