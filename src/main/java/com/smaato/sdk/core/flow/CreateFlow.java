/*
 * Turns a generator callback into a flow that respects demand: the subscriber receives an emitter,
 * and the generator pushes values into that emitter's queue. The emitter is also the subscription,
 * so downstream request and cancel calls and the generator's onNext, onComplete and onError calls
 * all end in one drain loop guarded by a work-in-progress counter. Values go downstream only up to
 * the requested amount, and a terminal signal is delivered only once the queue is empty.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class CreateFlow<T> extends Flow<T> {
    private final Action1<Emitter<? super T>> generator;

    CreateFlow(Action1<Emitter<? super T>> generator) {
        this.generator = generator;
    }

    @Override
    protected void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        BufferingEmitter<? super T> emitter = new BufferingEmitter<>(subscriber);
        // onSubscribe runs before the generator, so downstream can request before any value
        // exists; values emitted before any request wait in the queue.
        subscriber.onSubscribe(emitter);
        try {
            generator.invoke(emitter);
        } catch (Throwable error) {
            ErrorReporter.report(error);
            // Goes through the emitter, so it follows the values already queued.
            emitter.onError(error);
        }
    }

    private static class BufferingEmitter<T> implements Emitter<T>, Subscription {

        /**
         * Concurrent queue, so the generator may offer on one thread while another thread's drain
         * polls.
         */
        private final Queue<T> queue = new ConcurrentLinkedQueue<>();
        /**
         * Counts drain calls; nonzero means a drain loop is already running.
         */
        private final AtomicInteger wip = new AtomicInteger();
        /**
         * Outstanding demand; request adds to it and each drain pass accounts emitted values
         * against it through SubscriptionHelper.
         */
        private final AtomicLong requested = new AtomicLong();

        private final Subscriber<T> downstream;
        private volatile boolean cancelled;
        private volatile boolean done;
        /**
         * error is written before done, so once drain reads done as true it also sees the error.
         */
        private volatile Throwable error;

        BufferingEmitter(Subscriber<T> subscriber) {
            this.downstream = subscriber;
        }

        // Only one caller drains at a time; concurrent calls are counted in wip and replayed by the active drainer.
        private void drain() {
            if (wip.getAndIncrement() != 0) {
                return;
            }
            // Starts at 1 to account for this call's own increment of wip.
            int missed = 1;

            do {
                final long requestAmount = requested.get();
                synchronized (queue) {
                    long emitted = 0;

                    // Stops at the demand limit, on cancel, or when the queue runs out; with 3
                    // requested and 5 queued, 3 are delivered and 2 stay queued.
                    while (emitted != requestAmount && !cancelled && !queue.isEmpty()) {
                        downstream.onNext(queue.poll());
                        emitted++;
                    }

                    SubscriptionHelper.produced(requested, emitted);

                    if (cancelled) {
                        // Returning here or after a terminal signal leaves wip nonzero, so every
                        // later drain call returns at once.
                        return;
                    }
                    if (queue.isEmpty() && done) {
                        if (error != null) {
                            downstream.onError(error);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }
                }

                // If two more drain calls arrived during this pass, wip is 3, it drops to 2 and
                // the loop repeats; the next pass brings it to 0 and the loop ends.
                missed = wip.addAndGet(-missed);
            } while (missed != 0L);
        }

        @Override
        public void cancel() {
            // Only sets the flag; queued values stay, but drain stops delivering them and later
            // onNext calls are dropped.
            cancelled = true;
        }

        @Override
        public void onComplete() {
            if (cancelled || done) {
                return;
            }
            done = true;
            drain();
        }

        @Override
        public void onError(@NonNull Throwable error) {
            if (cancelled || done) {
                // A signal after termination or cancellation goes to FlowPlugins instead of
                // downstream.
                FlowPlugins.onError(error);
                return;
            }
            this.error = error;
            done = true;
            drain();
        }

        @Override
        public void onNext(@NonNull T value) {
            if (cancelled || done) {
                return;
            }
            queue.offer(value);
            drain();
        }

        @Override
        public void request(long n) {
            // Only demand accepted by validate is added and starts a drain.
            if (SubscriptionHelper.validate(downstream, n)) {
                SubscriptionHelper.addRequested(requested, n);
                drain();
            }
        }
    }
}
