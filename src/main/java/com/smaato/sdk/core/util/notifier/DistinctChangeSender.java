/*
 * Passes a value to listeners only when it differs from the current one by equals; repeats are
 * dropped.
 */
package com.smaato.sdk.core.util.notifier;

import androidx.annotation.NonNull;

class DistinctChangeSender<T> extends StandardChangeSender<T> {

    DistinctChangeSender(@NonNull T initialValue) {
        super(initialValue);
    }

    @Override
    public void newValue(@NonNull T newValue) {
        if (!newValue.equals(getValue())) {
            super.newValue(newValue);
        }
    }
}
