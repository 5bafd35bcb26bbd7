/*
 * Turns MediaPlayer errors into VideoPlayerException subtypes. createMetadata packs an error's
 * what and extra values under fixed keys, and fromMetadata reads them back under the same keys.
 * Anything the mapping cannot classify becomes UnknownVideoPlayerException.
 */
package com.smaato.sdk.video.vast.player.system;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Metadata;
import com.smaato.sdk.video.vast.player.exception.IOVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.TimeoutVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnknownVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedVideoPlayerException;
import com.smaato.sdk.video.vast.player.exception.VideoPlayerException;

final class MediaErrorMapper {

    /**
     * Only a what equal to MEDIA_ERROR_UNKNOWN leads to a look at extra. Null metadata, a missing
     * what or any other what gives UnknownVideoPlayerException. For example, what
     * MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO yields IOVideoPlayerException, while what
     * MEDIA_ERROR_SERVER_DIED yields the unknown exception whatever extra is.
     */
    @NonNull
    static VideoPlayerException fromMetadata(@Nullable Metadata metadata) {
        final Integer what = metadata == null ? null : metadata.getInt(WHAT);
        final Integer errorCode = metadata == null ? null : metadata.getInt(EXTRA);
        if (what == null) {
            return new UnknownVideoPlayerException();
        }
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return fromErrorCode(errorCode);
            default:
                return new UnknownVideoPlayerException();
        }
    }

    @NonNull
    static Metadata createMetadata(int what, int extra) {
        return new Metadata.Builder()
                .putInt(WHAT, what)
                .putInt(EXTRA, extra)
                .build();
    }

    /**
     * Maps the extra code to one of four specific exceptions. A null or unlisted code falls back
     * to UnknownVideoPlayerException.
     */
    @NonNull
    private static VideoPlayerException fromErrorCode(@Nullable Integer errorCode) {
        if (errorCode == null) {
            return new UnknownVideoPlayerException();
        }
        switch (errorCode) {
            case MediaPlayer.MEDIA_ERROR_IO:
                return new IOVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return new MalformedVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return new TimeoutVideoPlayerException();
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return new UnsupportedVideoPlayerException();
            default:
                return new UnknownVideoPlayerException();
        }
    }

    /**
     * createMetadata and fromMetadata share these keys, so changing one breaks the round trip
     * between them.
     */
    private static final String WHAT = "what";
    private static final String EXTRA = "extra";
}
