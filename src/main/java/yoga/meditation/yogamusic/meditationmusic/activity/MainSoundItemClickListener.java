/*
 * Handles a tap on a row of MainActivity's sound list. Header rows and rows without a sound are
 * ignored. A VIP sound tapped by a non-VIP user opens the rate dialog, and any other sound becomes
 * the current sound, after which MainActivity re-checks the like state and reacts to the change.
 * Each tap on a row with a sound also installs a MainSoundLongClickListener on the adapter.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import unnamed.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;

final class MainSoundItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MainActivity activity;

    MainSoundItemClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The cast throws ClassCastException if the adapter holds an item that is not a
        // SoundSection, and a null item ends the click with no effect.
        SoundSection section = (SoundSection) MainActivity.getAdapter(activity).getItem(position);
        if (section != null) {
            SectionEntity entity = section;
            Intrinsics.checkNotNullExpressionValue(entity, "mAdapter.getItem(mPositi…eturn@OnItemClickListener");
            if (entity.isHeader) {
                return;
            }

            // For a non-header section, t holds the MainSound that the row shows.
            MainSound sound = (MainSound) entity.t;
            if (sound != null) {
                // VIP sounds are only opened for VIP users
                if (sound.isVip() && !AppUtils.isVip()) {
                    MainActivity.showRateDialogFor(activity);
                } else {
                    AppLogger.log ("", "position: " + position + " , item：" + entity + "?.toString()");
                    MainSound selectedSound = (MainSound) entity.t;
                    MainActivity.setCurrentSound(activity,selectedSound);
                    MainActivity.checkLikeAppFor(activity);
                    MainActivity.onSoundChangedFor(activity);
                }

                // A new long-click listener is set on each such tap in both branches, replacing
                // any earlier one, and it reaches the activity through this listener.
                BaseQuickAdapter adapter = MainActivity.getAdapter(activity);
                if (adapter != null) {
                    adapter.setOnItemLongClickListener(new MainSoundLongClickListener(this));
                }
            }
        }

    }
}
