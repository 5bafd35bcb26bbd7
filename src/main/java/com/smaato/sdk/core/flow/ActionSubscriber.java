/*
 * Adapts three callbacks into a Subscriber that asks for unbounded demand as soon as it
 * subscribes. Exceptions from the value or completion callbacks are routed into the error
 * callback, and a failing error callback is passed to FlowPlugins.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

class ActionSubscriber<T> implements Subscriber<T> {

    private final Action1<? super T> onNextAction;
    private final Action1<? super Throwable> onErrorAction;
    private final Action0 onCompleteAction;

    ActionSubscriber(Action1<? super T> onNextAction, Action1<? super Throwable> onErrorAction, Action0 onCompleteAction) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public void onComplete() {
        // A throwing completion callback becomes an onError call, so the error callback can run
        // after completion has started.
        try {
            onCompleteAction.invoke();
        } catch (Throwable th) {
            onError(th);
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        try {
            onErrorAction.invoke(throwable);
        } catch (final Throwable e) {
            // the error handler itself failed: report the original error, pass the new one on
            ErrorReporter.report(throwable);
            FlowPlugins.onError(e);
        }
    }

    @Override
    public void onNext(@NonNull T data) {
        try {
            onNextAction.invoke(data);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            onError(e);
        }
    }

    @Override
    public void onSubscribe(@NonNull Subscription subscription) {
        // Long.MAX_VALUE asks for unbounded demand, so the upstream never has to wait for further
        // request calls.
        subscription.request(Long.MAX_VALUE);
    }
}
