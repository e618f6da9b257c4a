package com.fenrolor.cacao;

/**
 * Each field holds a compiled resource ID for one string resource, laid out as 0xPPTTEEEE: package
 * byte, type byte, then a 16-bit entry index. Every value here shares the 0x7f package byte and
 * the 0x13 type byte, so only the low four hex digits tell the entries apart. Because the fields
 * are static final ints with constant initializers, javac copies the numbers straight into every
 * class that reads them. Editing a value here by hand therefore does not reach callers that are
 * already compiled. It also does not change the packaged resource table, which Resources.getString
 * and similar lookups read by ID. IDs of this kind are assigned at build time and can change
 * between builds, so they should not be persisted or sent anywhere as if they were stable keys.
 */
public final class R$string {
    /**
     * Worked example: 0x7f13043f splits into package 0x7f, type 0x13 and entry 0x043f, which is
     * 1087. Entries then rise by exactly one per field in name order. The last field, at
     * 0x7f130594, is entry 1428, so this class covers 1428 - 1087 + 1 = 342 consecutive entries
     * with no gaps.
     */
    public static final int hydration_goal_personal_info_height_active_top = 0x7f13043f;
    public static final int hydration_goal_personal_info_height_inactive = 0x7f130440;
    public static final int hydration_goal_personal_info_info_label = 0x7f130441;
    public static final int hydration_goal_personal_info_pregnancy_active_bottom = 0x7f130442;
    public static final int hydration_goal_personal_info_pregnancy_active_top = 0x7f130443;
    public static final int hydration_goal_personal_info_pregnancy_inactive = 0x7f130444;
    public static final int hydration_goal_personal_info_pregnant = 0x7f130445;
    public static final int hydration_goal_personal_info_weight_active_top = 0x7f130446;
    public static final int hydration_goal_personal_info_weight_inactive = 0x7f130447;
    public static final int hydration_goal_recommended = 0x7f130448;
    public static final int hydration_goal_result_bottom_info = 0x7f130449;
    public static final int hydration_goal_result_edit_button = 0x7f13044a;
    public static final int hydration_goal_result_edit_info_off = 0x7f13044b;
    public static final int hydration_goal_result_edit_info_on = 0x7f13044c;
    public static final int hydration_goal_result_edit_label = 0x7f13044d;
    public static final int hydration_goal_result_graph_left = 0x7f13044e;
    public static final int hydration_goal_result_graph_right = 0x7f13044f;
    public static final int hydration_goal_result_subtitle = 0x7f130450;
    public static final int hydration_goal_result_top_info = 0x7f130451;
    /**
     * The IDs follow the sorted order of the names, not the order in which features were added. A
     * new name that sorted between hydration_goal_title (0x7f130452) and
     * hydration_goal_weight_info would take 0x7f130453, and every later entry in the run would
     * move up by one. That is another reason the numbers must not be stored or compared across
     * builds.
     */
    public static final int hydration_goal_title = 0x7f130452;
    public static final int hydration_goal_weight_info = 0x7f130453;
    public static final int hydration_goal_weight_title = 0x7f130454;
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
     * The six numbered body strings and the title share one prefix, so they sit next to each
     * other. The title comes last because "title" sorts after "body_6".
     */
    public static final int hydration_main_empty_feedback_message_body_1 = 0x7f130467;
    public static final int hydration_main_empty_feedback_message_body_2 = 0x7f130468;
    public static final int hydration_main_empty_feedback_message_body_3 = 0x7f130469;
    public static final int hydration_main_empty_feedback_message_body_4 = 0x7f13046a;
    public static final int hydration_main_empty_feedback_message_body_5 = 0x7f13046b;
    public static final int hydration_main_empty_feedback_message_body_6 = 0x7f13046c;
    public static final int hydration_main_empty_feedback_message_title = 0x7f13046d;
    public static final int hydration_main_interval_day = 0x7f13046e;
    public static final int hydration_main_interval_month = 0x7f13046f;
    public static final int hydration_main_interval_week = 0x7f130470;
    public static final int hydration_main_log_water_button = 0x7f130471;
    public static final int hydration_main_show_all_data_button = 0x7f130472;
    public static final int hydration_main_spring_promo_button = 0x7f130473;
    public static final int hydration_main_title = 0x7f130474;
    /**
     * The field name must match the resource name exactly as written. It is the same name used
     * from XML and from name-based lookups, so renaming the field alone would break that link.
     */
    public static final int hydration_monthy_average = 0x7f130475;
    public static final int hydration_quickly_add_remove = 0x7f130476;
    public static final int hydration_summary_title = 0x7f130477;
    public static final int hydration_tailored_goal = 0x7f130478;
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
    public static final int hydration_tailored_goal_personal_info_added_subtitle_breastfeeding = 0x7f13049a;
    public static final int hydration_tailored_goal_personal_info_added_title_breastfeeding = 0x7f13049b;
    public static final int hydration_tailored_goal_personal_info_header_edit_title = 0x7f13049c;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_action = 0x7f13049d;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_message = 0x7f13049e;
    public static final int hydration_tailored_goal_personal_info_remove_breastfeeding_title = 0x7f13049f;
    public static final int hydration_tailored_goal_personal_info_required_item_message = 0x7f1304a0;
    public static final int hydration_tailored_goal_personal_information_breastfeeding_text = 0x7f1304a1;
    public static final int hydration_tailored_goal_personal_information_not_breastfeeding_text = 0x7f1304a2;
    public static final int hydration_tailored_goal_personal_information_not_pregnant_text = 0x7f1304a3;
    public static final int hydration_tailored_goal_personal_information_pregnant_text = 0x7f1304a4;
    public static final int hydration_tailored_goal_result_daily_goal_title = 0x7f1304a5;
    public static final int hydration_tailored_goal_result_recommend = 0x7f1304a6;
    public static final int hydration_tailored_goal_result_spring = 0x7f1304a7;
    public static final int hydration_tailored_goal_result_springs = 0x7f1304a8;
    public static final int hydration_tailored_goal_success_title_liters = 0x7f1304a9;
    public static final int hydration_tailored_goal_weight_picker_header_subtitle = 0x7f1304aa;
    public static final int hydration_tailored_goal_weight_picker_header_title = 0x7f1304ab;
    public static final int hydration_the_future_text = 0x7f1304ac;
    public static final int hydration_the_future_title = 0x7f1304ad;
    public static final int hydration_times_per_day = 0x7f1304ae;
    public static final int hydration_weekly_average = 0x7f1304af;
    public static final int i_d_like_to_log_a_past_pregnancy = 0x7f1304b0;
    public static final int i_know_my_due_date = 0x7f1304b1;
    public static final int icon_content_description = 0x7f1304b2;
    public static final int imperial = 0x7f1304b3;
    /**
     * This field is named in. That is a legal Java identifier, but Kotlin code has to write it
     * with backticks, as R.string.`in`, because in is a Kotlin keyword.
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
    /**
     * An unnumbered name sorts before the same name with a digit appended. So
     * ivy_fw_update_needed_description gets the lower ID and description2 comes right after it.
     */
    public static final int ivy_fw_update_needed_button_start = 0x7f1304e1;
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
    /**
     * The joda_time_android_ entries sit in the same numbered run as the app's own strings. Every
     * string visible to this package draws from one type-0x13 ID space, whatever prefix its name
     * carries.
     */
    public static final int joda_time_android_date_time = 0x7f130502;
    public static final int joda_time_android_preposition_for_date = 0x7f130503;
    public static final int joda_time_android_preposition_for_time = 0x7f130504;
    public static final int joda_time_android_relative_time = 0x7f130505;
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
     * leaf_name_1 through leaf_name_9 happen to be consecutive, 0x7f13051e to 0x7f130526, only
     * because their names sort in numeric order while the suffix stays a single digit. A
     * leaf_name_10 would sort between leaf_name_1 and leaf_name_2 and shift leaf_name_2 through
     * leaf_name_9 up by one. Any code that computes one of these IDs from another by adding an
     * offset depends on that ordering.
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
    public static final int leaf_status_sync_error_1 = 0x7f13055b;
    public static final int leaf_status_sync_error_2 = 0x7f13055c;
    public static final int leaf_status_sync_error_3 = 0x7f13055d;
    public static final int leaf_status_sync_finished = 0x7f13055e;
    public static final int leaf_status_syncing = 0x7f13055f;
    public static final int length = 0x7f130560;
    public static final int let_s_nail_it_today = 0x7f130561;
    /**
     * Names with a capital letter, such as library_FloatingActionButton_, still take their place
     * in the sorted sequence. Here they fall between let_s_nail_it_today and liter_placeholder,
     * and the nine entries stay contiguous because their suffixes sort among themselves.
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
    public static final int liter_placeholder = 0x7f13056b;
    public static final int liter_placeholder_new = 0x7f13056c;
    public static final int loading_image_url = 0x7f13056d;
    public static final int locked_device = 0x7f13056e;
    public static final int locked_device_description_1 = 0x7f13056f;
    public static final int locked_device_description_2 = 0x7f130570;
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
     * The m3_ and material_ entries use the Material Components naming, yet they are numbered in
     * the same run as everything else. Adding or removing such a resource shifts the app's later
     * string IDs just as an app string would.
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
    public static final int material_hour_selection = 0x7f130590;
    public static final int material_hour_suffix = 0x7f130591;
    public static final int material_minute_selection = 0x7f130592;
    public static final int material_minute_suffix = 0x7f130593;
    /**
     * This is the last field in the class, so 0x7f130594 is the highest string ID shown. A name
     * sorting after material_motion_easing_accelerated would receive the next entry index,
     * 0x7f130595.
     */
    public static final int material_motion_easing_accelerated = 0x7f130594;
}
