package yoga.meditation.yogamusic.meditationmusic.activity;

final class RatePromptRunnable implements Runnable {
    final MainActivity activity;

    /**
     * Runs later to show the star-rating dialog (counting its "later" answers).
     */
    @Override
    public final void run() {
        // Passes true, unlike LikeYesListener, which opens the same dialog with false.
        MainActivity.showStarsDialogFor(this.activity, true);
    }

    RatePromptRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
