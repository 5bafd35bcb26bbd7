/*
 * Binds MainSound items into a list whose rows can be dragged. Each row shows the sound's plain
 * name rather than the display name that MainAdapter uses. It also shows the sound's cover image,
 * loaded through Glide with rounded corners.
 */
package yoga.meditation.yogamusic.meditationmusic.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import yoga.meditation.yogamusic.meditationmusic.App;
import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.entity.MainSound;
import yoga.meditation.yogamusic.meditationmusic.utils.GlideRequests;

public class SortAdapter
        extends BaseItemDraggableAdapter<MainSound, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder holder, MainSound sound) {
        holder.setText(R.id.hs, sound.getName());
        ImageView imageView = holder.getView(R.id.hr);
        GlideRequests.getRequestManager(App.getAppContext()).load(sound.getResId()).apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).into(imageView);
    }

    public SortAdapter() {
        // Every row uses R.layout.bf. The list starts with no data, so items must be supplied
        // afterwards.
        super(R.layout.bf, null);
    }
}
