/*
 * Builds and shows a centered confirmation popup with an optional title, a scrollable message, an
 * optional custom view and up to three text buttons. The Builder collects the texts and one
 * ItemClickListener per button. build() then creates the popup with a PopupButtonHandler2 that
 * sends each button press back to the Builder's listeners. A button gets its text and click
 * handler only when its label is non-empty, and each click dismisses the popup before calling the
 * handler. The shown flag follows onShow and onDismiss, and onDismiss also notifies a
 * DismissListener when one was given.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;

public class ConfirmPopupView2 extends com.lxj.xpopup.core.CenterPopupView {
    private final View customView;
    private int layoutIndex = 0;
    private String title, content, positiveText, negativeText, neutralText;
    private Context context;
    private TextView positiveButton, negativeButton, neutralButton;

    private DismissListener dismissListener;
    /**
     * Set to true in onShow and false in onDismiss, so isShowing() reports the state the popup
     * framework last signalled.
     */
    private boolean shown;
    private OnButtonClickListener callback;

    public ConfirmPopupView2(Context context, String title, String content, String positiveText, String negativeText, String neutralText, View customView, DismissListener listener, OnButtonClickListener popupButtonHandler) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.callback = popupButtonHandler;
        this.dismissListener = listener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.customView = customView;
        // A button whose label is null or empty is never looked up or wired, so its field stays
        // null.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton = findViewById(R.id.g7);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(view -> {
                // Dismissal is requested before the callback runs, so the Builder's positive
                // listener sees a popup already asked to close.
                dismiss();
                popupButtonHandler.onPositiveClick();
            });

        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton = findViewById(R.id.fh);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(view -> {
                dismiss();
                popupButtonHandler.onNegativeClick();
            });
        }
        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton = findViewById(R.id.fi);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(view -> {
                dismiss();
                popupButtonHandler.onNeutralClick();
            });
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
        // The flag is cleared before the listener is called, so a DismissListener that calls
        // isShowing() gets false.
        super.onDismiss();
        shown = false;
        if (dismissListener != null) {
            dismissListener.onPopupDismissed(this);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final TextView titleView = findViewById(R.id.j0);
        // A null or empty title sets the view to GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        else titleView.setVisibility(GONE);
        final TextView contentView = findViewById(R.id.cm);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // The movement method lets text longer than the view scroll inside it.
            contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else contentView.setVisibility(GONE);
        if (customView != null) {
            ViewGroup viewGroup = findViewById(R.id.dy);
            // The insert position depends only on whether content is set: with content "Hello" the
            // custom view goes in at child index 2, and with null or "" at index 1.
            viewGroup.addView(customView, TextUtils.isEmpty(content) ? 1 : 2);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any exception thrown by the superclass during detach is caught and printed instead
            // of propagating.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The which argument takes DialogInterface button constants, and any other value falls back to
     * the positive button. The result is null for a button whose label was empty.
     */
    public TextView getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            default:
                return positiveButton;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.as;
    }

    public static class Builder {
        private Context context;
        private String title, content, positiveText, negativeText, neutralText;
        private View customView;
        private boolean shown;
        private ConfirmPopupView2 confirmPopupView;
        /**
         * Assigned in build() and read by PopupButtonHandler2 as the popup passed to each
         * listener.
         */
        BasePopupView popupView;
        /**
         * A false value keeps the popup open on back and on a touch outside.
         */
        public boolean autoDismiss = true;
        private DismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setPositiveText(int positiveText, ItemClickListener listener) {
            // The int overloads resolve string resources through the context when they are called,
            // so the Builder needs a non-null context.
            this.positiveText = context.getString(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setContent(int content) {
            this.content = context.getString(content);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNeutralText(int neutralText, ItemClickListener listener) {
            this.neutralText = context.getString(neutralText);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNegativeText(int negativeText, ItemClickListener listener) {
            this.negativeText = context.getString(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeText(String negativeText, ItemClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new popup, and the Builder's popupView then points to the newest one.
         */
        public ConfirmPopupView2 show() {
            ConfirmPopupView2 popup = build();
            popup.show();
            shown = true;
            return popup;
        }

        public Builder setPositiveText(String positiveText, ItemClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }


        public Builder setAutoDismiss(boolean b) {
            this.autoDismiss = b;
            return this;
        }


        /**
         * These are package-private so PopupButtonHandler2 can read them, and it reads them at
         * click time. Replacing a listener after build() therefore changes what an existing popup
         * calls, but its labels stay fixed.
         */
        ItemClickListener neutralListener;
        ItemClickListener negativeListener;
        ItemClickListener positiveListener;

        public ConfirmPopupView2 build() {
            // Texts and the custom view are copied into the popup here, so setters called later do
            // not change it. The handler keeps a reference to this Builder instead.
            confirmPopupView = new ConfirmPopupView2(context, title, content, positiveText, negativeText, neutralText, customView, dismissListener, new PopupButtonHandler2(this));
            PopupFactory.Builder b = new PopupFactory.Builder(context);

            // One autoDismiss flag controls both a touch outside the popup and the back key.
            b.setDismissOnTouchOutside(autoDismiss);
            b.setDismissOnBackPressed(autoDismiss);
            b.setAnimation(com.lxj.xpopup.enums.PopupAnimation.ScaleAlphaFromCenter);

            b.applyTo(confirmPopupView);
            popupView = confirmPopupView;
            return confirmPopupView;

        }

    }

    public interface DismissListener {
        void onPopupDismissed(ConfirmPopupView2 popupView);
    }

    public interface ItemClickListener {
        void onItemClick(BasePopupView popupView, int position);
    }

    public interface OnButtonClickListener {
        void onNeutralClick();

        void onPositiveClick();

        void onNegativeClick();


    }


}
