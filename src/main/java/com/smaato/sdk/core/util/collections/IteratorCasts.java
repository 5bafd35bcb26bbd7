/*
 * Narrows a plain iterator to a list iterator by an unchecked cast.
 */
package com.smaato.sdk.core.util.collections;

import java.util.Iterator;
import java.util.ListIterator;

final class IteratorCasts {
    static <T> ListIterator<T> asListIterator(Iterator<T> iterator) {
        return (ListIterator<T>) iterator;
    }
}
