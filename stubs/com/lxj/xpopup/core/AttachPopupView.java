// Stand-in for XPopup's AttachPopupView (only its type is used; its content is shown centred here).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context, Gravity.CENTER);
    }
}
