/*
 * Debounces values: each newValue cancels the delivery still pending and schedules a new one on
 * the handler after the delay, so only the last value of a burst reaches listeners. With a 100 ms
 * delay, A sent at 0 ms and B at 50 ms deliver only B, at 150 ms.
 */
package com.smaato.sdk.core.util.notifier;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

class DelayedChangeSender<D> extends StandardChangeSender<D> {

    @Nullable
    private Runnable pending;

    @NonNull
    private final Handler handler;
    private final long delayMillis;
    @NonNull
    private final Consumer<Runnable> canceler;

    DelayedChangeSender(@NonNull D initialValue, @NonNull Handler handler, long delayMillis) {
        super(initialValue);
        this.handler = Objects.requireNonNull(handler);
        this.delayMillis = delayMillis;
        canceler = runnable -> {
            handler.removeCallbacks(runnable);
            pending = null;
        };
    }

    @Override
    public void newValue(@NonNull D newValue) {
        synchronized (lock) {
            Objects.onNotNull(pending, canceler);
            // The posted task takes the lock again inside the parent's newValue.
            final Runnable runnable = pending = () -> super.newValue(newValue);
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
