/*
 * Wraps a source so that one callback runs when the subscription arrives and another runs when the
 * stream ends by completion or error, before the downstream hears of that event. Items pass
 * through unchanged. If a callback throws, its exception is reported and sent downstream as an
 * error in place of the normal signal.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class DoOnLifecycleFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Action0 onTerminateAction;
    private final Action1<? super Subscription> onSubscribeAction;

    DoOnLifecycleFlow(Publisher<T> source, Action1<? super Subscription> onSubscribe, Action0 onTerminate) {
        this.source = source;
        this.onSubscribeAction = onSubscribe;
        this.onTerminateAction = onTerminate;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> downstream) {
        // Each subscribe call creates a new subscriber that reads both actions from this flow.
        source.subscribe(new DoOnLifecycleSubscriber<>(downstream, this));
    }

    private static class DoOnLifecycleSubscriber<T> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final DoOnLifecycleFlow<T> flow;

        DoOnLifecycleSubscriber(Subscriber<? super T> downstream, DoOnLifecycleFlow<T> flow) {
            this.downstream = downstream;
            this.flow = flow;
        }

        @Override
        public void onComplete() {
            try {
                // The terminate action runs before the downstream is told of completion, so the
                // downstream sees its effects.
                flow.onTerminateAction.invoke();
            } catch (Throwable e) {
                ErrorReporter.report(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            try {
                flow.onTerminateAction.invoke();
            } catch (Throwable ex) {
                ErrorReporter.report(ex);
                // The action's exception replaces the original error, which is then not forwarded.
                downstream.onError(ex);
                return;
            }

            downstream.onError(e);
        }

        @Override
        public void onNext(@NonNull T t) {
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            try {
                flow.onSubscribeAction.invoke(subscription);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                // When the subscribe action throws, the downstream is signalled through
                // SubscriptionHelper.error and never receives the upstream subscription.
                SubscriptionHelper.error(downstream, e);
                return;
            }

            downstream.onSubscribe(subscription);
        }
    }
}
