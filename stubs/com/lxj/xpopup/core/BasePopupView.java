// Stand-in for XPopup's BasePopupView: a small working popup. The content (getImplLayoutId) is inflated in the
// constructor; show() lays the popup over the activity's content, dismiss() takes it away. Called members only.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    /** Null options (or a null popupInfo) mean XPopup's defaults: dismiss on back and outside, with a shadow. */
    public PopupInfo popupInfo;
    private final View content;
    private boolean created;

    BasePopupView(Context context, int gravity) {
        super(context);
        content = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false);
        ((LayoutParams) content.getLayoutParams()).gravity = gravity;
        addView(content);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Here the popup is added at once, and onCreate and onShow run at once with no animation. In
     * XPopup, onShow runs only after the show animation ends.
     */
    public BasePopupView show() {
        if (getParent() != null) return this;
        Context context = getContext();
        while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        setBackgroundColor(popupInfo == null || !Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0x80000000 : 0);
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            onCreate();
        }
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && (popupInfo == null || !Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed))) {
            dismiss();
        }
        return true;
    }

    /** Touches that no content view takes end here; a tap outside the content dismisses if allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (popupInfo == null || !Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside))) {
            Rect rect = new Rect();
            content.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        return true;
    }
}
