package com.fenrolor.cacao;

/**
 * Integer handles for string resources, one constant per resource name, for passing to calls such
 * as Resources.getString or TextView.setText. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry index. Every field is static final
 * and set from a constant expression, so javac copies the number into each class that reads it.
 * Changing a value here therefore does nothing for callers that are not recompiled; they keep the
 * old number. The values come from the resource build and can shift whenever a string is added or
 * removed. A number stored outside the running app, such as in preferences, a database or a saved
 * bundle, may name a different string after a rebuild, so store the resource name instead.
 */
public final class R$string {
    /**
     * Worked split: 0x7f1309a5 is package 0x7f, type 0x13 and entry 0x09a5, which is 2469. The
     * package byte 0x7f is the one the Android build gives to the app's own resources. Every
     * constant in this class shares 0x7f13, so only the low 16 bits differ from one field to the
     * next.
     */
    public static final int settings_alarms_general_title = 0x7f1309a5;
    public static final int settings_alarms_label = 0x7f1309a6;
    public static final int settings_alarms_label_alarm = 0x7f1309a7;
    public static final int settings_alarms_label_contraceptive_pills = 0x7f1309a8;
    public static final int settings_alarms_label_vitamins = 0x7f1309a9;
    public static final int settings_alarms_label_wakeup = 0x7f1309aa;
    public static final int settings_alarms_repeat = 0x7f1309ab;
    public static final int settings_alarms_repeat_every_day = 0x7f1309ac;
    public static final int settings_alarms_repeat_every_placeholder = 0x7f1309ad;
    public static final int settings_alarms_repeat_never = 0x7f1309ae;
    public static final int settings_alarms_repeat_weekdays = 0x7f1309af;
    public static final int settings_alarms_special_title = 0x7f1309b0;
    public static final int settings_alarms_time_footer = 0x7f1309b1;
    public static final int settings_alarms_title = 0x7f1309b2;
    public static final int settings_battery_status = 0x7f1309b3;
    /**
     * Entries are ordered by name, and IDs rise with that order. That is why
     * settings_calibrate_spring falls between the battery and change_password entries rather than
     * near the other spring settings further down. Adding a string whose name sorts near the top
     * shifts the ID of every later field by one.
     */
    public static final int settings_calibrate_spring = 0x7f1309b4;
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
    public static final int settings_inactivity_alert_do_not_disturb_end_time = 0x7f1309d4;
    public static final int settings_inactivity_alert_do_not_disturb_footer = 0x7f1309d5;
    public static final int settings_inactivity_alert_do_not_disturb_start_time = 0x7f1309d6;
    public static final int settings_inactivity_alert_footer = 0x7f1309d7;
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
    public static final int settings_period_log_last_period = 0x7f1309ff;
    /**
     * The entry index carries across a byte boundary here: 0x09ff (2559) on the field above
     * becomes 0x0a00 (2560). The IDs go up by exactly one per field, so code must not assume the
     * low byte alone tells entries apart. Compare whole int values.
     */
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
    public static final int settings_reproductive_health_pregnancy_status = 0x7f130a18;
    public static final int settings_reproductive_health_pregnancy_status_gave_birth = 0x7f130a19;
    public static final int settings_reproductive_health_pregnancy_status_ongoing = 0x7f130a1a;
    public static final int settings_reproductive_health_pregnancy_via_none = 0x7f130a1b;
    public static final int settings_reproductive_health_pregnancy_via_period = 0x7f130a1c;
    public static final int settings_reproductive_health_remove_pregnancy = 0x7f130a1d;
    public static final int settings_reproductive_health_section_title = 0x7f130a1e;
    public static final int settings_reproductive_health_show_fertiliy_days = 0x7f130a1f;
    /**
     * "settings_screen" sorts ahead of all the "settings_section_" names because "scr" comes
     * before "sec". Names that look grouped in a screen may still be split apart by entries from
     * other prefixes.
     */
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
     * Names are ordered as plain strings, not by the number at the end. So _1 is followed by _10
     * through _19, then _2, then _20 through _23, then _3 through _9. The suffix number is
     * therefore not a fixed offset from _1. For example, _2 is 0x7f130abf, eleven entries after _1
     * at 0x7f130ab4, while _10 is the very next entry at 0x7f130ab5. Code that picks the Nth quote
     * must look up the field by name or from an explicit list. Adding N to the first ID does not
     * work.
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
     * This group has suffixes 1 through 23, the same count as the over_60 group above. Its members
     * follow the same string ordering, with _2 at 0x7f130ad6 coming after _19 at 0x7f130ad5.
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
     * This group stops at suffix 15, while the two over_ groups each run to 23. An index range
     * shared across all three groups would have no field here for suffixes 16 to 23. The range has
     * to be taken per group.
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
    /**
     * The quote groups end here. sleep_share_suffix sorts right after
     * sleep_quote_under_60_percent_9 because "sleep_s" follows "sleep_q" in character order.
     */
    public static final int sleep_share_suffix = 0x7f130af1;
    public static final int sleep_time = 0x7f130af2;
    public static final int sleep_went_to_bed = 0x7f130af3;
    public static final int sleep_woke_up = 0x7f130af4;
    public static final int slow_down = 0x7f130af5;
    public static final int something_is_wrong_with_your_internet_connection = 0x7f130af6;
    public static final int specific_password = 0x7f130af7;
    public static final int spring_auto_sync_description = 0x7f130af8;
    public static final int spring_auto_sync_title = 0x7f130af9;
    public static final int spring_calibration_I_did_it = 0x7f130afa;
    public static final int spring_calibration_all_set = 0x7f130afb;
    public static final int spring_calibration_can_track_hydration = 0x7f130afc;
    public static final int spring_calibration_done = 0x7f130afd;
    public static final int spring_calibration_finish = 0x7f130afe;
    public static final int spring_calibration_generic_error = 0x7f130aff;
    /**
     * Last entry, index 0x0b00 (2816). Counting from 0x09a5 (2469), the fields run without a gap:
     * 2816 − 2469 + 1 = 348 constants, one per field. An ID between the first and last value here
     * always belongs to one of these names. A missing number would mean a field had been removed.
     */
    public static final int spring_calibration_previous_step = 0x7f130b00;
}
