/*
 * Shows a centered popup that lists strings in a height-limited recycler view, with an optional
 * title and an optional confirm button. The nested Builder collects the items, title, selected
 * position and click listener. It then builds the view and applies outside-touch, back-press and
 * scale-alpha animation settings through PopupFactory. Tapping an item dismisses the popup and
 * then passes the item's text to the item listener. The confirm button dismisses and then calls
 * the select listener with 0, and every dismissal notifies the optional dismiss listener.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.XMenuDialogAdapter;

public class MenuPopupView extends com.lxj.xpopup.core.CenterPopupView {

    /**
     * May be null; onDismiss checks it before calling.
     */
    private OnDismissListener dismissListener;

    private XMenuDialogAdapter adapter;
    private TextView confirmView;
    /**
     * Passed to the adapter as the selected entry; it is null when the builder's position is not
     * below the list size.
     */
    private String selectedItem;
    private List<String> items;
    private String title;
    private String confirmText;
    private Context hostContext;

    public interface OnSelectListener {
        void onSelect(MenuPopupView dialogView, int which);
    }

    public interface OnItemClickListener {
        void onItemClick(MenuPopupView dialogView, View view, int pos, CharSequence item);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Only stores arguments; the title, list and confirm views are looked up later in onCreate, so
     * adapter and confirmView stay null until then.
     */
    public MenuPopupView(Context context, String title, String confirmText, String selectedItem, List<String> items, OnItemClickListener itemClickListener, OnSelectListener onSelectListener, OnDismissListener listener) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.onSelectListener = onSelectListener;
        this.items = items;
        this.hostContext = context;
        this.title = title;
        this.confirmText = confirmText;
        this.selectedItem = selectedItem;
        dismissListener = listener;

    }

    /**
     * Must run after the adapter is created, which setupRecyclerView guarantees. The popup is
     * dismissed before the item is read. If getItem or the String cast throws, the error is logged
     * and the listener is not called.
     */
    private void bindItemClick() {
        adapter.setOnItemClickListener((quickAdapter, view, i) -> {
            dismiss();
                String name = "";
                try {
                    name = (String) quickAdapter.getItem(i);
                } catch (Exception e) {
                    AppLogger.error(e.toString());
                    return;
                }
                AppLogger.debug("position: " + i + " ,item：" + name);
                itemClickListener.onItemClick(MenuPopupView.this, view, i, name);
        });

    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    /**
     * The base dismissal runs first, then the optional listener is told.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

    }

    /**
     * The returned layout must hold the ids looked up in onCreate: a title TextView, a
     * MaxHeightRecyclerView and a confirm TextView.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.av;
    }

    private OnItemClickListener itemClickListener;
    private OnSelectListener onSelectListener;

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing title or confirm text hides that
     * view instead of showing it blank.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView dialogTitle = findViewById(R.id.j0);
        if (!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(GONE);
        }
        MaxHeightRecyclerView recyclerView = findViewById(R.id.gh);
        setupRecyclerView(recyclerView);

        confirmView = findViewById(R.id.fi);

        // The confirm button is only shown when a text for it was given
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(view -> {
                dismiss();
                        onSelectListener.onSelect(MenuPopupView.this, 0);
                    }
            );
        } else {
            confirmView.setVisibility(GONE);
        }

    }

    /**
     * Any exception thrown by the base detach is caught and printed, so removing the popup cannot
     * crash the host.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LinearLayoutManager defaults to vertical orientation, giving one item per row.
     */
    private void setupRecyclerView(MaxHeightRecyclerView recyclerView) {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new XMenuDialogAdapter(hostContext, items, selectedItem);
        recyclerView.setAdapter(adapter);

        bindItemClick();

    }


    public static class Builder {
        private Context popupContext;
        private String confirmText;
        private OnDismissListener dismissListener;
        private List<String> items;
        private String tip;
        /**
         * Defaults to 0, so the first item counts as selected when setSelectListener is never
         * called.
         */
        private int selectPosition;
        private OnItemClickListener itemClickListener;
        private BasePopupView popupView;
        private MenuPopupView menuPopupView;
        /**
         * One flag drives both outside-touch and back-press dismissal in build.
         */
        public boolean canceledOnTouchOutside = true;
        private OnSelectListener onSelectListener;


        public Builder(Context context) {
            this.popupContext = context;
        }


        public Builder setTip(String title) {
            return this;
        }

        public Builder setTip(int resId) {
            tip = popupContext.getString(resId);
            return this;
        }

        /**
         * Replaces any earlier list with a new ArrayList copy of the varargs.
         */
        public Builder setItems(String... items) {
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }

        public Builder setSelectListener(int pos, OnItemClickListener itemClickListener) {
            this.selectPosition = pos;
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * setItems must be called first because items.size() is read here. For example, with items
         * A, B, C, position 1 selects "B" and position 5 gives null.
         */
        public MenuPopupView build() {
            // The item at the select position is handed to the adapter as the selected one
            menuPopupView = new MenuPopupView(popupContext, tip, confirmText, selectPosition < items.size() ? items.get(selectPosition) : null, items, itemClickListener, onSelectListener, dismissListener);
            PopupFactory.Builder poBuilder = new PopupFactory.Builder(popupContext);
            poBuilder.setDismissOnTouchOutside(canceledOnTouchOutside);
            poBuilder.setDismissOnBackPressed(canceledOnTouchOutside);
            poBuilder.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
            poBuilder.applyTo(menuPopupView);
            // Keeps the same instance as menuPopupView, typed as the base popup.
            popupView = menuPopupView;
            return menuPopupView;
        }

        /**
         * Each call builds a new popup before showing it, so calling twice creates two views.
         */
        public MenuPopupView show() {
            build().show();
            return menuPopupView;
        }

    }


}
