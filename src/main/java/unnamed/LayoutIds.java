/*
 * Holds int identifiers for layout resources as public static final fields, one per layout name.
 * Most are compile-time constants that the Java compiler copies into any class that reads them, so
 * changing one means recompiling every user. Four _xpopup_ fields are blank finals set in the
 * static initializer instead, so callers read those at runtime.
 */
package unnamed;

public final class LayoutIds {
    /**
     * Every value shown here is distinct, and the values rise in the order the fields are
     * declared.
     */
    public static final int _xpopup_adapter_text = 2131492864;

    public static final int _xpopup_attach_impl_list = 2131492865;

    /**
     * Blank final, not a constant expression: it cannot serve as a switch case label, and its
     * value is read from this class rather than inlined.
     */
    public static final int _xpopup_attach_popup_view;

    /**
     * Blank final like the one above; it gets its value in the static block.
     */
    public static final int _xpopup_bottom_popup_view;

    public static final int _xpopup_center_impl_confirm = 2131492868;

    public static final int _xpopup_center_impl_list = 2131492869;

    public static final int _xpopup_center_impl_loading = 2131492870;

    /**
     * Blank final like the other three; it gets its value in the static block.
     */
    public static final int _xpopup_center_popup_view;

    public static final int _xpopup_divider = 2131492872;

    public static final int _xpopup_drawer_popup_view = 2131492873;

    /**
     * Blank final like the other three; it gets its value in the static block.
     */
    public static final int _xpopup_image_viewer_popup_view;

    public static final int _xpopup_part_shadow_popup_view = 2131492875;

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

    /**
     * The value jumps by two from the previous field, so one number in the ascending run has no
     * field in this class.
     */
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

    /**
     * Values are not contiguous across name groups; here the run jumps ahead from the last abc_
     * value.
     */
    public static final int design_bottom_navigation_item = 2131492924;

    public static final int design_bottom_sheet_dialog = 2131492925;

    public static final int design_layout_snackbar = 2131492926;

    public static final int design_layout_snackbar_include = 2131492927;

    public static final int design_layout_tab_icon = 2131492928;

    public static final int design_layout_tab_text = 2131492929;

    public static final int design_menu_item_action_area = 2131492930;

    public static final int design_navigation_item = 2131492931;

    public static final int design_navigation_item_header = 2131492932;

    public static final int design_navigation_item_separator = 2131492933;

    public static final int design_navigation_item_subheader = 2131492934;

    public static final int design_navigation_menu = 2131492935;

    public static final int design_navigation_menu_item = 2131492936;

    public static final int design_text_input_password_icon = 2131492937;

    /**
     * Another jump in the sequence, from the design_ group to the notification_ group.
     */
    public static final int notification_action = 2131492947;

    public static final int notification_action_tombstone = 2131492948;

    public static final int notification_template_custom_big = 2131492949;

    public static final int notification_template_icon_group = 2131492950;

    public static final int notification_template_part_chronometer = 2131492951;

    public static final int notification_template_part_time = 2131492952;

    public static final int select_dialog_item_material = 2131492956;

    public static final int select_dialog_multichoice_material = 2131492957;

    public static final int select_dialog_singlechoice_material = 2131492958;

    /**
     * The last and largest value, two above the previous field.
     */
    public static final int support_simple_spinner_dropdown_item = 2131492960;

    // Assigned here, so these four are not compile-time constants.
    static {
        // These four values fill the gaps in the _xpopup_ run, so the _xpopup_ fields cover one
        // unbroken range from the first to the last.
        _xpopup_attach_popup_view = 2131492866;
        _xpopup_bottom_popup_view = 2131492867;
        _xpopup_center_popup_view = 2131492871;
        // The block runs once, during class initialization, before any other class can read these
        // four fields.
        _xpopup_image_viewer_popup_view = 2131492874;
    }
}
