package unnamed;

/**
 * Toggles playback of the current sound (the notification's play/pause button).
 */
public class PlayToggleEvent {
}
