package yoga.meditation.yogamusic.meditationmusic.activity;

/**
 * Posted work that shows the like dialog for the activity.
 */
final class MainRefreshRunnable implements Runnable {

   final MainActivity mainActivity;

   MainRefreshRunnable(MainActivity activity) {
      this.mainActivity = activity;
   }

   @Override
   public final void run() {
      MainActivity.showLikeDialogFor(this.mainActivity);
   }
}
