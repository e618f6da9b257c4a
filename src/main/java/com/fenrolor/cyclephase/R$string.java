/*
 * Holds integer identifiers for string resources, one public static final int per resource name,
 * so code can refer to a text resource by a compile-time constant instead of by its text. Callers
 * read the constants directly: the class keeps no state, has no behavior, and needs no order of
 * calls. Every value shares the upper half 0x7f13. In Android's package, type and entry ID layout,
 * that puts them all in one resource type of the app package, differing only in the low 16 bits.
 */
package com.fenrolor.cyclephase;

/**
 * The class is final and its constructor is private, so it serves only as a namespace for its
 * static constants. The dollar sign is a legal identifier character and matches the binary name a
 * nested class string inside R would have.
 */
public final class R$string {
    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it.
     * Changing a number here has no effect on already compiled callers until they are rebuilt.
     * Each value must agree with the compiled resource table, or a lookup by it resolves to
     * another string or to none.
     */
    public static final int abc_action_bar_home_description = 0x7f13000a;
    public static final int abc_action_bar_up_description = 0x7f13000b;
    public static final int abc_action_menu_overflow_description = 0x7f13000c;
    public static final int abc_action_mode_done = 0x7f13000d;
    public static final int abc_activity_chooser_view_see_all = 0x7f13000e;
    public static final int abc_activitychooserview_choose_application = 0x7f13000f;
    public static final int abc_capital_off = 0x7f130010;
    public static final int abc_capital_on = 0x7f130011;
    public static final int abc_menu_alt_shortcut_label = 0x7f130012;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f130013;
    public static final int abc_menu_delete_shortcut_label = 0x7f130014;
    public static final int abc_menu_enter_shortcut_label = 0x7f130015;
    public static final int abc_menu_function_shortcut_label = 0x7f130016;
    public static final int abc_menu_meta_shortcut_label = 0x7f130017;
    public static final int abc_menu_shift_shortcut_label = 0x7f130018;
    public static final int abc_menu_space_shortcut_label = 0x7f130019;
    public static final int abc_menu_sym_shortcut_label = 0x7f13001a;
    public static final int abc_prepend_shortcut_label = 0x7f13001b;
    public static final int abc_search_hint = 0x7f13001c;
    public static final int abc_searchview_description_clear = 0x7f13001d;
    public static final int abc_searchview_description_query = 0x7f13001e;
    public static final int abc_searchview_description_search = 0x7f13001f;
    public static final int abc_searchview_description_submit = 0x7f130020;
    public static final int abc_searchview_description_voice = 0x7f130021;
    public static final int abc_shareactionprovider_share_with = 0x7f130022;
    public static final int abc_shareactionprovider_share_with_application = 0x7f130023;
    public static final int abc_toolbar_collapse_description = 0x7f130024;
    public static final int androidx_startup = 0x7f1300d7;
    /**
     * Worked example of the layout: 0x7f1300e2 splits into 0x7f13 for package and type, and
     * 0x00e2, entry 226, for this name. The next line, baby_info at 0x7f1300e4, shows that entries
     * listed here need not be consecutive.
     */
    public static final int average_length = 0x7f1300e2;
    public static final int baby_info = 0x7f1300e4;
    public static final int conceiving_high = 0x7f1301e1;
    public static final int conceiving_low = 0x7f1301e2;
    public static final int current_cycle = 0x7f1301fc;
    public static final int days11 = 0x7f130253;
    public static final int estimate_prefix = 0x7f130356;
    public static final int fertility = 0x7f13037d;
    public static final int joda_time_android_date_time = 0x7f130502;
    public static final int joda_time_android_preposition_for_date = 0x7f130503;
    public static final int joda_time_android_preposition_for_time = 0x7f130504;
    public static final int joda_time_android_relative_time = 0x7f130505;
    public static final int length = 0x7f130560;
    public static final int log_mine = 0x7f130576;
    public static final int ovulation = 0x7f130769;
    public static final int period_day_number = 0x7f130794;
    public static final int period_did_you_forget = 0x7f130795;
    public static final int period_should_start_today = 0x7f1307e5;
    public static final int post_partum_message_limbo = 0x7f130810;
    public static final int search_menu_title = 0x7f13099d;
    public static final int status_bar_notification_info_overflow = 0x7f130b20;
    public static final int weight = 0x7f130c40;
    public static final int weight_range = 0x7f130c42;
    public static final int went_into_labor = 0x7f130c78;
    /**
     * From here on the declarations restart at lower values, so cm_unit at 0x7f1301b3 follows
     * went_into_labor at 0x7f130c78. Declaration order carries no meaning, because only the
     * numeric value identifies a resource.
     */
    public static final int cm_unit = 0x7f1301b3;
    public static final int common_symptoms = 0x7f1301df;
    public static final int cycle = 0x7f130203;
    public static final int date_with_estimate_prefix = 0x7f130219;
    public static final int day_number = 0x7f13021b;
    public static final int days = 0x7f130252;
    public static final int days_past_due_date = 0x7f130254;
    public static final int days_until_due_date = 0x7f130256;
    public static final int did_you_get_your_period = 0x7f1302c1;
    public static final int due_date = 0x7f1302c8;
    public static final int end_period = 0x7f1302e2;
    public static final int expected_period = 0x7f13036e;
    public static final int expected_period_in = 0x7f13036f;
    public static final int fertile_window = 0x7f13037c;
    public static final int follicular_phase = 0x7f130387;
    public static final int gram_unit = 0x7f1303d6;
    public static final int high = 0x7f1303e7;
    public static final int inch_unit = 0x7f1304b5;
    public static final int its_today = 0x7f1304c1;
    public static final int log_period = 0x7f130577;
    public static final int low = 0x7f13057d;
    public static final int luteal_phase = 0x7f13057e;
    public static final int no_data = 0x7f130696;
    public static final int ounce_unit = 0x7f130768;
    public static final int ovulation_in = 0x7f13076a;
    public static final int period = 0x7f130788;
    public static final int period_cycle = 0x7f130792;
    public static final int period_in = 0x7f1307ad;
    public static final int period_is_x_days_late = 0x7f1307b0;
    public static final int period_late = 0x7f1307b1;
    public static final int period_no_data = 0x7f1307de;
    public static final int period_sub_caption = 0x7f1307e6;
    public static final int period_too_far_future = 0x7f130802;
    public static final int period_too_far_past = 0x7f130803;
    public static final int post_partum = 0x7f13080e;
    public static final int post_partum_message = 0x7f13080f;
    public static final int postpartum_period = 0x7f130811;
    public static final int pounds_unit = 0x7f130812;
    public static final int pregnancy = 0x7f130815;
    public static final int pregnancy_mode = 0x7f13081c;
    public static final int start_period = 0x7f130b1c;
    public static final int today = 0x7f130be9;
    public static final int value_none = 0x7f130c38;
    public static final int week_number = 0x7f130c3d;

    /**
     * Private so that no instance can be created from outside, since every member is static.
     */
    private R$string() {
    }
}
