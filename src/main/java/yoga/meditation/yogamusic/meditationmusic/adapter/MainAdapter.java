/*
 * Binds MainSound sections into a sectioned list whose header rows get no data. Each item row
 * shows the sound's display name and a rounded cover image loaded with Glide. It also shows one
 * indicator: R.id.kl for a VIP sound when VIP marks are not hidden, otherwise R.id.g6 with an icon
 * that depends on whether the sound is playing. The setters only store values, so rows change only
 * when they are bound again.
 */
package yoga.meditation.yogamusic.meditationmusic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.entity.SoundSection;
import yoga.meditation.yogamusic.meditationmusic.utils.AppUtils;
import yoga.meditation.yogamusic.meditationmusic.utils.GlideRequests;

public class MainAdapter
        extends BaseSectionQuickAdapter<SoundSection, BaseViewHolder> {
    /**
     * Raw resource id of the playing sound. Zero means none, and then no row gets the playing
     * icon.
     */
    private int playingId;
    private int colorGold;
    private int colorDefault;
    /**
     * Starts as AppUtils.isVip(). When true, VIP sounds are bound like regular ones.
     */
    private boolean vipHidden;

    public void setVipHidden(boolean vipHidden) {
        this.vipHidden = vipHidden;
    }

    public void setPlayingId(int playingId) {
        this.playingId = playingId;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, SoundSection section) {
    }

    @Override
    protected void convert(BaseViewHolder holder, SoundSection section) {
        MainSound sound = section.t;
        // A section entry with no item binds nothing.
        if (sound != null) {
            holder.setText(R.id.hs, sound.getDisplayName());
            if (sound.isVip() && !this.vipHidden) {
                holder.setVisible(R.id.kl, true);
                holder.setVisible(R.id.g6, false);
                holder.setBackgroundColor(R.id.hp, AppUtils.isNightMode() ? this.colorDefault : this.colorGold);
            } else {
                holder.setVisible(R.id.kl, false);
                holder.setVisible(R.id.g6, true);
                // The zero check means a playingId of 0 never matches, even for a sound whose raw
                // id is 0.
                if (this.playingId != 0 && sound.getRawId() == this.playingId) {
                    holder.setImageResource(R.id.g6, R.mipmap.a5);
                    // The playing row uses a fixed color literal instead of the night or day
                    // choice that other rows get.
                    holder.setBackgroundColor(R.id.hp, 641367803);
                } else {
                    holder.setImageResource(R.id.g6, R.mipmap.w);
                    holder.setBackgroundColor(R.id.hp, AppUtils.isNightMode() ? this.colorDefault : this.colorGold);
                }
            }

            ImageView imageView = holder.getView(R.id.hr);
            // The cover is cropped with rounded corners of radius 20 px.
            GlideRequests.getRequestManager(App.getAppContext())
                    .load(sound.getResId()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(imageView);
        }

    }

    public MainAdapter() {
        // R.layout.be is the item layout and R.layout.bg the header layout. The list starts with
        // no data.
        super(R.layout.be, R.layout.bg, null);
        this.colorGold = App.getAppContext().getResources().getColor(R.color.gj);
        this.colorDefault = App.getAppContext().getResources().getColor(R.color.c4);
        this.vipHidden = AppUtils.isVip();
    }
}
