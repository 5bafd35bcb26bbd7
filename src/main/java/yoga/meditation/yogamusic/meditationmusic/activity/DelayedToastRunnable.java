package yoga.meditation.yogamusic.meditationmusic.activity;

import android.app.Activity;
import android.widget.Toast;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;

/**
 * Runs 500 ms after the rate dialog's submit. It hides the progress message, then records the flag, so
 * a later check sees both.
 */
final class DelayedToastRunnable implements Runnable {
    final RateSubmitListener listener;

    @Override
    public final void run() {
        listener.mainActivity.hideProgressDialog();
        PrefsUtil.putBoolean(PrefKeys.rateShown, true);
        Activity activity = listener.mainActivity;
        Toast.makeText(activity, activity.getString(R.string.gi), Toast.LENGTH_SHORT).show();
    }

    DelayedToastRunnable(RateSubmitListener submitListener) {
        listener = submitListener;
    }
}
