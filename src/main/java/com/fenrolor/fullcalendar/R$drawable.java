/*
 * Maps drawable names to fixed int identifiers and does nothing else: every member is a public
 * static final int set from a literal, and the class can be neither subclassed nor instantiated.
 * Callers only read these fields, so there is no shared state and no call order to respect. The
 * values are all distinct and rise strictly in declaration order, while the names run in byte-wise
 * alphabetical order, so a member added in keeping with both orders preserves the pattern. No
 * value here falls inside the ranges used by R$font or R$id, so identifiers from the three classes
 * never collide.
 */
package com.fenrolor.fullcalendar;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it,
 * and changing a number here has no effect on already-compiled callers until they are rebuilt. The
 * same property lets these fields serve as case labels in a switch statement.
 */
public final class R$drawable {

    /**
     * The abc_ members form one contiguous run of 79 values that starts at 2131230788 and adds one
     * per member, so abc_vector_test is 2131230788 + 78 = 2131230866.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;

    public static final int abc_action_bar_item_background_material = 2131230789;

    public static final int abc_btn_borderless_material = 2131230790;

    public static final int abc_btn_check_material = 2131230791;

    public static final int abc_btn_check_material_anim = 2131230792;

    /**
     * Numeric suffixes sort as text, so _000 precedes _015 and takes the lower value, 2131230793
     * against 2131230794.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;

    public static final int abc_btn_colored_material = 2131230795;

    public static final int abc_btn_default_mtrl_shape = 2131230796;

    public static final int abc_btn_radio_material = 2131230797;

    public static final int abc_btn_radio_material_anim = 2131230798;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;

    /**
     * The zero-padded suffixes _00001 and _00012 compare digit by digit as text, and the padding
     * keeps that order equal to numeric order, giving 2131230801 and 2131230802.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230801;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230802;

    public static final int abc_cab_background_internal_bg = 2131230803;

    public static final int abc_cab_background_top_material = 2131230804;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230805;

    public static final int abc_control_background_material = 2131230806;

    public static final int abc_dialog_material_background = 2131230807;

    public static final int abc_edit_text_material = 2131230808;

    public static final int abc_ic_ab_back_material = 2131230809;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230810;

    public static final int abc_ic_clear_material = 2131230811;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230812;

    public static final int abc_ic_go_search_api_material = 2131230813;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230814;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230815;

    public static final int abc_ic_menu_overflow_material = 2131230816;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230817;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230818;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230819;

    public static final int abc_ic_search_api_material = 2131230820;

    public static final int abc_ic_voice_search_api_material = 2131230821;

    /**
     * _dark sorts before _light, so in every dark/light pair in this block the dark member is
     * exactly one below its light partner, for example 2131230828 and 2131230829 for the
     * list_pressed_holo pair.
     */
    public static final int abc_item_background_holo_dark = 2131230822;

    public static final int abc_item_background_holo_light = 2131230823;

    public static final int abc_list_divider_material = 2131230824;

    public static final int abc_list_divider_mtrl_alpha = 2131230825;

    public static final int abc_list_focused_holo = 2131230826;

    public static final int abc_list_longpressed_holo = 2131230827;

    public static final int abc_list_pressed_holo_dark = 2131230828;

    public static final int abc_list_pressed_holo_light = 2131230829;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230830;

    public static final int abc_list_selector_background_transition_holo_light = 2131230831;

    public static final int abc_list_selector_disabled_holo_dark = 2131230832;

    public static final int abc_list_selector_disabled_holo_light = 2131230833;

    public static final int abc_list_selector_holo_dark = 2131230834;

    public static final int abc_list_selector_holo_light = 2131230835;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230836;

    public static final int abc_popup_background_mtrl_mult = 2131230837;

    public static final int abc_ratingbar_indicator_material = 2131230838;

    public static final int abc_ratingbar_material = 2131230839;

    public static final int abc_ratingbar_small_material = 2131230840;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230841;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230842;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230843;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230844;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230845;

    public static final int abc_seekbar_thumb_material = 2131230846;

    public static final int abc_seekbar_tick_mark_material = 2131230847;

    public static final int abc_seekbar_track_material = 2131230848;

    public static final int abc_spinner_mtrl_am_alpha = 2131230849;

    public static final int abc_spinner_textfield_background_material = 2131230850;

    public static final int abc_star_black_48dp = 2131230851;

    public static final int abc_star_half_black_48dp = 2131230852;

    public static final int abc_switch_thumb_material = 2131230853;

    public static final int abc_switch_track_mtrl_alpha = 2131230854;

    public static final int abc_tab_indicator_material = 2131230855;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230856;

    public static final int abc_text_cursor_material = 2131230857;

    public static final int abc_text_select_handle_left_mtrl = 2131230858;

    public static final int abc_text_select_handle_middle_mtrl = 2131230859;

    public static final int abc_text_select_handle_right_mtrl = 2131230860;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230861;

    public static final int abc_textfield_default_mtrl_alpha = 2131230862;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;

    public static final int abc_textfield_search_material = 2131230865;

    public static final int abc_vector_test = 2131230866;

    /**
     * The contiguous run ends at abc_vector_test, and this value, 2131230900, is 34 higher, so an
     * identifier cannot be derived by counting members from the top of the class.
     */
    public static final int background_white_gradient = 2131230900;

    public static final int bg_pregnancy_week = 2131230960;

    /**
     * The four btn_checkbox_ members take 2131230992 through 2131230995, and the four btn_radio_
     * members continue at 2131230996 through 2131230999 without a gap.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230992;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230993;

    public static final int btn_checkbox_unchecked_mtrl = 2131230994;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230995;

    public static final int btn_radio_off_mtrl = 2131230996;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230997;

    public static final int btn_radio_on_mtrl = 2131230998;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230999;

    public static final int button_dark = 2131231018;

    /**
     * button_dark_normal is 2131231020, two above button_dark, and button_light_normal likewise
     * skips one value after button_light, so adjacent names do not imply adjacent values.
     */
    public static final int button_dark_normal = 2131231020;

    public static final int button_dark_pressed = 2131231021;

    public static final int button_light = 2131231026;

    public static final int button_light_normal = 2131231028;

    public static final int button_light_pressed = 2131231029;

    /**
     * The eighteen day_bg_ members form one unbroken run from 2131231157 to 2131231174, with the
     * edit_mode names first and the view_mode names last because of their alphabetical order.
     */
    public static final int day_bg_edit_mode_future = 2131231157;

    public static final int day_bg_edit_mode_period_end = 2131231158;

    public static final int day_bg_edit_mode_period_middle = 2131231159;

    public static final int day_bg_edit_mode_period_single = 2131231160;

    public static final int day_bg_edit_mode_period_start = 2131231161;

    public static final int day_bg_pregnant_due_date = 2131231162;

    public static final int day_bg_selected_period_end = 2131231163;

    public static final int day_bg_selected_period_middle = 2131231164;

    public static final int day_bg_selected_period_start = 2131231165;

    public static final int day_bg_today = 2131231166;

    public static final int day_bg_today_pregnant = 2131231167;

    public static final int day_bg_view_mode_fertile = 2131231168;

    public static final int day_bg_view_mode_past = 2131231169;

    public static final int day_bg_view_mode_period = 2131231170;

    public static final int day_bg_view_mode_prediction = 2131231171;

    public static final int day_bg_view_mode_prediction_fertile = 2131231172;

    public static final int day_bg_view_mode_pregnant = 2131231173;

    public static final int day_bg_view_mode_pregnant_future = 2131231174;

    /**
     * The ic_ members are spread far apart, from 2131231267 up to 2131231803, and no two of them
     * differ by one.
     */
    public static final int ic_calendar_close = 2131231267;

    public static final int ic_note_mark = 2131231558;

    public static final int ic_pregnancy_due_date = 2131231658;

    public static final int ic_readiness_legend = 2131231670;

    public static final int ic_sex = 2131231687;

    public static final int ic_wellness_legend = 2131231803;

    /**
     * The twelve notification_ and notify_ members run contiguously from 2131231956 to 2131231967;
     * notify_ comes after every notification_ name because 'y' sorts after 'i' at the sixth
     * character.
     */
    public static final int notification_action_background = 2131231956;

    public static final int notification_bg = 2131231957;

    public static final int notification_bg_low = 2131231958;

    public static final int notification_bg_low_normal = 2131231959;

    public static final int notification_bg_low_pressed = 2131231960;

    public static final int notification_bg_normal = 2131231961;

    public static final int notification_bg_normal_pressed = 2131231962;

    public static final int notification_icon_background = 2131231963;

    public static final int notification_template_icon_bg = 2131231964;

    public static final int notification_template_icon_low_bg = 2131231965;

    public static final int notification_tile_bg = 2131231966;

    public static final int notify_panel_notification_icon_bg = 2131231967;

    /**
     * test_level_drawable and the two tooltip_frame_ members hold the highest values in the class,
     * 2131232134, 2131232138 and 2131232139, with dark again one below light.
     */
    public static final int test_level_drawable = 2131232134;

    public static final int tooltip_frame_dark = 2131232138;

    public static final int tooltip_frame_light = 2131232139;

    /**
     * The private constructor together with the final modifier means the class is used only
     * through its static fields, and no instance of it can be created or extended.
     */
    private R$drawable() {
    }
}
