/*
 * Emits the items of an iterable in order as they are requested, then completes. The iterator is
 * created and probed with hasNext while subscribing, so a failing or empty source gets its
 * terminal signal through SubscriptionHelper and no subscription is made. Otherwise a subscription
 * drains the iterator under a work-in-progress counter, emitting at most n items per pass.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

class FlowFromIterable<T> extends Flow<T> {

    private final Iterable<T> source;

    FlowFromIterable(Iterable<T> source) {
        this.source = source;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        // Each probe is wrapped so an exception from it is reported and delivered as an error
        // rather than thrown out of subscribe.
        final Iterator<T> iterator;
        try {
            iterator = source.iterator();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            SubscriptionHelper.error(subscriber, throwable);
            return;
        }
        final boolean hasNext;
        try {
            hasNext = iterator.hasNext();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            SubscriptionHelper.error(subscriber, throwable);
            return;
        }
        if (!hasNext) {
            SubscriptionHelper.complete(subscriber);
            return;
        }
        subscriber.onSubscribe(new IterableSubscription<>(subscriber, iterator));
    }

    private static class IterableSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Iterator<T> iterator;

        private final AtomicInteger wip = new AtomicInteger();

        private volatile boolean cancelled;

        IterableSubscription(Subscriber<? super T> downstream, Iterator<T> iterator) {
            this.downstream = downstream;
            this.iterator = iterator;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void request(long n) {
            if (!SubscriptionHelper.validate(downstream, n)) {
                return;
            }
            // Only the call that raises the counter from zero drains; concurrent calls just add
            // work so the loop repeats.
            if (wip.getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            do {
                long snapshot = 0;
                while (snapshot != n && !cancelled) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final T value;
                    try {
                        value = iterator.next();
                    } catch (Throwable throwable) {
                        ErrorReporter.report(throwable);
                        downstream.onError(throwable);
                        return;
                    }
                    // A null from next ends the stream with an error rather than being emitted.
                    if (value == null) {
                        downstream.onError(new NullPointerException("Iterator.next() returned a null value."));
                        return;
                    }
                    downstream.onNext(value);
                    snapshot++;
                }
                // Checking hasNext after the pass completes as soon as the last item is out: with
                // two items, request(2) emits both, leaves the loop on demand, finds no next item
                // and completes.
                if (!cancelled && !iterator.hasNext()) {
                    downstream.onComplete();
                    return;
                }
                missed = wip.addAndGet(-missed);
            } while (missed != 0);
        }
    }
}
