/*
 * A centered popup that shows one optional message. Callers set the message and the cancel flags,
 * then call showDialog. showDialog applies the dismissal options and animation at that moment and
 * shows the popup. onCreate fills or hides the message view, and onShow and onDismiss keep the
 * showing flag current.
 */
package yoga.meditation.yogamusic.meditationmusic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.enums.PopupAnimation;
import unnamed.PopupFactory;

import yoga.meditation.yogamusic.meditationmusic.R;

public class MessageDialog extends CenterPopupView {
    /**
     * Both cancel flags default to false, so back press and outside taps do not dismiss the popup
     * unless the setters enable them.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private Context context;
    private String message;
    private boolean showing;

    public MessageDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    // Applies the cancel settings and animation, then shows this popup.
    public MessageDialog showDialog() {
        PopupFactory.Builder popupBuilder = new PopupFactory.Builder(this.context);
        // The flags are read only here, so setCancelable and setCanceledOnTouchOutside must be
        // called before showDialog to take effect.
        popupBuilder.setDismissOnBackPressed(this.cancelable);
        popupBuilder.setDismissOnTouchOutside(this.canceledOnTouchOutside);
        popupBuilder.setAnimation(PopupAnimation.ScaleAlphaFromCenter);
        popupBuilder.applyTo(this);
        show();
        return this;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected void onShow() {
        this.showing = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Unlike MenuDialog, the flag is cleared before the base class handles dismissal.
        this.showing = false;
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // This layout supplies the content_tv view used by onCreate and setMessage.
        return R.layout.custom_process_dialog_my;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView contentTv = findViewById(R.id.content_tv);
        // A null or empty message hides the text view; a later setMessage updates its text.
        if (!TextUtils.isEmpty(this.message)) {
            contentTv.setText(this.message);
        } else {
            contentTv.setVisibility(View.GONE);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setMessage(String message) {
        // The message is stored for onCreate and also written directly to the content view.
        this.message = message;
        ((TextView) findViewById(R.id.content_tv)).setText(message);
    }
}
