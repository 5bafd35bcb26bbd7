/*
 * Forwards MediaPlayer completion to SystemMediaPlayer.handleCompletion for the player given at
 * construction. Before that, it logs the call and reports the completed video to
 * CreativeInfoManager under the com.smaato tag.
 */
package com.smaato.sdk.video.vast.player.system;

import android.media.MediaPlayer;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final SystemMediaPlayer player;

    public CompletionListener(SystemMediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger.d("Smaato|SafeDK: Execution> Lcom/smaato/sdk/video/vast/player/system/Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;->onCompletion(Landroid/media/MediaPlayer;)V");
        // Reporting comes before the delegate, so it has already happened even if handleCompletion
        // throws.
        CreativeInfoManager.onVideoCompleted("com.smaato", mediaPlayer);
        onCompletionDelegate(mediaPlayer);

    }

    public void onCompletionDelegate(MediaPlayer mediaPlayer) {
        SystemMediaPlayer.handleCompletion(player, mediaPlayer);
    }
}
