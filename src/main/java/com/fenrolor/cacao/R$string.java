/*
 * Maps string entry names to fixed int identifiers: each field is a public static final int
 * holding a hexadecimal literal, not the text itself, and the class has no methods or mutable
 * state. Field names are listed in character-code order, and within each run of fields the values
 * rise by exactly one from one field to the next. Because each value is a literal assigned to a
 * static final int, each field is a compile-time constant. Java copies the number into every class
 * that reads the field, so a changed value reaches a caller only when that caller is recompiled.
 */
package com.fenrolor.cacao;

/**
 * Only static constants live here, and no constructor is declared, so the compiler supplies a
 * default one; an instance would carry no data, and final stops any subclass from adding some.
 * Because each field is a constant expression, any of them may be used as a case label in a
 * switch. All values in this class are distinct: the three runs below rise strictly and do not
 * overlap, so any two of them can share one switch without a duplicate-label error.
 */
public final class R$string {
    /**
     * Values rise by one per field through this first run, including across hex carries:
     * 0x7f13043f plus one is 0x7f130440 on the next line, not 0x7f130430. The run has 342 fields,
     * from here to material_motion_easing_accelerated. Its span is 0x7f130594 - 0x7f13043f = 0x155
     * = 341, one less than the count, which confirms that no value repeats or is skipped inside
     * the run.
     */
    public static final int hydration_goal_personal_info_height_active_top = 0x7f13043f;
    /**
     * Every value begins with 0x7f13 and stays below 0x80000000. For example, 0x7f13043f is
     * 2131952703 in decimal, under Integer.MAX_VALUE (2147483647), so the sign bit is clear and
     * plain signed int comparison orders these ids the same way the hex digits do.
     */
    public static final int hydration_goal_personal_info_height_inactive = 0x7f130440;
    public static final int hydration_goal_personal_info_info_label = 0x7f130441;
    public static final int hydration_goal_personal_info_pregnancy_active_bottom = 0x7f130442;
    public static final int hydration_goal_personal_info_pregnancy_active_top = 0x7f130443;
    public static final int hydration_goal_personal_info_pregnancy_inactive = 0x7f130444;
    public static final int hydration_goal_personal_info_pregnant = 0x7f130445;
    /**
     * weight_active_top (0x7f130446) comes before weight_inactive (0x7f130447) because, after the
     * shared "weight_", the letter a sorts before i. Names are ordered character by character like
     * this throughout the class, not grouped by screen, state or meaning.
     */
    public static final int hydration_goal_personal_info_weight_active_top = 0x7f130446;
    public static final int hydration_goal_personal_info_weight_inactive = 0x7f130447;
    public static final int hydration_goal_recommended = 0x7f130448;
    public static final int hydration_goal_result_bottom_info = 0x7f130449;
    public static final int hydration_goal_result_edit_button = 0x7f13044a;
    /**
     * edit_info_off (0x7f13044b) lands before edit_info_on (0x7f13044c) only because "f" sorts
     * before "n". Code that chooses between the two should name the constant it wants rather than
     * add one to the other.
     */
    public static final int hydration_goal_result_edit_info_off = 0x7f13044b;
    public static final int hydration_goal_result_edit_info_on = 0x7f13044c;
    public static final int hydration_goal_result_edit_label = 0x7f13044d;
    public static final int hydration_goal_result_graph_left = 0x7f13044e;
    public static final int hydration_goal_result_graph_right = 0x7f13044f;
    public static final int hydration_goal_result_subtitle = 0x7f130450;
    public static final int hydration_goal_result_top_info = 0x7f130451;
    public static final int hydration_goal_title = 0x7f130452;
    public static final int hydration_goal_weight_info = 0x7f130453;
    public static final int hydration_goal_weight_title = 0x7f130454;
    /**
     * The two empty-graph descriptions (0x7f130455, 0x7f130456) come before the empty-graph title
     * (0x7f130457) because "d" sorts before "t" after the shared "empty_".
     */
    public static final int hydration_graph_empty_description_1 = 0x7f130455;
    public static final int hydration_graph_empty_description_2 = 0x7f130456;
    public static final int hydration_graph_empty_title = 0x7f130457;
    public static final int hydration_history = 0x7f130458;
    public static final int hydration_history_empty_state_text = 0x7f130459;
    public static final int hydration_history_title = 0x7f13045a;
    public static final int hydration_history_title_new = 0x7f13045b;
    public static final int hydration_intake_report = 0x7f13045c;
    public static final int hydration_intake_report_empty_description = 0x7f13045d;
    public static final int hydration_intake_report_empty_title = 0x7f13045e;
    public static final int hydration_local_message_title = 0x7f13045f;
    public static final int hydration_log_amount = 0x7f130460;
    public static final int hydration_log_date = 0x7f130461;
    public static final int hydration_log_drink = 0x7f130462;
    public static final int hydration_log_save = 0x7f130463;
    public static final int hydration_log_subtitle = 0x7f130464;
    public static final int hydration_log_time = 0x7f130465;
    public static final int hydration_log_title = 0x7f130466;
    /**
     * The six feedback body entries run from 0x7f130467 to 0x7f13046c in suffix order. That
     * matches numeric order only because each suffix is a single digit. The shared title then
     * takes 0x7f13046d, since "b" sorts before "t".
     */
    public static final int hydration_main_empty_feedback_message_body_1 = 0x7f130467;
    public static final int hydration_main_empty_feedback_message_body_2 = 0x7f130468;
    public static final int hydration_main_empty_feedback_message_body_3 = 0x7f130469;
    public static final int hydration_main_empty_feedback_message_body_4 = 0x7f13046a;
    public static final int hydration_main_empty_feedback_message_body_5 = 0x7f13046b;
    public static final int hydration_main_empty_feedback_message_body_6 = 0x7f13046c;
    public static final int hydration_main_empty_feedback_message_title = 0x7f13046d;
    /**
     * The interval constants are ordered by spelling (day 0x7f13046e, month 0x7f13046f, week
     * 0x7f130470). A selector that maps a position to one of them needs its own mapping; the
     * adjacency comes from the spelling, not from any declared link between the three.
     */
    public static final int hydration_main_interval_day = 0x7f13046e;
    public static final int hydration_main_interval_month = 0x7f13046f;
    public static final int hydration_main_interval_week = 0x7f130470;
    public static final int hydration_main_log_water_button = 0x7f130471;
    public static final int hydration_main_show_all_data_button = 0x7f130472;
    public static final int hydration_main_spring_promo_button = 0x7f130473;
    public static final int hydration_main_title = 0x7f130474;
    public static final int hydration_monthy_average = 0x7f130475;
    public static final int hydration_quickly_add_remove = 0x7f130476;
    public static final int hydration_summary_title = 0x7f130477;
    public static final int hydration_tailored_goal = 0x7f130478;
    /**
     * Within the activity levels, each numbered pair puts _subtitle before _title ("s" before
     * "t"). The unnumbered activity_level_subtitle/_title pair (0x7f13047f, 0x7f130480) follows
     * all three numbered pairs because the digits "1" to "3" sort before "s". Level 3's title sits
     * at 0x7f13047a + 4 = 0x7f13047e, but only because of the present spelling order.
     */
    public static final int hydration_tailored_goal_activity_level_1_subtitle = 0x7f130479;
    public static final int hydration_tailored_goal_activity_level_1_title = 0x7f13047a;
    public static final int hydration_tailored_goal_activity_level_2_subtitle = 0x7f13047b;
    public static final int hydration_tailored_goal_activity_level_2_title = 0x7f13047c;
    public static final int hydration_tailored_goal_activity_level_3_subtitle = 0x7f13047d;
    public static final int hydration_tailored_goal_activity_level_3_title = 0x7f13047e;
    public static final int hydration_tailored_goal_activity_level_subtitle = 0x7f13047f;
    public static final int hydration_tailored_goal_activity_level_title = 0x7f130480;
    public static final int hydration_tailored_goal_all_info_activity = 0x7f130481;
    public static final int hydration_tailored_goal_all_info_add_activity_level = 0x7f130482;
    public static final int hydration_tailored_goal_all_info_add_personal_info = 0x7f130483;
    public static final int hydration_tailored_goal_all_info_calculate_goal = 0x7f130484;
    public static final int hydration_tailored_goal_all_info_header_label = 0x7f130485;
    public static final int hydration_tailored_goal_all_info_location_add = 0x7f130486;
    public static final int hydration_tailored_goal_all_info_location_fetching = 0x7f130487;
    /**
     * The three location_remove_alert_ entries (body, button, title) precede
     * location_remove_subtitle and location_remove_title because "a" sorts before "s" and "t"
     * after the shared "location_remove_".
     */
    public static final int hydration_tailored_goal_all_info_location_remove_alert_body = 0x7f130488;
    public static final int hydration_tailored_goal_all_info_location_remove_alert_button = 0x7f130489;
    public static final int hydration_tailored_goal_all_info_location_remove_alert_title = 0x7f13048a;
    public static final int hydration_tailored_goal_all_info_location_remove_subtitle = 0x7f13048b;
    public static final int hydration_tailored_goal_all_info_location_remove_title = 0x7f13048c;
    public static final int hydration_tailored_goal_all_info_personal_info = 0x7f13048d;
    public static final int hydration_tailored_goal_all_info_turn_off_tailored_goal = 0x7f13048e;
    public static final int hydration_tailored_goal_breastfeeding_dialog_text = 0x7f13048f;
    public static final int hydration_tailored_goal_dob_picker_header_subtitle = 0x7f130490;
    public static final int hydration_tailored_goal_dob_picker_header_title = 0x7f130491;
    public static final int hydration_tailored_goal_height_picker_header_subtitle = 0x7f130492;
    public static final int hydration_tailored_goal_height_picker_header_title = 0x7f130493;
    public static final int hydration_tailored_goal_intro_button_title = 0x7f130494;
    public static final int hydration_tailored_goal_personal_info_add_breastfeeding = 0x7f130495;
    public static final int hydration_tailored_goal_personal_info_add_dob = 0x7f130496;
    public static final int hydration_tailored_goal_personal_info_add_height = 0x7f130497;
    public static final int hydration_tailored_goal_personal_info_add_pregnancy = 0x7f130498;
    public static final int hydration_tailored_goal_personal_info_add_weight = 0x7f130499;
    /**
     * added_subtitle_breastfeeding (0x7f13049a) precedes added_title_breastfeeding (0x7f13049b).
     * The word that differs comes first in the name, so it decides the order, not the shared
     * suffix.
     */
    public static final int hydration_tailored_goal_personal_info_added_subtitle_breastfeeding = 0x7f13049a;
    public static final int hydration_tailored_goal_personal_info_added_title_breastfeeding = 0x7f13049b;
    public static final int hydration_tailored_goal_personal_info_header_edit_title = 0x7f13049c;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_action = 0x7f13049d;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_message = 0x7f13049e;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_title = 0x7f13049f;
    public static final int hydration_tailored_goal_personal_info_required_item_message = 0x7f1304a0;
    /**
     * The positive and negated forms are not adjacent pairs. The order is breastfeeding
     * (0x7f1304a1), not_breastfeeding, not_pregnant, then pregnant (0x7f1304a4), because "n" falls
     * between "b" and "p"; a yes/no choice must name both constants it uses.
     */
    public static final int hydration_tailored_goal_personal_information_breastfeeding_text = 0x7f1304a1;
    public static final int hydration_tailored_goal_personal_information_not_breastfeeding_text = 0x7f1304a2;
    public static final int hydration_tailored_goal_personal_information_not_pregnant_text = 0x7f1304a3;
    public static final int hydration_tailored_goal_personal_information_pregnant_text = 0x7f1304a4;
    public static final int hydration_tailored_goal_result_daily_goal_title = 0x7f1304a5;
    public static final int hydration_tailored_goal_result_recommend = 0x7f1304a6;
    /**
     * result_spring (0x7f1304a7) precedes result_springs (0x7f1304a8) because a name that is a
     * prefix of a longer one sorts ahead of it.
     */
    public static final int hydration_tailored_goal_result_spring = 0x7f1304a7;
    public static final int hydration_tailored_goal_result_springs = 0x7f1304a8;
    public static final int hydration_tailored_goal_success_title_liters = 0x7f1304a9;
    public static final int hydration_tailored_goal_weight_picker_header_subtitle = 0x7f1304aa;
    public static final int hydration_tailored_goal_weight_picker_header_title = 0x7f1304ab;
    public static final int hydration_the_future_text = 0x7f1304ac;
    public static final int hydration_the_future_title = 0x7f1304ad;
    public static final int hydration_times_per_day = 0x7f1304ae;
    public static final int hydration_weekly_average = 0x7f1304af;
    /**
     * i_d_like_to_log_a_past_pregnancy (0x7f1304b0) and i_know_my_due_date (0x7f1304b1) sort ahead
     * of icon_content_description (0x7f1304b2) because "_" (95) is below "c" (99). The underscore
     * is compared as an ordinary character, not treated as a word break.
     */
    public static final int i_d_like_to_log_a_past_pregnancy = 0x7f1304b0;
    public static final int i_know_my_due_date = 0x7f1304b1;
    public static final int icon_content_description = 0x7f1304b2;
    public static final int imperial = 0x7f1304b3;
    /**
     * in (0x7f1304b4) precedes inch_unit (0x7f1304b5), a name it is a prefix of. inch_unit in turn
     * precedes info (0x7f1304b6) because "c" sorts before "f".
     */
    public static final int in = 0x7f1304b4;
    public static final int inch_unit = 0x7f1304b5;
    public static final int info = 0x7f1304b6;
    public static final int injury_of_birth_canal = 0x7f1304b7;
    public static final int input_baby_name = 0x7f1304b8;
    public static final int input_child_name = 0x7f1304b9;
    public static final int int_number_placeholder = 0x7f1304ba;
    public static final int int_percentage = 0x7f1304bb;
    public static final int integrations_googlefit = 0x7f1304bc;
    public static final int intro_btn_sign_in_with_fenrolor = 0x7f1304bd;
    public static final int invalid_date = 0x7f1304be;
    public static final int invalid_duration = 0x7f1304bf;
    public static final int item_view_role_description = 0x7f1304c0;
    public static final int its_today = 0x7f1304c1;
    /**
     * The ivy_ block runs from 0x7f1304c2 to 0x7f130501: 0x3f = 63 steps, so 64 entries. Inside it
     * the error entries follow the same rule: error_bluetooth_*, then error_low_battery_*, then
     * error_network_*, and finally the bare error_subtitle and error_title, since "n" sorts before
     * "s" and "t".
     */
    public static final int ivy_activate_description = 0x7f1304c2;
    public static final int ivy_activate_light_off = 0x7f1304c3;
    public static final int ivy_activate_light_on = 0x7f1304c4;
    public static final int ivy_activate_subtitle = 0x7f1304c5;
    public static final int ivy_activate_title = 0x7f1304c6;
    public static final int ivy_activate_wait_for_light = 0x7f1304c7;
    public static final int ivy_assigning_subtitle = 0x7f1304c8;
    public static final int ivy_assigning_title = 0x7f1304c9;
    public static final int ivy_charge_light_off = 0x7f1304ca;
    public static final int ivy_charge_subtitle = 0x7f1304cb;
    public static final int ivy_charge_subtitle_wait_for_light = 0x7f1304cc;
    public static final int ivy_charge_title = 0x7f1304cd;
    public static final int ivy_connecting_description = 0x7f1304ce;
    public static final int ivy_connecting_subtitle = 0x7f1304cf;
    public static final int ivy_connecting_title = 0x7f1304d0;
    public static final int ivy_device_sync_connecting = 0x7f1304d1;
    public static final int ivy_error_bluetooth_subtitle = 0x7f1304d2;
    public static final int ivy_error_bluetooth_title = 0x7f1304d3;
    public static final int ivy_error_low_battery_subtitle = 0x7f1304d4;
    public static final int ivy_error_low_battery_title = 0x7f1304d5;
    public static final int ivy_error_network_description = 0x7f1304d6;
    public static final int ivy_error_network_subtitle = 0x7f1304d7;
    public static final int ivy_error_network_title = 0x7f1304d8;
    public static final int ivy_error_subtitle = 0x7f1304d9;
    public static final int ivy_error_title = 0x7f1304da;
    public static final int ivy_firmware_update_local_card_description = 0x7f1304db;
    public static final int ivy_found_description = 0x7f1304dc;
    public static final int ivy_found_green_light_on = 0x7f1304dd;
    public static final int ivy_found_light_not_on = 0x7f1304de;
    public static final int ivy_found_subtitle = 0x7f1304df;
    public static final int ivy_found_title = 0x7f1304e0;
    public static final int ivy_fw_update_needed_button_start = 0x7f1304e1;
    /**
     * description (0x7f1304e2) precedes description2 (0x7f1304e3) as its prefix. This pair has no
     * description1, while the fw_update_successfully pair just below uses description1 and
     * description2, so the numbering of such suffixes cannot be assumed to start the same way.
     */
    public static final int ivy_fw_update_needed_description = 0x7f1304e2;
    public static final int ivy_fw_update_needed_description2 = 0x7f1304e3;
    public static final int ivy_fw_update_needed_subtitle = 0x7f1304e4;
    public static final int ivy_fw_update_needed_title = 0x7f1304e5;
    public static final int ivy_fw_update_successfully_button = 0x7f1304e6;
    public static final int ivy_fw_update_successfully_description1 = 0x7f1304e7;
    public static final int ivy_fw_update_successfully_description2 = 0x7f1304e8;
    public static final int ivy_fw_update_successfully_subtitle = 0x7f1304e9;
    public static final int ivy_fw_update_successfully_title = 0x7f1304ea;
    public static final int ivy_how_to_wear_button = 0x7f1304eb;
    public static final int ivy_how_to_wear_ivy_description1 = 0x7f1304ec;
    public static final int ivy_how_to_wear_ivy_description2 = 0x7f1304ed;
    public static final int ivy_how_to_wear_ivy_description3 = 0x7f1304ee;
    public static final int ivy_how_to_wear_ivy_title = 0x7f1304ef;
    public static final int ivy_name = 0x7f1304f0;
    public static final int ivy_not_found_contact_support = 0x7f1304f1;
    public static final int ivy_not_found_description = 0x7f1304f2;
    public static final int ivy_not_found_description2 = 0x7f1304f3;
    public static final int ivy_not_found_title = 0x7f1304f4;
    public static final int ivy_not_found_troubleshoot = 0x7f1304f5;
    public static final int ivy_not_found_try_again = 0x7f1304f6;
    public static final int ivy_ota_update_ivy_button = 0x7f1304f7;
    public static final int ivy_ota_update_subtitle = 0x7f1304f8;
    public static final int ivy_ota_update_title = 0x7f1304f9;
    public static final int ivy_status_ivy_unpaired = 0x7f1304fa;
    public static final int ivy_status_keep_ivy_nearby = 0x7f1304fb;
    public static final int ivy_success_cheer_message = 0x7f1304fc;
    public static final int ivy_success_continue_journey = 0x7f1304fd;
    public static final int ivy_success_description = 0x7f1304fe;
    public static final int ivy_success_subtitle = 0x7f1304ff;
    public static final int ivy_success_tips = 0x7f130500;
    public static final int ivy_success_title = 0x7f130501;
    public static final int joda_time_android_date_time = 0x7f130502;
    public static final int joda_time_android_preposition_for_date = 0x7f130503;
    public static final int joda_time_android_preposition_for_time = 0x7f130504;
    public static final int joda_time_android_relative_time = 0x7f130505;
    /**
     * kg (0x7f130506) and lbs (0x7f130510) are 0x0a = 10 apart because nine other names fall
     * between them alphabetically. Unit pairs are not stored side by side, so a unit toggle has to
     * reference both constants explicitly.
     */
    public static final int kg = 0x7f130506;
    public static final int know_every_heartbeat = 0x7f130507;
    public static final int know_the_harmony = 0x7f130508;
    public static final int label = 0x7f130509;
    public static final int label_achieved = 0x7f13050a;
    public static final int last_measured = 0x7f13050b;
    public static final int last_n_days_average = 0x7f13050c;
    public static final int last_period = 0x7f13050d;
    public static final int last_period_started = 0x7f13050e;
    public static final int latest = 0x7f13050f;
    public static final int lbs = 0x7f130510;
    public static final int leaf = 0x7f130511;
    public static final int leaf_device_pairing_scanning_description = 0x7f130512;
    public static final int leaf_device_sync_double_tap = 0x7f130513;
    public static final int leaf_device_sync_error = 0x7f130514;
    public static final int leaf_device_sync_help_step_1 = 0x7f130515;
    public static final int leaf_device_sync_help_step_2 = 0x7f130516;
    public static final int leaf_device_sync_help_step_3 = 0x7f130517;
    public static final int leaf_device_sync_help_step_4 = 0x7f130518;
    public static final int leaf_device_sync_help_title = 0x7f130519;
    public static final int leaf_device_sync_instructions = 0x7f13051a;
    public static final int leaf_device_sync_syncing = 0x7f13051b;
    public static final int leaf_firmware_update_local_card_button_text = 0x7f13051c;
    public static final int leaf_firmware_update_local_card_description = 0x7f13051d;
    /**
     * leaf_name_1 to leaf_name_9 take 0x7f13051e to 0x7f130526. With single-digit suffixes their
     * spelling order equals numeric order, so name_9 = 0x7f13051d + 9 = 0x7f130526 as laid out.
     * leaf_naming_unknown follows at 0x7f130527 because, after "nam", "e" sorts before "i".
     */
    public static final int leaf_name_1 = 0x7f13051e;
    public static final int leaf_name_2 = 0x7f13051f;
    public static final int leaf_name_3 = 0x7f130520;
    public static final int leaf_name_4 = 0x7f130521;
    public static final int leaf_name_5 = 0x7f130522;
    public static final int leaf_name_6 = 0x7f130523;
    public static final int leaf_name_7 = 0x7f130524;
    public static final int leaf_name_8 = 0x7f130525;
    public static final int leaf_name_9 = 0x7f130526;
    public static final int leaf_naming_unknown = 0x7f130527;
    public static final int leaf_ota_finish_update = 0x7f130528;
    public static final int leaf_ota_instructions = 0x7f130529;
    public static final int leaf_ota_replace_battery = 0x7f13052a;
    public static final int leaf_ota_success = 0x7f13052b;
    public static final int leaf_ota_title = 0x7f13052c;
    public static final int leaf_ota_try_again = 0x7f13052d;
    /**
     * leaf_ota_update_error (0x7f13052e) is immediately followed by its own _desc_1 (0x7f13052f)
     * because a name sorts directly ahead of its extensions unless a shorter sibling intervenes.
     * Here the next sibling, leaf_ota_update_leaf, begins with "l", which sorts after "e".
     */
    public static final int leaf_ota_update_error = 0x7f13052e;
    public static final int leaf_ota_update_error_desc_1 = 0x7f13052f;
    public static final int leaf_ota_update_leaf = 0x7f130530;
    public static final int leaf_ota_update_leaf_desc_1 = 0x7f130531;
    public static final int leaf_ota_update_leaf_desc_2 = 0x7f130532;
    public static final int leaf_ota_update_replace_battery_desc_1 = 0x7f130533;
    public static final int leaf_ota_update_replace_battery_desc_2 = 0x7f130534;
    public static final int leaf_ota_update_required = 0x7f130535;
    public static final int leaf_ota_update_required_desc_1 = 0x7f130536;
    public static final int leaf_ota_update_required_desc_2 = 0x7f130537;
    public static final int leaf_ota_update_required_desc_3 = 0x7f130538;
    public static final int leaf_ota_update_success_desc_1 = 0x7f130539;
    public static final int leaf_ota_update_success_desc_2 = 0x7f13053a;
    public static final int leaf_ota_update_time_desc_1 = 0x7f13053b;
    public static final int leaf_ota_update_title = 0x7f13053c;
    public static final int leaf_ota_updating = 0x7f13053d;
    public static final int leaf_ota_updating_your_leaf = 0x7f13053e;
    public static final int leaf_picker_synced = 0x7f13053f;
    public static final int leaf_placement_activity_time = 0x7f130540;
    /**
     * The six during_sleep choices are ordered purely by spelling, which puts unknown last only
     * because "u" sorts latest among their first letters. Mapping a stored placement to one of
     * these ids needs an explicit table.
     */
    public static final int leaf_placement_during_sleep_bracelet = 0x7f130541;
    public static final int leaf_placement_during_sleep_clip_on_pants = 0x7f130542;
    public static final int leaf_placement_during_sleep_clip_on_shirt = 0x7f130543;
    public static final int leaf_placement_during_sleep_didnt_wear = 0x7f130544;
    public static final int leaf_placement_during_sleep_necklace = 0x7f130545;
    public static final int leaf_placement_during_sleep_unknown = 0x7f130546;
    public static final int leaf_placement_leaf_placement = 0x7f130547;
    public static final int leaf_placement_placement = 0x7f130548;
    public static final int leaf_placement_sleep_time = 0x7f130549;
    public static final int leaf_status_btn_add_new_leaf = 0x7f13054a;
    public static final int leaf_status_btn_try_again = 0x7f13054b;
    public static final int leaf_status_connecting = 0x7f13054c;
    public static final int leaf_status_connecting_tap_device = 0x7f13054d;
    public static final int leaf_status_connecting_tap_leaf = 0x7f13054e;
    public static final int leaf_status_error_connecting = 0x7f13054f;
    public static final int leaf_status_error_connecting_title = 0x7f130550;
    public static final int leaf_status_error_no_paired_leaf = 0x7f130551;
    public static final int leaf_status_error_scanning = 0x7f130552;
    public static final int leaf_status_error_scanning_title = 0x7f130553;
    public static final int leaf_status_error_syncing = 0x7f130554;
    public static final int leaf_status_error_syncing_title = 0x7f130555;
    public static final int leaf_status_just_few_more_moments = 0x7f130556;
    public static final int leaf_status_keep_leaf_nearby = 0x7f130557;
    public static final int leaf_status_leaf_unpaired = 0x7f130558;
    public static final int leaf_status_processing = 0x7f130559;
    public static final int leaf_status_scanning = 0x7f13055a;
    /**
     * sync_error_1 to sync_error_3 are consecutive (0x7f13055b to 0x7f13055d) because their
     * suffixes are single digits. sync_finished (0x7f13055e) follows them since the digit "_" run
     * ends before "f".
     */
    public static final int leaf_status_sync_error_1 = 0x7f13055b;
    public static final int leaf_status_sync_error_2 = 0x7f13055c;
    public static final int leaf_status_sync_error_3 = 0x7f13055d;
    public static final int leaf_status_sync_finished = 0x7f13055e;
    public static final int leaf_status_syncing = 0x7f13055f;
    public static final int length = 0x7f130560;
    public static final int let_s_nail_it_today = 0x7f130561;
    /**
     * The nine library_FloatingActionButton_ entries sort in plain character order, with uppercase
     * letters mixed in. author precedes authorWebsite as its prefix; isOpenSource precedes
     * libraryDescription ("i" < "l"); libraryDescription, libraryName, libraryVersion and
     * libraryWebsite follow D < N < V < W; and libraryWebsite precedes licenseId because "b" < "c"
     * after "li".
     */
    public static final int library_FloatingActionButton_author = 0x7f130562;
    public static final int library_FloatingActionButton_authorWebsite = 0x7f130563;
    public static final int library_FloatingActionButton_isOpenSource = 0x7f130564;
    public static final int library_FloatingActionButton_libraryDescription = 0x7f130565;
    public static final int library_FloatingActionButton_libraryName = 0x7f130566;
    public static final int library_FloatingActionButton_libraryVersion = 0x7f130567;
    public static final int library_FloatingActionButton_libraryWebsite = 0x7f130568;
    public static final int library_FloatingActionButton_licenseId = 0x7f130569;
    public static final int library_FloatingActionButton_repositoryLink = 0x7f13056a;
    /**
     * liter_placeholder (0x7f13056b) and liter_placeholder_new (0x7f13056c) are separate constants
     * with their own values. Swapping one for the other at a call site changes which entry is
     * read.
     */
    public static final int liter_placeholder = 0x7f13056b;
    public static final int liter_placeholder_new = 0x7f13056c;
    public static final int loading_image_url = 0x7f13056d;
    public static final int locked_device = 0x7f13056e;
    public static final int locked_device_description_1 = 0x7f13056f;
    public static final int locked_device_description_2 = 0x7f130570;
    /**
     * log (0x7f130571) precedes every log_ name as their prefix. The log_in_ entries come before
     * log_mine because "i" sorts before "m", so the log_in_ group occupies 0x7f130572 to
     * 0x7f130575.
     */
    public static final int log = 0x7f130571;
    public static final int log_in_terms = 0x7f130572;
    public static final int log_in_with_apple = 0x7f130573;
    public static final int log_in_with_email = 0x7f130574;
    public static final int log_in_with_facebook = 0x7f130575;
    public static final int log_mine = 0x7f130576;
    public static final int log_period = 0x7f130577;
    public static final int log_pregnancy = 0x7f130578;
    public static final int log_pregnancy_caption = 0x7f130579;
    public static final int log_temperature = 0x7f13057a;
    public static final int log_weight = 0x7f13057b;
    public static final int logging_in = 0x7f13057c;
    public static final int low = 0x7f13057d;
    public static final int luteal_phase = 0x7f13057e;
    /**
     * The m3_ entries (0x7f13057f to 0x7f13058d) precede the material_ ones because the digit "3"
     * (51) is below "a" (97). Within m3_, ref_ sorts before sys_ because "r" comes before "s".
     */
    public static final int m3_ref_typeface_brand_medium = 0x7f13057f;
    public static final int m3_ref_typeface_brand_regular = 0x7f130580;
    public static final int m3_ref_typeface_plain_medium = 0x7f130581;
    public static final int m3_ref_typeface_plain_regular = 0x7f130582;
    public static final int m3_sys_motion_easing_emphasized = 0x7f130583;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f130584;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f130585;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f130586;
    public static final int m3_sys_motion_easing_legacy = 0x7f130587;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f130588;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f130589;
    public static final int m3_sys_motion_easing_linear = 0x7f13058a;
    public static final int m3_sys_motion_easing_standard = 0x7f13058b;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f13058c;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f13058d;
    public static final int material_clock_display_divider = 0x7f13058e;
    public static final int material_clock_toggle_content_description = 0x7f13058f;
    /**
     * hour_selection (0x7f130590) and hour_suffix (0x7f130591) sit together because "e" sorts
     * before "u". The minute pair repeats that pattern two values further on, at 0x7f130592 and
     * 0x7f130593.
     */
    public static final int material_hour_selection = 0x7f130590;
    public static final int material_hour_suffix = 0x7f130591;
    public static final int material_minute_selection = 0x7f130592;
    public static final int material_minute_suffix = 0x7f130593;
    /**
     * This is the top of the first run: 0x7f130594, which is 2131953044 in decimal.
     */
    public static final int material_motion_easing_accelerated = 0x7f130594;


  /**
   * The next field starts at 0x7f1306f6, which is 0x162 = 354 above the 0x7f130594 just before it.
   * Two names that sit next to each other in this class therefore need not have adjacent values,
   * and an id must always be read from its own field. From here to readiness_ivy_insights_title
   * the values again rise by one per field: 373 fields spanning 0x7f13086a - 0x7f1306f6 = 0x174 =
   * 372. The blank lines and tighter spacing around = in this run make no difference to the
   * compiler.
   */
  public static final int onboarding_intro_carousel_track_activity_title=0x7f1306f6;

  /**
   * track_period_text (0x7f1306f7) precedes track_period_title (0x7f1306f8). For names that differ
   * only in "text" versus "title", "e" sorts before "i", so the text entry always takes the lower
   * value.
   */
  public static final int onboarding_intro_carousel_track_period_text=0x7f1306f7;

  public static final int onboarding_intro_carousel_track_period_title=0x7f1306f8;

  public static final int onboarding_intro_get_started=0x7f1306f9;

  public static final int onboarding_intro_login=0x7f1306fa;

  public static final int onboarding_leaf_setup_title=0x7f1306fb;

  public static final int onboarding_log_in_terms=0x7f1306fc;

  public static final int onboarding_login_after_password_reset=0x7f1306fd;

  /**
   * The onboarding_pairing_ entries whose next word starts with c, l, n or s fill 0x7f1306fe to
   * 0x7f13070c. The onboarding_pairing_time_ variants come after them, and the vibration_ entries
   * come after those, because "t" sorts between "s" and "v".
   */
  public static final int onboarding_pairing_connecting=0x7f1306fe;

  public static final int onboarding_pairing_connecting_info=0x7f1306ff;

  public static final int onboarding_pairing_locked_contact_button=0x7f130700;

  public static final int onboarding_pairing_locked_headline=0x7f130701;

  public static final int onboarding_pairing_locked_headline_info=0x7f130702;

  public static final int onboarding_pairing_locked_info=0x7f130703;

  public static final int onboarding_pairing_not_found_cancel_button=0x7f130704;

  public static final int onboarding_pairing_not_found_headline=0x7f130705;

  public static final int onboarding_pairing_not_found_headline_info=0x7f130706;

  public static final int onboarding_pairing_not_found_info=0x7f130707;

  public static final int onboarding_pairing_not_found_report_problem_button=0x7f130708;

  public static final int onboarding_pairing_not_found_scan_again_button=0x7f130709;

  public static final int onboarding_pairing_success_headline=0x7f13070a;

  public static final int onboarding_pairing_success_headline_info=0x7f13070b;

  public static final int onboarding_pairing_success_next_button=0x7f13070c;

  public static final int onboarding_pairing_time_connecting_info=0x7f13070d;

  /**
   * onboarding_pairing_time_locked_headline (0x7f13070e) is 13 above
   * onboarding_pairing_locked_headline (0x7f130701). A time variant and its plain counterpart are
   * never neighbours here, so switching between them needs a name-by-name mapping, not an offset.
   */
  public static final int onboarding_pairing_time_locked_headline=0x7f13070e;

  public static final int onboarding_pairing_time_locked_headline_info=0x7f13070f;

  public static final int onboarding_pairing_time_not_found_headline_info=0x7f130710;

  public static final int onboarding_pairing_time_success_headline_info=0x7f130711;

  public static final int onboarding_pairing_time_vibration_headline_info=0x7f130712;

  public static final int onboarding_pairing_vibration_headline=0x7f130713;

  public static final int onboarding_pairing_vibration_headline_info=0x7f130714;

  /**
   * vibration_no_button (0x7f130715) precedes vibration_yes_button (0x7f130716) only because "n"
   * sorts before "y". Nothing else in the code ties these two values together.
   */
  public static final int onboarding_pairing_vibration_no_button=0x7f130715;

  public static final int onboarding_pairing_vibration_yes_button=0x7f130716;

  public static final int onboarding_personalize_button_continue=0x7f130717;

  public static final int onboarding_personalize_your_interests_header=0x7f130718;

  public static final int onboarding_registration_create_account=0x7f130719;

  public static final int onboarding_registration_disclaimer=0x7f13071a;

  public static final int onboarding_registration_email_placeholder=0x7f13071b;

  /**
   * name_placeholder (0x7f13071c) precedes newsletter (0x7f13071d) because, after the shared "n",
   * "a" sorts before "e". The placeholders are therefore spread through the registration group
   * rather than collected together.
   */
  public static final int onboarding_registration_name_placeholder=0x7f13071c;

  public static final int onboarding_registration_newsletter=0x7f13071d;

  public static final int onboarding_registration_password_placeholder=0x7f13071e;

  public static final int onboarding_registration_separator=0x7f13071f;

  public static final int onboarding_registration_signup_facebook=0x7f130720;

  public static final int onboarding_registration_signup_mail=0x7f130721;

  /**
   * onboarding_reset_password (0x7f130722) heads its group as the shortest name. Its seven
   * extensions follow in spelling order up to _title at 0x7f13072a.
   */
  public static final int onboarding_reset_password=0x7f130722;

  public static final int onboarding_reset_password_back_to_login_button=0x7f130723;

  public static final int onboarding_reset_password_button=0x7f130724;

  public static final int onboarding_reset_password_edit_text_description=0x7f130725;

  public static final int onboarding_reset_password_error_dialog_message=0x7f130726;

  public static final int onboarding_reset_password_placeholder=0x7f130727;

  public static final int onboarding_reset_password_success_dialog_check_inbox=0x7f130728;

  public static final int onboarding_reset_password_success_dialog_reset_link=0x7f130729;

  public static final int onboarding_reset_password_title=0x7f13072a;

  /**
   * The onboarding_sign_in_ entries, onboarding_sign_out and onboarding_sign_up_get_started
   * (0x7f13072b to 0x7f130730) all precede the onboarding_signin_ entries (0x7f130731 onward)
   * because "_" (95) sorts before "i" (105). The underscored and joined spellings therefore form
   * two separate blocks.
   */
  public static final int onboarding_sign_in_btn_sign_in=0x7f13072b;

  public static final int onboarding_sign_in_error_dialog_existing_account_message=0x7f13072c;

  public static final int onboarding_sign_in_error_dialog_existing_account_title=0x7f13072d;

  public static final int onboarding_sign_in_error_invalid_email_or_password=0x7f13072e;

  public static final int onboarding_sign_out=0x7f13072f;

  public static final int onboarding_sign_up_get_started=0x7f130730;

  public static final int onboarding_signin_disclaimer=0x7f130731;

  public static final int onboarding_signin_email_placeholder=0x7f130732;

  public static final int onboarding_signin_forgot_password=0x7f130733;

  public static final int onboarding_signin_login=0x7f130734;

  public static final int onboarding_signin_login_facebook=0x7f130735;

  public static final int onboarding_signin_login_mail=0x7f130736;

  public static final int onboarding_signin_password_placeholder=0x7f130737;

  public static final int onboarding_signin_separator=0x7f130738;

  /**
   * sync_body (0x7f130739) precedes sync_body_android (0x7f13073a) as its prefix. The two are
   * independent constants, so choosing between them is left to the code that reads them.
   */
  public static final int onboarding_sync_body=0x7f130739;

  public static final int onboarding_sync_body_android=0x7f13073a;

  public static final int onboarding_sync_subtitle=0x7f13073b;

  public static final int onboarding_sync_title=0x7f13073c;

  public static final int onboarding_time_vibrating_title=0x7f13073d;

  public static final int onboarding_vibrating_title=0x7f13073e;

  public static final int onboarding_weight_picker=0x7f13073f;

  public static final int onboarding_welcome_back=0x7f130740;

  public static final int one_last_step=0x7f130741;

  public static final int operation_cancelled=0x7f130742;

  /**
   * or (0x7f130743) sits between operation_cancelled and the ota_ entries because, at the second
   * letter, "p" < "r" < "t".
   */
  public static final int or=0x7f130743;

  /**
   * The ota_ block, from 0x7f130744 to 0x7f130767, has names that echo the leaf_ota_ names above.
   * For example, ota_update_required_desc_1 is 0x7f13075b while leaf_ota_update_required_desc_1 is
   * 0x7f130536. These are separate constants with unrelated values, so moving between the two
   * families needs an explicit mapping.
   */
  public static final int ota_error_help_subtitle=0x7f130744;

  public static final int ota_error_help_title=0x7f130745;

  public static final int ota_finish_update=0x7f130746;

  public static final int ota_instructions=0x7f130747;

  public static final int ota_problematic_device_message=0x7f130748;

  public static final int ota_replace_battery=0x7f130749;

  public static final int ota_report_a_problem=0x7f13074a;

  public static final int ota_service_name=0x7f13074b;

  public static final int ota_success=0x7f13074c;

  public static final int ota_try_again=0x7f13074d;

  public static final int ota_update_battery_error_subtitle=0x7f13074e;

  public static final int ota_update_battery_error_title=0x7f13074f;

  public static final int ota_update_device=0x7f130750;

  public static final int ota_update_device_desc_1=0x7f130751;

  public static final int ota_update_device_desc_2=0x7f130752;

  public static final int ota_update_error=0x7f130753;

  public static final int ota_update_error_desc_1=0x7f130754;

  public static final int ota_update_error_message2=0x7f130755;

  public static final int ota_update_error_subtitle=0x7f130756;

  public static final int ota_update_error_title=0x7f130757;

  public static final int ota_update_replace_battery_desc_1=0x7f130758;

  public static final int ota_update_replace_battery_desc_2=0x7f130759;

  public static final int ota_update_required=0x7f13075a;

  public static final int ota_update_required_desc_1=0x7f13075b;

  public static final int ota_update_required_desc_2=0x7f13075c;

  public static final int ota_update_required_desc_3=0x7f13075d;

  /**
   * The four ota_update_step_ entries are consecutive (0x7f13075e to 0x7f130761) in spelling
   * order: start, success, try_again, updating. Stepping through them by adding one to start would
   * visit success before updating, so that order is not a sequence of steps.
   */
  public static final int ota_update_step_start=0x7f13075e;

  public static final int ota_update_step_success=0x7f13075f;

  public static final int ota_update_step_try_again=0x7f130760;

  public static final int ota_update_step_updating=0x7f130761;

  public static final int ota_update_subtitle=0x7f130762;

  public static final int ota_update_success_desc_1=0x7f130763;

  public static final int ota_update_success_desc_2=0x7f130764;

  public static final int ota_update_title=0x7f130765;

  public static final int ota_updating=0x7f130766;

  public static final int ota_updating_your_device=0x7f130767;

  /**
   * ounce_unit (0x7f130768) and oz_placeholder (0x7f13076b) are three apart because the two
   * ovulation names sort between them ("u" < "v" < "z").
   */
  public static final int ounce_unit=0x7f130768;

  public static final int ovulation=0x7f130769;

  public static final int ovulation_in=0x7f13076a;

  public static final int oz_placeholder=0x7f13076b;

  public static final int pair_button_caption=0x7f13076c;

  public static final int pair_error_help_subtitle=0x7f13076d;

  public static final int pair_error_help_title=0x7f13076e;

  public static final int pair_my_device=0x7f13076f;

  public static final int pairing_success_description=0x7f130770;

  public static final int password=0x7f130771;

  public static final int password_creation=0x7f130772;

  public static final int password_creation_important=0x7f130773;

  public static final int password_creation_important_explanation=0x7f130774;

  public static final int password_entry_caption=0x7f130775;

  public static final int password_entry_explanation=0x7f130776;

  /**
   * The six password_error_ entries (0x7f130777 to 0x7f13077c) follow spelling order. The three
   * at_least_one_ checks come first, then incorrect_password, not_long_enough and not_matching.
   */
  public static final int password_error_at_least_one_digit=0x7f130777;

  public static final int password_error_at_least_one_lowercase=0x7f130778;

  public static final int password_error_at_least_one_uppercase=0x7f130779;

  public static final int password_error_incorrect_password=0x7f13077a;

  public static final int password_error_not_long_enough=0x7f13077b;

  public static final int password_error_not_matching=0x7f13077c;

  public static final int password_explanation=0x7f13077d;

  public static final int password_protection=0x7f13077e;

  public static final int password_reset_link_sent=0x7f13077f;

  public static final int password_toggle_content_description=0x7f130780;

  public static final int past_pregnancies_caption=0x7f130781;

  public static final int path_password_eye=0x7f130782;

  public static final int path_password_eye_mask_strike_through=0x7f130783;

  public static final int path_password_eye_mask_visible=0x7f130784;

  public static final int path_password_strike_through=0x7f130785;

  public static final int pause_reproductive_health_tracking=0x7f130786;

  public static final int perineal_tears=0x7f130787;

  /**
   * period (0x7f130788) begins the period_ names, which run up to period_tracking_switch_hint
   * (0x7f130805): 0x7d = 125 steps, so 126 entries. The option families inside it (contraception,
   * diet_events, discharge, flow, medication, moods, sex, symptoms) each form one consecutive
   * block because their members share a prefix.
   */
  public static final int period=0x7f130788;

  public static final int period_contraception_broken_condom=0x7f130789;

  public static final int period_contraception_condom=0x7f13078a;

  public static final int period_contraception_contraceptive_patch=0x7f13078b;

  public static final int period_contraception_contraceptive_ring=0x7f13078c;

  public static final int period_contraception_forgot_pill=0x7f13078d;

  public static final int period_contraception_pill=0x7f13078e;

  public static final int period_contraception_plan_b=0x7f13078f;

  public static final int period_contraception_pull_out_method=0x7f130790;

  public static final int period_contraception_yesterdays_pill=0x7f130791;

  public static final int period_cycle=0x7f130792;

  public static final int period_dates=0x7f130793;

  public static final int period_day_number=0x7f130794;

  public static final int period_did_you_forget=0x7f130795;

  public static final int period_diet_events_acupuncture=0x7f130796;

  public static final int period_diet_events_alcohol=0x7f130797;

  public static final int period_diet_events_cigarettes=0x7f130798;

  public static final int period_diet_events_hobby=0x7f130799;

  public static final int period_diet_events_injury=0x7f13079a;

  public static final int period_diet_events_junk_food=0x7f13079b;

  public static final int period_diet_events_massage=0x7f13079c;

  public static final int period_diet_events_salty_snack=0x7f13079d;

  public static final int period_diet_events_self_care_day=0x7f13079e;

  public static final int period_diet_events_socializing=0x7f13079f;

  public static final int period_diet_events_spa=0x7f1307a0;

  public static final int period_diet_events_stressed=0x7f1307a1;

  public static final int period_diet_events_sugar=0x7f1307a2;

  public static final int period_diet_events_travel=0x7f1307a3;

  public static final int period_discharge_creamy=0x7f1307a4;

  public static final int period_discharge_egg_white=0x7f1307a5;

  public static final int period_discharge_spotting=0x7f1307a6;

  public static final int period_discharge_sticky=0x7f1307a7;

  public static final int period_discharge_unusual=0x7f1307a8;

  public static final int period_discharge_watery=0x7f1307a9;

  /**
   * The flow levels sort as heavy, light, medium (0x7f1307aa, 0x7f1307ab, 0x7f1307ac), which is
   * not intensity order. Ranking by intensity needs its own table rather than these values.
   */
  public static final int period_flow_heavy=0x7f1307aa;

  public static final int period_flow_light=0x7f1307ab;

  public static final int period_flow_medium=0x7f1307ac;

  /**
   * period_in (0x7f1307ad) precedes period_info_empty (0x7f1307ae) as its prefix.
   * period_info_fertile_day follows because "e" sorts before "f".
   */
  public static final int period_in=0x7f1307ad;

  public static final int period_info_empty=0x7f1307ae;

  public static final int period_info_fertile_day=0x7f1307af;

  public static final int period_is_x_days_late=0x7f1307b0;

  public static final int period_late=0x7f1307b1;

  public static final int period_medication_allergy_reliever=0x7f1307b2;

  public static final int period_medication_ashwagandha=0x7f1307b3;

  public static final int period_medication_calcium=0x7f1307b4;

  public static final int period_medication_cbd=0x7f1307b5;

  public static final int period_medication_collagen=0x7f1307b6;

  public static final int period_medication_ginger=0x7f1307b7;

  public static final int period_medication_ginseng=0x7f1307b8;

  public static final int period_medication_iron=0x7f1307b9;

  public static final int period_medication_maca=0x7f1307ba;

  public static final int period_medication_magnesium=0x7f1307bb;

  /**
   * period_medication_my_medication (0x7f1307bc) falls among the named supplements, between
   * magnesium and niacin, purely by spelling. It is neither first nor last in the medication
   * block.
   */
  public static final int period_medication_my_medication=0x7f1307bc;

  public static final int period_medication_niacin=0x7f1307bd;

  public static final int period_medication_pain_reliever=0x7f1307be;

  public static final int period_medication_selenium=0x7f1307bf;

  public static final int period_medication_turmeric=0x7f1307c0;

  public static final int period_medication_valerian_root=0x7f1307c1;

  public static final int period_medication_vitamin_a=0x7f1307c2;

  public static final int period_medication_vitamin_b12=0x7f1307c3;

  public static final int period_medication_vitamin_b6=0x7f1307c4;

  public static final int period_medication_vitamin_c=0x7f1307c5;

  public static final int period_medication_vitamin_d=0x7f1307c6;

  public static final int period_medication_whey_protein=0x7f1307c7;

  public static final int period_medication_zinc=0x7f1307c8;

  public static final int period_moods_angry=0x7f1307c9;

  public static final int period_moods_anxious=0x7f1307ca;

  public static final int period_moods_apathetic=0x7f1307cb;

  public static final int period_moods_calm=0x7f1307cc;

  public static final int period_moods_confident=0x7f1307cd;

  public static final int period_moods_confused=0x7f1307ce;

  public static final int period_moods_depressed=0x7f1307cf;

  public static final int period_moods_energetic=0x7f1307d0;

  /**
   * feeling_guilty (0x7f1307d1) and guilty (0x7f1307d3) are distinct constants two values apart,
   * just as obsessive (0x7f1307d9) and obsessive_thoughts (0x7f1307da) are. Each holds its own
   * value, so selecting one never selects the other.
   */
  public static final int period_moods_feeling_guilty=0x7f1307d1;

  public static final int period_moods_frisky=0x7f1307d2;

  public static final int period_moods_guilty=0x7f1307d3;

  public static final int period_moods_happy=0x7f1307d4;

  public static final int period_moods_horny=0x7f1307d5;

  public static final int period_moods_irritated=0x7f1307d6;

  public static final int period_moods_lethargic=0x7f1307d7;

  public static final int period_moods_moody=0x7f1307d8;

  public static final int period_moods_obsessive=0x7f1307d9;

  public static final int period_moods_obsessive_thoughts=0x7f1307da;

  public static final int period_moods_overwhelmed=0x7f1307db;

  public static final int period_moods_sad=0x7f1307dc;

  public static final int period_moods_self_critical=0x7f1307dd;

  public static final int period_no_data=0x7f1307de;

  public static final int period_sex_feeling_sexy=0x7f1307df;

  public static final int period_sex_high_sex_drive=0x7f1307e0;

  public static final int period_sex_low_libido=0x7f1307e1;

  public static final int period_sex_masturbation=0x7f1307e2;

  public static final int period_sex_protected=0x7f1307e3;

  public static final int period_sex_unprotected=0x7f1307e4;

  public static final int period_should_start_today=0x7f1307e5;

  public static final int period_sub_caption=0x7f1307e6;

  /**
   * The symptoms block runs from 0x7f1307e7 to 0x7f130801: 0x1a = 26 steps, so 27 entries in
   * spelling order. The last value carries from 0x7f1307ff to 0x7f130800 at tender_breasts.
   */
  public static final int period_symptoms_acne=0x7f1307e7;

  public static final int period_symptoms_backache=0x7f1307e8;

  public static final int period_symptoms_bloating=0x7f1307e9;

  public static final int period_symptoms_clumsiness=0x7f1307ea;

  public static final int period_symptoms_constipation=0x7f1307eb;

  public static final int period_symptoms_cramps=0x7f1307ec;

  public static final int period_symptoms_cravings=0x7f1307ed;

  public static final int period_symptoms_crying_spells=0x7f1307ee;

  public static final int period_symptoms_diarrhea=0x7f1307ef;

  public static final int period_symptoms_dizziness=0x7f1307f0;

  public static final int period_symptoms_eczema=0x7f1307f1;

  public static final int period_symptoms_fatigue=0x7f1307f2;

  public static final int period_symptoms_fever=0x7f1307f3;

  public static final int period_symptoms_headache=0x7f1307f4;

  public static final int period_symptoms_hot_flashes=0x7f1307f5;

  public static final int period_symptoms_hypersomnia=0x7f1307f6;

  public static final int period_symptoms_insomnia=0x7f1307f7;

  public static final int period_symptoms_joint_pain=0x7f1307f8;

  public static final int period_symptoms_lack_of_appetite=0x7f1307f9;

  public static final int period_symptoms_lack_of_energy=0x7f1307fa;

  public static final int period_symptoms_light_sensitivity=0x7f1307fb;

  public static final int period_symptoms_loss_of_interest=0x7f1307fc;

  public static final int period_symptoms_nausea=0x7f1307fd;

  public static final int period_symptoms_sore_throat=0x7f1307fe;

  public static final int period_symptoms_swelling=0x7f1307ff;

  public static final int period_symptoms_tender_breasts=0x7f130800;

  public static final int period_symptoms_trouble_concentrating=0x7f130801;

  /**
   * too_far_future (0x7f130802) precedes too_far_past (0x7f130803) because "f" sorts before "p".
   */
  public static final int period_too_far_future=0x7f130802;

  public static final int period_too_far_past=0x7f130803;

  public static final int period_tracking_switch_caption=0x7f130804;

  public static final int period_tracking_switch_hint=0x7f130805;

  /**
   * The plural periods_ names follow every period_ name because "_" (95) sorts below "s" (115).
   * That is why they sit after period_tracking_switch_hint rather than next to the period entries
   * they resemble.
   */
  public static final int periods_cannot_start_in_future=0x7f130806;

  public static final int periods_overlapping=0x7f130807;

  public static final int personalization=0x7f130808;

  /**
   * place_autocomplete_clear_button and place_autocomplete_search_hint (0x7f130809, 0x7f13080a)
   * precede placeholder (0x7f13080b) because "_" sorts below "h". please_ follows because "plac"
   * sorts before "plea".
   */
  public static final int place_autocomplete_clear_button=0x7f130809;

  public static final int place_autocomplete_search_hint=0x7f13080a;

  public static final int placeholder=0x7f13080b;

  public static final int please_keep_bottle_in_still_upright=0x7f13080c;

  public static final int please_make_sure_you_are_connected_to_the_internet_and_try_again=0x7f13080d;

  /**
   * The three post_partum names precede postpartum_period (0x7f130811) for the same reason: "_"
   * (95) sorts below "p" (112).
   */
  public static final int post_partum=0x7f13080e;

  public static final int post_partum_message=0x7f13080f;

  public static final int post_partum_message_limbo=0x7f130810;

  public static final int postpartum_period=0x7f130811;

  public static final int pounds_unit=0x7f130812;

  public static final int predicted_period=0x7f130813;

  public static final int preference_copied=0x7f130814;

  public static final int pregnancy=0x7f130815;

  public static final int pregnancy_calculation_caption=0x7f130816;

  public static final int pregnancy_central_title=0x7f130817;

  public static final int pregnancy_dates=0x7f130818;

  public static final int pregnancy_details=0x7f130819;

  public static final int pregnancy_error_message_child_name_empty=0x7f13081a;

  public static final int pregnancy_error_message_pregnancy_cant_overlap=0x7f13081b;

  public static final int pregnancy_mode=0x7f13081c;

  /**
   * part_1 to part_8 run from 0x7f13081d to 0x7f130824, so part_n = 0x7f13081c + n (part_8: 0x81c
   * + 8 = 0x824). This holds only while the suffixes stay below 10. A two-digit suffix sorts
   * between _1 and _2, as readiness_info_text_10 does below.
   */
  public static final int pregnancy_sharing_message_part_1=0x7f13081d;

  public static final int pregnancy_sharing_message_part_2=0x7f13081e;

  public static final int pregnancy_sharing_message_part_3=0x7f13081f;

  public static final int pregnancy_sharing_message_part_4=0x7f130820;

  public static final int pregnancy_sharing_message_part_5=0x7f130821;

  public static final int pregnancy_sharing_message_part_6=0x7f130822;

  public static final int pregnancy_sharing_message_part_7=0x7f130823;

  public static final int pregnancy_sharing_message_part_8=0x7f130824;

  public static final int pregnancy_start_by_my_last_period=0x7f130825;

  public static final int pregnancy_start_embryotransfer=0x7f130826;

  public static final int pregnancy_start_i_know_my_due_date=0x7f130827;

  public static final int pregnancy_start_punction=0x7f130828;

  /**
   * time_ago_day (0x7f130829) precedes time_ago_days (0x7f13082a) as its prefix. The singular and
   * plural forms are therefore separate adjacent constants, and the caller picks one.
   */
  public static final int pregnancy_time_ago_day=0x7f130829;

  public static final int pregnancy_time_ago_days=0x7f13082a;

  public static final int pregnancy_tracking=0x7f13082b;

  public static final int pregnancy_tracking_caption=0x7f13082c;

  public static final int pregnancy_week_details_title=0x7f13082d;

  public static final int premium=0x7f13082e;

  public static final int preterm_labor=0x7f13082f;

  /**
   * privacy_policy_legal_basic_text, _review and _review_here form a prefix chain at 0x7f130830 to
   * 0x7f130832. Each longer name follows the shorter one it extends.
   */
  public static final int privacy_policy_legal_basic_text=0x7f130830;

  public static final int privacy_policy_legal_basic_text_review=0x7f130831;

  public static final int privacy_policy_legal_basic_text_review_here=0x7f130832;

  public static final int privacy_policy_legal_button_ok=0x7f130833;

  public static final int product_details=0x7f130834;

  public static final int project_id=0x7f130835;

  public static final int protect_privacy=0x7f130836;

  public static final int provider_authority=0x7f130837;

  public static final int punction=0x7f130838;

  /**
   * Among the three push_notification_channel_name_ entries, default comes first (0x7f130839) only
   * because "d" sorts before "i" and "w". Nothing in this class marks it as a fallback.
   */
  public static final int push_notification_channel_name_default=0x7f130839;

  public static final int push_notification_channel_name_ivy_low_battery=0x7f13083a;

  public static final int push_notification_channel_name_water_intake=0x7f13083b;

  /**
   * questionnaire_date_hint (0x7f13083c) precedes questionnaire_days (0x7f13083d) because, at the
   * fourth letter of "date" and "days", "t" sorts before "y".
   */
  public static final int questionnaire_date_hint=0x7f13083c;

  public static final int questionnaire_days=0x7f13083d;

  public static final int questionnaire_info=0x7f13083e;

  public static final int questionnaire_limit_reached_error=0x7f13083f;

  public static final int questionnaire_name_hint=0x7f130840;

  public static final int questionnaire_name_welcome=0x7f130841;

  public static final int range=0x7f130842;

  public static final int read_more=0x7f130843;

  /**
   * Each readiness sub-block lists all its subtitles before all its texts because "s" sorts before
   * "t". For the cc_ block, subtitle_1 to subtitle_3 take 0x7f130844 to 0x7f130846 and text_1 to
   * text_3 take 0x7f130847 to 0x7f130849; the hr_ block repeats that shape six values later.
   */
  public static final int readiness_cc_info_subtitle_1=0x7f130844;

  public static final int readiness_cc_info_subtitle_2=0x7f130845;

  public static final int readiness_cc_info_subtitle_3=0x7f130846;

  public static final int readiness_cc_info_text_1=0x7f130847;

  public static final int readiness_cc_info_text_2=0x7f130848;

  public static final int readiness_cc_info_text_3=0x7f130849;

  public static final int readiness_hr_info_subtitle_1=0x7f13084a;

  public static final int readiness_hr_info_subtitle_2=0x7f13084b;

  public static final int readiness_hr_info_subtitle_3=0x7f13084c;

  public static final int readiness_hr_info_text_1=0x7f13084d;

  public static final int readiness_hr_info_text_2=0x7f13084e;

  public static final int readiness_hr_info_text_3=0x7f13084f;

  /**
   * readiness_impact (0x7f130850) sits between the hr_ and info_ blocks. "h" sorts before "i", and
   * within "i" the "m" of impact precedes the "n" of info.
   */
  public static final int readiness_impact=0x7f130850;

  public static final int readiness_info_subtitle_1=0x7f130851;

  public static final int readiness_info_subtitle_2=0x7f130852;

  public static final int readiness_info_subtitle_3=0x7f130853;

  public static final int readiness_info_subtitle_4=0x7f130854;

  public static final int readiness_info_subtitle_5=0x7f130855;

  /**
   * readiness_info_text_1 is 0x7f130856 but text_2 is 0x7f13085a, four apart, because _10, _11 and
   * _12 sort between them: _1 is a prefix of _10, and "1" sorts before "2". Computing text_n as
   * text_1 + (n - 1) fails for n = 2, since 0x7f130857 is text_10.
   */
  public static final int readiness_info_text_1=0x7f130856;

  public static final int readiness_info_text_10=0x7f130857;

  public static final int readiness_info_text_11=0x7f130858;

  public static final int readiness_info_text_12=0x7f130859;

  public static final int readiness_info_text_2=0x7f13085a;

  public static final int readiness_info_text_3=0x7f13085b;

  public static final int readiness_info_text_4=0x7f13085c;

  public static final int readiness_info_text_5=0x7f13085d;

  public static final int readiness_info_text_6=0x7f13085e;

  public static final int readiness_info_text_7=0x7f13085f;

  public static final int readiness_info_text_8=0x7f130860;

  public static final int readiness_info_text_9=0x7f130861;

  public static final int readiness_info_title=0x7f130862;

  /**
   * readiness_info_zones_range_1 to _3 (0x7f130863 to 0x7f130865) come after readiness_info_title
   * because "z" sorts after "t". The readiness_ivy_ entries follow them, since "in" sorts before
   * "iv".
   */
  public static final int readiness_info_zones_range_1=0x7f130863;

  public static final int readiness_info_zones_range_2=0x7f130864;

  public static final int readiness_info_zones_range_3=0x7f130865;

  public static final int readiness_ivy_are_you_ready_label=0x7f130866;

  public static final int readiness_ivy_are_you_ready_sub_title=0x7f130867;

  public static final int readiness_ivy_heart_rate_sub_title=0x7f130868;

  public static final int readiness_ivy_insights_description=0x7f130869;

  public static final int readiness_ivy_insights_title=0x7f13086a;


    /**
     * This run starts at 0x7f1309a5, which is 315 above the 0x7f13086a just before it, so once
     * more adjacent names do not mean adjacent values. From here to the end the values rise by one
     * per field: 348 fields spanning 0x7f130b00 - 0x7f1309a5 = 0x15b = 347.
     */
    public static final int settings_alarms_general_title = 0x7f1309a5;
    public static final int settings_alarms_label = 0x7f1309a6;
    public static final int settings_alarms_label_alarm = 0x7f1309a7;
    public static final int settings_alarms_label_contraceptive_pills = 0x7f1309a8;
    public static final int settings_alarms_label_vitamins = 0x7f1309a9;
    public static final int settings_alarms_label_wakeup = 0x7f1309aa;
    /**
     * The repeat options sort as every_day, every_placeholder, never, weekdays (0x7f1309ac to
     * 0x7f1309af). Because never lands in the middle, a repeat-mode selector cannot turn a mode
     * index into an id by offset.
     */
    public static final int settings_alarms_repeat = 0x7f1309ab;
    public static final int settings_alarms_repeat_every_day = 0x7f1309ac;
    public static final int settings_alarms_repeat_every_placeholder = 0x7f1309ad;
    public static final int settings_alarms_repeat_never = 0x7f1309ae;
    public static final int settings_alarms_repeat_weekdays = 0x7f1309af;
    public static final int settings_alarms_special_title = 0x7f1309b0;
    public static final int settings_alarms_time_footer = 0x7f1309b1;
    public static final int settings_alarms_title = 0x7f1309b2;
    public static final int settings_battery_status = 0x7f1309b3;
    public static final int settings_calibrate_spring = 0x7f1309b4;
    /**
     * The twelve settings_change_password_ entries (0x7f1309b5 to 0x7f1309c0) mix labels, hints
     * and error messages in spelling order. invalid_old_password, for example, sits between
     * confirm_password and new_password.
     */
    public static final int settings_change_password_change_your_password = 0x7f1309b5;
    public static final int settings_change_password_changing_password = 0x7f1309b6;
    public static final int settings_change_password_confirm_password = 0x7f1309b7;
    public static final int settings_change_password_invalid_old_password = 0x7f1309b8;
    public static final int settings_change_password_new_password = 0x7f1309b9;
    public static final int settings_change_password_old_password = 0x7f1309ba;
    public static final int settings_change_password_password_changed = 0x7f1309bb;
    public static final int settings_change_password_password_confirm_mismatch = 0x7f1309bc;
    public static final int settings_change_password_password_too_short = 0x7f1309bd;
    public static final int settings_change_password_type_confirm_password = 0x7f1309be;
    public static final int settings_change_password_type_in_new_password = 0x7f1309bf;
    public static final int settings_change_password_type_in_old_password = 0x7f1309c0;
    public static final int settings_clear_cache = 0x7f1309c1;
    public static final int settings_clear_cache_button_title = 0x7f1309c2;
    public static final int settings_clear_cache_description = 0x7f1309c3;
    public static final int settings_device_low_battery = 0x7f1309c4;
    public static final int settings_device_low_battery_button = 0x7f1309c5;
    public static final int settings_device_replace_battery = 0x7f1309c6;
    public static final int settings_device_sync_settings = 0x7f1309c7;
    public static final int settings_device_sync_settings_button = 0x7f1309c8;
    public static final int settings_device_sync_settings_ivy = 0x7f1309c9;
    public static final int settings_device_tracker_ivy_update_text = 0x7f1309ca;
    public static final int settings_device_tracker_replace_battery = 0x7f1309cb;
    public static final int settings_device_tracker_time_update_text = 0x7f1309cc;
    public static final int settings_device_tracker_update_text = 0x7f1309cd;
    public static final int settings_device_update_available = 0x7f1309ce;
    public static final int settings_device_update_button = 0x7f1309cf;
    public static final int settings_goals = 0x7f1309d0;
    public static final int settings_goals_section_title = 0x7f1309d1;
    public static final int settings_inactivity_alert_desired_activity_level = 0x7f1309d2;
    public static final int settings_inactivity_alert_do_not_disturb = 0x7f1309d3;
    /**
     * do_not_disturb_end_time (0x7f1309d4) precedes do_not_disturb_footer and
     * do_not_disturb_start_time (0x7f1309d6), so the end-time entry has the lower value of the two
     * time entries.
     */
    public static final int settings_inactivity_alert_do_not_disturb_end_time = 0x7f1309d4;
    public static final int settings_inactivity_alert_do_not_disturb_footer = 0x7f1309d5;
    public static final int settings_inactivity_alert_do_not_disturb_start_time = 0x7f1309d6;
    public static final int settings_inactivity_alert_footer = 0x7f1309d7;
    /**
     * level_1_description to level_5_description are consecutive at 0x7f1309d8 to 0x7f1309dc
     * because each level is a single digit. Level n therefore sits at 0x7f1309d7 + n, for example
     * 0x7f1309d7 + 3 = 0x7f1309da.
     */
    public static final int settings_inactivity_alert_level_1_description = 0x7f1309d8;
    public static final int settings_inactivity_alert_level_2_description = 0x7f1309d9;
    public static final int settings_inactivity_alert_level_3_description = 0x7f1309da;
    public static final int settings_inactivity_alert_level_4_description = 0x7f1309db;
    public static final int settings_inactivity_alert_level_5_description = 0x7f1309dc;
    public static final int settings_inactivity_alert_time_footer = 0x7f1309dd;
    public static final int settings_inactivity_alert_title = 0x7f1309de;
    public static final int settings_ivy_device_name = 0x7f1309df;
    public static final int settings_ivy_title = 0x7f1309e0;
    public static final int settings_ivy_unpair = 0x7f1309e1;
    public static final int settings_ivy_unpair_action_sheet_message = 0x7f1309e2;
    public static final int settings_last_sync_status = 0x7f1309e3;
    public static final int settings_last_sync_subtitle = 0x7f1309e4;
    public static final int settings_leaf_device_name = 0x7f1309e5;
    public static final int settings_leaf_device_name_placeholder = 0x7f1309e6;
    public static final int settings_leaf_device_settings = 0x7f1309e7;
    public static final int settings_leaf_section_debug_firmware_version = 0x7f1309e8;
    public static final int settings_leaf_section_debug_hardware_version = 0x7f1309e9;
    public static final int settings_leaf_section_debug_identifier = 0x7f1309ea;
    public static final int settings_leaf_section_debug_title = 0x7f1309eb;
    public static final int settings_leaf_section_status_battery_level = 0x7f1309ec;
    public static final int settings_leaf_section_status_memory = 0x7f1309ed;
    public static final int settings_leaf_section_status_memory_free_placeholder = 0x7f1309ee;
    public static final int settings_leaf_section_status_mode = 0x7f1309ef;
    /**
     * mode_type_activity (0x7f1309f0) precedes mode_type_sleeping (0x7f1309f1) only by spelling.
     * The two are independent constants, and neither is a default in this class.
     */
    public static final int settings_leaf_section_status_mode_type_activity = 0x7f1309f0;
    public static final int settings_leaf_section_status_mode_type_sleeping = 0x7f1309f1;
    public static final int settings_leaf_title = 0x7f1309f2;
    public static final int settings_leaf_unpair = 0x7f1309f3;
    public static final int settings_leaf_unpair_action_sheet_message = 0x7f1309f4;
    public static final int settings_leaf_unpair_action_sheet_title = 0x7f1309f5;
    public static final int settings_leaf_unpair_unpairing = 0x7f1309f6;
    public static final int settings_legal_privacy_policy = 0x7f1309f7;
    public static final int settings_legal_privacy_policy_url = 0x7f1309f8;
    public static final int settings_legal_terms_of_use = 0x7f1309f9;
    public static final int settings_period_log_add_period = 0x7f1309fa;
    public static final int settings_period_log_delete_period = 0x7f1309fb;
    public static final int settings_period_log_edit_period = 0x7f1309fc;
    public static final int settings_period_log_first_day_of_period = 0x7f1309fd;
    public static final int settings_period_log_last_day_of_period = 0x7f1309fe;
    /**
     * settings_period_log_last_period is 0x7f1309ff, and the next field carries to 0x7f130a00. The
     * rise by one continues across the digit change, with no gap.
     */
    public static final int settings_period_log_last_period = 0x7f1309ff;
    public static final int settings_period_log_period_dates = 0x7f130a00;
    public static final int settings_program_content_main_description = 0x7f130a01;
    public static final int settings_program_content_main_title = 0x7f130a02;
    public static final int settings_program_content_read_more = 0x7f130a03;
    public static final int settings_program_content_read_more_url = 0x7f130a04;
    public static final int settings_program_content_supportive_description = 0x7f130a05;
    public static final int settings_program_content_supportive_title = 0x7f130a06;
    public static final int settings_program_content_title = 0x7f130a07;
    public static final int settings_program_diet_main_title = 0x7f130a08;
    public static final int settings_program_diet_supportive_title = 0x7f130a09;
    public static final int settings_program_diet_title = 0x7f130a0a;
    public static final int settings_programs_section_title = 0x7f130a0b;
    public static final int settings_reproductive_health_add_new_pregnancy = 0x7f130a0c;
    public static final int settings_reproductive_health_add_pregnancy = 0x7f130a0d;
    public static final int settings_reproductive_health_calculate_via = 0x7f130a0e;
    public static final int settings_reproductive_health_conception_date = 0x7f130a0f;
    public static final int settings_reproductive_health_cycle_enabled = 0x7f130a10;
    public static final int settings_reproductive_health_delete_pregnancy = 0x7f130a11;
    public static final int settings_reproductive_health_edit_pregnancy = 0x7f130a12;
    public static final int settings_reproductive_health_exclude_cycle = 0x7f130a13;
    public static final int settings_reproductive_health_exclude_cycle_description_1 = 0x7f130a14;
    public static final int settings_reproductive_health_exclude_cycle_description_2 = 0x7f130a15;
    public static final int settings_reproductive_health_options = 0x7f130a16;
    public static final int settings_reproductive_health_pregnancy_duedate = 0x7f130a17;
    /**
     * pregnancy_status (0x7f130a18) heads its two options gave_birth and ongoing. Its value is one
     * below gave_birth and two below ongoing because the bare name sorts ahead of its extensions.
     */
    public static final int settings_reproductive_health_pregnancy_status = 0x7f130a18;
    public static final int settings_reproductive_health_pregnancy_status_gave_birth = 0x7f130a19;
    public static final int settings_reproductive_health_pregnancy_status_ongoing = 0x7f130a1a;
    public static final int settings_reproductive_health_pregnancy_via_none = 0x7f130a1b;
    public static final int settings_reproductive_health_pregnancy_via_period = 0x7f130a1c;
    public static final int settings_reproductive_health_remove_pregnancy = 0x7f130a1d;
    public static final int settings_reproductive_health_section_title = 0x7f130a1e;
    public static final int settings_reproductive_health_show_fertiliy_days = 0x7f130a1f;
    public static final int settings_screen = 0x7f130a20;
    public static final int settings_section_basic_information_invalid_name = 0x7f130a21;
    public static final int settings_section_leaf_add_new_device = 0x7f130a22;
    public static final int settings_section_leaf_alarms = 0x7f130a23;
    public static final int settings_section_leaf_alarms_placeholder = 0x7f130a24;
    public static final int settings_section_leaf_inactivity_alert = 0x7f130a25;
    public static final int settings_section_leaf_inactivity_alert_placeholder = 0x7f130a26;
    public static final int settings_section_leaf_status = 0x7f130a27;
    public static final int settings_section_leaf_title = 0x7f130a28;
    public static final int settings_section_location_description = 0x7f130a29;
    public static final int settings_section_location_title = 0x7f130a2a;
    public static final int settings_section_menstrual_cycle_cycle_length = 0x7f130a2b;
    public static final int settings_section_menstrual_cycle_due_date = 0x7f130a2c;
    public static final int settings_section_menstrual_cycle_im_pregnant_label = 0x7f130a2d;
    public static final int settings_section_menstrual_cycle_period_length = 0x7f130a2e;
    public static final int settings_section_menstrual_cycle_period_log = 0x7f130a2f;
    public static final int settings_section_menstrual_cycle_title = 0x7f130a30;
    public static final int settings_section_newsletter = 0x7f130a31;
    public static final int settings_section_other_help = 0x7f130a32;
    public static final int settings_section_other_integrations = 0x7f130a33;
    public static final int settings_section_other_integrations_footer = 0x7f130a34;
    public static final int settings_section_other_integrations_healthkit = 0x7f130a35;
    public static final int settings_section_other_legal = 0x7f130a36;
    public static final int settings_section_other_version_with_placeholder = 0x7f130a37;
    public static final int settings_section_profile_basic_information = 0x7f130a38;
    public static final int settings_section_profile_basic_information_section_password = 0x7f130a39;
    public static final int settings_section_profile_change_password = 0x7f130a3a;
    public static final int settings_section_profile_date_of_birth = 0x7f130a3b;
    public static final int settings_section_profile_height = 0x7f130a3c;
    public static final int settings_section_profile_name = 0x7f130a3d;
    public static final int settings_section_profile_reproductive_health = 0x7f130a3e;
    public static final int settings_section_profile_title = 0x7f130a3f;
    public static final int settings_section_profile_weight = 0x7f130a40;
    public static final int settings_section_share_help = 0x7f130a41;
    public static final int settings_section_share_tell_friends = 0x7f130a42;
    /**
     * The distance options km and mi (0x7f130a44, 0x7f130a45) follow the units_distance heading as
     * its extensions. units_hydration and units_volume come next, in spelling order.
     */
    public static final int settings_section_units_distance = 0x7f130a43;
    public static final int settings_section_units_distance_km = 0x7f130a44;
    public static final int settings_section_units_distance_mi = 0x7f130a45;
    public static final int settings_section_units_hydration = 0x7f130a46;
    public static final int settings_section_units_volume = 0x7f130a47;
    public static final int settings_send_feedback_subject = 0x7f130a48;
    public static final int settings_sign_out = 0x7f130a49;
    public static final int settings_sign_out_dialog_message = 0x7f130a4a;
    public static final int settings_sleep_goal = 0x7f130a4b;
    public static final int settings_spring_device_name = 0x7f130a4c;
    public static final int settings_spring_device_name_placeholder = 0x7f130a4d;
    public static final int settings_spring_device_settings = 0x7f130a4e;
    public static final int settings_spring_device_unpair = 0x7f130a4f;
    public static final int settings_spring_section_debug_bt_address = 0x7f130a50;
    public static final int settings_spring_section_debug_firmware_package_build = 0x7f130a51;
    public static final int settings_spring_section_debug_id = 0x7f130a52;
    public static final int settings_spring_section_debug_serial_number = 0x7f130a53;
    public static final int settings_spring_title = 0x7f130a54;
    public static final int settings_subscription_info_text = 0x7f130a55;
    public static final int settings_subscription_info_title = 0x7f130a56;
    public static final int settings_subscription_section_title = 0x7f130a57;
    public static final int settings_time_device_name = 0x7f130a58;
    public static final int settings_time_title = 0x7f130a59;
    public static final int settings_time_unpair = 0x7f130a5a;
    public static final int settings_time_unpair_action_sheet_message = 0x7f130a5b;
    public static final int settings_title = 0x7f130a5c;
    public static final int seven_days = 0x7f130a5d;
    public static final int sex = 0x7f130a5e;
    public static final int share = 0x7f130a5f;
    public static final int share_button = 0x7f130a60;
    public static final int share_camera_access_message = 0x7f130a61;
    public static final int share_camera_access_title = 0x7f130a62;
    /**
     * share_choose_from_library (0x7f130a63) precedes the share_chooser_ entries (0x7f130a64
     * onward) because "_" (95) sorts below "r" (114).
     */
    public static final int share_choose_from_library = 0x7f130a63;
    public static final int share_chooser_camera = 0x7f130a64;
    public static final int share_chooser_gallery = 0x7f130a65;
    public static final int share_chooser_text = 0x7f130a66;
    public static final int share_chooser_title = 0x7f130a67;
    public static final int share_enable_permission = 0x7f130a68;
    public static final int share_goal_percentage = 0x7f130a69;
    public static final int share_label_goal = 0x7f130a6a;
    public static final int share_message = 0x7f130a6b;
    public static final int share_settings = 0x7f130a6c;
    public static final int share_story = 0x7f130a6d;
    public static final int share_take_photo = 0x7f130a6e;
    public static final int share_title = 0x7f130a6f;
    public static final int share_via = 0x7f130a70;
    public static final int show = 0x7f130a71;
    public static final int show_fertile_days_switch_caption = 0x7f130a72;
    public static final int show_fertile_days_switch_hint = 0x7f130a73;
    public static final int show_more_thumb_url = 0x7f130a74;
    public static final int sign_in = 0x7f130a75;
    public static final int sign_out_error_title = 0x7f130a76;
    public static final int sign_out_network_error = 0x7f130a77;
    public static final int sign_out_sign_out_anyway = 0x7f130a78;
    public static final int sign_out_sync_error = 0x7f130a79;
    public static final int sign_out_try_again = 0x7f130a7a;
    /**
     * sign_up and its three sign_up_with_ variants precede significant_factor (0x7f130a80) and
     * signing_up (0x7f130a81) because "_" sorts below "i".
     */
    public static final int sign_up = 0x7f130a7b;
    public static final int sign_up_account_description = 0x7f130a7c;
    public static final int sign_up_with_apple = 0x7f130a7d;
    public static final int sign_up_with_email = 0x7f130a7e;
    public static final int sign_up_with_facebook = 0x7f130a7f;
    public static final int significant_factor = 0x7f130a80;
    public static final int signing_up = 0x7f130a81;
    public static final int skip = 0x7f130a82;
    public static final int skip_question = 0x7f130a83;
    public static final int sleep = 0x7f130a84;
    public static final int sleep_corrections_confirm = 0x7f130a85;
    public static final int sleep_corrections_description_1 = 0x7f130a86;
    public static final int sleep_corrections_description_2 = 0x7f130a87;
    public static final int sleep_corrections_description_3 = 0x7f130a88;
    public static final int sleep_corrections_description_4 = 0x7f130a89;
    public static final int sleep_corrections_discard = 0x7f130a8a;
    public static final int sleep_corrections_i_didnt_sleep = 0x7f130a8b;
    public static final int sleep_corrections_intro_description = 0x7f130a8c;
    public static final int sleep_corrections_intro_title = 0x7f130a8d;
    public static final int sleep_corrections_no_sleep_description = 0x7f130a8e;
    public static final int sleep_corrections_position = 0x7f130a8f;
    public static final int sleep_corrections_position_unknown = 0x7f130a90;
    public static final int sleep_corrections_section_leaf_during_sleep = 0x7f130a91;
    public static final int sleep_corrections_section_log_sleep = 0x7f130a92;
    public static final int sleep_corrections_section_sleep_times = 0x7f130a93;
    public static final int sleep_corrections_title = 0x7f130a94;
    public static final int sleep_delete_title = 0x7f130a95;
    public static final int sleep_edit_add_awake_period_title = 0x7f130a96;
    public static final int sleep_edit_edit_awake_period_title = 0x7f130a97;
    public static final int sleep_edit_leaf_placement_title = 0x7f130a98;
    public static final int sleep_edit_main_add_awake_button = 0x7f130a99;
    public static final int sleep_edit_main_awake_field_title = 0x7f130a9a;
    public static final int sleep_edit_main_leaf_placement_field_active_title = 0x7f130a9b;
    public static final int sleep_edit_main_leaf_placement_field_inactive_title = 0x7f130a9c;
    public static final int sleep_edit_main_leaf_placement_title = 0x7f130a9d;
    public static final int sleep_edit_main_no_sleep_info = 0x7f130a9e;
    public static final int sleep_edit_main_no_sleep_title = 0x7f130a9f;
    public static final int sleep_edit_main_sleep_field_active_title = 0x7f130aa0;
    public static final int sleep_edit_main_sleep_field_inactive_title = 0x7f130aa1;
    public static final int sleep_edit_main_sleep_times_title = 0x7f130aa2;
    public static final int sleep_edit_title = 0x7f130aa3;
    public static final int sleep_goal = 0x7f130aa4;
    public static final int sleep_goal_description = 0x7f130aa5;
    public static final int sleep_goal_formatted_display = 0x7f130aa6;
    public static final int sleep_goal_per_day = 0x7f130aa7;
    public static final int sleep_goal_recommended = 0x7f130aa8;
    public static final int sleep_goal_time = 0x7f130aa9;
    public static final int sleep_goal_title = 0x7f130aaa;
    public static final int sleep_history = 0x7f130aab;
    public static final int sleep_nap_add_popup_title = 0x7f130aac;
    public static final int sleep_nap_card_title = 0x7f130aad;
    public static final int sleep_nap_delete_title = 0x7f130aae;
    public static final int sleep_nap_edit_popup_title = 0x7f130aaf;
    public static final int sleep_nap_edit_title = 0x7f130ab0;
    public static final int sleep_nap_start = 0x7f130ab1;
    public static final int sleep_nap_woke_up = 0x7f130ab2;
    public static final int sleep_overview_share_button = 0x7f130ab3;
    /**
     * The 23 over_60 quotes occupy 0x7f130ab4 to 0x7f130aca in spelling order: _1, _10 to _19, _2,
     * _20 to _23, then _3 to _9. So _2 sits at 0x7f130abf, eleven above _1, and picking quote n by
     * adding n - 1 to _1 would return the wrong entry for every n above 1.
     */
    public static final int sleep_quote_over_60_percent_1 = 0x7f130ab4;
    public static final int sleep_quote_over_60_percent_10 = 0x7f130ab5;
    public static final int sleep_quote_over_60_percent_11 = 0x7f130ab6;
    public static final int sleep_quote_over_60_percent_12 = 0x7f130ab7;
    public static final int sleep_quote_over_60_percent_13 = 0x7f130ab8;
    public static final int sleep_quote_over_60_percent_14 = 0x7f130ab9;
    public static final int sleep_quote_over_60_percent_15 = 0x7f130aba;
    public static final int sleep_quote_over_60_percent_16 = 0x7f130abb;
    public static final int sleep_quote_over_60_percent_17 = 0x7f130abc;
    public static final int sleep_quote_over_60_percent_18 = 0x7f130abd;
    public static final int sleep_quote_over_60_percent_19 = 0x7f130abe;
    public static final int sleep_quote_over_60_percent_2 = 0x7f130abf;
    public static final int sleep_quote_over_60_percent_20 = 0x7f130ac0;
    public static final int sleep_quote_over_60_percent_21 = 0x7f130ac1;
    public static final int sleep_quote_over_60_percent_22 = 0x7f130ac2;
    public static final int sleep_quote_over_60_percent_23 = 0x7f130ac3;
    public static final int sleep_quote_over_60_percent_3 = 0x7f130ac4;
    public static final int sleep_quote_over_60_percent_4 = 0x7f130ac5;
    public static final int sleep_quote_over_60_percent_5 = 0x7f130ac6;
    public static final int sleep_quote_over_60_percent_6 = 0x7f130ac7;
    public static final int sleep_quote_over_60_percent_7 = 0x7f130ac8;
    public static final int sleep_quote_over_60_percent_8 = 0x7f130ac9;
    public static final int sleep_quote_over_60_percent_9 = 0x7f130aca;
    /**
     * The over_80 quotes repeat that layout, from 0x7f130acb to 0x7f130ae1. Here _2 sits at
     * 0x7f130ad6, again eleven above _1. over_60 comes before over_80 because "6" sorts before
     * "8".
     */
    public static final int sleep_quote_over_80_percent_1 = 0x7f130acb;
    public static final int sleep_quote_over_80_percent_10 = 0x7f130acc;
    public static final int sleep_quote_over_80_percent_11 = 0x7f130acd;
    public static final int sleep_quote_over_80_percent_12 = 0x7f130ace;
    public static final int sleep_quote_over_80_percent_13 = 0x7f130acf;
    public static final int sleep_quote_over_80_percent_14 = 0x7f130ad0;
    public static final int sleep_quote_over_80_percent_15 = 0x7f130ad1;
    public static final int sleep_quote_over_80_percent_16 = 0x7f130ad2;
    public static final int sleep_quote_over_80_percent_17 = 0x7f130ad3;
    public static final int sleep_quote_over_80_percent_18 = 0x7f130ad4;
    public static final int sleep_quote_over_80_percent_19 = 0x7f130ad5;
    public static final int sleep_quote_over_80_percent_2 = 0x7f130ad6;
    public static final int sleep_quote_over_80_percent_20 = 0x7f130ad7;
    public static final int sleep_quote_over_80_percent_21 = 0x7f130ad8;
    public static final int sleep_quote_over_80_percent_22 = 0x7f130ad9;
    public static final int sleep_quote_over_80_percent_23 = 0x7f130ada;
    public static final int sleep_quote_over_80_percent_3 = 0x7f130adb;
    public static final int sleep_quote_over_80_percent_4 = 0x7f130adc;
    public static final int sleep_quote_over_80_percent_5 = 0x7f130add;
    public static final int sleep_quote_over_80_percent_6 = 0x7f130ade;
    public static final int sleep_quote_over_80_percent_7 = 0x7f130adf;
    public static final int sleep_quote_over_80_percent_8 = 0x7f130ae0;
    public static final int sleep_quote_over_80_percent_9 = 0x7f130ae1;
    /**
     * The 15 under_60 quotes run from 0x7f130ae2 to 0x7f130af0, ordered _1, _10 to _15, then _2 to
     * _9. Here _2 sits at 0x7f130ae9, seven above _1. The under_ block follows both over_ blocks
     * because "o" sorts before "u".
     */
    public static final int sleep_quote_under_60_percent_1 = 0x7f130ae2;
    public static final int sleep_quote_under_60_percent_10 = 0x7f130ae3;
    public static final int sleep_quote_under_60_percent_11 = 0x7f130ae4;
    public static final int sleep_quote_under_60_percent_12 = 0x7f130ae5;
    public static final int sleep_quote_under_60_percent_13 = 0x7f130ae6;
    public static final int sleep_quote_under_60_percent_14 = 0x7f130ae7;
    public static final int sleep_quote_under_60_percent_15 = 0x7f130ae8;
    public static final int sleep_quote_under_60_percent_2 = 0x7f130ae9;
    public static final int sleep_quote_under_60_percent_3 = 0x7f130aea;
    public static final int sleep_quote_under_60_percent_4 = 0x7f130aeb;
    public static final int sleep_quote_under_60_percent_5 = 0x7f130aec;
    public static final int sleep_quote_under_60_percent_6 = 0x7f130aed;
    public static final int sleep_quote_under_60_percent_7 = 0x7f130aee;
    public static final int sleep_quote_under_60_percent_8 = 0x7f130aef;
    public static final int sleep_quote_under_60_percent_9 = 0x7f130af0;
    public static final int sleep_share_suffix = 0x7f130af1;
    public static final int sleep_time = 0x7f130af2;
    public static final int sleep_went_to_bed = 0x7f130af3;
    public static final int sleep_woke_up = 0x7f130af4;
    public static final int slow_down = 0x7f130af5;
    public static final int something_is_wrong_with_your_internet_connection = 0x7f130af6;
    public static final int specific_password = 0x7f130af7;
    public static final int spring_auto_sync_description = 0x7f130af8;
    public static final int spring_auto_sync_title = 0x7f130af9;
    /**
     * spring_calibration_I_did_it (0x7f130afa) precedes all_set (0x7f130afb) because uppercase "I"
     * (73) is below lowercase "a" (97). The ordering compares character codes and ignores case
     * rules.
     */
    public static final int spring_calibration_I_did_it = 0x7f130afa;
    public static final int spring_calibration_all_set = 0x7f130afb;
    public static final int spring_calibration_can_track_hydration = 0x7f130afc;
    public static final int spring_calibration_done = 0x7f130afd;
    public static final int spring_calibration_finish = 0x7f130afe;
    public static final int spring_calibration_generic_error = 0x7f130aff;
    /**
     * This is the highest value in the class, 0x7f130b00, which is 2131954432 in decimal and still
     * below Integer.MAX_VALUE. generic_error precedes previous_step here because "g" sorts before
     * "p".
     */
    public static final int spring_calibration_previous_step = 0x7f130b00;
}
