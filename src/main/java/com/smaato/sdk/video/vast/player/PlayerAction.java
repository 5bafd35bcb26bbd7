/*
 * The second type parameter of the player state machine that VastVideoPlayerFactory builds.
 */
package com.smaato.sdk.video.vast.player;

enum PlayerAction {
    SHOW_VIDEO,
    SHOW_COMPANION,
    CLOSE_PLAYER
}
