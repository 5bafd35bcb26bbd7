/*
 * A centered popup that lists text items, marks one as selected and reports the tapped item to a
 * callback. It can also show an optional title and one neutral button. MenuDialog.Builder collects
 * these options, picks the selected item's text from an index, and applies back-press,
 * outside-touch and animation settings before showing. When the popup is built, onCreate binds the
 * title, the list (through XMenuDialogAdapter) and the neutral button. Item taps and neutral taps
 * both dismiss the popup before calling their listener, and every dismissal updates the showing
 * flag and then calls the dismiss listener.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.AppLogger;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.XMenuDialogAdapter;

public class MenuDialog extends CenterPopupView {
    private XMenuDialogAdapter adapter;
    private Context context;
    private OnDismissListener dismissListener;
    private List<String> items;
    private OnMenuItemClickListener itemClickListener;
    private OnButtonClickListener neutralListener;
    private TextView neutralView;
    /**
     * Set in onShow and cleared in onDismiss; isShowing reads it.
     */
    private boolean showing;
    private String neutralText;
    /**
     * Text of the preselected entry, or null for none; it is handed to the adapter so the adapter
     * can mark the matching row.
     */
    private String selectedItem;
    private String title;

    public MenuDialog(@NonNull Context context, String title, String neutralText, String selectedItem, List<String> items, OnMenuItemClickListener itemClickListener, OnButtonClickListener neutralListener, OnDismissListener dismissListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.neutralListener = neutralListener;
        this.items = items;
        this.context = context;
        this.title = title;
        this.neutralText = neutralText;
        this.selectedItem = selectedItem;
        this.dismissListener = dismissListener;
    }

    /**
     * The adapter is created here, so setupItemClickListener must run after it.
     */
    private void setupRecyclerView(MaxHeightRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new XMenuDialogAdapter(this.context, this.items, this.selectedItem);
        recyclerView.setAdapter(this.adapter);
        setupItemClickListener();
    }

    private void setupItemClickListener() {
        // The popup is dismissed before the item is read, so a failed cast still closes it but
        // only logs and skips the listener.
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            MenuDialog.this.dismiss();
            String item;
            try {
                item = (String) adapter.getItem(position);
            } catch (Exception e) {
                AppLogger.e(e.toString());
                return;
            }
            AppLogger.d("position: " + position + " ,item：" + item);
            // The listener gets this dialog, the tapped row view, its position and the item text.
            MenuDialog.this.itemClickListener.onMenuItemClick(MenuDialog.this, view, position, item);
        });
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    protected void onShow() {
        // The flag is raised before delegating, so isShowing is already true while the base class
        // shows the popup.
        this.showing = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // The flag is cleared before the callback, so isShowing returns false inside onDismiss
        // listeners.
        super.onDismiss();
        this.showing = false;
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_dialog_x_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleTV = findViewById(R.id.title_tv);
        // A null or empty title collapses the title view with GONE.
        if (!TextUtils.isEmpty(this.title)) {
            titleTV.setText(this.title);
        } else {
            titleTV.setVisibility(View.GONE);
        }
        setupRecyclerView(findViewById(R.id.recycler_view));
        this.neutralView = findViewById(R.id.neutral_tv);
        // An empty or null neutral text hides the button.
        if (!TextUtils.isEmpty(this.neutralText)) {
            this.neutralView.setText(this.neutralText);
            this.neutralView.setOnClickListener(v -> {
                MenuDialog.this.dismiss();
                // The popup closes first; the listener is optional and always receives 0 as its
                // int argument.
                if (MenuDialog.this.neutralListener != null) MenuDialog.this.neutralListener.onButtonClick(MenuDialog.this, 0);
            });
            return;
        }
        this.neutralView.setVisibility(View.GONE);
    }

    public interface OnButtonClickListener {
        void onButtonClick(@NonNull MenuDialog menuDialog, int i);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuDialog menuDialog, View view, int i, CharSequence charSequence);
    }

    public static class Builder {
        private Context context;
        /**
         * One flag drives both back-press and outside-touch dismissal in create.
         */
        public boolean cancelable = true;
        private MenuDialog dialog;
        private OnDismissListener dismissListener;
        private List<String> items;
        private OnMenuItemClickListener itemClickListener;
        private OnButtonClickListener neutralListener;
        private String neutralText;
        private BasePopupView popupView;
        /**
         * This defaults to 0, so without setItemClickListener the first item is passed as
         * selected.
         */
        private int selectedIndex;
        private String title;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }

        public Builder setNeutralText(@Nullable String text) {
            this.neutralText = text;
            return this;
        }

        /**
         * Each call builds a new popup through create and shows it immediately.
         */
        public MenuDialog show() {
            MenuDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public MenuDialog create() {
            // An in-range index selects that item's text, otherwise null. For example, with
            // items("A","B") index 1 gives "B", while -1 or 2 give null. items must be called
            // first because size() is read here.
            this.dialog = new MenuDialog(this.context, this.title, this.neutralText, this.selectedIndex >= 0 && this.selectedIndex < this.items.size() ? this.items.get(this.selectedIndex) : null, this.items, this.itemClickListener, this.neutralListener, this.dismissListener);
            PopupFactory.Builder popupBuilder = new PopupFactory.Builder(this.context);
            popupBuilder.setDismissOnBackPressed(this.cancelable);
            popupBuilder.setDismissOnTouchOutside(this.cancelable);
            popupBuilder.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
            // The collected dismissal and animation options are applied to the new popup before it
            // is returned or shown.
            popupBuilder.applyTo(this.dialog);
            // Both fields keep only the most recently created popup.
            this.popupView = this.dialog;
            return this.dialog;
        }

        /**
         * The selected index and the item listener are set together, so choosing a selection
         * requires supplying the listener.
         */
        public Builder setItemClickListener(int selectedIndex, @NonNull OnMenuItemClickListener listener) {
            this.selectedIndex = selectedIndex;
            this.itemClickListener = listener;
            return this;
        }

        public Builder items(@NonNull String... items) {
            // Each call replaces the previous list with a new one holding the given strings in
            // order.
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }
    }
}
