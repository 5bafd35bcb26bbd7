package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Optional;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Subject that remembers the last value pushed through onNext and replays a terminal signal to
 * late subscribers; values are not replayed on subscribe.
 */
class LatestValueSubject<T> extends Subject<T>{

    private Queue<SubjectSubscription<? super T>> subscribers = new ConcurrentLinkedQueue<>();
    private volatile T value;
    private volatile Throwable error;
    private volatile boolean done;

    @NonNull
    @Override
    public Optional<T> lastValue() {
        // Before any onNext reaches a subscriber the value is null, so the result reflects that
        // empty state.
        return Optional.of(value);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        // Subscribers get onComplete before the list is cleared and done is set, so a subscribe
        // racing with this call may be added and never be signalled.
        for (SubjectSubscription<? super T> s : subscribers) {
            s.emitComplete();
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        if (done) {
            return;
        }
        // Only a second error is routed to FlowPlugins; the first one is delivered to subscribers.
        if (error != null) {
            FlowPlugins.onError(throwable);
            return;
        }

        for (SubjectSubscription<? super T> s : subscribers) {
            s.emitError(throwable);
            // The error is recorded only inside the loop, so with no subscribers it stays null and
            // later subscribers see onComplete instead of the error.
            this.error = throwable;
        }
        subscribers.clear();
        done = true;
    }

    @Override
    public void onNext(@NonNull T item) {
        if (done) {
            return;
        }
        for (SubjectSubscription<? super T> s : subscribers) {
            // The value is stored only while iterating subscribers, so with no subscribers
            // lastValue does not change.
            value = item;
            s.emitValue(item);
        }
    }

    @Override
    void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        SubjectSubscription<T> subs = new SubjectSubscription<>(subscriber);
        // onSubscribe runs before the done check, so the terminal signal always follows
        // onSubscribe.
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

            subscribers.add(subs);
        } catch (final Throwable e) {
            ErrorReporter.report(e);
            subscriber.onError(e);
        }
    }

    private static class SubjectSubscription<T> implements Subscription {

        private final Subscriber<? super T> subscriber;

        SubjectSubscription(Subscriber<? super T> subscriber) {
            this.subscriber = subscriber;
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
            SubscriptionHelper.validate(subscriber, requestCount);
        }

        /**
         * Cancelling does not remove this subscription from the subject's queue, so it keeps
         * receiving signals.
         */
        @Override
        public void cancel() {
        }
    }
}
