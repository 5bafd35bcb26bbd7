/*
 * A centred popup shows a list of strings with an optional title and an optional cancel row, and
 * reports which row was tapped. PopupBuilder collects the title, items, selected index and
 * listener. Its create() builds the view and applies dismissal and animation settings through
 * PopupFactory.Builder, and build() also shows the popup. When the view is created, onCreate fills
 * the title, list and cancel row, and setupRecyclerView creates the adapter before bindItemClick
 * attaches the tap handler. A tap dismisses the popup and then passes the position to the
 * listeners, while the shown flag follows the onShow and onDismiss callbacks.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.XMenuDialogAdapter;

public class MenuPopupView2 extends CenterPopupView {


    /**
     * Set to true before super.onShow and back to false after super.onDismiss, and isShowing
     * returns it.
     */
    private boolean shown;
    private TextView cancelView;
    private List<String> items;
    private String title;
    private String cancelText;
    /**
     * Holds the text of the selected item, not its index; create derives it from selectedIndex and
     * it is handed to the adapter.
     */
    private String selectedItem;
    private Context context;
    private ItemLongClickListener longClickListener;
    private ItemClickListener clickListener;//取消监听
    private XMenuDialogAdapter adapter;
    private DismissListener dismissListener;

    public MenuPopupView2(Context context, String menuName, String negativeButtonText, String selectedItem, List<String> menus,ItemLongClickListener longClickListener,ItemClickListener itemClickListener,DismissListener dismissListener) {
        super(context);
        this.longClickListener = longClickListener;
        this.clickListener = itemClickListener;
        this.items = menus;
        this.context = context;
        this.title = menuName;
        this.cancelText = negativeButtonText;
        this.selectedItem = selectedItem;
        this.dismissListener = dismissListener;
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed first, so it closes even when the item lookup below
                // fails; in that case the error is logged and no listener is called.
                dismiss();
                String menuName = "";
                try {
                    // getItem returns Object, so the cast can throw, and the catch above handles
                    // that.
                    menuName = (String) adapter.getItem(position);
                } catch (Exception e) {
                    AppLogger.logError(e.toString());
                    return;
                }
                AppLogger.logDebug("position: " + position + " ,item：" + menuName);
                if (longClickListener != null) {
                    // The long-click listener, when one was passed in, gets the menu text too.
                    longClickListener.onItemLongClick(MenuPopupView2.this, view, position, menuName);
                }
                // The builder's select listener learns which item was tapped.
                if (clickListener != null) {
                    clickListener.onItemClick(MenuPopupView2.this, position);
                }

            }
        });
    }

    public static class PopupBuilder {

        private BasePopupView popup;
        public boolean canceledOnTouchOutside = true;
        private Context popupContext;

        private List<String> items;
        private ItemClickListener clickListener;
        /**
         * Defaults to 0 when setSelectListener is never called, so with a non-empty list the first
         * item becomes the selected text.
         */
        private int selectedIndex;
        private String title;
        private String cancelText;
        private ItemLongClickListener longClickListener;
        private DismissListener dismissListener;
        private MenuPopupView2 menuPopup;
        public PopupBuilder(Context context) {
            popupContext = context;
        }

        public PopupBuilder setTip(String tip) {
            this.title = tip;
            return this;
        }

        /**
         * Each call builds a new list, replacing any items set earlier.
         */
        public PopupBuilder setItems(String... items) {
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }

        /**
         * Does the same as create() and then shows the popup at once.
         */
        public MenuPopupView2 build() {
            MenuPopupView2 menuPopup = this.create();
            menuPopup.show();
            return menuPopup;
        }

        public PopupBuilder setSelectListener(int selectedIndex, ItemClickListener clickListener) {
            this.selectedIndex = selectedIndex;
            this.clickListener = clickListener;
            return this;
        }

        public MenuPopupView2 create() {
            // The index is checked against the upper bound only; for example, selectedIndex 3 with
            // two items gives a null selected item.
            this.menuPopup = new MenuPopupView2(popupContext, title, cancelText, selectedIndex < items.size() ? items.get(selectedIndex) : null, items, longClickListener,clickListener,dismissListener);
            PopupFactory.Builder helper = new PopupFactory.Builder(popupContext);
            // A single flag controls both touch-outside dismissal and back-press dismissal.
            helper.setDismissOnTouchOutside(canceledOnTouchOutside);
            helper.setDismissOnBackPressed(canceledOnTouchOutside);
            helper.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
            helper.applyTo(menuPopup);
            // Both fields keep only the most recently created popup.
            this.popup = menuPopup;
            return menuPopup;
        }

        public PopupBuilder setTitle(String title) {
            // The given title is not used.
            return this;
        }
    }

    public boolean isShowing() {
        return shown;
    }

    @Override
    protected void onShow() {
        shown = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // The listener runs after the flag is cleared, so isShowing returns false inside the
        // callback.
        super.onDismiss();
        shown = false;

        if(dismissListener!=null){
            dismissListener.onDismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.au;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.j0);
        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        MaxHeightRecyclerView recyclerView = findViewById(R.id.gh);
        setupRecyclerView(recyclerView);

        cancelView = findViewById(R.id.fi);

        // The cancel row appears only when cancelText is non-empty; tapping it dismisses the popup
        // and reports id 0 to clickListener, which is the same id a tap on the first list item
        // reports.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(view -> {
                dismiss();
                clickListener.onItemClick(MenuPopupView2.this,0);
            });

        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception thrown by the superclass during detach is printed here rather than
        // propagated.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
    public interface ItemClickListener{
        /**
         * id is the adapter position of the tapped row, or 0 when it comes from the cancel row.
         */
        void onItemClick(MenuPopupView2 menuPopupView,int id);
    }
    public interface ItemLongClickListener {
        /**
         * The boolean result is ignored by bindItemClick.
         */
        boolean onItemLongClick(MenuPopupView2 adapterView, View view, int i, CharSequence charSequence);
    }
    /**
     * 设置RecyclerView加载的数据
     */
    private void setupRecyclerView(MaxHeightRecyclerView recyclerView) {
        //设置布局管理器
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        adapter = new XMenuDialogAdapter(context, items, selectedItem);
        recyclerView.setAdapter(adapter);
        // This must run after the adapter is assigned above, because bindItemClick registers its
        // listener on that field.
        bindItemClick();
    }

}
