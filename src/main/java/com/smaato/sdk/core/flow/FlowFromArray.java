/*
 * Emits an array's elements in order, up to the requested amount per pass, and completes once all
 * are sent; a null element ends the stream with an error instead. A work-in-progress counter lets
 * one request call do the draining while later calls only signal that more work is due.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

class FlowFromArray<T> extends Flow<T> {

    private final T[] items;

    FlowFromArray(T[] items) {
        this.items = items;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new ArraySubscription<>(subscriber, items));
    }

    private static class ArraySubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;

        private final AtomicInteger wip = new AtomicInteger();

        private final T[] items;
        /**
         * Next index to emit, saved when a pass stops short so the following request resumes
         * there.
         */
        private volatile int index;

        private volatile boolean cancelled;

        ArraySubscription(Subscriber<? super T> downstream, T[] items) {
            this.downstream = downstream;
            this.items = items;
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
            if (wip.getAndIncrement() != 0) {
                return;
            }
            int missed = 1;
            do {
                int index = this.index;
                int length = items.length;

                long snapshot = 0;
                // Each pass emits at most n elements. For three items, request(2) emits indexes 0
                // and 1 and stores 2, and a later request(5) emits index 2 and completes.
                while (snapshot != n && index != length && !cancelled) {
                    T value = items[index];
                    if (value == null) {
                        downstream.onError(new NullPointerException("The " +
                                "element at index " + index + " is null"));
                        return;
                    }
                    downstream.onNext(value);
                    index++;
                    snapshot++;
                }
                if (index == length && !cancelled) {
                    downstream.onComplete();
                    return;
                } else {
                    this.index = index;
                }
                // A nonzero result means other requests arrived during the pass, so the loop runs
                // again.
                missed = wip.addAndGet(-missed);
            } while (missed != 0);
        }
    }
}
