/*
 * Maps each drawable resource name to the int ID the Android resource system uses, so code and
 * calls such as getDrawable or setImageResource can name a drawable by field. Every value shares
 * the 0x7f08 prefix: 0x7f is the application package byte, 0x08 is the type byte for drawables
 * here, and the low 16 bits are the entry index. Fields are ordered by name, and the IDs climb in
 * that same order. The class holds no state and only supplies constants.
 */
package com.fenrolor.cyclephase;

/**
 * Final, with no instances. Each field is a static final int set from a literal, so it is a
 * compile-time constant that Java inlines into every class that reads it. If a value here changes,
 * classes compiled against the old value keep the old number until they are recompiled. Each ID
 * must still match the entry that the packaged resource table gives that name.
 */
public final class R$drawable {
    /**
     * The abc_ entries take consecutive IDs from 0x7f080044 to 0x7f080092, one per name in sort
     * order, so abc_ab_share_pack_mtrl_alpha at index 0x44 is followed by
     * abc_action_bar_item_background_material at 0x45.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080044;
    public static final int abc_action_bar_item_background_material = 0x7f080045;
    public static final int abc_btn_borderless_material = 0x7f080046;
    public static final int abc_btn_check_material = 0x7f080047;
    public static final int abc_btn_check_material_anim = 0x7f080048;
    /**
     * Numbered names sort by their zero-padded suffix, so _000 (0x7f080049) comes before _015
     * (0x7f08004a); the padding keeps string order equal to numeric order.
     */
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
     * From here the IDs still rise with the names but no longer step by one:
     * background_additional_info is 0x7f080096 and background_card is 0x7f08009b. No ID can be
     * derived from a neighbour's by adding an offset.
     */
    public static final int background_additional_info = 0x7f080096;
    public static final int background_card = 0x7f08009b;
    public static final int background_day_in_week_indicator = 0x7f08009f;
    public static final int background_measurement_field = 0x7f0800ad;
    public static final int btn_checkbox_checked_mtrl = 0x7f080110;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080111;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080112;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080113;
    public static final int btn_radio_off_mtrl = 0x7f080114;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080115;
    public static final int btn_radio_on_mtrl = 0x7f080116;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080117;
    /**
     * The five cp_ic_ entries sit on consecutive IDs 0x7f0801af to 0x7f0801b3 in name order (high,
     * low, medium, ovulation, period), so their order is alphabetical and not a ranking.
     */
    public static final int cp_ic_fertility_high = 0x7f0801af;
    public static final int cp_ic_fertility_low = 0x7f0801b0;
    public static final int cp_ic_fertility_medium = 0x7f0801b1;
    public static final int cp_ic_ovulation = 0x7f0801b2;
    public static final int cp_ic_period = 0x7f0801b3;
    public static final int ellipse_light = 0x7f0801d1;
    public static final int ellipse_normal = 0x7f0801d2;
    /**
     * fertile_day_1 through fertile_day_7 use single-digit suffixes, so name order and numeric
     * order agree and the IDs run from 0x7f0801d7 to 0x7f0801dd. fertile_day_1 + (n - 1) gives day
     * n for n from 1 to 7, but only because of the ordering shown and because no day goes above 9.
     */
    public static final int fertile_day_1 = 0x7f0801d7;
    public static final int fertile_day_2 = 0x7f0801d8;
    public static final int fertile_day_3 = 0x7f0801d9;
    public static final int fertile_day_4 = 0x7f0801da;
    public static final int fertile_day_5 = 0x7f0801db;
    public static final int fertile_day_6 = 0x7f0801dc;
    public static final int fertile_day_7 = 0x7f0801dd;
    public static final int follicular = 0x7f0801e0;
    public static final int foreground_day_in_week_indicator = 0x7f0801e8;
    public static final int ic_cycle_item_details = 0x7f080254;
    public static final int ic_cycle_item_edit = 0x7f080255;
    public static final int ic_launcher_foreground = 0x7f0802e8;
    public static final int ic_length = 0x7f0802ea;
    public static final int ic_stats = 0x7f0803db;
    public static final int ic_swap = 0x7f0803e5;
    public static final int ic_weight = 0x7f080436;
    public static final int late = 0x7f0804a0;
    public static final int lutheal = 0x7f0804a9;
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
    /**
     * Suffixes here are unpadded, so string order puts period_day_10 (0x7f0804f2) right after
     * period_day_1 (0x7f0804f1) and before period_day_2 (0x7f0804f3). Adding an offset to
     * period_day_1 therefore fails: period_day_1 + 1 yields the ID of period_day_10, not day 2.
     * Look the ID up by name or through an explicit array.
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
    public static final int post_partum_1 = 0x7f080501;
    public static final int post_partum_2 = 0x7f080502;
    /**
     * The pregnancy_week_ series starts at week 10 (0x7f08050b) because two-digit suffixes sort
     * before the single digits. Weeks 10 to 39 fill 0x7f08050b to 0x7f080528 in numeric order.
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
     * Week 4 lands between weeks 39 and 40 in string order, so pregnancy_week_4 is 0x7f080529
     * while pregnancy_week_40 is 0x7f08052a. Code that maps a week number to a drawable cannot
     * offset from one base value.
     */
    public static final int pregnancy_week_4 = 0x7f080529;
    public static final int pregnancy_week_40 = 0x7f08052a;
    public static final int pregnancy_week_41 = 0x7f08052b;
    public static final int pregnancy_week_42 = 0x7f08052c;
    /**
     * Weeks 5 to 9 come last among the numbered weeks, at 0x7f08052d to 0x7f080531, after weeks 40
     * to 42.
     */
    public static final int pregnancy_week_5 = 0x7f08052d;
    public static final int pregnancy_week_6 = 0x7f08052e;
    public static final int pregnancy_week_7 = 0x7f08052f;
    public static final int pregnancy_week_8 = 0x7f080530;
    public static final int pregnancy_week_9 = 0x7f080531;
    /**
     * The two non-numeric suffixes sort after every digit, so pregnancy_week_due_date and
     * pregnancy_week_labor close the series at 0x7f080532 and 0x7f080533.
     */
    public static final int pregnancy_week_due_date = 0x7f080532;
    public static final int pregnancy_week_labor = 0x7f080533;
    public static final int rounded_button = 0x7f08055a;
    public static final int rounded_corners_white = 0x7f08055f;
    /**
     * The simple_bar_background variants share a prefix and so sit together on consecutive IDs
     * 0x7f08056c to 0x7f08056f. The bare name comes first because a prefix sorts before its own
     * extensions.
     */
    public static final int simple_bar_background = 0x7f08056c;
    public static final int simple_bar_background_post_partum = 0x7f08056d;
    public static final int simple_bar_background_pregnancy = 0x7f08056e;
    public static final int simple_bar_background_pregnancy_progress = 0x7f08056f;
    public static final int test_level_drawable = 0x7f080586;
    public static final int tooltip_frame_dark = 0x7f08058a;
    public static final int tooltip_frame_light = 0x7f08058b;
    /**
     * unknown is the last name in sort order and carries the highest drawable ID in the class,
     * 0x7f080592.
     */
    public static final int unknown = 0x7f080592;

    /**
     * Private, so the class cannot be instantiated; the constants are read only through the class
     * name.
     */
    private R$drawable() {}
}
