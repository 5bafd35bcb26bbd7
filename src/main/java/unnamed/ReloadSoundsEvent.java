package unnamed;

/**
 * The sound order changed: the main list loads the sounds again.
 */
public class ReloadSoundsEvent {
}
