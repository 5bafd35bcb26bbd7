package unnamed;

/**
 * Stops playback and the notification (the notification's close button).
 */
public class StopPlaybackEvent {
}
