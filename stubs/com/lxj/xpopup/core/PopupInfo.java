// Stand-in for XPopup's PopupInfo: the options of one popup; a null option means the default (true).
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public Boolean isDismissOnBackPressed;
    public Boolean isDismissOnTouchOutside;
    public Boolean hasShadowBg;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
}
