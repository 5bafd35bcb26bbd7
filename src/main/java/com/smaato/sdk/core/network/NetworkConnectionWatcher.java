/*
 * Notifies a single listener whenever the device's default network becomes available or is lost,
 * using ConnectivityManager's default-network callback. The adapter is kept so it can be
 * unregistered later. Whether it is set is what isCallbackRegistered reports.
 */
package com.smaato.sdk.core.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.smaato.sdk.core.util.Objects;

@RequiresApi(Build.VERSION_CODES.P)
final class NetworkConnectionWatcher implements ConnectionStatusWatcher {

    @NonNull
    private final ConnectivityManager connectivityManager;
    @Nullable
    private NetworkCallbackAdapter networkCallback;

    NetworkConnectionWatcher(@NonNull ConnectivityManager connectivityManager) {
        this.connectivityManager = Objects.requireNonNull(connectivityManager);
    }

    @Override
    public boolean isCallbackRegistered() {
        return networkCallback != null;
    }

    @Override
    public void registerCallback(@NonNull Callback callback) {
        // Only one adapter is registered at a time, so a new registration first removes the
        // previous one.
        if (networkCallback != null) {
            unregisterCallback();
        }
        networkCallback = new NetworkCallbackAdapter(callback);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    public void unregisterCallback() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    private static final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
        @NonNull
        private final Callback callback;

        private NetworkCallbackAdapter(@NonNull Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            // Both events send the same notification with no arguments, so the listener is not
            // told which change happened or which network it concerns.
            callback.onConnectionStateChanged();
        }

        @Override
        public void onLost(@NonNull Network network) {
            callback.onConnectionStateChanged();
        }
    }
}
