/*
 * Holds named int constants. Most are given inline, and five are declared blank and assigned in
 * the static block below. The class has no methods and no state beyond these fields, so callers
 * only read them by name.
 */
package com.base.paysdk;

public final class LayoutRes {
    /**
     * A field with an inline constant value is a compile-time constant, so javac copies the number
     * into every class that reads it. Changing a value here takes effect in a reader only after
     * that reader is recompiled too.
     */
    public static final int abc_action_bar_title_item = 2131492876;
    public static final int abc_action_bar_up_container = 2131492877;
    public static final int abc_action_menu_item_layout = 2131492878;
    public static final int abc_action_menu_layout = 2131492879;
    public static final int abc_action_mode_bar = 2131492880;
    public static final int abc_action_mode_close_item_material = 2131492881;
    public static final int abc_activity_chooser_view = 2131492882;
    public static final int abc_activity_chooser_view_list_item = 2131492883;
    public static final int abc_alert_dialog_button_bar_material = 2131492884;
    public static final int abc_alert_dialog_material = 2131492885;
    public static final int abc_alert_dialog_title_material = 2131492886;
    public static final int abc_cascading_menu_item_layout = 2131492887;
    public static final int abc_dialog_title_material = 2131492888;
    public static final int abc_expanded_menu_layout = 2131492889;
    public static final int abc_list_menu_item_checkbox = 2131492890;
    public static final int abc_list_menu_item_icon = 2131492891;
    public static final int abc_list_menu_item_layout = 2131492892;
    public static final int abc_list_menu_item_radio = 2131492893;
    public static final int abc_popup_menu_header_item_layout = 2131492894;
    public static final int abc_popup_menu_item_layout = 2131492895;
    public static final int abc_screen_content_include = 2131492896;
    public static final int abc_screen_simple = 2131492897;
    public static final int abc_screen_simple_overlay_action_mode = 2131492898;
    public static final int abc_screen_toolbar = 2131492899;
    public static final int abc_search_dropdown_item_icons_2line = 2131492900;
    public static final int abc_search_view = 2131492901;
    public static final int abc_select_dialog_material = 2131492902;
    public static final int abc_tooltip = 2131492903;
    /**
     * Declared blank and assigned in the static block, so this is not a compile-time constant.
     * Readers load it from this class at run time, and it cannot be used as a switch case label.
     */
    public static final int base_alert_dialog;
    public static final int notification_action = 2131492947;
    public static final int notification_action_tombstone = 2131492948;
    public static final int notification_template_custom_big = 2131492949;
    public static final int notification_template_icon_group = 2131492950;
    public static final int notification_template_part_chronometer = 2131492951;
    public static final int notification_template_part_time = 2131492952;
    /**
     * Also a blank final. Java requires the static block to assign it exactly once, or the class
     * does not compile.
     */
    public static final int progress_bar;
    public static final int select_dialog_item_material = 2131492956;
    public static final int select_dialog_multichoice_material = 2131492957;
    public static final int select_dialog_singlechoice_material = 2131492958;
    public static final int support_simple_spinner_dropdown_item = 2131492960;
    /**
     * These three are blank as well. Dropping their assignment below is a compile error, not a
     * silent zero.
     */
    public static final int tr_activity_select_list;
    public static final int tr_pay_activity;
    public static final int tr_union_pay_activity;

    static {
        // Runs once, when the class is first initialized. Every blank final above gets its only
        // value here.
        base_alert_dialog = 2131492913;
        progress_bar = 2131492955;
        tr_activity_select_list = 2131492964;
        tr_pay_activity = 2131492965;
        tr_union_pay_activity = 2131492966;
    }
}
