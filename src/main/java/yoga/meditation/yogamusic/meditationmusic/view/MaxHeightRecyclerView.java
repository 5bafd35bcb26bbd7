package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The popups' list view; its layout bounds its height.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * This class has only the inflation constructor, so it can only be created from a layout.
     */
    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
