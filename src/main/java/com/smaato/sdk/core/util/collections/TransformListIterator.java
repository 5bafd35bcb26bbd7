/*
 * Extends the transforming iterator so it can walk both ways: previous converts elements as next
 * does, index queries go straight to the source, and add and set throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.smaato.sdk.core.util.collections;

import java.util.ListIterator;

abstract class TransformListIterator<F, T> extends TransformIterator<F, T> implements ListIterator<T> {

    TransformListIterator(ListIterator<? extends F> backingIterator) {
        super(backingIterator);
    }

    /**
     * The constructor only accepts a ListIterator, so this cast of the stored source always holds.
     */
    private ListIterator<? extends F> getSourceListIterator() {
        return IteratorCasts.asListIterator(source);
    }

    @Override
    public void add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return getSourceListIterator().hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return getSourceListIterator().nextIndex();
    }

    @Override
    public final T previous() {
        return transform(getSourceListIterator().previous());
    }

    @Override
    public final int previousIndex() {
        return getSourceListIterator().previousIndex();
    }

    @Override
    public void set(T t) {
        throw new UnsupportedOperationException();
    }
}
