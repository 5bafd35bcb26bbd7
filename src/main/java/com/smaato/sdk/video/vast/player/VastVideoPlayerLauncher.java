/*
 * Turns a media file scenario into a VideoPlayerSession. The prepare method asks the
 * VideoPlayerPreparer for a new player, and onPlayerPrepared checks the outcome. A player whose
 * duration is close enough to the scenario's expected duration gets its volume set from the muted
 * flag. It is then wrapped into a session with a resize manager, a skip-button visibility manager
 * and the injected tracker creator and action factory. A duration mismatch or a preparation
 * failure is sent to the VastErrorTracker as a numeric code and to the callback as an exception.
 * Each preparer result leads to exactly one callback.accept.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.player.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedVideoPlayerException;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

class VastVideoPlayerLauncher {

    @NonNull
    private final VideoPlayerPreparer playerPreparer;
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final RepeatableActionFactory repeatableActionFactory;
    /**
     * When true, every session's player is set to volume 0; otherwise it is set to 1.
     */
    private final boolean muted;
    /**
     * This field is assigned by prepare after the preparer is started; the callback does not read
     * it but gets the value passed to its own prepare call.
     */
    private ImpressionCountingType impressionCountingType;
    VastVideoPlayerLauncher(@NonNull VideoPlayerPreparer playerPreparer,
                            @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                            @NonNull RepeatableActionFactory repeatableActionFactory,
                            boolean muted) {
        this.playerPreparer = Objects.requireNonNull(playerPreparer);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
        this.muted = muted;
    }


    private void onPlayerPrepared(@NonNull VastMediaFileScenario vastMediaFileScenario,
                                  @NonNull Either<VideoPlayer, Exception> playerResult,
                                  @NonNull VastErrorTracker vastErrorTracker,
                                  @NonNull NonNullConsumer<Either<VideoPlayerSession, Exception>> callback,
                                  @NonNull VideoTimings timings, ImpressionCountingType impressionCountingType) {

        final MediaFile mediaFile = vastMediaFileScenario.mediaFile;
        final Exception ex = playerResult.right();

        if (ex == null) {
            final VideoPlayer videoPlayer = Objects.requireNonNull(playerResult.left());
            // The difference is absolute, so a player that is too long and one that is too short
            // are treated alike. For example, a player duration of 30000 against a scenario
            // duration of 34000 gives 4000 and fails, while 32000 gives 2000 and passes.
            final long durationDifference = Math.abs(videoPlayer.getDuration() - vastMediaFileScenario.duration);
            // The limit is exclusive, so a difference of exactly 3000 still passes.
            if (durationDifference > 3000L) {
                // On a mismatch the tracker receives code 202, and the callback receives a new
                // exception instead of the prepared player.
                vastErrorTracker.track(new PlayerState.Builder()
                        .setErrorCode(202)
                        .build());
                callback.accept(Either.right(new Exception("Video player expecting different duration")));
            } else {
                final VideoViewResizeManager resizeManager = VideoViewResizeManager.create(mediaFile);
                final SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(timings);
                // The volume is set before the session is built, so the session receives a player
                // already at 0 or 1.
                videoPlayer.setVolume(muted ? 0f : 1f);
                // The session gets the impressionCountingType parameter of this call, not the
                // field.
                callback.accept(Either.left(new VideoPlayerSession(videoPlayer,
                        vastMediaFileScenario,
                        resizeManager,
                        skipButtonVisibilityManager,
                        visibilityTrackerCreator,
                        repeatableActionFactory,
                        impressionCountingType)));
            }
        } else {
            // Rethrowing lets the catch clauses pick a code by exception type: unsupported or
            // malformed player exceptions map to 405, and every other Exception maps to 400.
            try {
                throw ex;
            } catch (UnsupportedVideoPlayerException | MalformedVideoPlayerException impossibleToShow) {
                vastErrorTracker.track(new PlayerState.Builder()
                        .setErrorCode(405).build());
            } catch (Exception unknownErrorException) {
                vastErrorTracker.track(new PlayerState.Builder()
                        .setErrorCode(400).build());
            }
            // After the code is tracked, the original exception, not a wrapper, goes to the
            // callback.
            callback.accept(Either.right(ex));
        }
    }

    void prepare(@NonNull Logger logger,
                 @NonNull VastMediaFileScenario vastMediaFileScenario,
                 @NonNull VastErrorTracker vastErrorTracker,
                 @NonNull NonNullConsumer<Either<VideoPlayerSession, Exception>> callback,
                 @NonNull VideoTimings timings, ImpressionCountingType impressionCountingType) {

        // Only logger and callback are checked here. A null scenario fails as soon as its media
        // file is read in the next statement.
        Objects.requireNonNull(logger);
        Objects.requireNonNull(callback);

        playerPreparer.prepareNewVideoPlayer(logger, vastMediaFileScenario.mediaFile, playerResult ->
                onPlayerPrepared(vastMediaFileScenario, playerResult, vastErrorTracker, callback, timings, impressionCountingType));
        // The callback above does not read this field, so a synchronous callback or an earlier
        // pending preparation still gets the value passed to its own call.
        this.impressionCountingType = impressionCountingType;
    }
}
