// Stand-in for XPopup's PopupPosition enum.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Center, Bottom, AttachView
}
