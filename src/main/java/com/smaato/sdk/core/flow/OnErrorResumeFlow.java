/*
 * Subscribes to a source and, on its first error, asks resumeFunction for a replacement publisher,
 * then subscribes the same ResumeSubscriber to it so downstream sees one stream. ResumeSubscriber
 * is both the upstream subscriber and the downstream subscription. It keeps outstanding demand in
 * requested and swaps the current upstream in an AtomicReference. Only one resume happens, and a
 * later error ends the stream.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class OnErrorResumeFlow<T> extends Flow<T> {

    OnErrorResumeFlow(Publisher<T> publisher, Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
        this.publisher = publisher;
        this.resumeFunction = resumeFunction;
    }

    private final Publisher<T> publisher;
    private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        publisher.subscribe(new ResumeSubscriber<>(subscriber, resumeFunction));
    }

    private static class ResumeSubscriber<T> implements Subscriber<T>, Subscription {

        private final Subscriber<? super T> downstream;
        private final Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction;
        private final AtomicReference<Subscription> upstream;
        private final AtomicLong requested;

        private volatile boolean cancelled;
        private volatile boolean done;
        private volatile Throwable error;

        ResumeSubscriber(Subscriber<? super T> downstream,
                         Function1<? super Throwable, ? extends Publisher<? extends T>> resumeFunction) {
            // Starting from the CANCELLED marker lets onSubscribe tell the first upstream apart
            // from a replacement. The first one triggers downstream.onSubscribe, while a
            // replacement is instead asked for the outstanding demand.
            this.upstream = new AtomicReference<>(SubscriptionHelper.CANCELLED);
            this.requested = new AtomicLong();
            this.downstream = downstream;
            this.resumeFunction = resumeFunction;
        }

        @Override
        public void cancel() {
            if (!cancelled && !done) {
                SubscriptionHelper.cancel(this.upstream);
                this.cancelled = true;
            }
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
        public void onError(@NonNull Throwable throwable) {
            if (cancelled || done) {
                FlowPlugins.onError(throwable);
                return;
            }

            // An error already recorded means this one came from the fallback source, so it is
            // passed downstream rather than resumed again.
            if (error != null) {
                downstream.onError(throwable);
                this.done = true;
                return;
            }

            this.error = throwable;
            Publisher<? extends T> newSource;

            try {
                newSource = resumeFunction.apply(throwable);
            } catch (final Throwable e) {
                ErrorReporter.report(e);
                SubscriptionHelper.cancel(upstream);
                downstream.onError(e);
                return;
            }

            // Resubscribing this same object makes onSubscribe swap the upstream and carry the
            // remaining demand over to the new source.
            newSource.subscribe(this);
        }

        @Override
        public void onNext(@NonNull T data) {
            if (cancelled || done) {
                return;
            }
            downstream.onNext(data);

            // requested is adjusted once per delivered item through SubscriptionHelper.produced.
            // onSubscribe later re-requests whatever count remains from a replacement source.
            SubscriptionHelper.produced(requested, 1L);
        }

        @Override
        public void onSubscribe(@NonNull Subscription subscription) {
            Subscription previousSubscription = this.upstream.get();
            if (SubscriptionHelper.CANCELLED != previousSubscription) {
                previousSubscription.cancel();
            }

            // The compare-and-set installs the new subscription only if no other swap happened
            // since the read. If it fails, the new subscription is neither announced downstream
            // nor requested from.
            if (this.upstream.compareAndSet(previousSubscription, subscription)) {
                if (SubscriptionHelper.CANCELLED == previousSubscription) {
                    downstream.onSubscribe(this);
                } else {
                    if (requested.get() > 0) {
                        subscription.request(requested.get());
                    }
                }
            }
        }

        @Override
        public void request(long requestCount) {
            if (SubscriptionHelper.validate(downstream, requestCount)) {
                SubscriptionHelper.addRequested(requested, requestCount);
                // Demand is recorded first so that a fallback subscribed later can be asked for
                // it. The request is then forwarded to whichever upstream is current.
                upstream.get().request(requestCount);
            }
        }
    }
}
