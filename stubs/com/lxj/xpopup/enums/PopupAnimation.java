// Stand-in for XPopup's PopupAnimation enum (this stand-in shows popups without animation).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * XPopup's enum has many more values; this stub defines only this one.
     */
    ScaleAlphaFromCenter
}
