/*
 * Concatenates publishers: subscribes to them one at a time in array order, moving to the next
 * each time the current one completes, and completes downstream after the last. One
 * ConcatSubscriber is both the downstream's subscription and the subscriber of every source. It
 * swaps upstream subscriptions while carrying the outstanding request count across, and an error
 * ends the chain.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class ConcatFlow<T> extends Flow<T> {

    private final Publisher<? extends T>[] publishers;

    ConcatFlow(Publisher<? extends T>[] publishers) {
        this.publishers = publishers;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> downstream) {
        final ConcatSubscriber<T> concatSubs = new ConcatSubscriber<>(downstream, publishers);
        downstream.onSubscribe(concatSubs);
        // Starts the first publisher; with an empty array it completes downstream at once, because
        // index 0 equals the length.
        concatSubs.onComplete();
    }

    private static class ConcatSubscriber<T> implements Subscriber<T>, Subscription {

        private volatile boolean done;
        private volatile boolean cancelled;
        private volatile int index;
        private final AtomicReference<Subscription> subscription = new AtomicReference<>(SubscriptionHelper.INVALID);
        private final AtomicInteger wip = new AtomicInteger();
        private final AtomicLong requested = new AtomicLong();
        private final Subscriber<? super T> downstream;
        private final Publisher<? extends T>[] publishers;

        ConcatSubscriber(Subscriber<? super T> downstream, Publisher<? extends T>[] publishers) {
            this.downstream = downstream;
            this.publishers = publishers;
        }

        @Override
        public void cancel() {
            SubscriptionHelper.cancel(subscription);
            cancelled = true;
        }

        @Override
        public void onComplete() {
           if (cancelled || done) {
                return;
           }

           //emulate Trampoline scheduler
           int missed = 1;
           // This is a trampoline. A source that completes synchronously inside subscribe
           // re-enters here, bumps wip and returns, and the outer loop advances instead of
           // recursing. For example, wip goes from 1 to 2 during subscribe, addAndGet(-1) leaves
           // 1, and so the loop subscribes the next source.
           if (wip.getAndIncrement() != 0) {
                return;
           }

           while (true) {
               int idx = index;
               if (idx == publishers.length) {
                    downstream.onComplete();
                   return;
               }

               publishers[idx].subscribe(this);
               index++;
               missed = wip.addAndGet(-missed);
               if (missed == 0) {
                   break;
               }
            }
        }

        @Override
        public void onError(@NonNull Throwable t) {
            if (cancelled || done) {
                FlowPlugins.onError(t);
                return;
            }
           downstream.onError(t);
           done = true;
        }

        @Override
        public void onNext(@NonNull T result) {
            if (cancelled || done) {
                return;
            }
            downstream.onNext(result);
            SubscriptionHelper.produced(requested, 1);
        }

        @Override
        public void onSubscribe(@NonNull Subscription sub) {
            final Subscription s = subscription.get();

            if (s != SubscriptionHelper.INVALID) {
                s.cancel();
            }

            // The finished source's subscription is cancelled and replaced, and the request total
            // still owed is replayed to the new source.
            if(subscription.compareAndSet(s, sub)
                    && requested.get() > 0) {
                sub.request(requested.get());
            }
        }

        @Override
        public void request(long requested) {
            if (SubscriptionHelper.validate(downstream, requested)) {
                // Recorded so onSubscribe can forward it; before the first source arrives, the
                // current subscription is INVALID, which ignores the amount.
                SubscriptionHelper.addRequested(this.requested, requested);
                subscription.get().request(requested);
            }
        }
    }
}
