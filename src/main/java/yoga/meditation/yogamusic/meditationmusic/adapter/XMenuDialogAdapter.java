/*
 * BaseQuickAdapter inflates x_menu_dialog_item for each string and calls convert to fill it.
 */
package yoga.meditation.yogamusic.meditationmusic.adapter;

import android.content.Context;
import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import yoga.meditation.yogamusic.meditationmusic.R;

/**
 * MenuDialog's list: one row per item, the selected item checked.
 */
public class XMenuDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String selected;

    public XMenuDialogAdapter(Context context, List<String> items, String selected) {
        super(R.layout.x_menu_dialog_item, items);
        this.selected = selected;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The row is checked when its string equals selected; a null selected checks none, and
        // duplicates of it are all checked.
        holder.setText(R.id.item_tv, item);
        ((CheckedTextView) holder.getView(R.id.item_tv)).setChecked(item.equals(selected));
    }
}
