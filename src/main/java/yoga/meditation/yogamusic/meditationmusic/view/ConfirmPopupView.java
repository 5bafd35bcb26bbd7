/*
 * Builds a centered confirmation dialog with an optional title, a scrollable message, an injected
 * custom view and up to three text buttons. The Builder collects texts and options, constructs the
 * popup with a PopupButtonHandler as its click callback, then passes it to PopupFactory with
 * shadow, outside-touch and back-press dismissal, and a scale-alpha animation. Each button click
 * first dismisses the popup and then forwards to the handler, which calls the Builder's listeners.
 * The end of dismissal is reported separately through OnDismissListener.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;

/**
 * Texts and listeners are fixed at construction, while the title, message and custom view are laid
 * out in onCreate.
 */
public class ConfirmPopupView extends CenterPopupView {
    private String title;
    private String content;
    private OnDismissListener dismissListener;
    private OnButtonClickListener callback;
    private Context hostContext;
    private String positiveText, negativeText, neutralText;
    /**
     * A null value means no custom view is added to the body.
     */
    private final View customView;
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView neutralButton;
    /**
     * Set true when showing starts and false once dismissal has finished.
     */
    private boolean dismissing;
    private int layoutIndex = 0;

    public ConfirmPopupView(Context context, String title, String content,
                            String positiveText, String negativeText, String neutralText, View customView, OnDismissListener dismissListener,
                            OnButtonClickListener callback) {
        super(context);
        this.hostContext = context;
        this.title = title;
        this.content = content;
        this.dismissListener = dismissListener;
        this.callback = callback;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.customView = customView;

        // A null or empty text leaves that button field null and attaches no click handler, so
        // callers pass text only for the buttons they want.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton = findViewById(R.id.g7);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(v -> {
                // Dismissal is requested before the callback, so the listener runs while the popup
                // is already closing. The callback must be non-null whenever any button text is
                // set.
                dismiss();
                callback.onPositiveClick();
            });
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton = findViewById(R.id.fh);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(v -> {
                dismiss();
                callback.onNegativeClick();
            });
        }

        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton = findViewById(R.id.fi);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(v -> {
                dismiss();
                callback.onNeutralClick();
            });
        }
    }

    @Override
    protected void onShow() {
        dismissing = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        dismissing = false;
        // The listener receives this popup, so one listener can tell several dialogs apart.
        if (dismissListener != null) dismissListener.onPopupDismissed(ConfirmPopupView.this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.j0);
        // An empty or null title hides the title view instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        TextView contentTextView = findViewById(R.id.cm);
        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
            // Lets a message longer than the view scroll inside it.
            contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            contentTextView.setVisibility(View.GONE);
        }

        if (customView != null) {
            // insert the custom view after the title, and after the content when there is one
            ((ViewGroup) findViewById(R.id.dy)).addView(customView, TextUtils.isEmpty(content) ? 1 : 2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions thrown by the superclass during detach are printed and swallowed, so teardown
        // does not crash the host.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every id looked up in this class: title, content, body
        // container and the three buttons.
        return R.layout.at;
    }

    /**
     * The which argument is the value PopupButtonHandler passes along with the popup.
     */
    public interface OnPopupClickListener {
        void onClick(BasePopupView popupView, int which);
    }

    public interface OnDismissListener {
        void onPopupDismissed(ConfirmPopupView which);
    }

    public interface OnButtonClickListener {
        void onPositiveClick();

        void onNegativeClick();

        void onNeutralClick();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private OnDismissListener dismissListener;
        private String positiveText, negativeText, neutralText;
        /**
         * Defaults to true. In build the same flag controls both outside-touch and back-press
         * dismissal.
         */
        public boolean canceledOnTouchOutside = true;
        private ConfirmPopupView confirmPopupView;
        private View customView;
        /**
         * Set by build and read by PopupButtonHandler when a button is clicked, so listeners
         * receive the popup built most recently.
         */
        BasePopupView popupView;
        OnPopupClickListener neutralListener;
        OnPopupClickListener negativeListener;
        OnPopupClickListener positiveListener;

        public Builder(Context ctx) {
            this.context = ctx;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Each call creates a new popup and a new handler bound to this Builder. Because listener
         * fields are read at click time, changes made after build still take effect.
         */
        public ConfirmPopupView build() {
            confirmPopupView = new ConfirmPopupView(context, title, content,
                    positiveText, negativeText, neutralText, customView,
                    dismissListener, new PopupButtonHandler(this));

            PopupFactory.Builder popupBuilder = new PopupFactory.Builder(context);
            popupBuilder.setHasShadow(true);
            popupBuilder.setDismissOnTouchOutside(canceledOnTouchOutside);
            popupBuilder.setDismissOnBackPressed(canceledOnTouchOutside);
            popupBuilder.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
            // Hands the already constructed popup to the factory builder so the options set above
            // apply to it.
            popupBuilder.applyTo(confirmPopupView);
            popupView = confirmPopupView;
            return confirmPopupView;
        }
    }
}
