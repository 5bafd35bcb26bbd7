/*
 * Holds a current value and pushes each new one to registered listeners under a shared lock that
 * subclasses also use. Listeners are kept in a weakly keyed set, so registering one does not keep
 * it alive, and each new listener receives the current value right away.
 */
package com.smaato.sdk.core.util.notifier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

class StandardChangeSender<T> implements ChangeSender<T> {

    @NonNull
    private final Set<ChangeNotifier.Listener<T>> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @NonNull
    private volatile T value;

    @NonNull
    final Object lock = new Object();

    StandardChangeSender(@NonNull T initialValue) {
        this.value = initialValue;
    }

    private void notifyListeners() {
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // ConcurrentModificationException, since the lock is reentrant for the same thread.
        final Set<ChangeNotifier.Listener<T>> copyListeners = new HashSet<>(listeners);
        for (ChangeNotifier.Listener<T> listener : copyListeners) {
            listener.onNextValue(value);
        }
    }

    @Override
    public void addListener(@NonNull ChangeNotifier.Listener<T> listener) {

        Objects.requireNonNull(listener, "Parameter listener cannot be null for StandardChangeSender::addListener");

        synchronized (lock) {
            // A listener already present is neither added again nor sent the value.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                listener.onNextValue(value);
            }
        }
    }

    @Override
    @NonNull
    public T getValue() {
        synchronized (lock) {
            return value;
        }
    }

    @Override
    public void newValue(@NonNull T newValue) {
        Objects.requireNonNull(newValue);
        synchronized (lock) {
            value = newValue;
            notifyListeners();
        }
    }

    @Override
    public void removeListener(@Nullable ChangeNotifier.Listener<T> listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
