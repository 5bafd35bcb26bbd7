package yoga.meditation.yogamusic.meditationmusic.activity;

/**
 * Posted work that shows the timer list for the activity (the notification's timer button).
 */
final class TimerDialogRunnable implements Runnable {

   final MainActivity mainActivity;

   TimerDialogRunnable(MainActivity activity) {
      this.mainActivity = activity;
   }

   @Override
   public final void run() {
      // Makes the same call as the timer icon and label clicks.
      MainActivity.showTimerDialogFor(this.mainActivity);
   }
}
