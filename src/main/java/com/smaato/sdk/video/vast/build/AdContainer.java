/*
 * Pairs an Ad with a model of the generic type. The constructor rejects a null for either argument
 * with a named message, so both final fields are non-null once an instance exists.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.Ad;

class AdContainer<VastModel> {

    @NonNull
    public final VastModel model;
    @NonNull
    public final Ad ad;

    AdContainer(@NonNull Ad ad, @NonNull VastModel model) {
        Objects.requireNonNull(ad, "Parameter ad cannot be null for AdContainer::new");
        Objects.requireNonNull(model, "Parameter model cannot be null for AdContainer::new");
        this.ad = ad;
        this.model = model;
    }
}
