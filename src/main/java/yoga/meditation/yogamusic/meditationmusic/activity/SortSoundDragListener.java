/*
 * Tracks a drag-to-reorder gesture on the sound sorting list. On drag start it stores the start
 * position and the dragged sound's index in SortSoundActivity. It also copies the adapter data
 * into the activity's sound list and scales the item up. On drag end it scales the item back. If
 * the end position differs from the stored index, it reads the sound at that position from the
 * copy, moves the item to that sound's index and posts ReloadSoundsEvent. Drag-moving events are
 * only logged.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ReloadSoundsEvent;

import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;

public final class SortSoundDragListener implements OnItemDragListener {

    final SortSoundActivity activity;

    SortSoundDragListener(SortSoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        AppLogger.debug("start position: " + position);
        // Stored so that onItemDragEnd can pass the original position to moveItem.
        SortSoundActivity.setFromPosition(this.activity, position);
        BaseQuickAdapter adapter = SortSoundActivity.getAdapter(this.activity);
        if (adapter != null) {
            MainSound sound = (MainSound) adapter.getItem(position);
            if (sound != null) {
                if (sound != null) {
                    SortSoundActivity.setStartIndex(this.activity, sound.getIndex());
                    AppLogger.debug("mStartIndex: " + SortSoundActivity.getStartIndex(this.activity));
                    // The list is cleared and refilled at drag start, so later lookups during this
                    // drag see the order from the start of the drag.
                    SortSoundActivity.getSounds(this.activity).clear();
                    ArrayList sounds = SortSoundActivity.getSounds(this.activity);
                    BaseQuickAdapter currentAdapter = SortSoundActivity.getAdapter(this.activity);
                    if (currentAdapter != null) {
                        sounds.addAll(currentAdapter.getData());
                        SortSoundActivity.animateScale(this.activity, position, true);
                    } else {
                        Intrinsics.throwNpe();
                    }

                }
            }
        }
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(target, "target");
        AppLogger.debug("from: " + from + " ,to: " + to);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        AppLogger.debug("end position: " + position);
        SortSoundActivity.animateScale(this.activity, position, false);
        // Compares the stored sound index with the end list position. For example, a sound with
        // index 2 that is dropped at position 2 causes no move and no event.
        if (SortSoundActivity.getStartIndex(this.activity) != position) {
            MainSound endSound = (MainSound) SortSoundActivity.getSounds(this.activity).get(position);
            Intrinsics.checkNotNullExpressionValue(endSound, "mTempMainSounds[pos]");
            int endIndex = endSound.getIndex();
            AppLogger.debug("endIndex: " + endIndex);
            // The target is the index of the sound that held the drop position at drag start, not
            // the drop position itself.
            this.activity.moveItem(SortSoundActivity.getFromPosition(this.activity), endIndex);
            EventBus.getDefault().post(new ReloadSoundsEvent());
        }

    }
}
