/*
 * Answers a long press on any sound-list row by opening MainActivity's sort menu, whichever row
 * was pressed.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

final class MainSoundLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    final MainSoundItemClickListener itemClickListener;

    MainSoundLongClickListener(final MainSoundItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The activity is reached through the item click listener that created this one.
        MainActivity.showSortMenuFor(itemClickListener.activity);
        // Returning true reports the long press as handled.
        return true;
    }
}
