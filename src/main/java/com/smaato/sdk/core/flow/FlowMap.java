/*
 * Wraps a source publisher and passes each item through a mapper function before handing it to the
 * subscriber. The same object subscribes to the source and serves as the subscriber's
 * subscription, so requests and cancellation pass through it to the source. The done and cancelled
 * flags stop signals after termination or cancellation.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class FlowMap<T, U> extends Flow<U> {

    private final Publisher<T> source;
    private final Function1<? super T, ? extends U> mapper;

    FlowMap(Publisher<T> source, Function1<? super T, ? extends U> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super U> subscriber) {
        source.subscribe(new MapSubscriber<>(subscriber, mapper));
    }

    private static class MapSubscriber<T, U> implements Subscriber<T>, Subscription {

        private final Subscriber<? super U> downstream;
        private final Function1<? super T, ? extends U> mapper;

        /**
         * Set once in onSubscribe, before this object is handed downstream, so it is already set
         * when request reads it.
         */
        private final AtomicReference<Subscription> upstream = new AtomicReference<>();

        /**
         * Tallies outstanding demand: raised by request and lowered by one for each mapped item.
         */
        private final AtomicLong requested = new AtomicLong();

        private volatile boolean done;
        private volatile boolean cancelled;

        MapSubscriber(Subscriber<? super U> subscriber, Function1<? super T, ? extends U> mapper) {
            this.downstream = subscriber;
            this.mapper = mapper;
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(upstream);
            cancelled = true;
        }

        @Override
        public void onComplete() {
            if (cancelled || done) {
                return;
            }
            downstream.onComplete();
            done = true;
        }

        @Override
        public void onError(@NonNull Throwable t) {
            if (cancelled || done) {
                // An error after termination or cancellation goes to FlowPlugins instead of the
                // subscriber.
                FlowPlugins.onError(t);
                return;
            }
            downstream.onError(t);
            done = true;
        }

        @Override
        public void onNext(@NonNull T t) {
            if (cancelled || done) {
                return;
            }
            final U value;
            try {
                value = mapper.apply(t);
            } catch (Throwable throwable) {
                // A mapper failure cancels the source, errors the subscriber, and sets done so
                // later source signals are ignored.
                ErrorReporter.report(throwable);
                SubscriptionHelper.cancel(upstream);
                downstream.onError(throwable);
                done = true;
                return;
            }
            downstream.onNext(value);
            SubscriptionHelper.produced(requested, 1L);
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            if (SubscriptionHelper.setOnce(upstream, subscription)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // Mapping is one to one, so the same n is forwarded to the source.
                upstream.get().request(n);
            }
        }
    }
}
