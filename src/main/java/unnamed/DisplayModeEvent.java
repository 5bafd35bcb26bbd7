package unnamed;

/**
 * Night mode was switched on or off; the main screen applies it and recreates itself.
 */
public class DisplayModeEvent {
    private final boolean landscape;

    public DisplayModeEvent(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * The night-mode flag.
     */
    public boolean isLandscape() {
        return landscape;
    }
}
