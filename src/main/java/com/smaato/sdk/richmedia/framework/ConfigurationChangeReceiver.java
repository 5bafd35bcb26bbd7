/*
 * Turns ACTION_CONFIGURATION_CHANGED broadcasts into a Whatever signal pushed to the ChangeSender
 * that listeners read through getChangeSender. register and unregister share an atomic flag, so
 * repeated calls register with the context at most once and unregister only while registered.
 */
package com.smaato.sdk.richmedia.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.notifier.ChangeSender;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Broadcast receiver which listens to configuration changes
 * and sends signal to @sender when configuration changes is detected.
 */

final class ConfigurationChangeReceiver extends BroadcastReceiver {

    @NonNull
    private final ChangeSender<Whatever> sender;
    @NonNull
    private final Context context;
    /**
     * Tracks whether this receiver is currently registered with the context; compare-and-set keeps
     * that true under concurrent calls.
     */
    @NonNull
    private final AtomicBoolean registered = new AtomicBoolean();


    ConfigurationChangeReceiver(@NonNull Context context, @NonNull ChangeSender<Whatever> sender) {
        this.context = Objects.requireNonNull(context);
        this.sender = Objects.requireNonNull(sender);
    }

    void unregister() {
        // Skipping when not registered avoids the IllegalArgumentException that unregisterReceiver
        // throws for an unknown receiver.
        if (registered.compareAndSet(true, false)) {
            context.unregisterReceiver(this);
        }
    }

    void register() {
        if (registered.compareAndSet(false, true)) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
        }
    }


    boolean isRegistered() {
        return registered.get();
    }

    @NonNull
    ChangeSender<Whatever> getChangeSender() {
        return sender;
    }

    @Override
    public void onReceive(@NonNull Context context, @Nullable Intent intent) {
        // The intent can be null and other actions are ignored, so only real configuration changes
        // emit a signal.
        if (intent != null && Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            sender.newValue(Whatever.INSTANCE);
        }
    }
}
