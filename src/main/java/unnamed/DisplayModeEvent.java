package unnamed;

/**
 * Night mode was switched on or off; the main screen applies it and recreates itself.
 */
public class DisplayModeEvent {
    /**
     * Fixed at construction; true means night mode is on.
     */
    private final boolean nightMode;

    public DisplayModeEvent(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * The night-mode flag.
     */
    public boolean isNightMode() {
        return nightMode;
    }
}
