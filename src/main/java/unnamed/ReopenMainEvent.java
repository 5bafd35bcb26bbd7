package unnamed;

/**
 * Brings the main screen back and opens the timer list (the notification's timer button).
 */
public class ReopenMainEvent {
}
