/*
 * Multicasts pushed values and terminal signals to subscribers held in a concurrent queue, and
 * remembers the most recent value for lastValue. The terminal methods and subscribeActual share
 * the object lock, while onNext runs unlocked and relies on volatile fields and the queue's weakly
 * consistent iteration. A subscriber that arrives after termination gets only the stored error or
 * a completion. A subscriber added earlier receives only the items pushed after it joined.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class LatestValueSubject<T> extends Subject<T>{

    private Queue<SubjectSubscription<? super T>> subscribers = new ConcurrentLinkedQueue<>();
    private volatile T value;
    private volatile Throwable error;
    private volatile boolean done;

    @NonNull
    @Override
    public Optional<T> lastValue() {
        // Before any onNext the value is null, so the result reflects that empty state.
        return Optional.of(value);
    }

    @Override
    public synchronized void onComplete() {
        if (done) {
            return;
        }
        // Synchronized with subscribeActual, so a racing subscribe is either signalled here or
        // sees done.
        for (SubjectSubscription<? super T> s : subscribers) {
            s.emitComplete();
        }
        // Clearing drops references to terminated subscribers. Later subscribers are served from
        // done and error in subscribeActual instead.
        subscribers.clear();
        done = true;
    }

    @Override
    public synchronized void onError(@NonNull Throwable throwable) {
        if (done) {
            return;
        }
        if (error != null) {
            FlowPlugins.onError(throwable);
            return;
        }

        // Recorded before the loop, so later subscribers see the error even with no subscribers.
        this.error = throwable;
        for (SubjectSubscription<? super T> s : subscribers) {
            s.emitError(throwable);
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onNext(@NonNull T item) {
        if (done) {
            return;
        }
        // Stored before iterating subscribers, so lastValue changes even with no subscribers.
        value = item;
        for (SubjectSubscription<? super T> s : subscribers) {
            s.emitValue(item);
        }
    }

    @Override
    synchronized void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        // The subscription keeps a reference to the shared queue so that cancel can remove it
        // directly.
        SubjectSubscription<T> subs = new SubjectSubscription<>(subscriber, subscribers);
        // onSubscribe runs before registration, so a subscriber that cancels inside it is caught
        // by the cancelled check below and never added.
        subscriber.onSubscribe(subs);
        try {
            if (done) {
                if (error != null) {
                    subs.emitError(error);
                } else {
                    subs.emitComplete();
                }
                return;
            }

            if (!subs.cancelled) {
                subscribers.add(subs);
            }
        } catch (final Throwable e) {
            ErrorReporter.report(e);
            subscriber.onError(e);
        }
    }

    /**
     * Per-subscriber handle that forwards each signal straight to its subscriber, with no
     * buffering.
     */
    private static class SubjectSubscription<T> implements Subscription {

        private final Subscriber<? super T> subscriber;
        private final Queue<?> subscribers;
        private volatile boolean cancelled;

        SubjectSubscription(Subscriber<? super T> subscriber, Queue<?> subscribers) {
            this.subscriber = subscriber;
            this.subscribers = subscribers;
        }

        public void emitValue(@NonNull T value) {
            subscriber.onNext(value);
        }

        public void emitError(@NonNull Throwable error) {
            subscriber.onError(error);
        }

        public void emitComplete() {
            subscriber.onComplete();
        }

        @Override
        public void request(long requestCount) {
            // Demand is only validated, not counted, so emitValue pushes every item whatever
            // amount was requested.
            SubscriptionHelper.validate(subscriber, requestCount);
        }

        /**
         * Cancelling removes this subscription from the subject's queue, so it stops receiving
         * signals.
         */
        @Override
        public void cancel() {
            cancelled = true;
            subscribers.remove(this);
        }
    }
}
