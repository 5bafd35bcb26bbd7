/*
 * Puts a disposable into the given collection; DisposableSubscriber.addTo delegates here.
 */
package com.smaato.sdk.core.flow;

import androidx.annotation.NonNull;

import java.util.Collection;

public final class DisposableDefaults {

    public static void addTo(@NonNull Disposable disposable, Collection disposables) {
        disposables.add(disposable);
    }
}
