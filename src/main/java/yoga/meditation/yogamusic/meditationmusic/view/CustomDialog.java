/*
 * Builds a centered popup dialog on top of the XPopup CenterPopupView, with an optional title,
 * message, custom content view and up to three text buttons. Callers fill a Builder, and its
 * build() creates the dialog. build() also wraps the three per-button listeners into one
 * OnButtonsListener and applies shadow, dismiss and scale-alpha animation settings through
 * PopupFactory. A button click dismisses the dialog first and then forwards to the caller's
 * listener. A showing flag tracks visibility between onShow and onDismiss, and onDismiss also
 * notifies an optional dismiss listener.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;

public class CustomDialog extends com.lxj.xpopup.core.CenterPopupView {
    /**
     * The texts are captured at construction. An empty or null title or message hides its view in
     * onCreate, and an empty button text leaves that button unwired.
     */
    private String title,message,positiveText,negativeText,neutralText;
    private final View contentView;
    private OnButtonsListener buttonsListener;
    private OnDismissListener dismissListener;
    /**
     * Set in onShow and cleared in onDismiss, so isShowing reports true only between those two
     * callbacks.
     */
    private boolean showing;
    /**
     * These button fields stay null when their text was empty, because each one is looked up only
     * inside the constructor branch for that button.
     */
    private TextView positiveView;
    private TextView neutralView;
    private TextView negativeView;

    public CustomDialog(@NonNull Context context,String title,String message,String positiveText,String negativeText,String neutralText,View contentView, OnDismissListener dismissListener, OnButtonsListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.buttonsListener = listener;
        this.dismissListener = dismissListener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.contentView = contentView;
        // Each button gets its text and click handler only when its text is non-empty.
        if (!TextUtils.isEmpty(positiveText)){
            positiveView = findViewById(R.id.positive_tv);
            positiveView.setText(positiveText);
            // dismiss() is requested before the callback, so the listener runs after the close has
            // already been started.
            positiveView.setOnClickListener(v->{
                dismiss();
                buttonsListener.onPositive();
            });
        }
        if (!TextUtils.isEmpty(negativeText)){
            negativeView = findViewById(R.id.negative_tv);
            negativeView.setText(negativeText);
            negativeView.setOnClickListener(v->{
                dismiss();
                buttonsListener.onNegative();
            });
        }
        if (!TextUtils.isEmpty(neutralText)){
            neutralView = findViewById(R.id.neutral_tv);
            neutralView.setText(neutralText);
            neutralView.setOnClickListener(v->{
                dismiss();
                buttonsListener.onNeutral();
            });
        }
    }

    public boolean isShowing() {
        return showing;
    }

    // Maps the DialogInterface button constants to the matching button view
    public TextView getButton(int dialogInterface){
        switch (dialogInterface) {
            case DialogInterface.BUTTON_POSITIVE: return positiveView;
            case DialogInterface.BUTTON_NEGATIVE: return negativeView;
            case DialogInterface.BUTTON_NEUTRAL: return neutralView;
            // Any other constant falls back to the positive button. The returned view can be null
            // when that button had no text.
            default:
                return positiveView;
        }
    }

    @Override
    protected void onShow() {
        // The flag is raised before the superclass show work. On dismiss it is cleared only after
        // super.onDismiss returns, just before the dismiss listener fires.
        showing = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        showing = false;
        // The dismiss listener is optional and receives this dialog.
        if (dismissListener!=null)dismissListener.onDismissed(this);
    }

    @Override
    protected void onCreate() {
        // Fills the views inflated from getImplLayoutId. The title and message views are hidden
        // with GONE rather than removed, so they remain children of the layout.
        super.onCreate();
        TextView titleView = findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }else titleView.setVisibility(GONE);
        TextView messageView = findViewById(R.id.content_tv);
        if (!TextUtils.isEmpty(message)){
            messageView.setText(message);
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }else messageView.setVisibility(GONE);
        if (contentView!=null){
            // Custom content goes right after the title, or after the message when there is one
            ViewGroup viewGroup = findViewById(R.id.group_view);
            // The index counts children of group_view, and a hidden title or message view still
            // counts as a child. So only the presence of message text changes the slot: a message
            // of "Hi" gives 2, and a null or empty message gives 1.
            viewGroup.addView(contentView,TextUtils.isEmpty(message)?1: 2);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_dialog_my;
    }

    public static class Builder {
        /**
         * Public and read in build(), where it governs both touch-outside and back-press
         * dismissal. It defaults to true, so either action closes the dialog.
         */
        public boolean dismissOnTouchOutside = true;
        private CustomDialog dialog;
        /**
         * Set to the built dialog after applyTo. The button callbacks read it at click time, so
         * listeners receive the dialog itself.
         */
        private BasePopupView popupView;
        private Context context;
        private String title,message,positiveText,negativeText,neutralText;
        private View contentView;
        private OnButtonClickListener positiveListener,negativeListener,neutralListener;
        private OnDismissListener dismissListener;
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setContentView(View v){
            this.contentView = v;
            return this;
        }
        public Builder setTitle(@Nullable String title){
            this.title = title;
            return this;
        }
        /**
         * The string resource is resolved immediately through the builder's context, and the
         * result is stored as plain text.
         */
        public Builder setTitle(@StringRes int titleText){
            this.title = context.getString(titleText);
            return this;
        }
        public Builder setPositiveButton(String text, OnButtonClickListener listener){
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
        public Builder setNegativeButton(@StringRes int text, OnButtonClickListener listener){
            this.negativeText = context.getString(text);
            this.negativeListener = listener;
            return this;
        }
        public Builder setNeutralButton(@StringRes int text, OnButtonClickListener listener){
            this.neutralText = context.getString(text);
            this.neutralListener = listener;
            return this;
        }
        public Builder setPositiveButton(@StringRes int text, OnButtonClickListener listener){
            this.positiveText = context.getString(text);
            this.positiveListener = listener;
            return this;
        }
        public Builder setMessage(@Nullable String message){
            this.message = message;
            return this;
        }
        public Builder setMessage(@StringRes int message){
            this.message = context.getString(message);
            return this;
        }

        public CustomDialog build(){
            // Builder listeners are optional, and a null one makes the matching callback do
            // nothing. Every listener is passed 0 as its int argument.
            dialog = new CustomDialog(context, title, message, positiveText, negativeText,neutralText, contentView, dismissListener, new OnButtonsListener() {
                @Override
                public void onPositive() {
                    if (positiveListener!=null){
                        positiveListener.onClick(popupView,0);
                    }
                }

                @Override
                public void onNegative() {
                    if (negativeListener!=null){
                        negativeListener.onClick(popupView,0);
                    }
                }

                @Override
                public void onNeutral() {
                    if (neutralListener!=null){
                        neutralListener.onClick(popupView,0);
                    }
                }
            });
            // The popup settings are applied to the dialog before it is returned. The same
            // dismissOnTouchOutside value also decides back-press dismissal.
            PopupFactory.Builder builder = new PopupFactory.Builder(context);
            builder.setHasShadow(Boolean.TRUE);
            builder.setDismissOnTouchOutside(dismissOnTouchOutside);
            builder.setDismissOnBackPressed(dismissOnTouchOutside);
            builder.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
            builder.applyTo(dialog);
            // It can be assigned after the dialog is constructed because the callbacks read it
            // only when a button is clicked.
            popupView = dialog;
            return dialog;
        }
    }

    /**
     * Receives the popup, which is the built dialog, and an int that build() always passes as 0.
     */
    public interface OnButtonClickListener {
        void onClick(BasePopupView popupView, int i);
    }

    public interface OnDismissListener {
        void onDismissed(CustomDialog dialog);
    }

    /**
     * Internal bridge from the dialog's button click handlers to the Builder's per-button
     * listeners.
     */
    public interface OnButtonsListener {
        void onNeutral();
        void onPositive();
        void onNegative();
    }
}
