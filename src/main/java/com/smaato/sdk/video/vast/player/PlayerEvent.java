/*
 * The first type parameter of the player state machine that VastVideoPlayerFactory builds.
 */
package com.smaato.sdk.video.vast.player;

enum PlayerEvent {
    VIDEO_COMPLETED,
    VIDEO_SKIPPED,
    CLOSE_BUTTON_CLICKED,
    CLICKED,
    ERROR
}
