/*
 * Runs a side-effect callback before forwarding each signal from the source: one callback before
 * each value, one before an error and one before completion. All subscriptions of one flow share
 * the same three callbacks through the parent reference. When a callback throws, its exception is
 * reported and sent downstream as an error in place of the signal it preceded. The subscription
 * itself passes straight through, so request and cancel reach the source unchanged.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class DoOnEachFlow<T> extends Flow<T> {
    private final Publisher<T> source;
    private final Action1<? super T> onNextAction;
    private final Action1<? super Throwable> onErrorAction;
    private final Action0 onCompleteAction;

    DoOnEachFlow(Publisher<T> source, Action1<? super T> onNext, Action1<? super Throwable> onError, Action0 onComplete) {
        this.source = source;
        this.onNextAction = onNext;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new DoOnEachSubscriber<>(subscriber, this));
    }

    private static class DoOnEachSubscriber<T> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        /**
         * Held so each subscriber reads the callbacks from its flow instead of copying them.
         */
        private final DoOnEachFlow<T> parent;

        DoOnEachSubscriber(Subscriber<? super T> downstream, DoOnEachFlow<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onComplete() {
            try {
                parent.onCompleteAction.invoke();
            } catch (Throwable error) {
                ErrorReporter.report(error);
                // Completion is replaced by this error; downstream never sees onComplete.
                downstream.onError(error);
                return;
            }
            downstream.onComplete();
        }

        @Override
        public void onError(@NonNull Throwable error) {
            try {
                parent.onErrorAction.invoke(error);
            } catch (Throwable error2) {
                ErrorReporter.report(error2);
                // The original error is not forwarded; downstream receives only the callback's
                // exception.
                downstream.onError(error2);
                return;
            }
            downstream.onError(error);
        }

        @Override
        public void onNext(@NonNull T value) {
            try {
                parent.onNextAction.invoke(value);
            } catch (Throwable error) {
                ErrorReporter.report(error);
                // The value is not delivered; downstream receives this error in its place.
                downstream.onError(error);
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            downstream.onSubscribe(subscription);
        }
    }
}
