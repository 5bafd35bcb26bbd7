package yoga.meditation.yogamusic.meditationmusic.activity;

final class MainDelayRunnable implements Runnable {
    final MainActivity activity;

    /**
     * Runs later to set the activity's playing state to true.
     */
    @Override
    public final void run() {
        MainActivity.setPlaying(this.activity, true);
    }

    MainDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
