/*
 * Narrows a source publisher to its first item. Each subscription wraps the subscriber in
 * FirstSubscriber, which forwards the first onNext, follows it at once with onComplete and cancels
 * the stored upstream subscription. The done flag then makes it ignore every later signal. A
 * completion or error that arrives before any item is passed on once in the same way.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

class FirstFlow<T> extends Flow<T> {

    private final Publisher<T> source;

    FirstFlow(Publisher<T> source) {
        this.source = source;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new FirstSubscriber<>(subscriber));
    }

    private static class FirstSubscriber<T> implements Subscriber<T>, Subscription {

        /**
         * Set once in onSubscribe and read by request and cancel, so request needs onSubscribe to
         * have run first.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        private final Subscriber<? super T> downstream;
        /**
         * Set after a terminal signal is forwarded; each callback checks it first and returns, so
         * nothing follows the first terminal event.
         */
        private volatile boolean done;

        FirstSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            downstream.onComplete();
            done = true;
        }

        @Override
        public void onError(@NonNull Throwable t) {
            if (done) {
                return;
            }
            downstream.onError(t);
            done = true;
        }

        @Override
        public void onNext(@NonNull T t) {
            if (done) {
                return;
            }
            // Only the first item is passed on, then the flow completes
            downstream.onNext(t);
            downstream.onComplete();
            cancel();
            done = true;
        }

        @Override
        public void onSubscribe(@NonNull Subscription upstream) {
            if (SubscriptionHelper.setOnce(this.upstream, upstream)) {
                // The downstream receives the upstream subscription itself, so its requests go
                // straight to the source.
                downstream.onSubscribe(upstream);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(downstream, n)) {
                upstream.get().request(n);
            }
        }
    }
}
