package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.Wwwwwwwwwwwwwwwwwwww;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppLogger;
import unnamed.PopupAnimationType;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;
import yoga.meditation.yogamusic.meditationmusic.adapter.XMenuDialogAdapter;

public class MenuPopupView extends Wwwwwwwwwwwwwwwwwwww {


    private boolean shown;
    private TextView cancelView;
    private List<String> items;
    private String title;
    private String cancelText;
    private String mCurTip;
    private Context context;
    private ItemLongClickListener selectListener;
    private ItemClickListener clickListener;//取消监听
    private XMenuDialogAdapter adapter;
    private DismissListener dismissListener;

    public MenuPopupView(Context context, String menuName, String negativeButtonText, String curTip, List<String> menus,ItemLongClickListener longClickListener,ItemClickListener itemClickListener,DismissListener dismissListener) {
        super(context);
        this.selectListener = longClickListener;
        this.clickListener = itemClickListener;
        this.items = menus;
        this.context = context;
        this.title = menuName;
        this.cancelText = negativeButtonText;
        this.mCurTip = curTip;
        this.dismissListener = dismissListener;
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(BaseQuickAdapter<String, ?> adapter, View view, int position) {
                // The popup is dismissed before the item is looked up, so it closes even when the
                // lookup fails and no listener runs.
                Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
                String menuName = "";
                try {
                    // Any exception from the lookup is logged and ends the handler, so neither the
                    // log line nor the listener sees an unresolved item.
                    menuName = adapter.getItem(position);
                } catch (Exception e) {
                    AppLogger.logError(e.toString());
                    return;
                }
                AppLogger.logDebug((Object) ("position: " + position + " ,item：" + menuName));
                if (selectListener != null) {
                    // A plain tap is reported through the long-click listener, passing the menu
                    // text; the builder never sets this listener, so builder-made popups leave it
                    // null.
                    selectListener.onItemLongClick(MenuPopupView.this, view, position, menuName);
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
        private int selectedIndex;
        private String title;
        private String cancelText;
        private ItemLongClickListener selectListener;
        private DismissListener dismissListener;
        private MenuPopupView menuPopup;
        public PopupBuilder(Context context) {
            popupContext = context;
        }

        public PopupBuilder setTip(String tip) {
            this.title = tip;
            return this;
        }

        public PopupBuilder setItems(String... items) {
            this.items = new ArrayList<>();
            Collections.addAll(this.items, items);
            return this;
        }

        public MenuPopupView build() {
            MenuPopupView menuPopup = this.create();
            // build returns the popup after this call, while create only binds it without this
            // step.
            menuPopup.Wwwwwwwwwwwwwwwwwwwww();
            return menuPopup;
        }

        public PopupBuilder setSelectListener(int selectedIndex, ItemClickListener clickListener) {
            this.selectedIndex = selectedIndex;
            this.clickListener = clickListener;
            return this;
        }

        public MenuPopupView create() {
            // The tip is the item at the selected index, or null when the index is past the end;
            // items must be set before create or items.size() throws.
            this.menuPopup = new MenuPopupView(popupContext, title, cancelText, selectedIndex < items.size() ? items.get(selectedIndex) : null, items, selectListener,clickListener,dismissListener);
            PopupFactory.Builder helper = new PopupFactory.Builder(popupContext);
            helper.setDismissOnTouchOutside(canceledOnTouchOutside);
            // Back press follows the same flag as outside touch, so one field controls both ways
            // of cancelling.
            helper.setDismissOnBackPressed(canceledOnTouchOutside);
            helper.setAnimation(PopupAnimationType.ScaleAlphaFromCenter);
            helper.bindPopup(menuPopup);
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
    protected void Wwwwwwwwwwwwwwwwwwwwww() {
        // The flag is raised before the base call so isShowing is already true while the base show
        // logic runs.
        shown = true;
        super.Wwwwwwwwwwwwwwwwwwwwww();
    }

    @Override
    protected void Wwwwwwwwwwwwwwwwwwwwwww() {
        // The flag is cleared only after the base call, and the dismiss listener runs last, when
        // the popup already reports not showing.
        super.Wwwwwwwwwwwwwwwwwwwwwww();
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
    protected void Wwwwwwwwwwwwwwwwwwwwwwww() {
        super.Wwwwwwwwwwwwwwwwwwwwwwww();
        TextView tvTitle = findViewById(R.id.j0);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            // An empty or null title hides the title view instead of leaving a blank row.
            tvTitle.setVisibility(View.GONE);
        }
        MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) findViewById(R.id.gh);
        setupRecyclerView(recyclerView);

        cancelView = findViewById(R.id.fi);

        // The cancel button appears only with cancel text; the builder never sets that text, so
        // builder-made popups hide it.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(view -> {
                Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
                // Cancel reports id 0 to the click listener after closing; the listener must be
                // set whenever cancel text is given, or this call throws.
                clickListener.onItemClick(MenuPopupView.this,0);
            });

        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions from the base detach are printed and swallowed so a failure while tearing
        // down does not crash the host.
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
        void onItemClick(MenuPopupView menuPopupView,int id);
    }
    public interface ItemLongClickListener {
        boolean onItemLongClick(MenuPopupView adapterView, View view, int i, CharSequence charSequence);
    }
    /**
     * 设置RecyclerView加载的数据
     */
    private void setupRecyclerView(MaxHeightRecyclerView recyclerView) {
        //设置布局管理器
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        adapter = new XMenuDialogAdapter(context, items, mCurTip);
        recyclerView.setAdapter(adapter);
        // The item listener is bound only after the adapter is created, since bindItemClick reads
        // the adapter field.
        bindItemClick();
    }

}
