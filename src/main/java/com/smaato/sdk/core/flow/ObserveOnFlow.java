/*
 * Moves delivery of a source's signals onto an Executor. Upstream callbacks only enqueue items or
 * record the terminal event, then schedule a drain task. On the executor, that task emits queued
 * items while downstream demand remains. The wip counter keeps a single drain loop running,
 * requested tracks outstanding demand, and active lets completion or error go out once, only after
 * the queue is empty.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

class ObserveOnFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Executor executor;

    ObserveOnFlow(Publisher<T> source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new ObserveOnSubscriber<>(subscriber, executor));
    }

    private static class ObserveOnSubscriber<T> implements Subscriber<T>, Subscription {

        private final AtomicReference<Subscription> upstream = new AtomicReference<>();
        private final Queue<T> queue = new ConcurrentLinkedQueue<>();
        private final Subscriber<? super T> downstream;
        /**
         * The task that raises this from 0 runs the loop; any other task only adds to it and
         * returns.
         */
        private final AtomicInteger wip = new AtomicInteger();
        private final AtomicLong requested = new AtomicLong();
        /**
         * Becomes 1 on the first terminal event; the drain loop raises it to 2 exactly once to
         * send that terminal event.
         */
        private final AtomicInteger active = new AtomicInteger();
        private final Executor executor;
        private volatile Throwable error;
        private volatile boolean cancelled;

        ObserveOnSubscriber(Subscriber<? super T> downstream, Executor executor) {
            this.downstream = downstream;
            this.executor = executor;
        }

        // Emits queued items up to the requested amount on the executor;
        // only one drain loop runs at a time.
        private void drain() {

            executor.execute(() -> {
                if (wip.getAndIncrement() != 0) {
                    return;
                }
                int missed = 1;
                do {
                    long emitted = 0L;
                    long r = requested.get();
                    synchronized (queue) {
                        // Stops when the demand read into r is used up, when cancel is called, or
                        // when the queue empties; with r of 3 and five queued items, three go out
                        // and two wait for more demand.
                        while (emitted != r && !cancelled && !queue.isEmpty()) {
                            downstream.onNext(queue.poll());
                            emitted++;
                        }
                        SubscriptionHelper.produced(requested, emitted);
                        if (cancelled) {
                            return;
                        }
                        // The terminal event waits until every queued item has been sent; the
                        // compare-and-set from 1 to 2 lets only one pass send it.
                        if (queue.isEmpty() && active.compareAndSet(1, 2)) {
                            if (error != null) {
                                downstream.onError(error);
                            } else {
                                downstream.onComplete();
                            }
                        }
                    }
                    // Removes the count this pass handled; a non-zero result means other tasks
                    // arrived, so it loops again. Example: wip goes 0 to 1 to 2, the second task
                    // returns, the first subtracts 1 leaving 1, runs another pass, then subtracts
                    // 1 leaving 0 and exits.
                    missed = wip.addAndGet(-missed);
                } while (missed != 0);
            });
        }

        @Override
        public void cancel() {
            cancelled = true;
            SubscriptionHelper.cancel(upstream);
        }

        @Override
        public void onComplete() {
            if (active.compareAndSet(0, 1)) {
                drain();
            }
        }

        @Override
        public void onError(@NonNull Throwable t) {
            if (active.compareAndSet(0, 1)) {
                // The error is stored before drain is scheduled, so the drain task finds it when
                // sending the terminal event.
                error = t;
                drain();
            }
        }

        @Override
        public void onNext(@NonNull T t) {
            if (queue.offer(t)) {
                drain();
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription upstream) {
            if (SubscriptionHelper.setOnce(this.upstream, upstream)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            if (SubscriptionHelper.validate(downstream, n)) {
                // Adds to the demand the drain loop emits against, drains what is already queued,
                // then forwards the same amount upstream.
                SubscriptionHelper.addRequested(requested, n);
                drain();
                upstream.get().request(n);
            }
        }
    }
}
