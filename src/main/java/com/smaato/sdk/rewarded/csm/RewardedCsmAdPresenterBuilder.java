/*
 * Builds rewarded client-side-mediation presenters by passing the parent builder a logger, a
 * response parser, an interactor factory and a presenter factory. The presenter factory runs once
 * for each interactor. It takes a network name from the interactor's ad object, finds the matching
 * rewarded network event, and passes that event into the new presenter.
 */
package com.smaato.sdk.rewarded.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Function;

final class RewardedCsmAdPresenterBuilder extends CsmAdPresenterBuilderImpl<RewardedCsmAdPresenter> {

    RewardedCsmAdPresenterBuilder(@NonNull Function<CsmAdObject, CsmAdInteractor> csmAdInteractorFactory,
                                  @NonNull Iterable<SMARewardedNetworkEvent> rewardedAdNetworks,
                                  @NonNull CsmAdResponseParser csmAdResponseParser,
                                  @NonNull Logger logger) {
        super(logger,
                csmAdResponseParser,
                csmAdInteractorFactory,
                interactor -> {
                    // Custom networks are identified by their class name and all other networks by
                    // their network name.
                    String networkName = interactor.getAdObject().getNetwork().isCustomCsmNetwork()
                            ? interactor.getAdObject().getNetwork().getClassName()
                            : interactor.getAdObject().getNetwork().getName();
                    // Takes the first event whose name equals networkName ignoring case, so "Foo"
                    // matches "foo".
                    SMARewardedNetworkEvent networkEvent = Iterables.filterFirst(rewardedAdNetworks, event -> event.getNetworkName().equalsIgnoreCase(networkName));
                    return new RewardedCsmAdPresenterImpl(interactor, logger, networkEvent);
                });
    }
}
