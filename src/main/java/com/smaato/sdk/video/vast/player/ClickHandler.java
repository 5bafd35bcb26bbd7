/*
 * Opens the link for a video click and reports the click to the caller. When no URL is passed, it
 * falls back to the click-through beacon of the VAST clicks. The caller's callback runs only when
 * the link handler accepts the URL.
 */
package com.smaato.sdk.video.vast.player;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.model.VideoClicks;

import java.util.concurrent.atomic.AtomicReference;

class ClickHandler {

    @NonNull
    private final LinkHandler linkHandler;
    @NonNull
    private final Logger logger;
    @NonNull
    private final AtomicReference<Boolean> handling = new AtomicReference<>(Boolean.FALSE);
    @Nullable
    private final VideoClicks clicks;

    ClickHandler(@NonNull Logger logger, @NonNull LinkHandler linkHandler, @Nullable VideoClicks clicks) {
        this.linkHandler = Objects.requireNonNull(linkHandler);
        this.logger = Objects.requireNonNull(logger);
        this.clicks = clicks;
    }

    /**
     * An empty or null url falls back to clicks.clickThrough.uri. If that is missing too, the
     * click is only logged as an error and notifyClicked does not run.
     */
    void handleClick(@Nullable String url, @NonNull Runnable notifyClicked) {
        if (TextUtils.isEmpty(url)) {
            final VastBeacon clickThrough = clicks == null ? null : clicks.clickThrough;
            url = clickThrough == null ? null : clickThrough.uri;
        }

        if (TextUtils.isEmpty(url)) {
            logger.error(LogDomain.VAST, "Cannot handle click due to a missing URL");
            return;
        }
        if (url == null) {
            notifyClicked.run();
            return;
        }
        if (handling.get()) {
            // a click is already being handled; ignore this one
            return;
        }
        // The flag stays set while handleUrl runs, so a click that arrives during that time
        // returns early at the check above.
        handling.set(true);
        // notifyClicked runs only when handleUrl reports success; a false result is logged
        // together with the URL.
        if (linkHandler.handleUrl(url)) {
            notifyClicked.run();
        } else {
            this.logger.error(LogDomain.VAST, "Seems to be an invalid URL: " + url);
        }
        handling.set(false);
    }

}
