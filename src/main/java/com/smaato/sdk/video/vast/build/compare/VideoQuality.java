/*
 * Each constant stores its first constructor argument as height and its second as width; for
 * example, LOW has height 360 and width 600.
 */
package com.smaato.sdk.video.vast.build.compare;

/**
 * Different known video quality levels.
 */
enum VideoQuality {
    LOW(360, 600),
    MEDIUM(576, 1100),
    HIGH(720, 2000);

    public final int height;
    public final int width;

    VideoQuality(int height, int width) {
        this.height = height;
        this.width = width;
    }
}
