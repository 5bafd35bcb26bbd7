/*
 * Runs a side-effect action when the subscriber requests and turns its outcome into a terminal
 * signal: onComplete if the action returns normally, onError if it throws. No values are ever
 * emitted, and cancel does nothing.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class FlowFromAction<T> extends Flow<T> {

    private final Action0 action;

    FlowFromAction(Action0 action) {
        this.action = action;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new ActionSubscription<>(subscriber, action));
    }

    private static class ActionSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Action0 action;

        ActionSubscription(Subscriber<? super T> downstream, Action0 action) {
            this.downstream = downstream;
            this.action = action;
        }

        @Override
        public void cancel() {
            // no-op
        }

        @Override
        public void request(long n) {
            // Each accepted request runs the action; the return after onError keeps onComplete
            // from following an error.
            if (SubscriptionHelper.validate(downstream, n)) {
                try {
                    action.invoke();
                } catch (Throwable throwable) {
                    ErrorReporter.report(throwable);
                    downstream.onError(throwable);
                    return;
                }
                downstream.onComplete();
            }
        }
    }
}
