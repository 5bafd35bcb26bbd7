/*
 * When run, sets the main activity's fade-started flag to true through
 * MainActivity.setFadeStarted.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

final class EnableFlagRunnable implements Runnable {

    final MainActivity activity;

    @Override
    public final void run() {
        MainActivity.setFadeStarted(this.activity, true);
    }

    EnableFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
