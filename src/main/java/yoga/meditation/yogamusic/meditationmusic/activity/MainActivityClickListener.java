package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

/**
 * Main screen click that opens the like dialog through the activity's static helper.
 */
final class MainActivityClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public final void onClick(View it) {
        MainActivity.showLikeDialog(this.activity);
    }

    MainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
