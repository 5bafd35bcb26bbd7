/*
 * Calls a callable once, on the first accepted request, and delivers its result as a single item
 * followed by completion. A thrown exception is reported and sent as onError, and a null result
 * becomes a NullPointerException error.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class FlowFromCallable<T> extends Flow<T> {

    private final Callable<T> callable;

    FlowFromCallable(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new CallableSubscription<>(subscriber, callable));
    }

    private static class CallableSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Callable<T> callable;
        private final AtomicBoolean once = new AtomicBoolean();

        CallableSubscription(Subscriber<? super T> downstream, Callable<T> callable) {
            this.downstream = downstream;
            this.callable = callable;
        }

        @Override
        public void cancel() {
            // no-op
        }

        @Override
        public void request(long n) {
            // validate is checked before the flag, so a rejected request does not use up the one
            // call.
            if (SubscriptionHelper.validate(downstream, n) && once.compareAndSet(false, true)) {
                final T item;
                try {
                    // Only the first valid request calls the callable, so repeated requests emit
                    // no further values or completions.
                    item = callable.call();
                } catch (Throwable throwable) {
                    ErrorReporter.report(throwable);
                    downstream.onError(throwable);
                    return;
                }
                // Null is never passed to onNext; the subscriber gets an error and no item.
                if (item == null) {
                    downstream.onError(new NullPointerException("The value from producer is null"));
                    return;
                }
                // Exactly one item, then completion; nothing more follows, since cancel does
                // nothing and later requests fail the flag check.
                downstream.onNext(item);
                downstream.onComplete();
            }
        }
    }
}
