/*
 * Wraps a Callable as a flow that yields at most one item. Subscribing only hands the subscriber a
 * subscription. The callable runs on the thread of the first accepted request, and the subscriber
 * then gets the result, if non-null, followed by onComplete, or onError if the call throws.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class CallableFlow<T> extends Flow<T> {

    private final Callable<? extends T> callable;

    CallableFlow(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> s) {
        // Nothing runs at subscribe time; the callable waits until the subscriber calls request on
        // this subscription.
        s.onSubscribe(new CallableSubscription<>(s, callable));
    }

    private static class CallableSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Callable<? extends T> callable;
        /**
         * Flipped from false to true by the first request that passes validation, so the callable
         * runs at most once per subscription.
         */
        private final AtomicBoolean once = new AtomicBoolean();

        CallableSubscription(final Subscriber<? super T> downstream,
                             final Callable<? extends T> callable) {

            this.downstream = downstream;
            this.callable = callable;
        }

        @Override
        public void request(final long n) {
            if (SubscriptionHelper.validate(downstream, n) && once.compareAndSet(false, true)) {
                final T t;
                try {
                    // Runs only on the first valid request; later requests neither invoke the
                    // callable again nor signal onComplete again.
                    t = callable.call();
                } catch (final Throwable throwable) {
                    // On failure the throwable goes both to ErrorReporter and to onError, and
                    // onComplete is not sent.
                    ErrorReporter.report(throwable);
                    downstream.onError(throwable);
                    return;
                }

                // A null result completes the flow without an item
                if (null != t) {
                    downstream.onNext(t);
                }
                downstream.onComplete();
            }
        }

        /**
         * Has no effect: it neither stops a call in progress nor blocks a later first request.
         */
        @Override
        public void cancel() {
        }
    }
}
