/*
 * Builds the public rewarded ad object for a loaded presenter, choosing one of two implementations
 * by which factory method is called. Standard presenters become a RewardedAdImpl, which also
 * receives the presenter repository and unique-id supplier held here. CSM presenters become a
 * RewardedCsmAdImpl, which needs neither.
 */
package com.smaato.sdk.rewarded;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdImpl;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;

final class RewardedAdFactory {

    @NonNull
    private final RetainedAdPresenterRepository presenterRepository;
    @NonNull
    private final Supplier<String> uniqueIdSupplier;

    /**
     * Both collaborators are checked for null here, so a missing dependency fails when the factory
     * is built rather than later when an ad loads.
     */
    RewardedAdFactory(@NonNull RetainedAdPresenterRepository presenterRepository,
                      @NonNull Supplier<String> uniqueIdSupplier)
    {
        this.presenterRepository = Objects.requireNonNull(presenterRepository);
        this.uniqueIdSupplier = Objects.requireNonNull(uniqueIdSupplier);
    }

    @NonNull
    RewardedInterstitialAd createCsmAd(@NonNull final Handler uiThreadHandler,
                                    @NonNull final Logger logger,
                                    @NonNull RewardedCsmAdPresenter presenter,
                                    @NonNull EventListener eventListener) {
        // The CSM variant gets no application context, repository or id supplier; only the
        // handler, logger, presenter and listener are passed through.
        return new RewardedCsmAdImpl(uiThreadHandler, logger, presenter, eventListener);
    }

    @NonNull
    RewardedInterstitialAd createAd(@NonNull final Context context,
                             @NonNull final Handler uiThreadHandler,
                             @NonNull final Logger logger,
                             @NonNull RewardedAdPresenter adPresenter,
                             @NonNull EventListener eventListener)
    {
        return new RewardedAdImpl(context, uiThreadHandler, logger, adPresenter,
                eventListener, presenterRepository, uniqueIdSupplier);
    }
}
