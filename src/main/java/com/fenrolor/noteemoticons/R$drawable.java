/*
 * Maps each drawable name to a fixed int ID that other code passes around in place of the drawable
 * itself. Every value shares the upper half 0x7f08 and rises strictly in the order the fields are
 * listed, so no two names share an ID. The class holds no state and has no methods, and its final
 * modifier and private constructor mean it is never instantiated or subclassed, so callers only
 * read its fields statically. Each field is a compile-time constant that Java inlines into any
 * class that reads it, so a changed value reaches only callers that are recompiled.
 */
package com.fenrolor.noteemoticons;

/**
 * Every field has a constant initializer and is static final, which makes each one a constant
 * variable: it can be used in switch case labels and annotation values as well as in ordinary
 * expressions.
 */
public final class R$drawable {
    /**
     * Worked value: 0x7f080044 is 2130706432 + 524288 + 68, which is 2131230788 in decimal. The
     * top byte 0x7f is below 0x80, so every ID in this class is a positive int, and comparing two
     * IDs numerically gives the same order as their listing.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080044;
    public static final int abc_action_bar_item_background_material = 0x7f080045;
    public static final int abc_btn_borderless_material = 0x7f080046;
    public static final int abc_btn_check_material = 0x7f080047;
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
    /**
     * The next value is 0x7f080094, two above this one, so adding 1 to an ID here does not yield
     * the following name's ID. Values can only be relied on through their field names, not by
     * arithmetic across the whole list.
     */
    public static final int abc_vector_test = 0x7f080092;
    public static final int avd_hide_password = 0x7f080094;
    public static final int avd_show_password = 0x7f080095;
    /**
     * These two IDs are three apart (0xb0 and 0xb3), which is one more place where neighbouring
     * fields do not hold neighbouring values.
     */
    public static final int background_selected = 0x7f0800b0;
    public static final int background_unselected = 0x7f0800b3;
    /**
     * The eight btn_ entries run 0x7f080110 to 0x7f080117 with no gap, so within this run each ID
     * is exactly one above the field before it.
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
     * The five design_ entries are consecutive, from 0x7f0801c7 through 0x7f0801cb.
     */
    public static final int design_fab_background = 0x7f0801c7;
    public static final int design_ic_visibility = 0x7f0801c8;
    public static final int design_ic_visibility_off = 0x7f0801c9;
    public static final int design_password_eye = 0x7f0801ca;
    public static final int design_snackbar_background = 0x7f0801cb;
    /**
     * The two foreground_ IDs are adjacent, 0x1e9 and 0x1ea, while the next field jumps to 0x246.
     */
    public static final int foreground_none = 0x7f0801e9;
    public static final int foreground_selected = 0x7f0801ea;
    public static final int ic_clock_black_24dp = 0x7f080246;
    /**
     * The nine ic_contraception_ IDs are contiguous: 0x7f08024b plus an offset from 0 to 8 covers
     * the run, for example offset 8 gives 0x7f080253 for the last field. That offset relation
     * holds only inside this run as listed.
     */
    public static final int ic_contraception_broken_condom = 0x7f08024b;
    public static final int ic_contraception_condom = 0x7f08024c;
    public static final int ic_contraception_contraceptive_patch = 0x7f08024d;
    public static final int ic_contraception_contraceptive_ring = 0x7f08024e;
    public static final int ic_contraception_forgot_pill = 0x7f08024f;
    public static final int ic_contraception_pill = 0x7f080250;
    public static final int ic_contraception_plan_b = 0x7f080251;
    public static final int ic_contraception_pull_out_method = 0x7f080252;
    public static final int ic_contraception_yesterdays_pill = 0x7f080253;
    /**
     * The fourteen ic_diet_events_ IDs run 0x25d through 0x26a: 0x26a minus 0x25d is 13, plus one
     * for the first entry, giving 14 values with no gap.
     */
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
    /**
     * After the diet run ends at 0x26a the discharge run starts at 0x26c, skipping one value, then
     * covers six consecutive IDs up to 0x271.
     */
    public static final int ic_discharge_creamy = 0x7f08026c;
    public static final int ic_discharge_eggwhite = 0x7f08026d;
    public static final int ic_discharge_spotting = 0x7f08026e;
    public static final int ic_discharge_sticky = 0x7f08026f;
    public static final int ic_discharge_unusual = 0x7f080270;
    public static final int ic_discharge_watery = 0x7f080271;
    /**
     * The three flow IDs are consecutive and follow the listing order of the names, so heavy has
     * the lowest value and medium the highest; the numeric order of these IDs carries no meaning
     * beyond that listing.
     */
    public static final int ic_flow_heavy = 0x7f080291;
    public static final int ic_flow_light = 0x7f080292;
    public static final int ic_flow_medium = 0x7f080293;
    public static final int ic_keyboard_black_24dp = 0x7f0802e7;
    /**
     * The medication run has 21 contiguous IDs, 0x2f5 through 0x309, since 0x309 minus 0x2f5 is
     * 20. Listing order compares names character by character, which is why vitamin_b12 (0x305)
     * comes before vitamin_b6 (0x306): the character 1 sorts ahead of 6.
     */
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
    /**
     * The eighteen ic_mood_ IDs form one unbroken run from 0x313 to 0x324; 0x324 minus 0x313 is
     * 17, and counting the first entry gives 18.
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
    /**
     * Four consecutive IDs, 0x335 through 0x338, and then the next field jumps to 0x3bd.
     */
    public static final int ic_mtrl_checked_circle = 0x7f080335;
    public static final int ic_mtrl_chip_checked_black = 0x7f080336;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080337;
    public static final int ic_mtrl_chip_close_circle = 0x7f080338;
    public static final int ic_scroll_indicator = 0x7f0803bd;
    /**
     * The six ic_sex_ IDs are consecutive, 0x3c8 through 0x3cd.
     */
    public static final int ic_sex_high_sex_drive = 0x7f0803c8;
    public static final int ic_sex_low_libido = 0x7f0803c9;
    public static final int ic_sex_masturbation = 0x7f0803ca;
    public static final int ic_sex_protected = 0x7f0803cb;
    public static final int ic_sex_sexy = 0x7f0803cc;
    public static final int ic_sex_unprotected = 0x7f0803cd;
    /**
     * The ic_symptoms_ run is the longest unbroken one here: 27 IDs from 0x3e6 to 0x400, since
     * 0x400 minus 0x3e6 is 26. The run crosses from 0x3ff to 0x400 without a skip, so the change
     * in the third hex digit is ordinary counting.
     */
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
    /**
     * These two selector IDs are adjacent, 0x441 and 0x442.
     */
    public static final int icon_background_selector = 0x7f080441;
    public static final int icon_foreground_selector = 0x7f080442;
    /**
     * Ten material_ IDs run without a gap from 0x4b2 to 0x4bb.
     */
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
    /**
     * The mtrl_ run holds eight consecutive IDs, 0x4c8 through 0x4cf, and the entry after it at
     * 0x4d1 skips 0x4d0.
     */
    public static final int mtrl_dialog_background = 0x7f0804c8;
    public static final int mtrl_dropdown_arrow = 0x7f0804c9;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0804ca;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0804cb;
    public static final int mtrl_ic_cancel = 0x7f0804cc;
    public static final int mtrl_ic_error = 0x7f0804cd;
    public static final int mtrl_navigation_bar_item_background = 0x7f0804ce;
    public static final int mtrl_popupmenu_background = 0x7f0804cf;
    /**
     * Listed after mtrl_popupmenu_background at 0x4cf, this ID is 0x4d1, so the two names are not
     * one apart even though they are neighbouring fields.
     */
    public static final int mtrl_tabs_default_indicator = 0x7f0804d1;
    public static final int navigation_empty_icon = 0x7f0804d2;
    /**
     * Twelve IDs from 0x4d4 to 0x4df are contiguous across both the notification_ and notify_
     * prefixes, so a run of consecutive values is not tied to a single name prefix.
     */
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
     * This ID jumps from 0x4df to 0x585, the largest gap between neighbouring fields in the class.
     */
    public static final int test_custom_background = 0x7f080585;
    /**
     * The two tooltip IDs, 0x58a and 0x58b, are the highest values in the class, and they are
     * adjacent.
     */
    public static final int tooltip_frame_dark = 0x7f08058a;
    public static final int tooltip_frame_light = 0x7f08058b;

    /**
     * The only constructor is private and empty, so no other class can create an instance, and
     * every field has to be read through the class name.
     */
    private R$drawable() {
    }
}
