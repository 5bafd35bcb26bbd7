package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ReplaySubject<T> extends Subject<T> {

    private volatile boolean done;
    /**
     * Non-null only after an error; it decides whether late subscribers get onError or onComplete.
     */
    private volatile Throwable error;

    //Queue of Subscribers
    private Queue<ReplaySubscription<? super T>> subscribers;

    private final Queue<T> buffer;
    //Maximum buffer size; the oldest item is dropped when it is reached
    private final int capacity;
    //Remember last value pushed through onNext
    private volatile T value;

    ReplaySubject(final int capacity) {
        this.subscribers = new ConcurrentLinkedQueue<>();
        this.buffer = new ConcurrentLinkedQueue<>();
        this.capacity = capacity;
    }

    @NonNull
    @Override
    public Optional<T> lastValue() {
        // Empty until the first item has been pushed through onNext.
        return Optional.of(value);
    }

    @Override
    public synchronized void onComplete() {
        if (done) {
            return;
        }

        for (ReplaySubscription<? super T> s : subscribers) {
            s.emitComplete();
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public synchronized void onError(@NonNull Throwable t) {
        if (done) {
            return;
        }
        // A second error is routed to FlowPlugins instead of subscribers.
        if (error != null) {
            FlowPlugins.onError(t);
            return;
        }

        error = t;
        for (ReplaySubscription<? super T> s : subscribers) {
            s.emitError(t);
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public synchronized void onNext(@NonNull T result) {
        if (done) {
            return;
        }

        boolean offered;
        try {
            // Removes the oldest item before adding, so at most capacity items are replayed; with
            // capacity 2 and items a, b, c only b and c stay.
            if (buffer.size() >= capacity) {
                buffer.remove();
            }

            offered = buffer.offer(result);

        } catch (Throwable t) {
            ErrorReporter.report(t);

            // A buffer failure ends the subject with that error for all subscribers.
            onError(t);
            return;
        }

        if (offered) {
            // Set before the loop, so the value is recorded even when there are no subscribers.
            value = result;
            for (ReplaySubscription<? super T> s : subscribers) {
                s.emitNext(result);
            }
        }
    }

    @Override
    synchronized void subscribeActual(@NonNull Subscriber<? super T> downstream) {
        final ReplaySubscription<T> parent = new ReplaySubscription<>(downstream, subscribers);
        downstream.onSubscribe(parent);

        try {
            // Buffered items are replayed first, then the terminal signal if the subject has
            // finished; otherwise the subscriber is added for live items. Emissions are
            // synchronized with this, so none falls between replay and registration.
            for (T value : buffer) {
                parent.emitNext(value);
            }

            if (done) {
                if (error != null) {
                    parent.emitError(error);
                } else {
                    parent.emitComplete();
                }
            } else if (!parent.cancelled) {
                subscribers.add(parent);
            }

        } catch (Throwable t) {
            ErrorReporter.report(t);

            // A failure during replay reaches only this subscriber, which is then not registered.
            downstream.onError(t);
        }
    }

    private static class ReplaySubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Queue<?> subscribers;
        private volatile boolean cancelled;

        ReplaySubscription(Subscriber<? super T> downstream, Queue<?> subscribers) {
            this.downstream = downstream;
            this.subscribers = subscribers;
        }

        public void emitNext(@NonNull T value) {
            downstream.onNext(value);
        }

        public void emitError(@NonNull Throwable t) {
            downstream.onError(t);
        }

        public void emitComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Only the amount is checked; items are pushed regardless of demand.
            SubscriptionHelper.validate(downstream, n);
        }

        @Override
        public void cancel() {
            cancelled = true;
            subscribers.remove(this);
        }
    }
}
