/*
 * Builds a VastVideoPlayerPresenter asynchronously. The create method stores the impression
 * counting type and asks the launcher to prepare a VideoPlayerSession for the scenario's media
 * file. When the launcher reports back, onLauncherReady either builds icon and companion
 * presenters and a state machine and combines them with the session into a presenter, or forwards
 * the launcher's exception. The caller receives the result only through the listener, as an
 * Either: the presenter on the left or the exception on the right.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

class VastVideoPlayerFactory {

    @NonNull
    private final VastVideoPlayerLauncher launcher;
    @NonNull
    private final CompanionPresenterFactory companionPresenterFactory;
    @NonNull
    private final IconPresenterFactory iconPresenterFactory;
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final VastVideoPlayerStateMachineFactory stateMachineFactory;
    /**
     * Written by each create call and read by onLauncherReady when the launcher's callback runs,
     * so the presenters are built with whatever value the field holds at that moment.
     */
    private ImpressionCountingType impressionCountingType;

    VastVideoPlayerFactory(@NonNull VastVideoPlayerLauncher launcher,
                           @NonNull CompanionPresenterFactory companionPresenterFactory,
                           @NonNull IconPresenterFactory iconPresenterFactory,
                           @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                           @NonNull VastVideoPlayerStateMachineFactory stateMachineFactory) {
        this.launcher = Objects.requireNonNull(launcher);
        this.companionPresenterFactory = Objects.requireNonNull(companionPresenterFactory);
        this.iconPresenterFactory = Objects.requireNonNull(iconPresenterFactory);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.stateMachineFactory = Objects.requireNonNull(stateMachineFactory);
    }

    private void onLauncherReady(@NonNull Logger logger,
                                 @NonNull VastScenario scenario,
                                 @NonNull VastVideoPlayerModel vastVideoPlayerModel,
                                 @NonNull Either<VideoPlayerSession, Exception> launcherResult,
                                 @NonNull NonNullConsumer<Either<VastVideoPlayerPresenter, Exception>> listener) {
        // The right side is checked first: a null exception means success, and the left side must
        // then hold the session, which requireNonNull enforces.
        final Exception ex = launcherResult.right();
        if (ex == null) {
            final VideoPlayerSession videoPlayerSession = Objects.requireNonNull(launcherResult.left());
            // The icon presenter gets only the media file scenario, while the companion presenter
            // gets the whole scenario; both receive the stored impression counting type.
            final VastElementPresenter iconPresenter = iconPresenterFactory.create(logger, scenario.vastMediaFileScenario, impressionCountingType);
            final VastElementPresenter companionPresenter = companionPresenterFactory.create(logger, scenario, impressionCountingType);
            // Each successful launch gets its own state machine built from its scenario.
            final StateMachine<PlayerEvent, PlayerAction> stateMachine = stateMachineFactory.create(scenario);
            listener.accept(Either.left(new VastVideoPlayerPresenter(logger,
                    vastVideoPlayerModel,
                    visibilityTrackerCreator,
                    companionPresenter,
                    iconPresenter,
                    videoPlayerSession,
                    stateMachine)));
        } else {
            // On failure no presenters or state machine are created, and the launcher's exception
            // is passed on unchanged.
            listener.accept(Either.right(ex));
        }
    }

    void create(@NonNull Logger logger,
                @NonNull VastScenario scenario,
                @NonNull VastVideoPlayerModel vastVideoPlayerModel,
                @NonNull VastErrorTracker vastErrorTracker,
                @NonNull NonNullConsumer<Either<VastVideoPlayerPresenter, Exception>> listener,
                @NonNull VideoTimings videoTimings, ImpressionCountingType impressionCountingType) {

        // Only logger, model and listener are checked here. A null scenario still fails as soon as
        // its media file scenario is read for the launcher call.
        Objects.requireNonNull(logger);
        Objects.requireNonNull(vastVideoPlayerModel);
        Objects.requireNonNull(listener);

        // This field must be stored before prepare is called: if the launcher calls back
        // synchronously, onLauncherReady reads the field during that call.
        this.impressionCountingType = impressionCountingType;
        launcher.prepare(
                logger,
                scenario.vastMediaFileScenario,
                vastErrorTracker,
                launcherResult -> onLauncherReady(logger, scenario, vastVideoPlayerModel, launcherResult, listener),
                videoTimings, this.impressionCountingType
        );
    }
}
