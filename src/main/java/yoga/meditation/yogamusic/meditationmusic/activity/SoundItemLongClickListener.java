/*
 * Handles a long press on any sound list item by opening MainActivity's sound menu, reached
 * through the click listener that installed it. The item position is ignored, and returning true
 * tells the adapter that the long press was consumed.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

final class SoundItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final SoundItemClickListener owner;

    SoundItemLongClickListener(SoundItemClickListener soundItemClickListener) {
        this.owner = soundItemClickListener;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        MainActivity.showSoundMenu(this.owner.activity);
        return true;
    }
}
