/*
 * Maps each upstream item to an inner publisher, subscribes to it, and merges the inner items into
 * one downstream stream. Each inner subscriber requests everything and buffers its items in its
 * own queue. The outer subscriber acts as the downstream's subscription and drains the queues
 * under its lock, emitting in inner-creation order up to the outstanding demand. The stream ends
 * once the upstream has ended and all inners are done and emptied, or as soon as an error is
 * recorded. An inner error or a mapper failure cancels the upstream and every inner.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class FlatMapFlow<T, U> extends Flow<U> {

    private final Publisher<T> source;
    private final Function1<? super T, ? extends Publisher<? extends U>> mapper;

    FlatMapFlow(Publisher<T> source, Function1<? super T, ? extends Publisher<? extends U>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    void subscribeActual(@NonNull final Subscriber<? super U> actual) {
        source.subscribe(new FlatMapSubscriber<>(actual, mapper));
    }

    private static class FlatMapSubscriber<T, U> implements Subscriber<T>, Subscription {

        private final Subscriber<? super U> downstream;
        /**
         * Inners are kept in creation order, and drain walks them front to back, so an earlier
         * inner's buffered items go out before a later one's.
         */
        private final Queue<InnerSubscriber<U>> inners = new ConcurrentLinkedQueue<>();
        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        /**
         * Outstanding downstream demand. It grows in request and is lowered by produced after each
         * drain pass.
         */
        private final AtomicLong requested = new AtomicLong();

        /**
         * Set when the terminal signal is sent, so checkTerminate never signals twice. It is
         * written only inside synchronized drain.
         */
        private boolean finished;

        private final Function1<? super T, ? extends Publisher<? extends U>> mapper;

        /**
         * Marks that the upstream has ended. The error field holds its failure or that of an inner
         * or the mapper.
         */
        private volatile boolean done;
        private volatile boolean cancelled;
        private volatile Throwable error;

        FlatMapSubscriber(Subscriber<? super U> downstream, Function1<? super T, ? extends Publisher<? extends U>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        // Terminal once upstream is done and either it failed or every inner source has completed.
        private boolean canComplete() {
            if (!done) {
                return false;
            } else {
                if (error != null) {
                    return true;
                }
                for (InnerSubscriber<U> inner : inners) {
                    if (!inner.done || !inner.queue.isEmpty()) {
                        return false;
                    }
                }
                return true;
            }
        }

        private void checkTerminate() {
            // A recorded error makes canComplete true even while inner queues still hold items, so
            // those buffered items are not emitted.
            if (!finished && canComplete()) {
                finished = true;
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }

        // Emits queued inner items in subscription order, up to the outstanding request amount.
        synchronized void drain() {
            long emitted = 0L;
            // Demand snapshot: with r = 2 and two inners holding [a] and [b, c], the pass emits a
            // then b, leaves c queued and lowers requested by 2.
            long r = requested.get();
            Iterator<InnerSubscriber<U>> it = inners.iterator();

            while (emitted != r && !cancelled && it.hasNext()) {
                InnerSubscriber<U> inner = it.next();

                synchronized (inner.queue) {
                    final Queue<U> q = inner.queue;
                    while (emitted != r && !cancelled) {
                        if (q.isEmpty()) {
                            break;
                        } else {
                            downstream.onNext(q.poll());
                            emitted++;
                        }
                    }
                }

                // A done inner is dropped only once its queue is empty, so items held back by the
                // request limit stay for a later drain.
                if (inner.done && inner.queue.isEmpty()) {
                    it.remove();
                }
            }

            SubscriptionHelper.produced(requested, emitted);
            if (!cancelled) {
                checkTerminate();
            }
        }

        synchronized void cancelAll() {
            SubscriptionHelper.cancel(upstream);
            synchronized (inners) {
                while (!inners.isEmpty()) {
                    inners.poll().dispose();
                }
            }
        }

        @Override
        public void cancel() {
            // The flag is set before cancelling, so drain, onNext and onComplete stop acting from
            // this point on.
            cancelled = true;
            cancelAll();
        }

        @Override
        public void onComplete() {
            if (!cancelled && !finished) {
                done = true;
                drain();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            if (cancelled) {
                // After cancellation there is no downstream left for the error, so it goes to
                // FlowPlugins.onError.
                FlowPlugins.onError(e);
            } else {
                error = e;
                done = true;
                drain();
            }
        }

        @Override
        public void onNext(@NonNull T o) {
            if (cancelled || finished) {
                return;
            }

            final Publisher<? extends U> p;
            try {
                p = mapper.apply(o);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                // Mapper failure cancels upstream and all inners, then fails the flow through
                // drain, which sets the finished flag.
                cancelAll();
                onError(e);
                return;
            }

            InnerSubscriber<U> inner = new InnerSubscriber<>(this);
            // The inner is queued before subscribing, so drain already sees it if p emits
            // synchronously during subscribe.
            if (inners.offer(inner)) {
                p.subscribe(inner);
            } else {
                inner.dispose();
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription s) {
            // When setOnce accepts s, the downstream gets this object as its subscription, so its
            // requests and cancel pass through the methods here.
            if (SubscriptionHelper.setOnce(upstream, s)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                // The same amount is requested from upstream, so each unit of downstream demand
                // pulls one more upstream item and so one more inner source, whose item count is
                // not limited by that demand.
                upstream.get().request(n);
            }
        }
    }

    private static class InnerSubscriber<U> implements Subscriber<U>, Disposable {

        private final FlatMapSubscriber<?, U> parent;
        private final AtomicReference<Subscription> subscription = new AtomicReference<>();
        /**
         * Buffers items until drain emits them; drain locks this queue while polling it.
         */
        private final Queue<U> queue = new ConcurrentLinkedQueue<>();

        /**
         * Set on inner completion or error. Together with an empty queue it lets drain drop the
         * inner and lets canComplete treat it as finished.
         */
        private volatile boolean done;

        InnerSubscriber(FlatMapSubscriber<?, U> parent) {
            this.parent = parent;
        }

        @Override
        public void dispose() {
            SubscriptionHelper.cancel(subscription);
        }

        @Override
        public void onComplete() {
            done = true;
            parent.drain();
        }

        @Override
        public void onError(@NonNull Throwable e) {
            done = true;
            // An inner failure cancels the upstream and all inners, then fails the whole flow
            // through the parent.
            parent.cancelAll();
            parent.onError(e);
        }

        @Override
        public void onNext(@NonNull U o) {
            if (queue.offer(o)) {
                parent.drain();
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription s) {
            if (SubscriptionHelper.setOnce(subscription, s)) {
                // Inner sources run unbounded. Demand is enforced only when drain emits from the
                // queues.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
