package com.fenrolor.cacao;

/**
 * Each field is a public static final int with a constant initializer. Java therefore copies its
 * value into every class that reads it when that class is compiled. If a value here changes, those
 * callers keep the old number until they are recompiled. The values rise by exactly one per field,
 * in the same order as the field names. For example, onboarding_intro_get_started is 0x7f1306f9
 * and onboarding_intro_login is 0x7f1306fa. Code that needs a particular entry should refer to it
 * by field name rather than by its number or its position.
 */
public final class R$string {
  public static final int onboarding_intro_carousel_track_activity_title=0x7f1306f6;

  public static final int onboarding_intro_carousel_track_period_text=0x7f1306f7;

  public static final int onboarding_intro_carousel_track_period_title=0x7f1306f8;

  public static final int onboarding_intro_get_started=0x7f1306f9;

  public static final int onboarding_intro_login=0x7f1306fa;

  public static final int onboarding_leaf_setup_title=0x7f1306fb;

  public static final int onboarding_log_in_terms=0x7f1306fc;

  public static final int onboarding_login_after_password_reset=0x7f1306fd;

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

  public static final int onboarding_pairing_time_locked_headline=0x7f13070e;

  public static final int onboarding_pairing_time_locked_headline_info=0x7f13070f;

  public static final int onboarding_pairing_time_not_found_headline_info=0x7f130710;

  public static final int onboarding_pairing_time_success_headline_info=0x7f130711;

  public static final int onboarding_pairing_time_vibration_headline_info=0x7f130712;

  public static final int onboarding_pairing_vibration_headline=0x7f130713;

  public static final int onboarding_pairing_vibration_headline_info=0x7f130714;

  public static final int onboarding_pairing_vibration_no_button=0x7f130715;

  public static final int onboarding_pairing_vibration_yes_button=0x7f130716;

  public static final int onboarding_personalize_button_continue=0x7f130717;

  public static final int onboarding_personalize_your_interests_header=0x7f130718;

  public static final int onboarding_registration_create_account=0x7f130719;

  public static final int onboarding_registration_disclaimer=0x7f13071a;

  public static final int onboarding_registration_email_placeholder=0x7f13071b;

  public static final int onboarding_registration_name_placeholder=0x7f13071c;

  public static final int onboarding_registration_newsletter=0x7f13071d;

  public static final int onboarding_registration_password_placeholder=0x7f13071e;

  public static final int onboarding_registration_separator=0x7f13071f;

  public static final int onboarding_registration_signup_facebook=0x7f130720;

  public static final int onboarding_registration_signup_mail=0x7f130721;

  public static final int onboarding_reset_password=0x7f130722;

  public static final int onboarding_reset_password_back_to_login_button=0x7f130723;

  public static final int onboarding_reset_password_button=0x7f130724;

  public static final int onboarding_reset_password_edit_text_description=0x7f130725;

  public static final int onboarding_reset_password_error_dialog_message=0x7f130726;

  public static final int onboarding_reset_password_placeholder=0x7f130727;

  public static final int onboarding_reset_password_success_dialog_check_inbox=0x7f130728;

  public static final int onboarding_reset_password_success_dialog_reset_link=0x7f130729;

  public static final int onboarding_reset_password_title=0x7f13072a;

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

  public static final int or=0x7f130743;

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

  public static final int period_flow_heavy=0x7f1307aa;

  public static final int period_flow_light=0x7f1307ab;

  public static final int period_flow_medium=0x7f1307ac;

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

  public static final int period_too_far_future=0x7f130802;

  public static final int period_too_far_past=0x7f130803;

  public static final int period_tracking_switch_caption=0x7f130804;

  public static final int period_tracking_switch_hint=0x7f130805;

  public static final int periods_cannot_start_in_future=0x7f130806;

  public static final int periods_overlapping=0x7f130807;

  public static final int personalization=0x7f130808;

  public static final int place_autocomplete_clear_button=0x7f130809;

  public static final int place_autocomplete_search_hint=0x7f13080a;

  public static final int placeholder=0x7f13080b;

  public static final int please_keep_bottle_in_still_upright=0x7f13080c;

  public static final int please_make_sure_you_are_connected_to_the_internet_and_try_again=0x7f13080d;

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
   * The eight sharing-message parts are separate entries with consecutive ids, 0x7f13081d through
   * 0x7f130824. Any code that joins them relies on each part existing. Adding or removing a part
   * changes the range between part_1 and part_8.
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
   * The singular (..._day) and plural (..._days) forms are two independent ids, not one
   * quantity-dependent entry. Callers must choose between them themselves.
   */
  public static final int pregnancy_time_ago_day=0x7f130829;

  public static final int pregnancy_time_ago_days=0x7f13082a;

  public static final int pregnancy_tracking=0x7f13082b;

  public static final int pregnancy_tracking_caption=0x7f13082c;

  public static final int pregnancy_week_details_title=0x7f13082d;

  public static final int premium=0x7f13082e;

  public static final int preterm_labor=0x7f13082f;

  public static final int privacy_policy_legal_basic_text=0x7f130830;

  public static final int privacy_policy_legal_basic_text_review=0x7f130831;

  public static final int privacy_policy_legal_basic_text_review_here=0x7f130832;

  public static final int privacy_policy_legal_button_ok=0x7f130833;

  public static final int product_details=0x7f130834;

  public static final int project_id=0x7f130835;

  public static final int protect_privacy=0x7f130836;

  public static final int provider_authority=0x7f130837;

  public static final int punction=0x7f130838;

  public static final int push_notification_channel_name_default=0x7f130839;

  public static final int push_notification_channel_name_ivy_low_battery=0x7f13083a;

  public static final int push_notification_channel_name_water_intake=0x7f13083b;

  public static final int questionnaire_date_hint=0x7f13083c;

  public static final int questionnaire_days=0x7f13083d;

  public static final int questionnaire_info=0x7f13083e;

  public static final int questionnaire_limit_reached_error=0x7f13083f;

  public static final int questionnaire_name_hint=0x7f130840;

  public static final int questionnaire_name_welcome=0x7f130841;

  public static final int range=0x7f130842;

  public static final int read_more=0x7f130843;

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

  public static final int readiness_impact=0x7f130850;

  public static final int readiness_info_subtitle_1=0x7f130851;

  public static final int readiness_info_subtitle_2=0x7f130852;

  public static final int readiness_info_subtitle_3=0x7f130853;

  public static final int readiness_info_subtitle_4=0x7f130854;

  public static final int readiness_info_subtitle_5=0x7f130855;

  public static final int readiness_info_text_1=0x7f130856;

  /**
   * Names are ordered character by character, not numerically, so readiness_info_text_10 sits
   * right after readiness_info_text_1. As a result, text_1 is 0x7f130856 and text_10 is
   * 0x7f130857, while text_2 is only reached at 0x7f13085a. Code that loops over these ids
   * assuming suffix 1, 2, 3 order would get the wrong entries.
   */
  public static final int readiness_info_text_10=0x7f130857;

  public static final int readiness_info_text_11=0x7f130858;

  public static final int readiness_info_text_12=0x7f130859;

  /**
   * readiness_info_text_2 follows text_12, so its id is three above text_1 rather than one. Look
   * entries up by name to get them in numeric-suffix order.
   */
  public static final int readiness_info_text_2=0x7f13085a;

  public static final int readiness_info_text_3=0x7f13085b;

  public static final int readiness_info_text_4=0x7f13085c;

  public static final int readiness_info_text_5=0x7f13085d;

  public static final int readiness_info_text_6=0x7f13085e;

  public static final int readiness_info_text_7=0x7f13085f;

  public static final int readiness_info_text_8=0x7f130860;

  public static final int readiness_info_text_9=0x7f130861;

  public static final int readiness_info_title=0x7f130862;

  public static final int readiness_info_zones_range_1=0x7f130863;

  public static final int readiness_info_zones_range_2=0x7f130864;

  public static final int readiness_info_zones_range_3=0x7f130865;

  public static final int readiness_ivy_are_you_ready_label=0x7f130866;

  public static final int readiness_ivy_are_you_ready_sub_title=0x7f130867;

  public static final int readiness_ivy_heart_rate_sub_title=0x7f130868;

  public static final int readiness_ivy_insights_description=0x7f130869;

  public static final int readiness_ivy_insights_title=0x7f13086a;
}
