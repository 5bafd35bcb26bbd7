package yoga.meditation.yogamusic.meditationmusic.entity;

/**
 * Posted when the current account is found invalid.
 */
public class FEvent {
}
