/*
 * Assembles a VastVideoPlayerModel for one scenario from several parts: a ClickHandler built from
 * the scenario's video clicks and the shared LinkHandler, a beacon tracker and an event tracker
 * made by the injected creators, the caller's error tracker, and a fresh change sender seeded with
 * Quartile.ZERO. The factory's trackingEnabled flag and the per-call trackingAllowed flag are
 * handed to the model as two separate values, leaving any combination of them to the model.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.SomaApiContext;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

class VastVideoPlayerModelFactory {

    @NonNull
    private final LinkHandler linkHandler;
    @NonNull
    private final VastEventTrackerCreator eventTrackerCreator;
    @NonNull
    private final VastBeaconTrackerCreator beaconTrackerCreator;
    /**
     * Fixed for the factory's lifetime and passed unchanged into every model it creates, unlike
     * trackingAllowed, which each createModel call supplies.
     */
    private final boolean trackingEnabled;

    VastVideoPlayerModelFactory(@NonNull LinkHandler linkHandler,
                                @NonNull VastEventTrackerCreator eventTrackerCreator,
                                @NonNull VastBeaconTrackerCreator beaconTrackerCreator,
                                boolean trackingEnabled) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.eventTrackerCreator = Objects.requireNonNull(eventTrackerCreator);
        this.beaconTrackerCreator = Objects.requireNonNull(beaconTrackerCreator);
        this.trackingEnabled = trackingEnabled;
    }

    @NonNull
    VastVideoPlayerModel createModel(@NonNull Logger logger,
                                     @NonNull VastScenario vastScenario,
                                     @NonNull SomaApiContext somaApiContext,
                                     @NonNull VastErrorTracker vastErrorTracker,
                                     boolean trackingAllowed) {
        final ClickHandler clickHandler = new ClickHandler(logger,
                linkHandler,
                vastScenario.vastMediaFileScenario.videoClicks);

        // The beacon tracker also needs the API context, while the event tracker is built from the
        // scenario alone.
        final VastBeaconTracker vastBeaconTracker = beaconTrackerCreator.createBeaconTracker(vastScenario, somaApiContext);
        final VastEventTracker vastEventTracker = eventTrackerCreator.createEventTracker(vastScenario);

        // A new change sender starting at Quartile.ZERO is created for each call, so models from
        // this factory do not share quartile state.
        return new VastVideoPlayerModel(
                vastErrorTracker,
                vastEventTracker,
                vastBeaconTracker,
                clickHandler,
                trackingEnabled,
                trackingAllowed,
                ChangeSenderUtils.createUniqueValueChangeSender(VastVideoPlayerModel.Quartile.ZERO)
        );
    }

}
