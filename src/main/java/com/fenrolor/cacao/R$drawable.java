/*
 * Gives each drawable name a fixed int value, held as public static final int constants in one
 * class that cannot be instantiated. Nothing is computed at run time: other code reads these
 * fields by name, and each field holds a literal. The values rise by exactly one per declaration,
 * from 0x7f080044 to 0x7f0805a5, so a name's place in the list, not its spelling, decides which
 * number it gets.
 */
package com.fenrolor.cacao;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated and acts only as a namespace for its 1378 int constants. Each constant has a
 * literal initializer, which makes it a constant variable under Java rules. Classes that read it
 * copy the number into themselves when they are compiled, and it can be used as a switch case
 * label. A value changed here is therefore not seen by callers until they are rebuilt.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class. Any constant's value equals 0x7f080044 plus its
     * zero-based position in the declaration list. For example, badge is 114 places further down,
     * giving 0x7f080044 + 0x72 = 0x7f0800b6, which matches its literal. Because the step is one
     * with no gaps, no two constants share a value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080044;
    public static final int abc_action_bar_item_background_material = 0x7f080045;
    public static final int abc_btn_borderless_material = 0x7f080046;
    public static final int abc_btn_check_material = 0x7f080047;
    /**
     * Each _anim entry comes directly after its base entry, so the animated value is the base
     * value plus one, here 0x7f080047 to 0x7f080048. The radio pair a few entries later has the
     * same spacing, 0x7f08004d to 0x7f08004e.
     */
    public static final int abc_btn_check_material_anim = 0x7f080048;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080049;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004a;
    public static final int abc_btn_colored_material = 0x7f08004b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08004c;
    public static final int abc_btn_radio_material = 0x7f08004d;
    public static final int abc_btn_radio_material_anim = 0x7f08004e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08004f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080050;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080051;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080052;
    public static final int abc_cab_background_internal_bg = 0x7f080053;
    public static final int abc_cab_background_top_material = 0x7f080054;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080055;
    public static final int abc_control_background_material = 0x7f080056;
    public static final int abc_dialog_material_background = 0x7f080057;
    public static final int abc_edit_text_material = 0x7f080058;
    public static final int abc_ic_ab_back_material = 0x7f080059;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005a;
    public static final int abc_ic_clear_material = 0x7f08005b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005c;
    public static final int abc_ic_go_search_api_material = 0x7f08005d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08005e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08005f;
    public static final int abc_ic_menu_overflow_material = 0x7f080060;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080061;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080062;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080063;
    public static final int abc_ic_search_api_material = 0x7f080064;
    public static final int abc_ic_voice_search_api_material = 0x7f080065;
    public static final int abc_item_background_holo_dark = 0x7f080066;
    public static final int abc_item_background_holo_light = 0x7f080067;
    public static final int abc_list_divider_material = 0x7f080068;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080069;
    public static final int abc_list_focused_holo = 0x7f08006a;
    public static final int abc_list_longpressed_holo = 0x7f08006b;
    /**
     * From here the holo list entries come in dark/light pairs, and each _light value is its _dark
     * value plus one. Examples are pressed 0x7f08006c/0x7f08006d, transition
     * 0x7f08006e/0x7f08006f, disabled 0x7f080070/0x7f080071 and selector 0x7f080072/0x7f080073.
     */
    public static final int abc_list_pressed_holo_dark = 0x7f08006c;
    public static final int abc_list_pressed_holo_light = 0x7f08006d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08006f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080070;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080071;
    public static final int abc_list_selector_holo_dark = 0x7f080072;
    public static final int abc_list_selector_holo_light = 0x7f080073;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080074;
    public static final int abc_popup_background_mtrl_mult = 0x7f080075;
    public static final int abc_ratingbar_indicator_material = 0x7f080076;
    public static final int abc_ratingbar_material = 0x7f080077;
    public static final int abc_ratingbar_small_material = 0x7f080078;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080079;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007d;
    public static final int abc_seekbar_thumb_material = 0x7f08007e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08007f;
    public static final int abc_seekbar_track_material = 0x7f080080;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080081;
    public static final int abc_spinner_textfield_background_material = 0x7f080082;
    public static final int abc_star_black_48dp = 0x7f080083;
    public static final int abc_star_half_black_48dp = 0x7f080084;
    public static final int abc_switch_thumb_material = 0x7f080085;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080086;
    public static final int abc_tab_indicator_material = 0x7f080087;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080088;
    public static final int abc_text_cursor_material = 0x7f080089;
    /**
     * The three select handles are declared left, middle, right, so middle is left + 1 and right
     * is left + 2 (0x7f08008a, 0x7f08008b, 0x7f08008c).
     */
    public static final int abc_text_select_handle_left_mtrl = 0x7f08008a;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08008b;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08008c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08008e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080090;
    public static final int abc_textfield_search_material = 0x7f080091;
    public static final int abc_vector_test = 0x7f080092;
    /**
     * The shared abc_ prefix ends here, but the numbering carries straight on without a gap:
     * add_event_item_background is 0x7f080093, one past abc_vector_test at 0x7f080092.
     */
    public static final int add_event_item_background = 0x7f080093;
    public static final int avd_hide_password = 0x7f080094;
    public static final int avd_show_password = 0x7f080095;
    public static final int background_additional_info = 0x7f080096;
    public static final int background_battery_image = 0x7f080097;
    /**
     * Alphabetical order cannot be used to predict a value, because values follow declaration
     * position only. background_fenrolor_logo is 0x7f080098, its _2 variant is 0x7f080099, and
     * background_bottle, declared after them, is 0x7f08009a.
     */
    public static final int background_fenrolor_logo = 0x7f080098;
    public static final int background_fenrolor_logo_2 = 0x7f080099;
    public static final int background_bottle = 0x7f08009a;
    public static final int background_card = 0x7f08009b;
    public static final int background_circle_white = 0x7f08009c;
    public static final int background_conversation_button = 0x7f08009d;
    public static final int background_cycle_log_bottom = 0x7f08009e;
    public static final int background_day_in_week_indicator = 0x7f08009f;
    public static final int background_diary_fertile = 0x7f0800a0;
    public static final int background_diary_follicular = 0x7f0800a1;
    public static final int background_diary_luteal = 0x7f0800a2;
    public static final int background_diary_period = 0x7f0800a3;
    public static final int background_diary_pregnancy = 0x7f0800a4;
    public static final int background_diary_pregnancy_setup = 0x7f0800a5;
    public static final int background_diary_temperature = 0x7f0800a6;
    public static final int background_diary_weight = 0x7f0800a7;
    public static final int background_events_dialog = 0x7f0800a8;
    public static final int background_events_dialog_gradient = 0x7f0800a9;
    public static final int background_fill = 0x7f0800aa;
    public static final int background_glass = 0x7f0800ab;
    public static final int background_gray_rounded = 0x7f0800ac;
    public static final int background_measurement_field = 0x7f0800ad;
    public static final int background_measurement_value = 0x7f0800ae;
    public static final int background_predictions_header = 0x7f0800af;
    public static final int background_selected = 0x7f0800b0;
    public static final int background_spring = 0x7f0800b1;
    public static final int background_text_black_rounded = 0x7f0800b2;
    public static final int background_unselected = 0x7f0800b3;
    public static final int background_white_gradient = 0x7f0800b4;
    public static final int background_white_rounded = 0x7f0800b5;
    public static final int badge = 0x7f0800b6;
    public static final int bb_app_logo_dev = 0x7f0800b7;
    public static final int bb_app_logo_prod = 0x7f0800b8;
    public static final int bb_app_logo_prod_background = 0x7f0800b9;
    public static final int bb_app_logo_rc = 0x7f0800ba;
    /**
     * This entry sits among the bb_ and bg_ names and simply takes the next number, 0x7f0800bb,
     * one past bb_app_logo_rc. A lookup that assumed the names were sorted would search the wrong
     * place for it.
     */
    public static final int fenrolor_logo = 0x7f0800bb;
    /**
     * The four switcher states run active_left, active_right, inactive_left, inactive_right, from
     * 0x7f0800bc to 0x7f0800bf. The inactive entry for a side is therefore its active entry plus
     * two, for example left goes from 0x7f0800bc to 0x7f0800be.
     */
    public static final int bg_about_you_rounded_switcher_active_left = 0x7f0800bc;
    public static final int bg_about_you_rounded_switcher_active_right = 0x7f0800bd;
    public static final int bg_about_you_rounded_switcher_inactive_left = 0x7f0800be;
    public static final int bg_about_you_rounded_switcher_inactive_right = 0x7f0800bf;
    public static final int bg_about_you_unit_active = 0x7f0800c0;
    public static final int bg_about_you_unit_inactive = 0x7f0800c1;
    public static final int bg_bottom_45 = 0x7f0800c2;
    public static final int bg_bubble_activity_left = 0x7f0800c3;
    public static final int bg_bubble_awake_left = 0x7f0800c4;
    public static final int bg_bubble_custom_activity_left = 0x7f0800c5;
    public static final int bg_bubble_deep_sleep_left = 0x7f0800c6;
    public static final int bg_bubble_light_sleep_left = 0x7f0800c7;
    public static final int bg_calendar = 0x7f0800c8;
    public static final int bg_card = 0x7f0800c9;
    public static final int bg_cursor = 0x7f0800ca;
    public static final int bg_dialog_event_rounded = 0x7f0800cb;
    public static final int bg_dialog_event_rounded_w_stripe = 0x7f0800cc;
    public static final int bg_diary_edit_text_active = 0x7f0800cd;
    public static final int bg_diary_edit_text_inactive = 0x7f0800ce;
    public static final int bg_diary_event = 0x7f0800cf;
    public static final int bg_edit_text = 0x7f0800d0;
    public static final int bg_event = 0x7f0800d1;
    public static final int bg_facebook_selector = 0x7f0800d2;
    public static final int bg_goal_achieved_end = 0x7f0800d3;
    public static final int bg_goal_achieved_start = 0x7f0800d4;
    public static final int bg_goal_progress_box = 0x7f0800d5;
    public static final int bg_goal_progress_circle = 0x7f0800d6;
    public static final int bg_goal_progress_pill = 0x7f0800d7;
    public static final int bg_graph_day_no_data = 0x7f0800d8;
    public static final int bg_graph_week_no_data = 0x7f0800d9;
    public static final int bg_home_progress_activity_selector = 0x7f0800da;
    public static final int bg_home_progress_meditation_selector = 0x7f0800db;
    public static final int bg_home_progress_reproductive_health_selector = 0x7f0800dc;
    public static final int bg_home_progress_sleep_selector = 0x7f0800dd;
    public static final int bg_home_progress_stress_selector = 0x7f0800de;
    public static final int bg_home_progress_water_intake_selector = 0x7f0800df;
    public static final int bg_offer_ivy_gradient = 0x7f0800e0;
    public static final int bg_offer_page = 0x7f0800e1;
    public static final int bg_offer_page_ivy_1 = 0x7f0800e2;
    public static final int bg_offer_page_ivy_2 = 0x7f0800e3;
    public static final int bg_offer_page_ivy_3 = 0x7f0800e4;
    public static final int bg_offer_page_other_device = 0x7f0800e5;
    public static final int bg_offer_yearly_badge = 0x7f0800e6;
    public static final int bg_onboarding_about_you_unit_active = 0x7f0800e7;
    public static final int bg_onboarding_about_you_unit_inactive = 0x7f0800e8;
    public static final int bg_onboarding_edit_text_active = 0x7f0800e9;
    public static final int bg_onboarding_edit_text_inactive = 0x7f0800ea;
    public static final int bg_orange_bubble = 0x7f0800eb;
    public static final int bg_period_emoticon = 0x7f0800ec;
    public static final int bg_period_emoticon_selected = 0x7f0800ed;
    public static final int bg_popup_selector = 0x7f0800ee;
    public static final int bg_pregnancy_background_shape = 0x7f0800ef;
    public static final int bg_pregnancy_week = 0x7f0800f0;
    /**
     * The readiness backgrounds are ordered by name, so the three score levels are not adjacent.
     * excellent is 0x7f0800f2 and good is 0x7f0800f3, but poor is 0x7f0800f5 because
     * bg_readiness_heartrate sits between them.
     */
    public static final int bg_readiness_cardiac_coherence = 0x7f0800f1;
    public static final int bg_readiness_excellent = 0x7f0800f2;
    public static final int bg_readiness_good = 0x7f0800f3;
    public static final int bg_readiness_heartrate = 0x7f0800f4;
    public static final int bg_readiness_poor = 0x7f0800f5;
    public static final int bg_readiness_respiratory_rate = 0x7f0800f6;
    public static final int bg_readiness_resting_heartrate = 0x7f0800f7;
    public static final int bg_reminders_intro = 0x7f0800f8;
    /**
     * The seven rounded gradient button entries form one unbroken block from 0x7f0800f9 to
     * 0x7f0800ff. Their suffixes (default, disabled_default, normal, normal_default, pressed,
     * pressed_default) appear in name order, so no single step size separates one state from
     * another.
     */
    public static final int bg_rounded_gradient_button = 0x7f0800f9;
    public static final int bg_rounded_gradient_button_default = 0x7f0800fa;
    public static final int bg_rounded_gradient_button_disabled_default = 0x7f0800fb;
    public static final int bg_rounded_gradient_button_normal = 0x7f0800fc;
    public static final int bg_rounded_gradient_button_normal_default = 0x7f0800fd;
    public static final int bg_rounded_gradient_button_pressed = 0x7f0800fe;
    public static final int bg_rounded_gradient_button_pressed_default = 0x7f0800ff;
    public static final int bg_squared_outlined = 0x7f080100;
    public static final int bg_squared_outlined_accent = 0x7f080101;
    public static final int bg_squared_outlined_accent_disabled = 0x7f080102;
    public static final int bg_squared_selected = 0x7f080103;
    /**
     * The stress circles are declared high, low, medium, at 0x7f080104 to 0x7f080106, so the
     * middle value belongs to low, not medium. Mapping a level to an entry by adding an index from
     * low to high gives the wrong entries.
     */
    public static final int bg_stress_circle_high = 0x7f080104;
    public static final int bg_stress_circle_low = 0x7f080105;
    public static final int bg_stress_circle_medium = 0x7f080106;
    public static final int bg_toolbar_arc = 0x7f080107;
    public static final int bg_top_bottom_45 = 0x7f080108;
    public static final int bg_tracking_card = 0x7f080109;
    public static final int bg_tracking_card_achieved = 0x7f08010a;
    public static final int bg_tracking_circle = 0x7f08010b;
    public static final int bg_tracking_circle_fill = 0x7f08010c;
    public static final int bg_wellness = 0x7f08010d;
    public static final int bg_wellness_score_arc = 0x7f08010e;
    public static final int box_borders = 0x7f08010f;
    /**
     * The checkbox entries come as four, two static states and two transitions, interleaved by
     * name. checked is 0x7f080110 and unchecked is 0x7f080112, two apart because the
     * checked-to-unchecked animation lies between them. The radio group that follows has the same
     * spacing: off is 0x7f080114 and on is 0x7f080116.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080110;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080111;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080112;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080113;
    public static final int btn_radio_off_mtrl = 0x7f080114;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080115;
    public static final int btn_radio_on_mtrl = 0x7f080116;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080117;
    /**
     * The four meditation bubble variants use the suffix order plain, _left, _left_today, _today.
     * The small water intake bubbles near the end of the class use the same order, so in both
     * blocks each variant sits at the same offset from its plain entry. For example, _left_today
     * is plain + 2: 0x7f080118 to 0x7f08011a here, and 0x7f080570 to 0x7f080572 there.
     */
    public static final int bubble_meditation = 0x7f080118;
    public static final int bubble_meditation_left = 0x7f080119;
    public static final int bubble_meditation_left_today = 0x7f08011a;
    public static final int bubble_meditation_today = 0x7f08011b;
    public static final int button_activity = 0x7f08011c;
    public static final int button_add_activity = 0x7f08011d;
    public static final int button_add_nap = 0x7f08011e;
    public static final int button_black = 0x7f08011f;
    public static final int button_black_empty = 0x7f080120;
    public static final int button_card = 0x7f080121;
    /**
     * button_color_0 through button_color_6 are contiguous and in numeric order, so button_color_0
     * + n gives button_color_n for n from 0 to 6. For n = 3 that is 0x7f080122 + 3 = 0x7f080125.
     * An n of 7 or more lands on unrelated entries, starting with button_content_tab at
     * 0x7f080129.
     */
    public static final int button_color_0 = 0x7f080122;
    public static final int button_color_1 = 0x7f080123;
    public static final int button_color_2 = 0x7f080124;
    public static final int button_color_3 = 0x7f080125;
    public static final int button_color_4 = 0x7f080126;
    public static final int button_color_5 = 0x7f080127;
    public static final int button_color_6 = 0x7f080128;
    public static final int button_content_tab = 0x7f080129;
    public static final int button_dark = 0x7f08012a;
    public static final int button_dark_gray = 0x7f08012b;
    public static final int button_dark_normal = 0x7f08012c;
    public static final int button_dark_pressed = 0x7f08012d;
    public static final int button_diary_black = 0x7f08012e;
    public static final int button_gray_red_small = 0x7f08012f;
    public static final int button_help_sync = 0x7f080130;
    public static final int button_hydration = 0x7f080131;
    public static final int button_light = 0x7f080132;
    public static final int button_light_gray = 0x7f080133;
    public static final int button_light_normal = 0x7f080134;
    public static final int button_light_pressed = 0x7f080135;
    public static final int button_meditation = 0x7f080136;
    public static final int button_meditation_action = 0x7f080137;
    public static final int button_meditation_empty = 0x7f080138;
    public static final int button_nude_3 = 0x7f080139;
    public static final int button_period = 0x7f08013a;
    public static final int button_pink = 0x7f08013b;
    public static final int button_pink_2 = 0x7f08013c;
    public static final int button_pink_3 = 0x7f08013d;
    public static final int button_purple = 0x7f08013e;
    public static final int button_purple_3 = 0x7f08013f;
    public static final int button_red = 0x7f080140;
    public static final int button_red_2 = 0x7f080141;
    public static final int button_red_small = 0x7f080142;
    /**
     * The rounded button entries are grouped by colour, and each colour has a different set of
     * state suffixes, so there is no fixed offset from a colour's base to its pressed entry.
     * button_rounded_black_pressed is black + 4 (0x7f080144 to 0x7f080148), while
     * button_rounded_purple_state_pressed is purple + 2 (0x7f080155 to 0x7f080157).
     */
    public static final int button_rounded_anthracite = 0x7f080143;
    public static final int button_rounded_black = 0x7f080144;
    public static final int button_rounded_black_disabled = 0x7f080145;
    public static final int button_rounded_black_enabled = 0x7f080146;
    public static final int button_rounded_black_large = 0x7f080147;
    public static final int button_rounded_black_pressed = 0x7f080148;
    public static final int button_rounded_black_state1 = 0x7f080149;
    public static final int button_rounded_black_state_large = 0x7f08014a;
    public static final int button_rounded_coral = 0x7f08014b;
    public static final int button_rounded_coral_state1 = 0x7f08014c;
    public static final int button_rounded_outline = 0x7f08014d;
    public static final int button_rounded_outline_state = 0x7f08014e;
    public static final int button_rounded_outlined = 0x7f08014f;
    public static final int button_rounded_outlined_small = 0x7f080150;
    public static final int button_rounded_outlined_small_state_normal = 0x7f080151;
    public static final int button_rounded_outlined_small_state_pressed = 0x7f080152;
    public static final int button_rounded_outlined_state_normal = 0x7f080153;
    public static final int button_rounded_outlined_state_pressed = 0x7f080154;
    public static final int button_rounded_purple = 0x7f080155;
    public static final int button_rounded_purple_state_normal = 0x7f080156;
    public static final int button_rounded_purple_state_pressed = 0x7f080157;
    public static final int button_rounded_red = 0x7f080158;
    public static final int button_rounded_red_outlined = 0x7f080159;
    public static final int button_rounded_red_state1 = 0x7f08015a;
    public static final int button_rounded_sandy = 0x7f08015b;
    public static final int button_rounded_sandy_state1 = 0x7f08015c;
    public static final int button_rounded_white = 0x7f08015d;
    public static final int button_rounded_white_black_corners = 0x7f08015e;
    public static final int button_rounded_white_large = 0x7f08015f;
    public static final int button_rounded_white_purple_outline = 0x7f080160;
    public static final int button_rounded_white_purple_outline_normal = 0x7f080161;
    public static final int button_rounded_white_purple_outline_pressed = 0x7f080162;
    public static final int button_rounded_white_state1 = 0x7f080163;
    public static final int button_rounded_white_state2 = 0x7f080164;
    public static final int button_rounded_white_state_large = 0x7f080165;
    public static final int button_settings_notification_blue = 0x7f080166;
    public static final int button_settings_notification_gray = 0x7f080167;
    public static final int button_settings_notification_red = 0x7f080168;
    public static final int button_share = 0x7f080169;
    public static final int button_sleep = 0x7f08016a;
    public static final int button_stress = 0x7f08016b;
    public static final int button_tab = 0x7f08016c;
    public static final int button_tab_colors = 0x7f08016d;
    public static final int button_tab_content_colors = 0x7f08016e;
    public static final int button_tab_content_left = 0x7f08016f;
    public static final int button_tab_content_right = 0x7f080170;
    public static final int button_tab_left = 0x7f080171;
    public static final int button_tab_right = 0x7f080172;
    public static final int button_water_intake = 0x7f080173;
    public static final int button_water_intake_empty = 0x7f080174;
    public static final int button_white = 0x7f080175;
    public static final int card_background = 0x7f080176;
    public static final int card_bg_questionnaire = 0x7f080177;
    public static final int card_bg_subscription = 0x7f080178;
    public static final int card_device_selected_border = 0x7f080179;
    public static final int card_edge_selected = 0x7f08017a;
    public static final int card_edge_unselected = 0x7f08017b;
    public static final int card_gradient_black = 0x7f08017c;
    public static final int card_gradient_black_big = 0x7f08017d;
    public static final int card_gradient_orange = 0x7f08017e;
    public static final int cardiac_coherence_graph = 0x7f08017f;
    public static final int checkbox_diary = 0x7f080180;
    public static final int circle = 0x7f080181;
    public static final int circle_dot_black = 0x7f080182;
    public static final int circular_progress_bar = 0x7f080183;
    public static final int circular_thin_progress_bar = 0x7f080184;
    /**
     * The next 23 constants share one prefix and occupy 0x7f080185 through 0x7f08019b without a
     * break. They follow the same position rule as every other entry in the class.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f080185;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f080186;
    public static final int com_facebook_auth_dialog_header_background = 0x7f080187;
    public static final int com_facebook_button_background = 0x7f080188;
    public static final int com_facebook_button_icon = 0x7f080189;
    public static final int com_facebook_button_like_background = 0x7f08018a;
    public static final int com_facebook_button_like_icon_selected = 0x7f08018b;
    public static final int com_facebook_button_send_background = 0x7f08018c;
    public static final int com_facebook_button_send_icon_blue = 0x7f08018d;
    public static final int com_facebook_button_send_icon_white = 0x7f08018e;
    public static final int com_facebook_close = 0x7f08018f;
    public static final int com_facebook_favicon_blue = 0x7f080190;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f080191;
    public static final int com_facebook_profile_picture_blank_square = 0x7f080192;
    public static final int com_facebook_send_button_icon = 0x7f080193;
    public static final int com_facebook_tooltip_black_background = 0x7f080194;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f080195;
    public static final int com_facebook_tooltip_black_topnub = 0x7f080196;
    public static final int com_facebook_tooltip_black_xout = 0x7f080197;
    public static final int com_facebook_tooltip_blue_background = 0x7f080198;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080199;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f08019a;
    public static final int com_facebook_tooltip_blue_xout = 0x7f08019b;
    public static final int common_full_open_on_phone = 0x7f08019c;
    /**
     * This block holds an icon set of nine entries followed by a text set of nine with the same
     * suffixes in the same order. Every text entry is therefore its icon counterpart plus 9: the
     * dark icon entry is 0x7f08019d and the dark text entry is 0x7f0801a6. Within each set, the
     * disabled entry sits between the dark and light groups.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f08019d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08019e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08019f;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0801a0;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0801a1;
    public static final int common_google_signin_btn_icon_light = 0x7f0801a2;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0801a3;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0801a4;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0801a5;
    public static final int common_google_signin_btn_text_dark = 0x7f0801a6;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0801a7;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0801a8;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0801a9;
    public static final int common_google_signin_btn_text_disabled = 0x7f0801aa;
    public static final int common_google_signin_btn_text_light = 0x7f0801ab;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0801ac;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0801ad;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0801ae;
    /**
     * The three fertility levels are declared high, low, medium (0x7f0801af to 0x7f0801b1), so
     * value order does not match level order. The ovulation and period icons follow at 0x7f0801b2
     * and 0x7f0801b3.
     */
    public static final int cp_ic_fertility_high = 0x7f0801af;
    public static final int cp_ic_fertility_low = 0x7f0801b0;
    public static final int cp_ic_fertility_medium = 0x7f0801b1;
    public static final int cp_ic_ovulation = 0x7f0801b2;
    public static final int cp_ic_period = 0x7f0801b3;
    public static final int cycle_log_tab_header = 0x7f0801b4;
    /**
     * The edit-mode period entries run end, middle, single, start (0x7f0801b6 to 0x7f0801b9), and
     * the selected-period entries run end, middle, start (0x7f0801bb to 0x7f0801bd). Neither block
     * follows the order of days in a period. Because the selected block has no single variant, the
     * offset between matching entries changes: end moves by 5 (0x7f0801b6 to 0x7f0801bb) but start
     * only by 4 (0x7f0801b9 to 0x7f0801bd).
     */
    public static final int day_bg_edit_mode_future = 0x7f0801b5;
    public static final int day_bg_edit_mode_period_end = 0x7f0801b6;
    public static final int day_bg_edit_mode_period_middle = 0x7f0801b7;
    public static final int day_bg_edit_mode_period_single = 0x7f0801b8;
    public static final int day_bg_edit_mode_period_start = 0x7f0801b9;
    public static final int day_bg_pregnant_due_date = 0x7f0801ba;
    public static final int day_bg_selected_period_end = 0x7f0801bb;
    public static final int day_bg_selected_period_middle = 0x7f0801bc;
    public static final int day_bg_selected_period_start = 0x7f0801bd;
    public static final int day_bg_today = 0x7f0801be;
    public static final int day_bg_today_pregnant = 0x7f0801bf;
    public static final int day_bg_view_mode_fertile = 0x7f0801c0;
    public static final int day_bg_view_mode_past = 0x7f0801c1;
    public static final int day_bg_view_mode_period = 0x7f0801c2;
    public static final int day_bg_view_mode_prediction = 0x7f0801c3;
    public static final int day_bg_view_mode_prediction_fertile = 0x7f0801c4;
    public static final int day_bg_view_mode_pregnant = 0x7f0801c5;
    public static final int day_bg_view_mode_pregnant_future = 0x7f0801c6;
    public static final int design_fab_background = 0x7f0801c7;
    public static final int design_ic_visibility = 0x7f0801c8;
    public static final int design_ic_visibility_off = 0x7f0801c9;
    public static final int design_password_eye = 0x7f0801ca;
    public static final int design_snackbar_background = 0x7f0801cb;
    public static final int diary_my_cycle_illustration = 0x7f0801cc;
    public static final int dotted = 0x7f0801cd;
    public static final int edit_text_about_you = 0x7f0801ce;
    public static final int edit_text_diary_normal = 0x7f0801cf;
    public static final int edit_text_normal = 0x7f0801d0;
    public static final int ellipse_light = 0x7f0801d1;
    public static final int ellipse_normal = 0x7f0801d2;
    public static final int encryption_progress = 0x7f0801d3;
    public static final int excercise = 0x7f0801d4;
    public static final int fab_shadow = 0x7f0801d5;
    public static final int fab_shadow_mini = 0x7f0801d6;
    /**
     * fertile_day_1 to fertile_day_7 are contiguous in numeric order from 0x7f0801d7, so day n is
     * 0x7f0801d7 + (n - 1); day 7 gives 0x7f0801dd. The period_day and pregnancy_week series
     * further down do not share this property.
     */
    public static final int fertile_day_1 = 0x7f0801d7;
    public static final int fertile_day_2 = 0x7f0801d8;
    public static final int fertile_day_3 = 0x7f0801d9;
    public static final int fertile_day_4 = 0x7f0801da;
    public static final int fertile_day_5 = 0x7f0801db;
    public static final int fertile_day_6 = 0x7f0801dc;
    public static final int fertile_day_7 = 0x7f0801dd;
    public static final int fingerprint_dialog_error = 0x7f0801de;
    public static final int fingerprint_dialog_fp_icon = 0x7f0801df;
    public static final int follicular = 0x7f0801e0;
    /**
     * for_you_loading_1 to _4 are consecutive (0x7f0801e1 to 0x7f0801e4), and _header follows at
     * 0x7f0801e5. Stepping one past frame 4 therefore reaches the header, not a fifth frame.
     */
    public static final int for_you_loading_1 = 0x7f0801e1;
    public static final int for_you_loading_2 = 0x7f0801e2;
    public static final int for_you_loading_3 = 0x7f0801e3;
    public static final int for_you_loading_4 = 0x7f0801e4;
    public static final int for_you_loading_header = 0x7f0801e5;
    public static final int foreground_custom_days_picker = 0x7f0801e6;
    public static final int foreground_custom_number_picker = 0x7f0801e7;
    public static final int foreground_day_in_week_indicator = 0x7f0801e8;
    public static final int foreground_none = 0x7f0801e9;
    public static final int foreground_selected = 0x7f0801ea;
    public static final int full_circle = 0x7f0801eb;
    public static final int goal_line = 0x7f0801ec;
    public static final int goals_gradient = 0x7f0801ed;
    public static final int google_fit_logo = 0x7f0801ee;
    public static final int googleg_disabled_color_18 = 0x7f0801ef;
    public static final int googleg_standard_color_18 = 0x7f0801f0;
    public static final int gradient = 0x7f0801f1;
    public static final int gradient_bottom = 0x7f0801f2;
    public static final int gradient_onboarding = 0x7f0801f3;
    public static final int gradient_subscription_page = 0x7f0801f4;
    public static final int gradient_top = 0x7f0801f5;
    public static final int graph_marker_info_background = 0x7f0801f6;
    public static final int gray_background = 0x7f0801f7;
    public static final int heart_rate_graph = 0x7f0801f8;
    public static final int home_screen_progress_bar_background = 0x7f0801f9;
    public static final int horizontal_divider = 0x7f0801fa;
    public static final int horizontal_divider_empty_small = 0x7f0801fb;
    /**
     * The four log variants are base, _first, _last, _single at 0x7f0801fc to 0x7f0801ff. Their
     * order follows the names, so _last comes before _single.
     */
    public static final int hydration_history_log = 0x7f0801fc;
    public static final int hydration_history_log_first = 0x7f0801fd;
    public static final int hydration_history_log_last = 0x7f0801fe;
    public static final int hydration_history_log_single = 0x7f0801ff;
    public static final int hydration_marker = 0x7f080200;
    public static final int ic_action_notify_cancel = 0x7f080201;
    public static final int ic_activity_goal = 0x7f080202;
    public static final int ic_activity_goal_max = 0x7f080203;
    public static final int ic_activity_goal_min = 0x7f080204;
    public static final int ic_activity_padlock = 0x7f080205;
    public static final int ic_add_sleep_background = 0x7f080206;
    public static final int ic_add_sleep_plus = 0x7f080207;
    public static final int ic_apple_logo = 0x7f080208;
    public static final int ic_arrow_back_grey_24dp = 0x7f080209;
    public static final int ic_arrow_back_white_24dp = 0x7f08020a;
    public static final int ic_arrow_down_24dp = 0x7f08020b;
    public static final int ic_arrow_down_triangle = 0x7f08020c;
    public static final int ic_arrow_forward = 0x7f08020d;
    public static final int ic_arrow_left_triangle = 0x7f08020e;
    public static final int ic_arrow_right = 0x7f08020f;
    public static final int ic_arrow_right_small = 0x7f080210;
    public static final int ic_arrow_right_triangle = 0x7f080211;
    public static final int ic_auto_sleep_corrections_went_to_bed = 0x7f080212;
    public static final int ic_auto_sleep_corrections_woke_up = 0x7f080213;
    public static final int ic_back = 0x7f080214;
    public static final int ic_back_arrow = 0x7f080215;
    public static final int ic_back_small = 0x7f080216;
    public static final int ic_back_white = 0x7f080217;
    public static final int ic_ball_switch_off = 0x7f080218;
    public static final int ic_ball_switch_on = 0x7f080219;
    /**
     * These five are declared with the suffixes 20, 40, 60, 80 and then full, so value order
     * matches the order of those suffixes. An index i from 0 (the _20 entry) to 4 (full) maps to
     * 0x7f08021a + i.
     */
    public static final int ic_battery_bellow_20 = 0x7f08021a;
    public static final int ic_battery_bellow_40 = 0x7f08021b;
    public static final int ic_battery_bellow_60 = 0x7f08021c;
    public static final int ic_battery_bellow_80 = 0x7f08021d;
    public static final int ic_battery_full = 0x7f08021e;
    public static final int ic_bb_logo_bitmap = 0x7f08021f;
    public static final int ic_bell = 0x7f080220;
    public static final int ic_fenrolor_logo = 0x7f080221;
    public static final int ic_button_period_log = 0x7f080222;
    public static final int ic_calendar_close = 0x7f080223;
    public static final int ic_calibration_all_set = 0x7f080224;
    public static final int ic_calibration_spring = 0x7f080225;
    public static final int ic_calories = 0x7f080226;
    public static final int ic_camera_share = 0x7f080227;
    public static final int ic_card_activity = 0x7f080228;
    public static final int ic_card_alarm = 0x7f080229;
    public static final int ic_card_content = 0x7f08022a;
    public static final int ic_card_fertility = 0x7f08022b;
    public static final int ic_card_hydration = 0x7f08022c;
    public static final int ic_card_inactivity_alert = 0x7f08022d;
    public static final int ic_card_infertility = 0x7f08022e;
    public static final int ic_card_leaf = 0x7f08022f;
    public static final int ic_card_play = 0x7f080230;
    public static final int ic_card_sleep = 0x7f080231;
    public static final int ic_cardiac_coherence = 0x7f080232;
    public static final int ic_celebration = 0x7f080233;
    public static final int ic_celebration_cropped = 0x7f080234;
    public static final int ic_check = 0x7f080235;
    public static final int ic_check_black = 0x7f080236;
    public static final int ic_check_circle = 0x7f080237;
    public static final int ic_check_small = 0x7f080238;
    public static final int ic_checkbox_checked = 0x7f080239;
    public static final int ic_checkbox_disabled = 0x7f08023a;
    public static final int ic_checkbox_normal = 0x7f08023b;
    public static final int ic_checked = 0x7f08023c;
    public static final int ic_chevron_left = 0x7f08023d;
    public static final int ic_chevron_right = 0x7f08023e;
    /**
     * Three base/_empty pairs follow one another. Each _empty entry is its base plus one, for
     * example ic_circle_ovulation 0x7f080241 and ic_circle_ovulation_empty 0x7f080242, and each
     * base is two past the previous base.
     */
    public static final int ic_circle_fertile = 0x7f08023f;
    public static final int ic_circle_fertile_empty = 0x7f080240;
    public static final int ic_circle_ovulation = 0x7f080241;
    public static final int ic_circle_ovulation_empty = 0x7f080242;
    public static final int ic_circle_period = 0x7f080243;
    public static final int ic_circle_period_empty = 0x7f080244;
    public static final int ic_clock = 0x7f080245;
    public static final int ic_clock_black_24dp = 0x7f080246;
    public static final int ic_close = 0x7f080247;
    public static final int ic_confirm = 0x7f080248;
    public static final int ic_congratulations = 0x7f080249;
    public static final int ic_content_locked = 0x7f08024a;
    public static final int ic_contraception_broken_condom = 0x7f08024b;
    public static final int ic_contraception_condom = 0x7f08024c;
    public static final int ic_contraception_contraceptive_patch = 0x7f08024d;
    public static final int ic_contraception_contraceptive_ring = 0x7f08024e;
    public static final int ic_contraception_forgot_pill = 0x7f08024f;
    public static final int ic_contraception_pill = 0x7f080250;
    public static final int ic_contraception_plan_b = 0x7f080251;
    public static final int ic_contraception_pull_out_method = 0x7f080252;
    public static final int ic_contraception_yesterdays_pill = 0x7f080253;
    public static final int ic_cycle_item_details = 0x7f080254;
    public static final int ic_cycle_item_edit = 0x7f080255;
    public static final int ic_deep_sleep = 0x7f080256;
    public static final int ic_delete = 0x7f080257;
    public static final int ic_delete_data = 0x7f080258;
    public static final int ic_dialog_add_cycle = 0x7f080259;
    public static final int ic_dialog_close = 0x7f08025a;
    public static final int ic_diary_checkbox_checked = 0x7f08025b;
    public static final int ic_diary_checkbox_unchecked = 0x7f08025c;
    public static final int ic_diet_events_acupuncture = 0x7f08025d;
    public static final int ic_diet_events_alcohol = 0x7f08025e;
    public static final int ic_diet_events_cigarettes = 0x7f08025f;
    public static final int ic_diet_events_hobby = 0x7f080260;
    public static final int ic_diet_events_injury = 0x7f080261;
    public static final int ic_diet_events_junk_food = 0x7f080262;
    public static final int ic_diet_events_massage = 0x7f080263;
    public static final int ic_diet_events_salty_snack = 0x7f080264;
    public static final int ic_diet_events_self_care_day = 0x7f080265;
    public static final int ic_diet_events_socializing = 0x7f080266;
    public static final int ic_diet_events_spa = 0x7f080267;
    public static final int ic_diet_events_stressed = 0x7f080268;
    public static final int ic_diet_events_sugar = 0x7f080269;
    public static final int ic_diet_events_travel = 0x7f08026a;
    public static final int ic_discard = 0x7f08026b;
    public static final int ic_discharge_creamy = 0x7f08026c;
    public static final int ic_discharge_eggwhite = 0x7f08026d;
    public static final int ic_discharge_spotting = 0x7f08026e;
    public static final int ic_discharge_sticky = 0x7f08026f;
    public static final int ic_discharge_unusual = 0x7f080270;
    public static final int ic_discharge_watery = 0x7f080271;
    public static final int ic_dismiss = 0x7f080272;
    public static final int ic_distance = 0x7f080273;
    public static final int ic_dot_grey = 0x7f080274;
    public static final int ic_dot_large_black = 0x7f080275;
    public static final int ic_dot_large_white = 0x7f080276;
    public static final int ic_down_small = 0x7f080277;
    public static final int ic_download = 0x7f080278;
    public static final int ic_drinkingreminders = 0x7f080279;
    public static final int ic_drop = 0x7f08027a;
    public static final int ic_edit = 0x7f08027b;
    public static final int ic_edit_card = 0x7f08027c;
    public static final int ic_ellipse_grey = 0x7f08027d;
    public static final int ic_event_mood = 0x7f08027e;
    public static final int ic_event_moods_and_symptoms = 0x7f08027f;
    public static final int ic_event_note = 0x7f080280;
    public static final int ic_event_symptoms = 0x7f080281;
    public static final int ic_event_temperature = 0x7f080282;
    public static final int ic_event_temperature_gradient_fill = 0x7f080283;
    public static final int ic_event_temperature_gradient_small = 0x7f080284;
    public static final int ic_event_weight = 0x7f080285;
    public static final int ic_event_weight_fill = 0x7f080286;
    public static final int ic_event_weight_gradient_fill = 0x7f080287;
    public static final int ic_exit_x_black = 0x7f080288;
    public static final int ic_exit_x_gray = 0x7f080289;
    public static final int ic_exit_x_white = 0x7f08028a;
    public static final int ic_expand = 0x7f08028b;
    public static final int ic_expandless = 0x7f08028c;
    public static final int ic_expandmore = 0x7f08028d;
    public static final int ic_eye = 0x7f08028e;
    public static final int ic_fertile_info = 0x7f08028f;
    public static final int ic_fertile_setup = 0x7f080290;
    /**
     * The flow icons follow their names (heavy, light, medium), so the middle value 0x7f080292
     * belongs to light, not medium.
     */
    public static final int ic_flow_heavy = 0x7f080291;
    public static final int ic_flow_light = 0x7f080292;
    public static final int ic_flow_medium = 0x7f080293;
    public static final int ic_forward = 0x7f080294;
    public static final int ic_forward_small = 0x7f080295;
    /**
     * The percentage suffixes are ordered 0, 100, 25, 50, 75. ic_goal_achieved_0 + 1 therefore
     * gives the 100 variant (0x7f080297), not the 25 variant, which is 0x7f080298. Arithmetic on
     * the percentage does not reach the matching entry.
     */
    public static final int ic_goal_achieved_0 = 0x7f080296;
    public static final int ic_goal_achieved_100 = 0x7f080297;
    public static final int ic_goal_achieved_25 = 0x7f080298;
    public static final int ic_goal_achieved_50 = 0x7f080299;
    public static final int ic_goal_achieved_75 = 0x7f08029a;
    public static final int ic_goal_achieved_star = 0x7f08029b;
    public static final int ic_goal_set = 0x7f08029c;
    public static final int ic_goals_activity_max = 0x7f08029d;
    public static final int ic_goals_activity_min = 0x7f08029e;
    public static final int ic_google_fit_small = 0x7f08029f;
    public static final int ic_graph_daily_glass = 0x7f0802a0;
    public static final int ic_graph_daily_glass_empty = 0x7f0802a1;
    public static final int ic_graph_marker = 0x7f0802a2;
    public static final int ic_grey_circle = 0x7f0802a3;
    public static final int ic_grey_circle_shadow = 0x7f0802a4;
    public static final int ic_heart_big = 0x7f0802a5;
    public static final int ic_heart_double = 0x7f0802a6;
    public static final int ic_heart_rate = 0x7f0802a7;
    public static final int ic_home_activity = 0x7f0802a8;
    public static final int ic_home_bar_activity = 0x7f0802a9;
    public static final int ic_home_bar_arrow = 0x7f0802aa;
    public static final int ic_home_bar_meditation = 0x7f0802ab;
    public static final int ic_home_bar_sleep = 0x7f0802ac;
    public static final int ic_home_hydration = 0x7f0802ad;
    public static final int ic_home_meditation = 0x7f0802ae;
    public static final int ic_home_menstruation = 0x7f0802af;
    public static final int ic_home_plus = 0x7f0802b0;
    public static final int ic_home_sleep = 0x7f0802b1;
    public static final int ic_home_stress = 0x7f0802b2;
    public static final int ic_homescreen_period = 0x7f0802b3;
    public static final int ic_homescreen_pregnancy = 0x7f0802b4;
    public static final int ic_homescreen_stress = 0x7f0802b5;
    public static final int ic_homescreen_water_intake = 0x7f0802b6;
    public static final int ic_how_to_wear = 0x7f0802b7;
    public static final int ic_hydration_goal_benefits = 0x7f0802b8;
    public static final int ic_hydration_goal_benefits_arrow_forward = 0x7f0802b9;
    public static final int ic_hydration_goal_goal_star = 0x7f0802ba;
    public static final int ic_hydration_goal_goal_star_white = 0x7f0802bb;
    /**
     * In each hydration goal pair, _selected comes before _unselected, so the unselected value is
     * the selected value plus one. For activity that is 0x7f0802bc to 0x7f0802bd, and for personal
     * 0x7f0802be to 0x7f0802bf.
     */
    public static final int ic_hydration_goal_main_activity_selected = 0x7f0802bc;
    public static final int ic_hydration_goal_main_activity_unselected = 0x7f0802bd;
    public static final int ic_hydration_goal_main_personal_selected = 0x7f0802be;
    public static final int ic_hydration_goal_main_personal_unselected = 0x7f0802bf;
    public static final int ic_hydration_history = 0x7f0802c0;
    public static final int ic_hydration_log_bottle = 0x7f0802c1;
    public static final int ic_hydration_log_glass = 0x7f0802c2;
    public static final int ic_hydration_log_spring = 0x7f0802c3;
    public static final int ic_hydration_main_goal = 0x7f0802c4;
    public static final int ic_hydration_main_gray_star = 0x7f0802c5;
    public static final int ic_hydration_main_history = 0x7f0802c6;
    public static final int ic_hydration_main_orange_star = 0x7f0802c7;
    public static final int ic_hydration_main_orange_star_month = 0x7f0802c8;
    public static final int ic_hydration_main_reminders = 0x7f0802c9;
    public static final int ic_hydration_reminders_benefits = 0x7f0802ca;
    public static final int ic_hydrationtracking = 0x7f0802cb;
    public static final int ic_info = 0x7f0802cc;
    public static final int ic_info_white = 0x7f0802cd;
    public static final int ic_insights_bars = 0x7f0802ce;
    public static final int ic_insights_battery_50 = 0x7f0802cf;
    public static final int ic_insights_battery_75 = 0x7f0802d0;
    public static final int ic_insights_cc = 0x7f0802d1;
    public static final int ic_insights_heart = 0x7f0802d2;
    public static final int ic_insights_info = 0x7f0802d3;
    public static final int ic_insights_ivy = 0x7f0802d4;
    public static final int ic_insights_meditation = 0x7f0802d5;
    public static final int ic_insights_period = 0x7f0802d6;
    public static final int ic_insights_pill = 0x7f0802d7;
    public static final int ic_insights_readiness = 0x7f0802d8;
    public static final int ic_insights_settings = 0x7f0802d9;
    public static final int ic_insights_sleep = 0x7f0802da;
    public static final int ic_insights_smiley = 0x7f0802db;
    public static final int ic_insights_star = 0x7f0802dc;
    public static final int ic_insights_sync = 0x7f0802dd;
    public static final int ic_insights_wellness = 0x7f0802de;
    public static final int ic_ivy_activate_instructions_play = 0x7f0802df;
    public static final int ic_ivy_bluetooth_error = 0x7f0802e0;
    public static final int ic_ivy_connecting_found_back = 0x7f0802e1;
    public static final int ic_ivy_connecting_found_front = 0x7f0802e2;
    public static final int ic_ivy_connecting_image = 0x7f0802e3;
    public static final int ic_ivy_error = 0x7f0802e4;
    public static final int ic_ivy_low_battery = 0x7f0802e5;
    public static final int ic_ivy_network_error = 0x7f0802e6;
    public static final int ic_keyboard_black_24dp = 0x7f0802e7;
    public static final int ic_launcher_foreground = 0x7f0802e8;
    public static final int ic_legend_period = 0x7f0802e9;
    public static final int ic_length = 0x7f0802ea;
    public static final int ic_liked = 0x7f0802eb;
    public static final int ic_lock = 0x7f0802ec;
    public static final int ic_locked = 0x7f0802ed;
    public static final int ic_log_in_checkmark = 0x7f0802ee;
    public static final int ic_lotus = 0x7f0802ef;
    public static final int ic_lotus_circle = 0x7f0802f0;
    public static final int ic_m3_chip_check = 0x7f0802f1;
    public static final int ic_m3_chip_checked_circle = 0x7f0802f2;
    public static final int ic_m3_chip_close = 0x7f0802f3;
    public static final int ic_mail = 0x7f0802f4;
    public static final int ic_medication_ashwagandha = 0x7f0802f5;
    public static final int ic_medication_calcium = 0x7f0802f6;
    public static final int ic_medication_cbd = 0x7f0802f7;
    public static final int ic_medication_collagen = 0x7f0802f8;
    public static final int ic_medication_ginger = 0x7f0802f9;
    public static final int ic_medication_ginseng_and_whey_protein = 0x7f0802fa;
    public static final int ic_medication_iron = 0x7f0802fb;
    public static final int ic_medication_maca = 0x7f0802fc;
    public static final int ic_medication_magnesium = 0x7f0802fd;
    public static final int ic_medication_my_medication = 0x7f0802fe;
    public static final int ic_medication_niacin = 0x7f0802ff;
    public static final int ic_medication_pain_reliever = 0x7f080300;
    public static final int ic_medication_selenium = 0x7f080301;
    public static final int ic_medication_turmeric = 0x7f080302;
    public static final int ic_medication_valerian_root = 0x7f080303;
    public static final int ic_medication_vitamin_a = 0x7f080304;
    public static final int ic_medication_vitamin_b12 = 0x7f080305;
    public static final int ic_medication_vitamin_b6 = 0x7f080306;
    public static final int ic_medication_vitamin_c = 0x7f080307;
    public static final int ic_medication_vitamin_d = 0x7f080308;
    public static final int ic_medication_zinc = 0x7f080309;
    public static final int ic_meditation_connecting = 0x7f08030a;
    public static final int ic_meditation_goal_max = 0x7f08030b;
    public static final int ic_meditation_goal_min = 0x7f08030c;
    public static final int ic_meditation_goal_time = 0x7f08030d;
    public static final int ic_meditation_inner_peace = 0x7f08030e;
    public static final int ic_meditation_pause = 0x7f08030f;
    public static final int ic_meditation_play = 0x7f080310;
    public static final int ic_meditation_sessions = 0x7f080311;
    public static final int ic_minus = 0x7f080312;
    /**
     * There are two separate mood icon runs: ic_mood_ with 18 entries (0x7f080313 to 0x7f080324)
     * and ic_moods_ with 15 entries (0x7f080325 to 0x7f080333). Their sets of names differ, so
     * matching names are not a fixed distance apart. The angry pair is 18 apart (0x7f080313 and
     * 0x7f080325), while the happy pair is 15 apart (0x7f08031d and 0x7f08032c).
     */
    public static final int ic_mood_angry = 0x7f080313;
    public static final int ic_mood_anxious = 0x7f080314;
    public static final int ic_mood_apathetic = 0x7f080315;
    public static final int ic_mood_calm = 0x7f080316;
    public static final int ic_mood_confident = 0x7f080317;
    public static final int ic_mood_confused = 0x7f080318;
    public static final int ic_mood_depressed = 0x7f080319;
    public static final int ic_mood_energetic = 0x7f08031a;
    public static final int ic_mood_frisky = 0x7f08031b;
    public static final int ic_mood_guilty = 0x7f08031c;
    public static final int ic_mood_happy = 0x7f08031d;
    public static final int ic_mood_irritated = 0x7f08031e;
    public static final int ic_mood_lethargic = 0x7f08031f;
    public static final int ic_mood_mood_swings = 0x7f080320;
    public static final int ic_mood_obsessive = 0x7f080321;
    public static final int ic_mood_overwhelmed = 0x7f080322;
    public static final int ic_mood_sad = 0x7f080323;
    public static final int ic_mood_self_critical = 0x7f080324;
    public static final int ic_moods_angry = 0x7f080325;
    public static final int ic_moods_anxious = 0x7f080326;
    public static final int ic_moods_calm = 0x7f080327;
    public static final int ic_moods_confused = 0x7f080328;
    public static final int ic_moods_depressed = 0x7f080329;
    public static final int ic_moods_energetic = 0x7f08032a;
    public static final int ic_moods_feeling_guilty = 0x7f08032b;
    public static final int ic_moods_happy = 0x7f08032c;
    public static final int ic_moods_horny = 0x7f08032d;
    public static final int ic_moods_irritated = 0x7f08032e;
    public static final int ic_moods_lethargic = 0x7f08032f;
    public static final int ic_moods_moody = 0x7f080330;
    public static final int ic_moods_obsessive_thoughts = 0x7f080331;
    public static final int ic_moods_sad = 0x7f080332;
    public static final int ic_moods_self_critical = 0x7f080333;
    public static final int ic_more_vert_black_24dp = 0x7f080334;
    public static final int ic_mtrl_checked_circle = 0x7f080335;
    public static final int ic_mtrl_chip_checked_black = 0x7f080336;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080337;
    public static final int ic_mtrl_chip_close_circle = 0x7f080338;
    public static final int ic_multi_leaf_button_nature = 0x7f080339;
    public static final int ic_network_error = 0x7f08033a;
    public static final int ic_new_homescreen_activity = 0x7f08033b;
    public static final int ic_new_homescreen_hydration = 0x7f08033c;
    public static final int ic_new_homescreen_meditation = 0x7f08033d;
    public static final int ic_new_homescreen_menstruation = 0x7f08033e;
    public static final int ic_new_homescreen_pregnancy = 0x7f08033f;
    public static final int ic_new_homescreen_sleep = 0x7f080340;
    public static final int ic_new_homescreen_stress = 0x7f080341;
    public static final int ic_next = 0x7f080342;
    public static final int ic_not_found = 0x7f080343;
    public static final int ic_not_liked = 0x7f080344;
    public static final int ic_note = 0x7f080345;
    public static final int ic_note_mark = 0x7f080346;
    public static final int ic_note_old = 0x7f080347;
    public static final int ic_notification_logo = 0x7f080348;
    public static final int ic_onboarding_activity = 0x7f080349;
    public static final int ic_onboarding_arrow = 0x7f08034a;
    public static final int ic_onboarding_check_mail = 0x7f08034b;
    public static final int ic_onboarding_eye = 0x7f08034c;
    public static final int ic_onboarding_eye_crossed = 0x7f08034d;
    public static final int ic_onboarding_hydration = 0x7f08034e;
    public static final int ic_onboarding_meditation = 0x7f08034f;
    public static final int ic_onboarding_period = 0x7f080350;
    public static final int ic_onboarding_sleep = 0x7f080351;
    public static final int ic_onboarding_stress = 0x7f080352;
    public static final int ic_orange_star = 0x7f080353;
    /**
     * The ota entries are sorted by the words that follow ic_ota_, so entries sharing a suffix
     * such as _spring, _time or _leaf_nature are spread through the run instead of grouped. For
     * example, ic_ota_connect_spring is 0x7f080354 and ic_ota_update_spring is 0x7f080364.
     */
    public static final int ic_ota_connect_spring = 0x7f080354;
    public static final int ic_ota_error_spring = 0x7f080355;
    public static final int ic_ota_error_time = 0x7f080356;
    public static final int ic_ota_forced_battery_leaf_nature = 0x7f080357;
    public static final int ic_ota_forced_battery_leaf_urban = 0x7f080358;
    public static final int ic_ota_forced_battery_time = 0x7f080359;
    public static final int ic_ota_forced_leaf_nature = 0x7f08035a;
    public static final int ic_ota_forced_leaf_urban = 0x7f08035b;
    public static final int ic_ota_init_time = 0x7f08035c;
    public static final int ic_ota_success_leaf_nature = 0x7f08035d;
    public static final int ic_ota_success_leaf_urban = 0x7f08035e;
    public static final int ic_ota_success_time = 0x7f08035f;
    public static final int ic_ota_sucess_spring = 0x7f080360;
    public static final int ic_ota_update_ivy = 0x7f080361;
    public static final int ic_ota_update_leaf_nature = 0x7f080362;
    public static final int ic_ota_update_leaf_urban = 0x7f080363;
    public static final int ic_ota_update_spring = 0x7f080364;
    public static final int ic_ota_update_time = 0x7f080365;
    public static final int ic_ota_updating_leaf_nature = 0x7f080366;
    public static final int ic_ota_updating_leaf_urban = 0x7f080367;
    public static final int ic_ota_updating_time = 0x7f080368;
    public static final int ic_oval = 0x7f080369;
    public static final int ic_overview_baby = 0x7f08036a;
    public static final int ic_overview_contract = 0x7f08036b;
    /**
     * Each _hollow entry is its base plus one: fertile is 0x7f08036d and fertile_hollow is
     * 0x7f08036e. infertile has no hollow partner and sits between the fertile and ovulation
     * pairs, so the ovulation base is 0x7f080370, three past fertile.
     */
    public static final int ic_overview_expand = 0x7f08036c;
    public static final int ic_overview_fertile = 0x7f08036d;
    public static final int ic_overview_fertile_hollow = 0x7f08036e;
    public static final int ic_overview_infertile = 0x7f08036f;
    public static final int ic_overview_ovulation = 0x7f080370;
    public static final int ic_overview_ovulation_hollow = 0x7f080371;
    public static final int ic_overview_period = 0x7f080372;
    public static final int ic_overview_period_hollow = 0x7f080373;
    public static final int ic_ovulation_info = 0x7f080374;
    public static final int ic_padlock_small = 0x7f080375;
    public static final int ic_pager_activity = 0x7f080376;
    public static final int ic_pager_meditation = 0x7f080377;
    public static final int ic_pager_period = 0x7f080378;
    public static final int ic_pager_pregnancy = 0x7f080379;
    public static final int ic_pager_sleep = 0x7f08037a;
    public static final int ic_pager_stress = 0x7f08037b;
    public static final int ic_pairing_bluetooth = 0x7f08037c;
    public static final int ic_pairing_leaf_activation = 0x7f08037d;
    public static final int ic_pairing_leaf_connecting = 0x7f08037e;
    public static final int ic_pairing_leaf_locked_contact = 0x7f08037f;
    public static final int ic_pairing_leaf_search = 0x7f080380;
    public static final int ic_pairing_leaf_success = 0x7f080381;
    public static final int ic_pairing_leaf_vibrating = 0x7f080382;
    public static final int ic_pairing_leaf_working = 0x7f080383;
    /**
     * ic_pairing_spring_activation1 to 7 are contiguous in numeric order, so frame n is 0x7f080384
     * + (n - 1); frame 7 gives 0x7f08038a. The time series further down starts at activation0, so
     * there frame n is 0x7f080391 + n with no minus one; frame 7 gives 0x7f080398.
     */
    public static final int ic_pairing_spring_activation1 = 0x7f080384;
    public static final int ic_pairing_spring_activation2 = 0x7f080385;
    public static final int ic_pairing_spring_activation3 = 0x7f080386;
    public static final int ic_pairing_spring_activation4 = 0x7f080387;
    public static final int ic_pairing_spring_activation5 = 0x7f080388;
    public static final int ic_pairing_spring_activation6 = 0x7f080389;
    public static final int ic_pairing_spring_activation7 = 0x7f08038a;
    public static final int ic_pairing_spring_connection = 0x7f08038b;
    public static final int ic_pairing_spring_error = 0x7f08038c;
    public static final int ic_pairing_spring_locked = 0x7f08038d;
    public static final int ic_pairing_spring_search = 0x7f08038e;
    public static final int ic_pairing_spring_success = 0x7f08038f;
    public static final int ic_pairing_spring_vibrating = 0x7f080390;
    public static final int ic_pairing_time_activation0 = 0x7f080391;
    public static final int ic_pairing_time_activation1 = 0x7f080392;
    public static final int ic_pairing_time_activation2 = 0x7f080393;
    public static final int ic_pairing_time_activation3 = 0x7f080394;
    public static final int ic_pairing_time_activation4 = 0x7f080395;
    public static final int ic_pairing_time_activation5 = 0x7f080396;
    public static final int ic_pairing_time_activation6 = 0x7f080397;
    public static final int ic_pairing_time_activation7 = 0x7f080398;
    public static final int ic_pairing_time_connecting = 0x7f080399;
    public static final int ic_pairing_time_locked = 0x7f08039a;
    public static final int ic_pairing_time_search = 0x7f08039b;
    public static final int ic_pairing_time_vibrating = 0x7f08039c;
    public static final int ic_pause = 0x7f08039d;
    public static final int ic_pause_black = 0x7f08039e;
    public static final int ic_pause_rounded = 0x7f08039f;
    public static final int ic_period_info = 0x7f0803a0;
    public static final int ic_period_setup = 0x7f0803a1;
    public static final int ic_place_black = 0x7f0803a2;
    public static final int ic_play = 0x7f0803a3;
    public static final int ic_play_black = 0x7f0803a4;
    public static final int ic_play_icon = 0x7f0803a5;
    public static final int ic_play_large = 0x7f0803a6;
    public static final int ic_play_rounded = 0x7f0803a7;
    public static final int ic_plus = 0x7f0803a8;
    public static final int ic_plus_pink_small = 0x7f0803a9;
    public static final int ic_pregnancy_due_date = 0x7f0803aa;
    /**
     * Each of first, second and third is followed by its _full variant, so the plain entries step
     * by two: first is 0x7f0803ab, second 0x7f0803ad and third 0x7f0803af. Each _full entry is its
     * plain entry plus one.
     */
    public static final int ic_pregnancy_first = 0x7f0803ab;
    public static final int ic_pregnancy_first_full = 0x7f0803ac;
    public static final int ic_pregnancy_second = 0x7f0803ad;
    public static final int ic_pregnancy_second_full = 0x7f0803ae;
    public static final int ic_pregnancy_third = 0x7f0803af;
    public static final int ic_pregnancy_third_full = 0x7f0803b0;
    public static final int ic_prev = 0x7f0803b1;
    public static final int ic_progressbar_thumb = 0x7f0803b2;
    public static final int ic_question_mark = 0x7f0803b3;
    public static final int ic_readiness = 0x7f0803b4;
    public static final int ic_readiness_circle = 0x7f0803b5;
    public static final int ic_readiness_legend = 0x7f0803b6;
    public static final int ic_readiness_sync = 0x7f0803b7;
    public static final int ic_rectangle_purple = 0x7f0803b8;
    public static final int ic_reminder = 0x7f0803b9;
    public static final int ic_respiratory_rate = 0x7f0803ba;
    public static final int ic_resting_heart_rate = 0x7f0803bb;
    public static final int ic_return = 0x7f0803bc;
    public static final int ic_scroll_indicator = 0x7f0803bd;
    public static final int ic_selected_circle_light = 0x7f0803be;
    public static final int ic_selected_dark = 0x7f0803bf;
    public static final int ic_selected_light = 0x7f0803c0;
    public static final int ic_settings = 0x7f0803c1;
    public static final int ic_settings_add = 0x7f0803c2;
    public static final int ic_settings_goal_balloon = 0x7f0803c3;
    public static final int ic_settings_leaf_nature = 0x7f0803c4;
    public static final int ic_settings_leaf_urban = 0x7f0803c5;
    public static final int ic_settings_new = 0x7f0803c6;
    public static final int ic_sex = 0x7f0803c7;
    public static final int ic_sex_high_sex_drive = 0x7f0803c8;
    public static final int ic_sex_low_libido = 0x7f0803c9;
    public static final int ic_sex_masturbation = 0x7f0803ca;
    public static final int ic_sex_protected = 0x7f0803cb;
    public static final int ic_sex_sexy = 0x7f0803cc;
    public static final int ic_sex_unprotected = 0x7f0803cd;
    public static final int ic_share = 0x7f0803ce;
    public static final int ic_sleep_corrections_leaf_during_sleep = 0x7f0803cf;
    public static final int ic_sleep_corrections_sleep_times = 0x7f0803d0;
    public static final int ic_sleep_end_end = 0x7f0803d1;
    public static final int ic_sleep_goal = 0x7f0803d2;
    public static final int ic_sleep_goal_max = 0x7f0803d3;
    public static final int ic_sleep_goal_min = 0x7f0803d4;
    public static final int ic_sleep_graph_start = 0x7f0803d5;
    public static final int ic_sleep_leaf_is_learning = 0x7f0803d6;
    public static final int ic_sleep_padlock = 0x7f0803d7;
    public static final int ic_spring = 0x7f0803d8;
    public static final int ic_spring_icon = 0x7f0803d9;
    public static final int ic_stat_notify_dfu = 0x7f0803da;
    public static final int ic_stats = 0x7f0803db;
    public static final int ic_steps = 0x7f0803dc;
    public static final int ic_stress_activity = 0x7f0803dd;
    public static final int ic_stress_meditation = 0x7f0803de;
    public static final int ic_stress_period = 0x7f0803df;
    public static final int ic_stress_pregnancy = 0x7f0803e0;
    public static final int ic_stress_sleep = 0x7f0803e1;
    public static final int ic_subscription_oval = 0x7f0803e2;
    public static final int ic_subscription_oval_pink = 0x7f0803e3;
    public static final int ic_success_ivy = 0x7f0803e4;
    public static final int ic_swap = 0x7f0803e5;
    public static final int ic_symptoms_acne = 0x7f0803e6;
    public static final int ic_symptoms_backache = 0x7f0803e7;
    public static final int ic_symptoms_bloating = 0x7f0803e8;
    public static final int ic_symptoms_clumsiness = 0x7f0803e9;
    public static final int ic_symptoms_constipation = 0x7f0803ea;
    public static final int ic_symptoms_cramps = 0x7f0803eb;
    public static final int ic_symptoms_cravings = 0x7f0803ec;
    public static final int ic_symptoms_crying_spells = 0x7f0803ed;
    public static final int ic_symptoms_diarrhea = 0x7f0803ee;
    public static final int ic_symptoms_dizziness = 0x7f0803ef;
    public static final int ic_symptoms_eczema = 0x7f0803f0;
    public static final int ic_symptoms_fatigue = 0x7f0803f1;
    public static final int ic_symptoms_fever = 0x7f0803f2;
    public static final int ic_symptoms_headache = 0x7f0803f3;
    public static final int ic_symptoms_hot_flashes = 0x7f0803f4;
    public static final int ic_symptoms_hypersomnia = 0x7f0803f5;
    public static final int ic_symptoms_insomnia = 0x7f0803f6;
    public static final int ic_symptoms_joint_pain = 0x7f0803f7;
    public static final int ic_symptoms_lack_of_appetite = 0x7f0803f8;
    public static final int ic_symptoms_lack_of_energy = 0x7f0803f9;
    public static final int ic_symptoms_light_sensitivity = 0x7f0803fa;
    public static final int ic_symptoms_loss_of_interest = 0x7f0803fb;
    public static final int ic_symptoms_nausea = 0x7f0803fc;
    public static final int ic_symptoms_sore_throat = 0x7f0803fd;
    public static final int ic_symptoms_swelling = 0x7f0803fe;
    public static final int ic_symptoms_tender_breasts = 0x7f0803ff;
    public static final int ic_symptoms_trouble_concentrating = 0x7f080400;
    public static final int ic_sync = 0x7f080401;
    public static final int ic_sync_chakra = 0x7f080402;
    public static final int ic_sync_crystal = 0x7f080403;
    public static final int ic_sync_error = 0x7f080404;
    public static final int ic_sync_help = 0x7f080405;
    public static final int ic_sync_ivy = 0x7f080406;
    public static final int ic_sync_nature = 0x7f080407;
    public static final int ic_sync_new = 0x7f080408;
    public static final int ic_sync_spring = 0x7f080409;
    public static final int ic_sync_time = 0x7f08040a;
    public static final int ic_sync_urban = 0x7f08040b;
    /**
     * Each tab icon is followed by its _selected entry, so selected = base + 1, for example
     * ic_tab_coach 0x7f08040c and ic_tab_coach_selected 0x7f08040d. Settings is the exception:
     * ic_tab_settings_notification sits between the pair, so ic_tab_settings_selected is base + 2
     * (0x7f08041a to 0x7f08041c).
     */
    public static final int ic_tab_coach = 0x7f08040c;
    public static final int ic_tab_coach_selected = 0x7f08040d;
    public static final int ic_tab_content = 0x7f08040e;
    public static final int ic_tab_content_selected = 0x7f08040f;
    public static final int ic_tab_dashboard = 0x7f080410;
    public static final int ic_tab_dashboard_selected = 0x7f080411;
    public static final int ic_tab_diary = 0x7f080412;
    public static final int ic_tab_diary_selected = 0x7f080413;
    public static final int ic_tab_discover = 0x7f080414;
    public static final int ic_tab_discover_selected = 0x7f080415;
    public static final int ic_tab_home = 0x7f080416;
    public static final int ic_tab_home_selected = 0x7f080417;
    public static final int ic_tab_readiness = 0x7f080418;
    public static final int ic_tab_readiness_selected = 0x7f080419;
    public static final int ic_tab_settings = 0x7f08041a;
    public static final int ic_tab_settings_notification = 0x7f08041b;
    public static final int ic_tab_settings_selected = 0x7f08041c;
    public static final int ic_tab_tracking = 0x7f08041d;
    public static final int ic_tab_tracking_selected = 0x7f08041e;
    public static final int ic_tailoredgoal = 0x7f08041f;
    public static final int ic_temperature_round_large = 0x7f080420;
    public static final int ic_temperature_square_large = 0x7f080421;
    public static final int ic_time = 0x7f080422;
    public static final int ic_today = 0x7f080423;
    public static final int ic_tracking_activity = 0x7f080424;
    public static final int ic_tracking_hydration = 0x7f080425;
    public static final int ic_tracking_meditation = 0x7f080426;
    public static final int ic_tracking_sleep = 0x7f080427;
    public static final int ic_tracking_steps = 0x7f080428;
    public static final int ic_trend_green_up = 0x7f080429;
    public static final int ic_trend_red_up = 0x7f08042a;
    public static final int ic_unlock_activity = 0x7f08042b;
    public static final int ic_unlock_meditation = 0x7f08042c;
    public static final int ic_unlock_sleep = 0x7f08042d;
    public static final int ic_unlock_stress = 0x7f08042e;
    public static final int ic_up = 0x7f08042f;
    public static final int ic_up_small = 0x7f080430;
    public static final int ic_waiting_heart_rate = 0x7f080431;
    public static final int ic_water_drop = 0x7f080432;
    public static final int ic_water_intake_bottle = 0x7f080433;
    public static final int ic_water_intake_glass = 0x7f080434;
    public static final int ic_water_intake_spring = 0x7f080435;
    public static final int ic_weight = 0x7f080436;
    public static final int ic_weight_round_large = 0x7f080437;
    public static final int ic_weight_square_large = 0x7f080438;
    public static final int ic_wellness = 0x7f080439;
    public static final int ic_wellness_circle = 0x7f08043a;
    public static final int ic_wellness_legend = 0x7f08043b;
    public static final int ic_wellness_score_old = 0x7f08043c;
    public static final int ic_white_plus_small = 0x7f08043d;
    public static final int ic_white_star = 0x7f08043e;
    public static final int ic_working_gear_bigger = 0x7f08043f;
    public static final int ic_working_gear_center = 0x7f080440;
    public static final int icon_background_selector = 0x7f080441;
    public static final int icon_foreground_selector = 0x7f080442;
    public static final int image_macuhica_forgot_password = 0x7f080443;
    public static final int img_nature = 0x7f080444;
    public static final int img_no_ivy_background_ellipse = 0x7f080445;
    public static final int img_readiness_no_ivy = 0x7f080446;
    public static final int img_step_1 = 0x7f080447;
    public static final int img_step_2_1 = 0x7f080448;
    public static final int img_step_2_2 = 0x7f080449;
    public static final int img_step_3_1 = 0x7f08044a;
    public static final int img_step_3_2 = 0x7f08044b;
    public static final int img_stress_sensitivity_info = 0x7f08044c;
    public static final int img_tutorial_end = 0x7f08044d;
    /**
     * The five tutorial pages have different numbers of entries (5, 7, 9, 6 and 5), so no fixed
     * stride leads from one page to the next. Page 1's indicator is 0x7f080451 and page 2's is
     * 0x7f080459, eight apart, while page 2's to page 3's (0x7f080461) is also eight only by
     * coincidence of counts.
     */
    public static final int img_tutorial_pager_1_ellipse_gray = 0x7f08044e;
    public static final int img_tutorial_pager_1_ellipse_pink = 0x7f08044f;
    public static final int img_tutorial_pager_1_frame = 0x7f080450;
    public static final int img_tutorial_pager_1_indicator = 0x7f080451;
    public static final int img_tutorial_pager_1_menu = 0x7f080452;
    public static final int img_tutorial_pager_2_ellipse_gray = 0x7f080453;
    public static final int img_tutorial_pager_2_ellipse_pink = 0x7f080454;
    public static final int img_tutorial_pager_2_frame_1_1 = 0x7f080455;
    public static final int img_tutorial_pager_2_frame_1_2 = 0x7f080456;
    public static final int img_tutorial_pager_2_frame_1_background = 0x7f080457;
    public static final int img_tutorial_pager_2_frame_2 = 0x7f080458;
    public static final int img_tutorial_pager_2_indicator = 0x7f080459;
    public static final int img_tutorial_pager_3_ellipse = 0x7f08045a;
    public static final int img_tutorial_pager_3_ellipse_gray = 0x7f08045b;
    public static final int img_tutorial_pager_3_frame_1 = 0x7f08045c;
    public static final int img_tutorial_pager_3_frame_2_1 = 0x7f08045d;
    public static final int img_tutorial_pager_3_frame_2_2 = 0x7f08045e;
    public static final int img_tutorial_pager_3_frame_2_3 = 0x7f08045f;
    public static final int img_tutorial_pager_3_frame_2_4 = 0x7f080460;
    public static final int img_tutorial_pager_3_indicator = 0x7f080461;
    public static final int img_tutorial_pager_3_menu = 0x7f080462;
    public static final int img_tutorial_pager_4_ellipse_gray = 0x7f080463;
    public static final int img_tutorial_pager_4_ellipse_pink = 0x7f080464;
    public static final int img_tutorial_pager_4_frame_1 = 0x7f080465;
    public static final int img_tutorial_pager_4_frame_2 = 0x7f080466;
    public static final int img_tutorial_pager_4_indicator = 0x7f080467;
    public static final int img_tutorial_pager_4_menu = 0x7f080468;
    public static final int img_tutorial_pager_5_ellipse_gray = 0x7f080469;
    public static final int img_tutorial_pager_5_ellipse_pink = 0x7f08046a;
    public static final int img_tutorial_pager_5_frame = 0x7f08046b;
    public static final int img_tutorial_pager_5_indicator = 0x7f08046c;
    public static final int img_tutorial_pager_5_menu = 0x7f08046d;
    public static final int img_tutorial_welcome = 0x7f08046e;
    public static final int img_urban = 0x7f08046f;
    public static final int img_wellness_history_score = 0x7f080470;
    public static final int img_wellness_info_hero = 0x7f080471;
    public static final int incoming_speech_bubble = 0x7f080472;
    public static final int incoming_speech_bubble_end = 0x7f080473;
    public static final int incoming_speech_bubble_start = 0x7f080474;
    public static final int info_sideline = 0x7f080475;
    public static final int information_card = 0x7f080476;
    /**
     * insights_1 to insights_29 are declared in the text order of their names (1, 10 to 19, 2, 20
     * to 29, 3 to 9), and the values follow that order. insights_1 is 0x7f080477, insights_10 is
     * 0x7f080478 and insights_2 is 0x7f080482. Adding n - 1 to insights_1 therefore gives the
     * right entry only for n = 1; for n = 2 it lands on insights_10.
     */
    public static final int insights_1 = 0x7f080477;
    public static final int insights_10 = 0x7f080478;
    public static final int insights_11 = 0x7f080479;
    public static final int insights_12 = 0x7f08047a;
    public static final int insights_13 = 0x7f08047b;
    public static final int insights_14 = 0x7f08047c;
    public static final int insights_15 = 0x7f08047d;
    public static final int insights_16 = 0x7f08047e;
    public static final int insights_17 = 0x7f08047f;
    public static final int insights_18 = 0x7f080480;
    public static final int insights_19 = 0x7f080481;
    public static final int insights_2 = 0x7f080482;
    public static final int insights_20 = 0x7f080483;
    public static final int insights_21 = 0x7f080484;
    public static final int insights_22 = 0x7f080485;
    public static final int insights_23 = 0x7f080486;
    public static final int insights_24 = 0x7f080487;
    public static final int insights_25 = 0x7f080488;
    public static final int insights_26 = 0x7f080489;
    public static final int insights_27 = 0x7f08048a;
    public static final int insights_28 = 0x7f08048b;
    public static final int insights_29 = 0x7f08048c;
    /**
     * From insights_3 to insights_9 the run is numeric and contiguous, 0x7f08048d to 0x7f080493.
     * Only within this stretch does insights_n equal 0x7f08048d + (n - 3); the tens run from
     * 0x7f080478 and the twenties from 0x7f080483.
     */
    public static final int insights_3 = 0x7f08048d;
    public static final int insights_4 = 0x7f08048e;
    public static final int insights_5 = 0x7f08048f;
    public static final int insights_6 = 0x7f080490;
    public static final int insights_7 = 0x7f080491;
    public static final int insights_8 = 0x7f080492;
    public static final int insights_9 = 0x7f080493;
    /**
     * insights_gradient_1 to _5 are contiguous in numeric order from 0x7f080494, so gradient n is
     * 0x7f080494 + (n - 1), unlike the plain insights series above.
     */
    public static final int insights_gradient_1 = 0x7f080494;
    public static final int insights_gradient_2 = 0x7f080495;
    public static final int insights_gradient_3 = 0x7f080496;
    public static final int insights_gradient_4 = 0x7f080497;
    public static final int insights_gradient_5 = 0x7f080498;
    public static final int ivy_activate_image = 0x7f080499;
    public static final int ivy_activate_instructions_three = 0x7f08049a;
    public static final int ivy_activate_instructions_two = 0x7f08049b;
    public static final int ivy_charge_image = 0x7f08049c;
    public static final int ivy_found_screen_background = 0x7f08049d;
    public static final int ivy_fw_update_successfully = 0x7f08049e;
    public static final int ivy_how_to_wear = 0x7f08049f;
    public static final int late = 0x7f0804a0;
    public static final int launch_screen = 0x7f0804a1;
    public static final int layout_with_top_border = 0x7f0804a2;
    public static final int line_gradient = 0x7f0804a3;
    public static final int loading = 0x7f0804a4;
    public static final int loading_dots_dot = 0x7f0804a5;
    public static final int lock_background = 0x7f0804a6;
    public static final int log_water_circle = 0x7f0804a7;
    public static final int log_water_circle_selected = 0x7f0804a8;
    public static final int lutheal = 0x7f0804a9;
    public static final int m3_appbar_background = 0x7f0804aa;
    public static final int m3_popupmenu_background_overlay = 0x7f0804ab;
    public static final int m3_radiobutton_ripple = 0x7f0804ac;
    public static final int m3_selection_control_ripple = 0x7f0804ad;
    public static final int m3_tabs_background = 0x7f0804ae;
    public static final int m3_tabs_line_indicator = 0x7f0804af;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0804b0;
    public static final int m3_tabs_transparent_background = 0x7f0804b1;
    public static final int material_cursor_drawable = 0x7f0804b2;
    public static final int material_ic_calendar_black_24dp = 0x7f0804b3;
    public static final int material_ic_clear_black_24dp = 0x7f0804b4;
    public static final int material_ic_edit_black_24dp = 0x7f0804b5;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0804b6;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0804b7;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0804b8;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0804b9;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0804ba;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0804bb;
    public static final int meditation_icon_circle = 0x7f0804bc;
    public static final int menstrual_cycle_list_item_selector = 0x7f0804bd;
    public static final int menstrual_cycle_list_item_selector_current_cycle = 0x7f0804be;
    public static final int messenger_bubble_large_blue = 0x7f0804bf;
    public static final int messenger_bubble_large_white = 0x7f0804c0;
    public static final int messenger_bubble_small_blue = 0x7f0804c1;
    public static final int messenger_bubble_small_white = 0x7f0804c2;
    public static final int messenger_button_blue_bg_round = 0x7f0804c3;
    public static final int messenger_button_blue_bg_selector = 0x7f0804c4;
    public static final int messenger_button_send_round_shadow = 0x7f0804c5;
    public static final int messenger_button_white_bg_round = 0x7f0804c6;
    public static final int messenger_button_white_bg_selector = 0x7f0804c7;
    public static final int mtrl_dialog_background = 0x7f0804c8;
    public static final int mtrl_dropdown_arrow = 0x7f0804c9;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0804ca;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0804cb;
    public static final int mtrl_ic_cancel = 0x7f0804cc;
    public static final int mtrl_ic_error = 0x7f0804cd;
    public static final int mtrl_navigation_bar_item_background = 0x7f0804ce;
    public static final int mtrl_popupmenu_background = 0x7f0804cf;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0804d0;
    public static final int mtrl_tabs_default_indicator = 0x7f0804d1;
    public static final int navigation_empty_icon = 0x7f0804d2;
    public static final int note_box_colors = 0x7f0804d3;
    public static final int notification_action_background = 0x7f0804d4;
    public static final int notification_bg = 0x7f0804d5;
    public static final int notification_bg_low = 0x7f0804d6;
    public static final int notification_bg_low_normal = 0x7f0804d7;
    public static final int notification_bg_low_pressed = 0x7f0804d8;
    public static final int notification_bg_normal = 0x7f0804d9;
    public static final int notification_bg_normal_pressed = 0x7f0804da;
    public static final int notification_icon_background = 0x7f0804db;
    public static final int notification_template_icon_bg = 0x7f0804dc;
    public static final int notification_template_icon_low_bg = 0x7f0804dd;
    public static final int notification_tile_bg = 0x7f0804de;
    public static final int notify_panel_notification_icon_bg = 0x7f0804df;
    public static final int offer_card_edge_selected = 0x7f0804e0;
    public static final int offer_card_edge_unselected = 0x7f0804e1;
    public static final int onboarding_background = 0x7f0804e2;
    public static final int onboarding_device_ivy = 0x7f0804e3;
    public static final int onboarding_device_leaf = 0x7f0804e4;
    public static final int onboarding_device_spring = 0x7f0804e5;
    public static final int onboarding_device_time = 0x7f0804e6;
    public static final int onboarding_sync_bg = 0x7f0804e7;
    public static final int outgoing_speech_bubble = 0x7f0804e8;
    public static final int pdcore_bg_home_pregnancy = 0x7f0804e9;
    public static final int pdcore_bg_item_passcode = 0x7f0804ea;
    public static final int pdcore_dark_button_colors = 0x7f0804eb;
    public static final int pdcore_ic_arrow_right = 0x7f0804ec;
    public static final int pdcore_ic_back_thin = 0x7f0804ed;
    public static final int pdcore_ic_close_thin = 0x7f0804ee;
    public static final int pdcore_ic_pin_normal = 0x7f0804ef;
    public static final int pdcore_ic_pin_populated = 0x7f0804f0;
    /**
     * period_day_1 to period_day_10 follow text order (1, 10, 2 to 9). period_day_1 is 0x7f0804f1,
     * period_day_10 is 0x7f0804f2 and period_day_2 is 0x7f0804f3. Only days 2 to 9 form a numeric
     * run, in which day n is 0x7f0804f3 + (n - 2); day 9 gives 0x7f0804fa.
     */
    public static final int period_day_1 = 0x7f0804f1;
    public static final int period_day_10 = 0x7f0804f2;
    public static final int period_day_2 = 0x7f0804f3;
    public static final int period_day_3 = 0x7f0804f4;
    public static final int period_day_4 = 0x7f0804f5;
    public static final int period_day_5 = 0x7f0804f6;
    public static final int period_day_6 = 0x7f0804f7;
    public static final int period_day_7 = 0x7f0804f8;
    public static final int period_day_8 = 0x7f0804f9;
    public static final int period_day_9 = 0x7f0804fa;
    public static final int personalize_your_interests = 0x7f0804fb;
    public static final int pic_tg_active = 0x7f0804fc;
    public static final int pic_tg_inactive = 0x7f0804fd;
    public static final int placeholder = 0x7f0804fe;
    public static final int places_ic_clear = 0x7f0804ff;
    public static final int places_ic_search = 0x7f080500;
    public static final int post_partum_1 = 0x7f080501;
    public static final int post_partum_2 = 0x7f080502;
    public static final int powered_by_google_dark = 0x7f080503;
    public static final int powered_by_google_light = 0x7f080504;
    public static final int preference_list_divider_material = 0x7f080505;
    public static final int pregnanct_congratulations = 0x7f080506;
    public static final int pregnancy_sharing_illustration_1 = 0x7f080507;
    public static final int pregnancy_sharing_illustration_2 = 0x7f080508;
    public static final int pregnancy_sharing_illustration_3 = 0x7f080509;
    public static final int pregnancy_sharing_illustration_4 = 0x7f08050a;
    /**
     * Weeks 10 to 39 are contiguous from 0x7f08050b, so week n in that range is 0x7f08050b + (n -
     * 10); week 39 gives 0x7f080528. The remaining week numbers are placed after that run in text
     * order.
     */
    public static final int pregnancy_week_10 = 0x7f08050b;
    public static final int pregnancy_week_11 = 0x7f08050c;
    public static final int pregnancy_week_12 = 0x7f08050d;
    public static final int pregnancy_week_13 = 0x7f08050e;
    public static final int pregnancy_week_14 = 0x7f08050f;
    public static final int pregnancy_week_15 = 0x7f080510;
    public static final int pregnancy_week_16 = 0x7f080511;
    public static final int pregnancy_week_17 = 0x7f080512;
    public static final int pregnancy_week_18 = 0x7f080513;
    public static final int pregnancy_week_19 = 0x7f080514;
    public static final int pregnancy_week_20 = 0x7f080515;
    public static final int pregnancy_week_21 = 0x7f080516;
    public static final int pregnancy_week_22 = 0x7f080517;
    public static final int pregnancy_week_23 = 0x7f080518;
    public static final int pregnancy_week_24 = 0x7f080519;
    public static final int pregnancy_week_25 = 0x7f08051a;
    public static final int pregnancy_week_26 = 0x7f08051b;
    public static final int pregnancy_week_27 = 0x7f08051c;
    public static final int pregnancy_week_28 = 0x7f08051d;
    public static final int pregnancy_week_29 = 0x7f08051e;
    public static final int pregnancy_week_30 = 0x7f08051f;
    public static final int pregnancy_week_31 = 0x7f080520;
    public static final int pregnancy_week_32 = 0x7f080521;
    public static final int pregnancy_week_33 = 0x7f080522;
    public static final int pregnancy_week_34 = 0x7f080523;
    public static final int pregnancy_week_35 = 0x7f080524;
    public static final int pregnancy_week_36 = 0x7f080525;
    public static final int pregnancy_week_37 = 0x7f080526;
    public static final int pregnancy_week_38 = 0x7f080527;
    public static final int pregnancy_week_39 = 0x7f080528;
    /**
     * Week 4 comes directly after week 39, at 0x7f080529, not before week 5.
     */
    public static final int pregnancy_week_4 = 0x7f080529;
    /**
     * Weeks 40 to 42 are contiguous, 0x7f08052a to 0x7f08052c, so week n in this range is
     * 0x7f08052a + (n - 40).
     */
    public static final int pregnancy_week_40 = 0x7f08052a;
    public static final int pregnancy_week_41 = 0x7f08052b;
    public static final int pregnancy_week_42 = 0x7f08052c;
    /**
     * Weeks 5 to 9 close the numbered series at 0x7f08052d to 0x7f080531, so week n is 0x7f08052d
     * + (n - 5). As a result, the smallest week number, 4, does not have the lowest value; week 10
     * does.
     */
    public static final int pregnancy_week_5 = 0x7f08052d;
    public static final int pregnancy_week_6 = 0x7f08052e;
    public static final int pregnancy_week_7 = 0x7f08052f;
    public static final int pregnancy_week_8 = 0x7f080530;
    public static final int pregnancy_week_9 = 0x7f080531;
    /**
     * The due date and labor entries follow week 9, at 0x7f080532 and 0x7f080533. Stepping past
     * the last numbered week in value order reaches them rather than a week 43.
     */
    public static final int pregnancy_week_due_date = 0x7f080532;
    public static final int pregnancy_week_labor = 0x7f080533;
    public static final int program_demo_image = 0x7f080534;
    public static final int progress = 0x7f080535;
    public static final int progress_bar_activity = 0x7f080536;
    public static final int progress_bar_meditation = 0x7f080537;
    public static final int progress_bar_sleep = 0x7f080538;
    public static final int progress_bar_water_intake = 0x7f080539;
    public static final int progress_fill = 0x7f08053a;
    public static final int progress_fill_inactivity = 0x7f08053b;
    public static final int progress_inactivity = 0x7f08053c;
    public static final int progress_meditation_exercise = 0x7f08053d;
    public static final int progress_ota_ivy_update = 0x7f08053e;
    public static final int progress_ota_update = 0x7f08053f;
    public static final int progress_sync_drawable = 0x7f080540;
    /**
     * The ten semi-rounded entries run base, _left, normal, normal_left, normal_right, _right,
     * selected, selected_left, selected_right, text_selector. The plain _right entry (0x7f080546)
     * is therefore separated from the plain _left entry (0x7f080542) by the three normal entries.
     * Within the selected state, left and right are adjacent (0x7f080548, 0x7f080549).
     */
    public static final int radio_button_black_semi_rounded = 0x7f080541;
    public static final int radio_button_black_semi_rounded_left = 0x7f080542;
    public static final int radio_button_black_semi_rounded_normal = 0x7f080543;
    public static final int radio_button_black_semi_rounded_normal_left = 0x7f080544;
    public static final int radio_button_black_semi_rounded_normal_right = 0x7f080545;
    public static final int radio_button_black_semi_rounded_right = 0x7f080546;
    public static final int radio_button_black_semi_rounded_selected = 0x7f080547;
    public static final int radio_button_black_semi_rounded_selected_left = 0x7f080548;
    public static final int radio_button_black_semi_rounded_selected_right = 0x7f080549;
    public static final int radio_button_black_semi_rounded_text_selector = 0x7f08054a;
    /**
     * For each of cc, hr, rhr and rr, the _no_data entry is its _info_1 entry plus one. For
     * example, readiness_hr_info_1 is 0x7f08054e and readiness_hr_no_data is 0x7f08054f. The
     * circle, info_1 and ivy entries sit between these pairs by name order.
     */
    public static final int readiness_cc_info_1 = 0x7f08054b;
    public static final int readiness_cc_no_data = 0x7f08054c;
    public static final int readiness_circle = 0x7f08054d;
    public static final int readiness_hr_info_1 = 0x7f08054e;
    public static final int readiness_hr_no_data = 0x7f08054f;
    public static final int readiness_info_1 = 0x7f080550;
    public static final int readiness_ivy = 0x7f080551;
    public static final int readiness_rhr_info_1 = 0x7f080552;
    public static final int readiness_rhr_no_data = 0x7f080553;
    public static final int readiness_rr_info_1 = 0x7f080554;
    public static final int readiness_rr_no_data = 0x7f080555;
    public static final int reminder_circle = 0x7f080556;
    public static final int reminder_setup_card = 0x7f080557;
    public static final int respiration_rate_graph = 0x7f080558;
    public static final int resting_heart_rate_graph = 0x7f080559;
    public static final int rounded_button = 0x7f08055a;
    public static final int rounded_corners = 0x7f08055b;
    public static final int rounded_corners_bottom = 0x7f08055c;
    public static final int rounded_corners_new = 0x7f08055d;
    public static final int rounded_corners_top = 0x7f08055e;
    public static final int rounded_corners_white = 0x7f08055f;
    public static final int rounded_corners_wide = 0x7f080560;
    public static final int selector_bg_checkbox_multiple_option = 0x7f080561;
    public static final int selector_bg_color_multiple_option = 0x7f080562;
    public static final int selector_bg_color_single_option = 0x7f080563;
    public static final int settings_clickable_layout = 0x7f080564;
    public static final int settings_clickable_layout_selected = 0x7f080565;
    public static final int settings_item = 0x7f080566;
    public static final int share_activity_star = 0x7f080567;
    public static final int share_fenrolor_logo = 0x7f080568;
    public static final int share_image_circle = 0x7f080569;
    public static final int share_meditation_star = 0x7f08056a;
    public static final int share_sleep_star = 0x7f08056b;
    public static final int simple_bar_background = 0x7f08056c;
    public static final int simple_bar_background_post_partum = 0x7f08056d;
    public static final int simple_bar_background_pregnancy = 0x7f08056e;
    public static final int simple_bar_background_pregnancy_progress = 0x7f08056f;
    /**
     * These bubbles use the same suffix order as the meditation bubbles: plain 0x7f080570, _left
     * 0x7f080571, _left_today 0x7f080572 and _today 0x7f080573.
     */
    public static final int small_bubble_water_intake = 0x7f080570;
    public static final int small_bubble_water_intake_left = 0x7f080571;
    public static final int small_bubble_water_intake_left_today = 0x7f080572;
    public static final int small_bubble_water_intake_today = 0x7f080573;
    public static final int splash_screen_background = 0x7f080574;
    public static final int spring_bottle = 0x7f080575;
    public static final int status_card_view_background = 0x7f080576;
    public static final int stress_legend_empty = 0x7f080577;
    public static final int stress_legend_full = 0x7f080578;
    public static final int stripe_info_view = 0x7f080579;
    public static final int subscribe_card_background = 0x7f08057a;
    public static final int subscribe_card_background_white = 0x7f08057b;
    public static final int subscription_background = 0x7f08057c;
    public static final int subscription_become_pregnant_background = 0x7f08057d;
    public static final int subscription_offer_card_edge_selected = 0x7f08057e;
    public static final int subscription_offer_card_edge_unselected = 0x7f08057f;
    public static final int subscription_track_pregnantcy_background = 0x7f080580;
    public static final int sync_icon_circle = 0x7f080581;
    public static final int sync_icon_circle_fail = 0x7f080582;
    public static final int sync_notification_circle = 0x7f080583;
    public static final int tag_background = 0x7f080584;
    public static final int test_custom_background = 0x7f080585;
    public static final int test_level_drawable = 0x7f080586;
    public static final int text_button_rounded_black_colors = 0x7f080587;
    public static final int text_input_background_colors = 0x7f080588;
    public static final int text_onboarding_title_bitmap = 0x7f080589;
    public static final int tooltip_frame_dark = 0x7f08058a;
    public static final int tooltip_frame_light = 0x7f08058b;
    public static final int triangle_antracite = 0x7f08058c;
    public static final int triangle_blue = 0x7f08058d;
    public static final int triangle_gray = 0x7f08058e;
    public static final int triangle_red = 0x7f08058f;
    public static final int trio_bird_view_3_mint = 0x7f080590;
    public static final int undraw_super_thank_you_obwk_1 = 0x7f080591;
    public static final int unknown = 0x7f080592;
    public static final int vertical_divider = 0x7f080593;
    public static final int vertical_empty_divider = 0x7f080594;
    public static final int vertical_marker_line = 0x7f080595;
    public static final int video_overlay = 0x7f080596;
    public static final int view_home_screen_progress_bar_empty = 0x7f080597;
    public static final int view_home_screen_progress_bar_fill = 0x7f080598;
    public static final int visible_thumb = 0x7f080599;
    public static final int visible_thumb_inactivity = 0x7f08059a;
    public static final int visible_thumb_pressed = 0x7f08059b;
    /**
     * These seven tab indicator entries run 0x7f08059c to 0x7f0805a2. The selected and unselected
     * states each have focused, plain and pressed variants in the same order, so each unselected
     * variant is its selected counterpart plus three; for example, selected_holo is 0x7f08059e and
     * unselected_holo is 0x7f0805a1.
     */
    public static final int vpi__tab_indicator = 0x7f08059c;
    public static final int vpi__tab_selected_focused_holo = 0x7f08059d;
    public static final int vpi__tab_selected_holo = 0x7f08059e;
    public static final int vpi__tab_selected_pressed_holo = 0x7f08059f;
    public static final int vpi__tab_unselected_focused_holo = 0x7f0805a0;
    public static final int vpi__tab_unselected_holo = 0x7f0805a1;
    public static final int vpi__tab_unselected_pressed_holo = 0x7f0805a2;
    public static final int water_drops = 0x7f0805a3;
    public static final int water_intake_log_item_background = 0x7f0805a4;
    /**
     * This is the highest value in the class, 0x7f0805a5, at zero-based position 1377 (0x7f080044
     * + 0x561). Every literal here lies in the span 0x7f080044 to 0x7f0805a5, so a number outside
     * it does not match any constant declared in this class.
     */
    public static final int white_border_rounded = 0x7f0805a5;

    /**
     * The only constructor is private and empty, so no instance can be created from outside. None
     * is needed, because every member is static.
     */
    private R$drawable() {
    }
}
