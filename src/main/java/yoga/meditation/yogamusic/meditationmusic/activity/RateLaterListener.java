/*
 * Counts dismissals of the rate popup: when shouldCount is set, each click adds one to
 * POPUP_COUNT, starting from 0 when it is unset, so the first counted click stores 1. The clicked
 * position is ignored.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.PrefKeys;

import yoga.meditation.yogamusic.meditationmusic.utils.PrefsUtil;
import yoga.meditation.yogamusic.meditationmusic.view.ConfirmPopupView2;

final class RateLaterListener implements ConfirmPopupView2.ItemClickListener {
    final boolean shouldCount;

    @Override
    public final void onItemClick(BasePopupView popupView, int position) {
        if (shouldCount) {
            int count = PrefsUtil.getInt2(PrefKeys.POPUP_COUNT, 0) + 1;
            PrefsUtil.putInt(PrefKeys.POPUP_COUNT, count);
        }

    }

    RateLaterListener(boolean shouldCount) {
        this.shouldCount = shouldCount;
    }
}
