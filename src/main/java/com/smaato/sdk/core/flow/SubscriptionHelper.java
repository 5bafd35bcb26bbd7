/*
 * Shared helpers for the flow operators: sentinel subscriptions, request validation, and lock-free
 * updates of subscription references and outstanding request counts. A request count of
 * Long.MAX_VALUE is treated as unbounded by both addRequested and produced. A reference holding
 * CANCELLED marks that slot as cancelled.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

abstract class SubscriptionHelper {

    /**
     * Placeholder given to subscribers before a real upstream exists, and by error and complete;
     * it ignores a positive request and throws on a non-positive one.
     */
    static final Subscription INVALID = new Subscription() {
        @Override
        public void request(long n) {
            if (n <= 0) {
                throw new IllegalArgumentException(MUST_REQUEST_POSITIVE + "[" + n + "]");
            }
        }

        @Override
        public void cancel() {

        }
    };

    /**
     * Marker stored by cancel; its request and cancel do nothing, so later calls through the
     * reference are ignored.
     */
    private static final Subscription CANCELLED = new Subscription() {
        @Override
        public void request(long n) {

        }

        @Override
        public void cancel() {

        }
    };

    private static final String MUST_REQUEST_POSITIVE = "§3.9 violated: request amount is negative ";
    /**
     * Reports a non-positive amount to the downstream through onError instead of throwing, and
     * returns false so the caller does not forward it.
     */
    static boolean validate(@NonNull Subscriber<?> downstream, long n) {
        if (n <= 0) {
            downstream.onError(new IllegalArgumentException(SubscriptionHelper.MUST_REQUEST_POSITIVE + "[" + n + "]"));
            return false;
        }
        return true;
    }

    static boolean setOnce(@NonNull AtomicReference<Subscription> subscription,
                           @NonNull Subscription sub) {

        if (!subscription.compareAndSet(null, sub)) {
            sub.cancel();
            return false;
        }
        return true;
    }

    static void addRequested(@NonNull AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (Long.MAX_VALUE == r) {
                break;
            }

            long r2 = addCap(r, n);
            if (requested.compareAndSet(r, r2)) {
                break;
            }
        }
    }

    static void produced(@NonNull AtomicLong requested, long n) {

        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                break;
            }

            long r2 = r - n;
            if (r2 < 0) {
                throw new IllegalStateException("More produced than requested: " + r2);
            }

            if (requested.compareAndSet(r, r2)) {
                break;
            }
        }
    }

    static void error(@NonNull Subscriber<?> downstream,
                      @NonNull Throwable e) {

        downstream.onSubscribe(INVALID);
        downstream.onError(e);
    }

    static void complete(@NonNull Subscriber<?> downstream) {

        downstream.onSubscribe(INVALID);
        downstream.onComplete();
    }

    static void cancel(@NonNull AtomicReference<Subscription> subscription) {

        final Subscription s = subscription.get();
        if (CANCELLED == s) {
            return;
        }

        // getAndSet makes the swap atomic, so among racing callers only the one that took the real
        // subscription cancels it.
        Subscription current = subscription.getAndSet(CANCELLED);
        if (CANCELLED != current && current != null) {
            current.cancel();
        }
    }

    /**
     * Saturates on overflow: Long.MAX_VALUE - 1 plus 5 wraps negative, so the result becomes
     * Long.MAX_VALUE, which means unbounded.
     */
    private static long addCap(long request1, long request2) {
        final long result = request1 + request2;
        return result < 0 ? Long.MAX_VALUE : result;
    }
}
