package com.fenrolor.content;

public final class R {
  public static final class drawable {
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230788;

    public static final int abc_action_bar_item_background_material = 2131230789;

    public static final int abc_btn_borderless_material = 2131230790;

    public static final int abc_btn_check_material = 2131230791;

    public static final int abc_btn_check_material_anim = 2131230792;

    public static final int abc_btn_check_to_on_mtrl_000 = 2131230793;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230794;

    public static final int abc_btn_colored_material = 2131230795;

    public static final int abc_btn_default_mtrl_shape = 2131230796;

    public static final int abc_btn_radio_material = 2131230797;

    public static final int abc_btn_radio_material_anim = 2131230798;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230799;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230800;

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

    public static final int abc_switch_thumb_material = 2131230853;

    public static final int abc_switch_track_mtrl_alpha = 2131230854;

    public static final int abc_tab_indicator_material = 2131230855;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230856;

    public static final int abc_text_cursor_material = 2131230857;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230861;

    public static final int abc_textfield_default_mtrl_alpha = 2131230862;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230863;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230864;

    public static final int abc_textfield_search_material = 2131230865;

    public static final int abc_vector_test = 2131230866;

    public static final int avd_hide_password = 2131230868;

    public static final int avd_show_password = 2131230869;

    public static final int btn_checkbox_checked_mtrl = 2131230992;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230993;

    public static final int btn_checkbox_unchecked_mtrl = 2131230994;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230995;

    public static final int btn_radio_off_mtrl = 2131230996;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230997;

    public static final int btn_radio_on_mtrl = 2131230998;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230999;

    public static final int button_content_tab = 2131231017;

    public static final int button_rounded_black = 2131231044;

    public static final int button_rounded_black_large = 2131231047;

    public static final int button_rounded_black_state1 = 2131231049;

    public static final int button_rounded_black_state_large = 2131231050;

    public static final int button_rounded_outline = 2131231053;

    public static final int button_rounded_outline_state = 2131231054;

    public static final int button_rounded_white_large = 2131231071;

    public static final int button_rounded_white_state_large = 2131231077;

    public static final int button_tab_content_colors = 2131231086;

    public static final int button_tab_content_left = 2131231087;

    public static final int button_tab_content_right = 2131231088;

    public static final int card_bg_questionnaire;

    public static final int card_bg_subscription;

    public static final int card_edge_selected;

    public static final int card_edge_unselected;

    public static final int card_gradient_black = 2131231100;

    public static final int card_gradient_black_big = 2131231101;

    public static final int card_gradient_orange = 2131231102;

    public static final int circular_progress_bar = 2131231107;

    public static final int circular_thin_progress_bar = 2131231108;

    public static final int design_fab_background = 2131231175;

    public static final int design_ic_visibility = 2131231176;

    public static final int design_ic_visibility_off = 2131231177;

    public static final int design_password_eye = 2131231178;

    public static final int design_snackbar_background = 2131231179;

    public static final int excercise = 2131231188;

    public static final int fab_shadow = 2131231189;

    public static final int fab_shadow_mini = 2131231190;

    public static final int gradient = 2131231217;

    public static final int gradient_bottom = 2131231218;

    public static final int gradient_top = 2131231221;

    public static final int ic_arrow_forward = 2131231245;

    public static final int ic_back_white = 2131231255;

    public static final int ic_check_black = 2131231286;

    public static final int ic_check_circle = 2131231287;

    public static final int ic_clock = 2131231301;

    public static final int ic_content_locked = 2131231306;

    public static final int ic_dot_grey = 2131231348;

    public static final int ic_dot_large_black = 2131231349;

    public static final int ic_dot_large_white = 2131231350;

    public static final int ic_liked = 2131231467;

    public static final int ic_mtrl_checked_circle = 2131231541;

    public static final int ic_mtrl_chip_checked_black = 2131231542;

    public static final int ic_mtrl_chip_checked_circle = 2131231543;

    public static final int ic_mtrl_chip_close_circle = 2131231544;

    public static final int ic_next = 2131231554;

    public static final int ic_not_liked = 2131231556;

    public static final int ic_pause = 2131231645;

    public static final int ic_pause_black = 2131231646;

    public static final int ic_pause_rounded = 2131231647;

    public static final int ic_play = 2131231651;

    public static final int ic_play_black = 2131231652;

    public static final int ic_play_large = 2131231654;

    public static final int ic_play_rounded = 2131231655;

    public static final int ic_prev = 2131231665;

    public static final int ic_progressbar_thumb = 2131231666;

    public static final int loading;

    public static final int lock_background = 2131231910;

    public static final int mtrl_dialog_background = 2131231944;

    public static final int mtrl_dropdown_arrow = 2131231945;

    public static final int mtrl_ic_arrow_drop_down = 2131231946;

    public static final int mtrl_ic_arrow_drop_up = 2131231947;

    public static final int mtrl_ic_cancel = 2131231948;

    public static final int mtrl_ic_error = 2131231949;

    public static final int mtrl_popupmenu_background = 2131231951;

    public static final int mtrl_tabs_default_indicator = 2131231953;

    public static final int navigation_empty_icon = 2131231954;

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

    public static final int onboarding_background = 2131231970;

    public static final int personalize_your_interests = 2131231995;

    public static final int program_demo_image = 2131232052;

    public static final int progress = 2131232053;

    public static final int rounded_corners_top = 2131232094;

    public static final int subscribe_card_background = 2131232122;

    public static final int subscribe_card_background_white = 2131232123;

    public static final int tag_background = 2131232132;

    public static final int test_custom_background = 2131232133;

    public static final int tooltip_frame_dark = 2131232138;

    public static final int tooltip_frame_light = 2131232139;

    public static final int undraw_super_thank_you_obwk_1 = 2131232145;

    public static final int video_overlay = 2131232150;

    static {
      card_bg_questionnaire = 2131231095;
      card_bg_subscription = 2131231096;
      card_edge_selected = 2131231098;
      card_edge_unselected = 2131231099;
      loading = 2131231908;
    }

    private drawable() {
    }
  }
}
