/*
 * Reacts to a tap on a sound list item. The tapped position is first translated past any MoPub
 * native ads, then used to look up a SoundSection in MainActivity's adapter; null items and
 * headers are ignored. A sound with no bundled raw resource opens a RateDialog with an install
 * button. Any other sound is played, and then the player and list are refreshed. In both cases a
 * long-click listener is then set on the adapter.
 */
package yoga.meditation.yogamusic.meditationmusic.activity;

import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

import unnamed.Log;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;
import yoga.meditation.yogamusic.meditationmusic.view.RateDialog;

final class SoundItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MainActivity activity;

    SoundItemClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        int position;
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // With native ads inserted, map the clicked position back to the sound list
        if (MainActivity.getMoPubAdapter(this.activity) != null) {
            MoPubRecyclerAdapter moPubAdapter = MainActivity.getMoPubAdapter(this.activity);
            // The ad adapter is read a second time, and a null result here throws instead of
            // falling back to i. Example: with one ad at adapter position 2, a tap at 5 maps to
            // sound position 4.
            Integer originalPosition = moPubAdapter != null ? Integer.valueOf(moPubAdapter.getOriginalPosition(i)) : null;
            if (originalPosition == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            position = originalPosition.intValue();
        } else {
            position = i;
        }
        BaseQuickAdapter soundAdapter = MainActivity.getAdapter(this.activity);
        if (soundAdapter != null) {
            // The cast assumes the adapter holds only SoundSection items. A null item, which
            // BaseQuickAdapter returns for an out-of-range position, ends the handler with nothing
            // done.
            SoundSection soundSection = (SoundSection) soundAdapter.getItem(position);
            if (soundSection != null) {
                Intrinsics.checkExpressionValueIsNotNull(soundSection, "mAdapter?.getItem(mPosit\u2026eturn@OnItemClickListener");
                // Header rows carry no sound, so taps on them do nothing.
                if (!((SectionEntity) soundSection).isHeader) {
                    MainSound mainSound = (MainSound) ((SectionEntity) soundSection).t;
                    if (mainSound != null) {
                        if (mainSound.getRawId() == 0) {
                            // Sounds without a bundled resource offer the upgrade instead of playing
                            View inflate = this.activity.getLayoutInflater().inflate(R.layout.b3, null);
                            RateDialog.Builder builder = new RateDialog.Builder(this.activity);
                            builder.setMessage(this.activity.getString(R.string.e3));
                            builder.setView(inflate);
                            builder.setPositiveButton(this.activity.getString(R.string.ah), null);
                            RateDialog dialog = builder.create();
                            dialog.show();
                            // The install button is wired only after show(), and its listener
                            // dismisses this same dialog.
                            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
                            ((Button) inflate.findViewById(R.id.install_btn)).setOnClickListener(new ProUpgradeClickListener(dialog));
                        } else {
                            String str = "";
                            Log.d(str, "position: " + position + " , item\uff1a" + soundSection + "?.toString()");
                            // Both refreshes follow playSound, so they run after the sound change.
                            MainActivity.playSound(this.activity, (MainSound) ((SectionEntity) soundSection).t);
                            MainActivity.refreshPlayer(this.activity);
                            MainActivity.refreshList(this.activity);
                        }
                        // This runs after either branch on every tap of a sound item, and replaces
                        // the long-click listener with a new one each time.
                        BaseQuickAdapter soundAdapter2 = MainActivity.getAdapter(this.activity);
                        if (soundAdapter2 != null) {
                            soundAdapter2.setOnItemLongClickListener(new SoundItemLongClickListener(this));
                        }
                    }
                }
            }
        }
    }
}
