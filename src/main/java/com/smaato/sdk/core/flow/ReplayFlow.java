/*
 * Keeps the most recent items of a source in a bounded buffer, shared by every subscription to
 * this flow together with the done flag and any error. Each subscriber opens its own subscription
 * to the source. In onSubscribe it is replayed the buffered items and any recorded terminal event,
 * and later items are buffered and forwarded live.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ReplayFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final long bufferSize;
    private final Queue<T> buffer;
    private volatile Throwable error;
    private volatile boolean done;

    ReplayFlow(Publisher<T> source, long bufferSize) {
        this.source = source;
        this.bufferSize = bufferSize;
        this.buffer = new ConcurrentLinkedQueue<>();
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        source.subscribe(new ReplaySubscriber(subscriber));
    }

    /**
     * Non-static, so every instance reads and writes the buffer, error and done of the enclosing
     * flow.
     */
    private class ReplaySubscriber implements Subscriber<T> {

        private final Subscriber<? super T> downstream;

        ReplaySubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            downstream.onComplete();
            done = true;
        }

        @Override
        public void onError(@NonNull Throwable t) {
            if (done) {
                return;
            }
            downstream.onError(t);
            // The error is stored before done is set, so onSubscribe never sees done with a null
            // error.
            error = t;
            done = true;
        }

        @Override
        public void onNext(@NonNull T t) {
            if (done) {
                return;
            }
            boolean canEmit;
            try {
                // Drop the oldest buffered item when the buffer is full
                if (buffer.size() >= bufferSize) {
                    buffer.remove();
                }
                canEmit = buffer.offer(t);
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
                downstream.onError(throwable);
                return;
            }
            if (canEmit) {
                downstream.onNext(t);
            }
        }

        @Override
        public void onSubscribe(@NonNull Subscription upstream) {
            // The downstream gets its subscription before any replayed item reaches it.
            downstream.onSubscribe(upstream);
            // Replay buffered items and the terminal event, if any
            for (T t : buffer) {
                downstream.onNext(t);
            }
            // Because done is shared, a subscriber arriving after an earlier subscription has
            // terminated also receives that completion or error.
            if (done) {
                if (error != null) {
                    downstream.onError(error);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
