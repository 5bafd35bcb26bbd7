/*
 * Relays upstream signals to a downstream subscriber until it is cancelled or disposed, after
 * which every signal and request is dropped. It accepts only the first upstream subscription and
 * only then hands itself to the downstream as its subscription. The downstream's requests and
 * cancellation then reach upstream through it.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

/**
 * For internal use only
 */
class DisposableSubscriber<T> implements Subscriber<T>, Subscription, Disposable {

    private final AtomicReference<Subscription> subscription = new AtomicReference<>();
    private volatile Subscriber<? super T> downstream;

    DisposableSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void cancel() {
        SubscriptionHelper.cancel(subscription);
        // Clearing downstream is how the other methods detect cancellation; each reads it once
        // into a local, so a concurrent cancel cannot null it mid-call.
        downstream = null;
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void onComplete() {
        final Subscriber<? super T> d = downstream;
        if (d == null) {
            return;
        }
        d.onComplete();
    }

    @Override
    public void onError(@NonNull Throwable t) {
        final Subscriber<? super T> d = downstream;
        if (d == null) {
            return;
        }
        d.onError(t);
    }

    @Override
    public void onNext(@NonNull T result) {
        final Subscriber<? super T> d = downstream;
        if (d == null) {
            return;
        }
        d.onNext(result);
    }

    @Override
    public void onSubscribe(@NonNull Subscription s) {

        // setOnce cancels any later subscription, so the downstream sees onSubscribe only once.
        if (SubscriptionHelper.setOnce(subscription, s)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
        final Subscriber<? super T> d = downstream;
        if (d == null) {
            return;
        }
        if (SubscriptionHelper.validate(d, n)){
            subscription.get().request(n);
        }
    }

    @Override
    public void addTo(@NonNull Collection<Disposable> disposables) {
        DisposableDefaults.addTo(this, disposables);
    }
}
