/*
 * Turns VideoPlayer lifecycle callbacks into two effects on one session: starting or stopping the
 * session's repeatableAction, and notifying the session's listener when one is set. Started and
 * resumed start the action; reset, completed, error, paused and stopped stop it. Seek-complete and
 * released do nothing.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;

class PlayerLifecycleListener implements VideoPlayer.LifecycleListener {

    /**
     * The session that every callback acts on; the constructor does not check it for null.
     */
    final VideoPlayerSession videoPlayerSession;

    PlayerLifecycleListener(VideoPlayerSession videoPlayerSession) {
        this.videoPlayerSession = videoPlayerSession;
    }

    @Override
    public void onReset(@NonNull VideoPlayer player) {
        videoPlayerSession.repeatableAction.stop();
    }

    @Override
    public void onSeekComplete(@NonNull VideoPlayer player) {
        // do nothing
    }

    @Override
    public void onStarted(@NonNull VideoPlayer player) {
        // The action is started before the listener is told, and the listener receives the
        // duration and volume read from the player at this moment.
        videoPlayerSession.repeatableAction.start();

        Objects.onNotNull(videoPlayerSession.listener, listener -> listener.onVideoStarted(player.getDuration(), player.getCurrentVolume()));
    }

    @Override
    public void onCompleted(@NonNull VideoPlayer player) {
        // The listener is told first and the action is stopped afterwards; if no listener is set,
        // only the stop happens.
        Objects.onNotNull(videoPlayerSession.listener, VideoPlayerSession.Listener::onVideoCompleted);
        videoPlayerSession.repeatableAction.stop();
    }

    @Override
    public void onReleased(@NonNull VideoPlayer player) {
        // do nothing
    }

    @Override
    public void onError(@NonNull VideoPlayer videoPlayer, @NonNull VideoPlayerException exception) {
        // Every VideoPlayerException reaches the listener as the same fixed code 400; the
        // exception itself is not passed on.
        Objects.onNotNull(videoPlayerSession.listener, listener -> listener.onVideoError(400));
        videoPlayerSession.repeatableAction.stop();
    }

    @Override
    public void onPaused(@NonNull VideoPlayer player) {
        Objects.onNotNull(videoPlayerSession.listener, VideoPlayerSession.Listener::onVideoPaused);
        videoPlayerSession.repeatableAction.stop();
    }

    @Override
    public void onResumed(@NonNull VideoPlayer player) {
        // Resuming mirrors onStarted: the action restarts first, then the listener is told.
        videoPlayerSession.repeatableAction.start();
        Objects.onNotNull(videoPlayerSession.listener, VideoPlayerSession.Listener::onVideoResumed);
    }

    @Override
    public void onStopped(@NonNull VideoPlayer player) {
        videoPlayerSession.repeatableAction.stop();
    }
}
