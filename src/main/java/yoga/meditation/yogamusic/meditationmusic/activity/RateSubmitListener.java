package yoga.meditation.yogamusic.meditationmusic.activity;

import android.os.Handler;

import com.lxj.xpopup.core.BasePopupView;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.ToastUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class RateSubmitListener implements ConfirmPopupView2.ItemClickListener {

    final MainActivity mainActivity;

    RateSubmitListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onItemClick(BasePopupView popupView, int position) {
        // Any rating other than 5 thanks after a short delay; 5 opens the market instead.
        if (MainActivity.getRating(mainActivity) != 5) {
            // The message shows at once and the runnable follows 500 ms later. new Handler() binds
            // to the calling thread's looper, so this must run on a looper thread.
            mainActivity.showMessage(mainActivity.getString(R.string.fe));
            (new Handler()).postDelayed(new DelayedToastRunnable(this), 500L);
        } else {
            // The false argument is passed as given; offline, only the toast shows.
            AppUtils.openMarketIfOnline(mainActivity, false);
            // The toast shows after the market call, whether or not the market opened.
            ToastUtil.showShort(mainActivity.getString(R.string.gj));
        }
    }
}
