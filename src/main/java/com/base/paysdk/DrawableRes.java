/*
 * Holds named int constants; two of them are assigned in the static block rather than inline.
 */
package com.base.paysdk;

public final class DrawableRes {
    public static final int ic_launcher = 2131623942;
    public static final int ic_launcher_round = 2131623945;
    public static final int icon_arrow_right = 2131623960;
    public static final int load_circle;
    public static final int loading;
    public static final int loading_icon_big = 2131623963;
    public static final int loading_icon_small = 2131623964;
    public static final int tr_alipay = 2131623965;
    public static final int tr_arrow_icon = 2131623966;
    public static final int tr_icon_arrow_left = 2131623967;
    public static final int tr_union_pay = 2131623968;
    public static final int tr_weixin_pay = 2131623969;

    static {
        // load_circle and loading are blank finals set here, so callers read them at run time
        // instead of inlining them, and they cannot be switch case labels.
        load_circle = 2131623961;
        loading = 2131623962;
    }
}
