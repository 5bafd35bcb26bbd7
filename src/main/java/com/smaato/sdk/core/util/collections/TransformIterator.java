/*
 * Wraps a source iterator and converts each element on the way out, while hasNext and remove act
 * directly on the source.
 */
package com.smaato.sdk.core.util.collections;

import com.smaato.sdk.core.util.Objects;

import java.util.Iterator;

abstract class TransformIterator<F, T> implements Iterator<T> {

    final Iterator<? extends F> source;

    TransformIterator(Iterator<? extends F> source) {
        this.source = Objects.requireNonNull(source);
    }

    /**
     * Called once for each element that next returns.
     */
    abstract T transform(F f);

    @Override
    public final boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public final T next() {
        return transform(source.next());
    }

    @Override
    public final void remove() {
        source.remove();
    }

}
