/*
 * Holds named int constants and nothing else, so there is no state, behaviour or call order to
 * track, only values for other code to refer to by name. Each field is a static final int set from
 * a literal, which makes it a compile-time constant. javac copies such a value into every class
 * that reads it, so a changed number here takes effect in those classes only after they are
 * recompiled as well. The fields are declared roughly alphabetically but not in numeric order.
 * Because every initializer is a literal, the order of the lines has no effect on any value.
 */
package com.fenrolor.pdcore;

/**
 * The class is final and its only constructor is private, so it can be neither extended nor
 * instantiated. Every member is read statically as R$string followed by the field name. Nothing in
 * the class checks that two fields hold different numbers, so keeping the values distinct is left
 * to whoever edits them.
 */
public final class R$string {
    /**
     * The abc_ fields from here down to abc_toolbar_collapse_description climb by one from
     * 2131951626 to 2131951652, which is 27 names for 27 consecutive values with no gap.
     */
    public static final int abc_action_bar_home_description = 2131951626;
    public static final int abc_action_bar_up_description = 2131951627;
    public static final int abc_action_menu_overflow_description = 2131951628;
    public static final int abc_action_mode_done = 2131951629;
    public static final int abc_activity_chooser_view_see_all = 2131951630;
    public static final int abc_activitychooserview_choose_application = 2131951631;
    public static final int abc_capital_off = 2131951632;
    public static final int abc_capital_on = 2131951633;
    public static final int abc_menu_alt_shortcut_label = 2131951634;
    public static final int abc_menu_ctrl_shortcut_label = 2131951635;
    public static final int abc_menu_delete_shortcut_label = 2131951636;
    public static final int abc_menu_enter_shortcut_label = 2131951637;
    public static final int abc_menu_function_shortcut_label = 2131951638;
    public static final int abc_menu_meta_shortcut_label = 2131951639;
    public static final int abc_menu_shift_shortcut_label = 2131951640;
    public static final int abc_menu_space_shortcut_label = 2131951641;
    public static final int abc_menu_sym_shortcut_label = 2131951642;
    public static final int abc_prepend_shortcut_label = 2131951643;
    public static final int abc_search_hint = 2131951644;
    public static final int abc_searchview_description_clear = 2131951645;
    public static final int abc_searchview_description_query = 2131951646;
    public static final int abc_searchview_description_search = 2131951647;
    public static final int abc_searchview_description_submit = 2131951648;
    public static final int abc_searchview_description_voice = 2131951649;
    public static final int abc_shareactionprovider_share_with = 2131951650;
    public static final int abc_shareactionprovider_share_with_application = 2131951651;
    public static final int abc_toolbar_collapse_description = 2131951652;
    /**
     * Numbering jumps here. add_period is 2131951820, which is 168 above the 2131951652 just
     * before it, so the values do not form a dense sequence and no field count can be worked out
     * from the range.
     */
    public static final int add_period = 2131951820;
    public static final int add_pin_to_access_app = 2131951821;
    public static final int age_of_embryo = 2131951826;
    public static final int all_cycle_data = 2131951827;
    public static final int all_cycle_information = 2131951828;
    public static final int all_pregnancy_data = 2131951829;
    public static final int androidx_startup = 2131951831;
    public static final int app_name = 2131951832;
    public static final int appbar_scrolling_view_behavior = 2131951834;
    public static final int attention = 2131951837;
    public static final int baby_name = 2131951845;
    public static final int baby_weight = 2131951846;
    public static final int biometric_authentication = 2131951856;
    public static final int biometric_dialog_subtitle = 2131951857;
    public static final int biometric_dialog_title = 2131951858;
    public static final int birth_date = 2131951859;
    public static final int birth_details = 2131951860;
    public static final int bottom_sheet_behavior = 2131951863;
    public static final int bottomsheet_action_expand_halfway = 2131951864;
    public static final int btn_next = 2131951870;
    public static final int cancel = 2131951873;
    /**
     * Another gap follows cancel at 2131951873: celsius is 2131952034, which is 161 higher.
     */
    public static final int celsius = 2131952034;
    public static final int cesarean_section = 2131952039;
    public static final int change_passcode = 2131952040;
    public static final int character_counter_content_description = 2131952041;
    public static final int character_counter_overflowed_content_description = 2131952042;
    public static final int character_counter_pattern = 2131952043;
    public static final int child_name = 2131952045;
    public static final int child_weight = 2131952047;
    public static final int chip_text = 2131952048;
    public static final int clear_text_end_icon_content_description = 2131952049;
    /**
     * The common_ fields down to common_signin_button_text_long run without gaps from 2131952077
     * to 2131952094, which is 18 names for 18 values.
     */
    public static final int common_google_play_services_enable_button = 2131952077;
    public static final int common_google_play_services_enable_text = 2131952078;
    public static final int common_google_play_services_enable_title = 2131952079;
    public static final int common_google_play_services_install_button = 2131952080;
    public static final int common_google_play_services_install_text = 2131952081;
    public static final int common_google_play_services_install_title = 2131952082;
    public static final int common_google_play_services_notification_channel_name = 2131952083;
    public static final int common_google_play_services_notification_ticker = 2131952084;
    public static final int common_google_play_services_unknown_issue = 2131952085;
    public static final int common_google_play_services_unsupported_text = 2131952086;
    public static final int common_google_play_services_update_button = 2131952087;
    public static final int common_google_play_services_update_text = 2131952088;
    public static final int common_google_play_services_update_title = 2131952089;
    public static final int common_google_play_services_updating_text = 2131952090;
    public static final int common_google_play_services_wear_update_text = 2131952091;
    public static final int common_open_on_phone = 2131952092;
    public static final int common_signin_button_text = 2131952093;
    public static final int common_signin_button_text_long = 2131952094;
    /**
     * confirm, confirm_device_credential_password, confirm_pin and congratulations take four
     * consecutive values, 2131952099 to 2131952102.
     */
    public static final int confirm = 2131952099;
    public static final int confirm_device_credential_password = 2131952100;
    public static final int confirm_pin = 2131952101;
    public static final int congratulations = 2131952102;
    public static final int copy = 2131952115;
    public static final int copy_toast_msg = 2131952116;
    public static final int create = 2131952118;
    public static final int create_pin = 2131952121;
    public static final int create_security_pin = 2131952122;
    public static final int data_encryption = 2131952150;
    public static final int date_of_embryotransfer = 2131952151;
    public static final int date_of_ovary_punction = 2131952152;
    public static final int decrypted_data = 2131952215;
    public static final int decrypted_data_explanation = 2131952216;
    public static final int decrypting_data = 2131952217;
    public static final int decrypting_data_explanation = 2131952218;
    public static final int default_error_msg = 2131952219;
    public static final int delete = 2131952222;
    public static final int delete_data_caution = 2131952224;
    public static final int delete_hint = 2131952225;
    public static final int delete_pregnancy = 2131952227;
    public static final int delete_pregnancy_message = 2131952228;
    public static final int delete_reproductive_health_data = 2131952229;
    public static final int delivery_date = 2131952230;
    public static final int diary_pregnancy_sub_caption = 2131952319;
    public static final int did_you_experience_any_of_following = 2131952320;
    public static final int due_date = 2131952328;
    public static final int due_date_colon = 2131952329;
    public static final int edit_period = 2131952332;
    /**
     * From days down to unit_week_plural the values leave the rising order. days is 2131952210,
     * below edit_period's 2131952332 just above it, and weeks_and_days then jumps to 2131954750.
     * Because each initializer is a literal, this placement changes no value.
     */
    public static final int days = 2131952210;
    /**
     * embyro_age_3_days and embyro_age_5_days hold adjacent numbers, 2131952337 and 2131952338.
     */
    public static final int embyro_age_3_days = 2131952337;
    public static final int embyro_age_5_days = 2131952338;
    public static final int weeks_and_days = 2131954750;
    public static final int weeks_or_days_only = 2131954751;
    /**
     * Each singular unit_ field is one below its _plural partner: unit_day is 2131954707 and
     * unit_day_plural is 2131954708, and unit_week is 2131954730 and unit_week_plural is
     * 2131954731.
     */
    public static final int unit_day = 2131954707;
    public static final int unit_day_plural = 2131954708;
    public static final int unit_week = 2131954730;
    public static final int unit_week_plural = 2131954731;
    /**
     * The rising order resumes here. encrypted_data at 2131952342 is just above embyro_age_5_days
     * at 2131952338, and the encrypt and encryption fields then continue one apart up to
     * 2131952351.
     */
    public static final int encrypted_data = 2131952342;
    public static final int encrypted_data_explanation = 2131952343;
    public static final int encrypted_data_explanation_with_pin = 2131952344;
    public static final int encrypting_data = 2131952345;
    public static final int encryption_bullet_1 = 2131952346;
    public static final int encryption_contact_support = 2131952347;
    public static final int encryption_explanation_1 = 2131952348;
    public static final int encryption_explanation_2 = 2131952349;
    public static final int encryption_explanation_3 = 2131952350;
    public static final int encryption_process = 2131952351;
    public static final int end_date = 2131952352;
    public static final int end_pregnancy_message_early = 2131952357;
    public static final int end_pregnancy_message_very_early = 2131952358;
    public static final int enter_new_pin = 2131952360;
    public static final int enter_pin = 2131952361;
    public static final int episiotomy = 2131952363;
    public static final int error_icon_content_description = 2131952434;
    public static final int expand_button_title = 2131952493;
    public static final int exposed_dropdown_menu_content_description = 2131952496;
    public static final int fab_transformation_scrim_behavior = 2131952498;
    public static final int fab_transformation_sheet_behavior = 2131952499;
    public static final int fahrenheit = 2131952501;
    public static final int fake_pin_hint = 2131952502;
    public static final int fallback_menu_item_copy_link = 2131952503;
    public static final int fallback_menu_item_open_in_browser = 2131952504;
    public static final int fallback_menu_item_share_link = 2131952505;
    /**
     * The seven fingerprint_ fields run consecutively from 2131952510 to 2131952516.
     */
    public static final int fingerprint_dialog_touch_sensor = 2131952510;
    public static final int fingerprint_error_hw_not_available = 2131952511;
    public static final int fingerprint_error_hw_not_present = 2131952512;
    public static final int fingerprint_error_lockout = 2131952513;
    public static final int fingerprint_error_no_fingerprints = 2131952514;
    public static final int fingerprint_error_user_canceled = 2131952515;
    public static final int fingerprint_not_recognized = 2131952516;
    public static final int ft = 2131952530;
    public static final int general_continue = 2131952536;
    public static final int generic_error_no_device_credential = 2131952582;
    public static final int generic_error_no_keyguard = 2131952583;
    public static final int generic_error_user_canceled = 2131952584;
    public static final int go_back = 2131952588;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952614;
    public static final int how_would_you_like_to_calculate_your_due_date = 2131952620;
    public static final int icon_content_description = 2131952818;
    public static final int injury_of_birth_canal = 2131952823;
    public static final int input_baby_name = 2131952824;
    public static final int input_child_name = 2131952825;
    public static final int item_view_role_description = 2131952832;
    /**
     * tracking is out of sequence: its 2131954668 sits between item_view_role_description at
     * 2131952832 and joda_time_android_date_time at 2131952898.
     */
    public static final int tracking = 2131954668;
    /**
     * The four joda_time_android_ fields take consecutive values, 2131952898 to 2131952901.
     */
    public static final int joda_time_android_date_time = 2131952898;
    public static final int joda_time_android_preposition_for_date = 2131952899;
    public static final int joda_time_android_preposition_for_time = 2131952900;
    public static final int joda_time_android_relative_time = 2131952901;
    public static final int kg = 2131952902;
    public static final int label = 2131952905;
    public static final int lbs = 2131952912;
    public static final int log_pregnancy = 2131953016;
    /**
     * From m3_ref_typeface_brand_medium down to material_timepicker_text_input_mode_description
     * the values climb by one from 2131953023 to 2131953057, which is 35 names for 35 numbers.
     */
    public static final int m3_ref_typeface_brand_medium = 2131953023;
    public static final int m3_ref_typeface_brand_regular = 2131953024;
    public static final int m3_ref_typeface_plain_medium = 2131953025;
    public static final int m3_ref_typeface_plain_regular = 2131953026;
    public static final int m3_sys_motion_easing_emphasized = 2131953027;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131953028;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131953029;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131953030;
    public static final int m3_sys_motion_easing_legacy = 2131953031;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131953032;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131953033;
    public static final int m3_sys_motion_easing_linear = 2131953034;
    public static final int m3_sys_motion_easing_standard = 2131953035;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131953036;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131953037;
    public static final int material_clock_display_divider = 2131953038;
    public static final int material_clock_toggle_content_description = 2131953039;
    public static final int material_hour_selection = 2131953040;
    public static final int material_hour_suffix = 2131953041;
    public static final int material_minute_selection = 2131953042;
    public static final int material_minute_suffix = 2131953043;
    public static final int material_motion_easing_accelerated = 2131953044;
    public static final int material_motion_easing_decelerated = 2131953045;
    public static final int material_motion_easing_emphasized = 2131953046;
    public static final int material_motion_easing_linear = 2131953047;
    public static final int material_motion_easing_standard = 2131953048;
    public static final int material_slider_range_end = 2131953049;
    public static final int material_slider_range_start = 2131953050;
    public static final int material_timepicker_am = 2131953051;
    public static final int material_timepicker_clock_mode_description = 2131953052;
    public static final int material_timepicker_hour = 2131953053;
    public static final int material_timepicker_minute = 2131953054;
    public static final int material_timepicker_pm = 2131953055;
    public static final int material_timepicker_select_time = 2131953056;
    public static final int material_timepicker_text_input_mode_description = 2131953057;
    /**
     * meter breaks the run: it is 2131953234, which is 177 above the 2131953057 before it.
     */
    public static final int meter = 2131953234;
    /**
     * The mtrl_ fields from here down to mtrl_timepicker_confirm are consecutive from 2131953246
     * to 2131953281, which is 36 names for 36 values.
     */
    public static final int mtrl_badge_numberless_content_description = 2131953246;
    public static final int mtrl_chip_close_icon_content_description = 2131953247;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131953248;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131953249;
    public static final int mtrl_picker_a11y_next_month = 2131953250;
    public static final int mtrl_picker_a11y_prev_month = 2131953251;
    public static final int mtrl_picker_announce_current_selection = 2131953252;
    public static final int mtrl_picker_cancel = 2131953253;
    public static final int mtrl_picker_confirm = 2131953254;
    public static final int mtrl_picker_date_header_selected = 2131953255;
    public static final int mtrl_picker_date_header_title = 2131953256;
    public static final int mtrl_picker_date_header_unselected = 2131953257;
    public static final int mtrl_picker_day_of_week_column_header = 2131953258;
    public static final int mtrl_picker_invalid_format = 2131953259;
    public static final int mtrl_picker_invalid_format_example = 2131953260;
    public static final int mtrl_picker_invalid_format_use = 2131953261;
    public static final int mtrl_picker_invalid_range = 2131953262;
    public static final int mtrl_picker_navigate_to_year_description = 2131953263;
    public static final int mtrl_picker_out_of_range = 2131953264;
    public static final int mtrl_picker_range_header_only_end_selected = 2131953265;
    public static final int mtrl_picker_range_header_only_start_selected = 2131953266;
    public static final int mtrl_picker_range_header_selected = 2131953267;
    public static final int mtrl_picker_range_header_title = 2131953268;
    public static final int mtrl_picker_range_header_unselected = 2131953269;
    public static final int mtrl_picker_save = 2131953270;
    public static final int mtrl_picker_text_input_date_hint = 2131953271;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131953272;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131953273;
    public static final int mtrl_picker_text_input_day_abbr = 2131953274;
    public static final int mtrl_picker_text_input_month_abbr = 2131953275;
    public static final int mtrl_picker_text_input_year_abbr = 2131953276;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131953277;
    public static final int mtrl_picker_toggle_to_day_selection = 2131953278;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131953279;
    public static final int mtrl_picker_toggle_to_year_selection = 2131953280;
    public static final int mtrl_timepicker_confirm = 2131953281;
    public static final int my_last_period_started = 2131953288;
    public static final int nav_app_bar_navigate_up_description = 2131953296;
    public static final int nav_app_bar_open_drawer_description = 2131953297;
    public static final int no_last_period_message = 2131953305;
    public static final int no_thanks = 2131953307;
    public static final int not_set = 2131953319;
    public static final int notes = 2131953321;
    public static final int number_picker_formatter = 2131953324;
    public static final int ok = 2131953335;
    /**
     * The password_ fields from password_creation to password_protection are consecutive, 13
     * values from 2131953522 to 2131953534.
     */
    public static final int password_creation = 2131953522;
    public static final int password_creation_important = 2131953523;
    public static final int password_creation_important_explanation = 2131953524;
    public static final int password_entry_caption = 2131953525;
    public static final int password_entry_explanation = 2131953526;
    public static final int password_error_at_least_one_digit = 2131953527;
    public static final int password_error_at_least_one_lowercase = 2131953528;
    public static final int password_error_at_least_one_uppercase = 2131953529;
    public static final int password_error_incorrect_password = 2131953530;
    public static final int password_error_not_long_enough = 2131953531;
    public static final int password_error_not_matching = 2131953532;
    public static final int password_explanation = 2131953533;
    public static final int password_protection = 2131953534;
    /**
     * password_toggle_content_description is 2131953536, so 2131953535 is skipped. The four
     * path_password_ fields after it start at 2131953538, so 2131953537 is skipped too.
     */
    public static final int password_toggle_content_description = 2131953536;
    public static final int path_password_eye = 2131953538;
    public static final int path_password_eye_mask_strike_through = 2131953539;
    public static final int path_password_eye_mask_visible = 2131953540;
    public static final int path_password_strike_through = 2131953541;
    public static final int perineal_tears = 2131953543;
    public static final int period_dates = 2131953555;
    public static final int preference_copied = 2131953684;
    public static final int pregnancy_error_message_child_name_empty = 2131953690;
    public static final int pregnancy_error_message_pregnancy_cant_overlap = 2131953691;
    /**
     * Each pregnancy_sharing_message_part_n equals 2131953692 + n, because the eight parts are
     * consecutive. For example, part_5 is 2131953692 + 5 = 2131953697.
     */
    public static final int pregnancy_sharing_message_part_1 = 2131953693;
    public static final int pregnancy_sharing_message_part_2 = 2131953694;
    public static final int pregnancy_sharing_message_part_3 = 2131953695;
    public static final int pregnancy_sharing_message_part_4 = 2131953696;
    public static final int pregnancy_sharing_message_part_5 = 2131953697;
    public static final int pregnancy_sharing_message_part_6 = 2131953698;
    public static final int pregnancy_sharing_message_part_7 = 2131953699;
    public static final int pregnancy_sharing_message_part_8 = 2131953700;
    public static final int pregnancy_start_by_my_last_period = 2131953701;
    public static final int pregnancy_start_embryotransfer = 2131953702;
    public static final int pregnancy_start_i_know_my_due_date = 2131953703;
    public static final int pregnancy_start_punction = 2131953704;
    public static final int pregnancy_tracking = 2131953707;
    public static final int preterm_labor = 2131953711;
    public static final int remove_pregnancy_message = 2131953923;
    public static final int remove_pregnancy_message_follow_up_part_1 = 2131953924;
    public static final int remove_pregnancy_message_follow_up_part_2 = 2131953925;
    public static final int retype_password = 2131954071;
    public static final int save = 2131954073;
    public static final int search_menu_title = 2131954077;
    public static final int select_the_data_points_you_want_to_delete = 2131954078;
    public static final int set_passcode = 2131954079;
    public static final int skip = 2131954306;
    public static final int skip_question = 2131954307;
    public static final int specific_password = 2131954423;
    public static final int start_date = 2131954454;
    public static final int start_date_is_invalid = 2131954455;
    public static final int start_encryption = 2131954456;
    public static final int status_bar_notification_info_overflow = 2131954464;
    public static final int stop_tracking_pregnancy = 2131954468;
    /**
     * The first seven subscription_ fields are consecutive, from 2131954540 to 2131954546, and
     * subscription_description_n equals 2131954541 + n. After subscription_error the values jump
     * to 2131954575, 2131954580 and then 2131954586.
     */
    public static final int subscription_become_pregnant_title = 2131954540;
    public static final int subscription_button_subscribe = 2131954541;
    public static final int subscription_description_1 = 2131954542;
    public static final int subscription_description_2 = 2131954543;
    public static final int subscription_description_3 = 2131954544;
    public static final int subscription_description_4 = 2131954545;
    public static final int subscription_error = 2131954546;
    public static final int subscription_monthly_title = 2131954575;
    public static final int subscription_price_per_month = 2131954580;
    public static final int subscription_start_free_trial = 2131954586;
    public static final int subscription_subtitle = 2131954587;
    public static final int subscription_title = 2131954600;
    /**
     * subscription_track_pregnancy_description_n equals 2131954600 + n; for example, n = 4 gives
     * 2131954604. The matching title follows at 2131954605.
     */
    public static final int subscription_track_pregnancy_description_1 = 2131954601;
    public static final int subscription_track_pregnancy_description_2 = 2131954602;
    public static final int subscription_track_pregnancy_description_3 = 2131954603;
    public static final int subscription_track_pregnancy_description_4 = 2131954604;
    public static final int subscription_track_pregnancy_title = 2131954605;
    public static final int subscription_yearly_price_12_months = 2131954607;
    public static final int subscription_yearly_title = 2131954608;
    public static final int summary_collapsed_preference_list = 2131954609;
    public static final int switch_to_pregnancy_mode = 2131954611;
    public static final int thank_you_for_sharing = 2131954636;
    public static final int type_of_delivery = 2131954703;
    public static final int type_the_word_delete = 2131954704;
    public static final int unavailable_data = 2131954706;
    /**
     * v7_preference_off and v7_preference_on are adjacent, 2131954741 and 2131954742.
     */
    public static final int v7_preference_off = 2131954741;
    public static final int v7_preference_on = 2131954742;
    public static final int vaginal_birth = 2131954743;
    public static final int you = 2131954822;
    public static final int you_are_pregnant_for = 2131954823;
    /**
     * The largest value in the class, 2131954824 here, is 15528823 below Integer.MAX_VALUE
     * (2147483647), and the smallest is 2131951626, so every field holds a positive int.
     */
    public static final int you_just_got_pregnant = 2131954824;
    /**
     * The four message_ fields are out of numeric order. deletion_in_progress (2131953231) and
     * failed_to_delete_data (2131953232) come before content_data_deleted_successfully
     * (2131953230) and caption_success (2131953229), which descend. All four are also far below
     * the you_ fields above them, at 2131954822 to 2131954824.
     */
    public static final int message_deletion_in_progress = 2131953231;
    public static final int message_failed_to_delete_data = 2131953232;
    public static final int message_content_data_deleted_successfully = 2131953230;
    public static final int message_caption_success = 2131953229;

    /**
     * This empty private constructor blocks instantiation from outside the class. As the only
     * constructor it also rules out subclasses, which the final modifier already states.
     */
    private R$string() {}
}
