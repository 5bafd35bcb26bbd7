/*
 * Pairs an ad presenter with a payload object and exposes the presenter through a getter. Both
 * values must be non-null and are checked when the holder is constructed.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

class AdPresenterHolder<T extends AdPresenter> {

    @NonNull
    private final T presenter;
    @NonNull
    private final Object payload;


    AdPresenterHolder(@NonNull T presenter, @NonNull Object payload, @Nullable RewardedAdPresenter.Listener omListener) {
        this.presenter = Objects.requireNonNull(presenter);
        this.payload = Objects.requireNonNull(payload);
    }

    @NonNull
    T getPresenter() {
        return presenter;
    }

}
