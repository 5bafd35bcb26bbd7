/*
 * Shared, stateless no-op and identity lambdas handed out through unchecked generic casts. One
 * instance of each serves every type because none of them inspects its argument.
 */
package com.smaato.sdk.core.flow;

abstract class Functions {

    static <T> Function1<T, T> identity() {
        //noinspection unchecked
        return (Function1<T, T>) IDENTITY;
    }

    @SuppressWarnings("unchecked")
    static <T> Action1<T> emptyConsumer() {
        return EMPTY_CONSUMER;
    }

    static Action0 emptyAction() {
        return EMPTY_ACTION;
    }

    private static final Action0 EMPTY_ACTION = () -> {
    };

    private static final Action1 EMPTY_CONSUMER = v -> {
    };

    private static final Function1 IDENTITY = v -> v;
}
