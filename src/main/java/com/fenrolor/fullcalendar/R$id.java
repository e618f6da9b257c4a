/*
 * Maps names to fixed int identifiers and does nothing else: each member is a public static final
 * int set from a literal, and a private constructor blocks instantiation. With no methods and no
 * mutable state, the mapping itself is the whole contract. Names run in byte-wise order, with
 * uppercase letters before the underscore and the underscore before lowercase letters, and the
 * values rise strictly in the same order. Every value lies between 2131361798 and 2131364211, a
 * range shared with neither R$drawable nor R$font, so a number identifies exactly one member
 * across all three classes.
 */
package com.fenrolor.fullcalendar;

/**
 * Because these are compile-time constants, javac copies their values into every class that reads
 * them, so a changed number reaches callers only after they are recompiled. The same property
 * allows them as case labels in a switch.
 */
public final class R$id {

    /**
     * The four uppercase names sort ahead of every lowercase one because capital letters precede
     * lowercase letters in character order, so NO_DEBUG holds the lowest value in the class,
     * 2131361798.
     */
    public static final int NO_DEBUG = 2131361798;

    /**
     * SHOW_ALL is two above NO_DEBUG, while SHOW_PATH and SHOW_PROGRESS follow SHOW_ALL directly
     * at 2131361801 and 2131361802, so the run is not contiguous from its first member.
     */
    public static final int SHOW_ALL = 2131361800;

    public static final int SHOW_PATH = 2131361801;

    public static final int SHOW_PROGRESS = 2131361802;

    public static final int accelerate = 2131361807;

    public static final int accessibility_action_clickable_span = 2131361808;

    /**
     * The 32 accessibility_custom_action_ members occupy 2131361809 through 2131361840 in the text
     * order of their suffixes, not numeric order: after _1 at 2131361810 come _10 through _19, so
     * _10 is 2131361811 and _2 is 2131361821. An identifier therefore cannot be computed by adding
     * the suffix number to the value of _0.
     */
    public static final int accessibility_custom_action_0 = 2131361809;

    public static final int accessibility_custom_action_1 = 2131361810;

    public static final int accessibility_custom_action_10 = 2131361811;

    public static final int accessibility_custom_action_11 = 2131361812;

    public static final int accessibility_custom_action_12 = 2131361813;

    public static final int accessibility_custom_action_13 = 2131361814;

    public static final int accessibility_custom_action_14 = 2131361815;

    public static final int accessibility_custom_action_15 = 2131361816;

    public static final int accessibility_custom_action_16 = 2131361817;

    public static final int accessibility_custom_action_17 = 2131361818;

    public static final int accessibility_custom_action_18 = 2131361819;

    public static final int accessibility_custom_action_19 = 2131361820;

    public static final int accessibility_custom_action_2 = 2131361821;

    public static final int accessibility_custom_action_20 = 2131361822;

    public static final int accessibility_custom_action_21 = 2131361823;

    public static final int accessibility_custom_action_22 = 2131361824;

    public static final int accessibility_custom_action_23 = 2131361825;

    public static final int accessibility_custom_action_24 = 2131361826;

    public static final int accessibility_custom_action_25 = 2131361827;

    public static final int accessibility_custom_action_26 = 2131361828;

    public static final int accessibility_custom_action_27 = 2131361829;

    public static final int accessibility_custom_action_28 = 2131361830;

    public static final int accessibility_custom_action_29 = 2131361831;

    public static final int accessibility_custom_action_3 = 2131361832;

    public static final int accessibility_custom_action_30 = 2131361833;

    public static final int accessibility_custom_action_31 = 2131361834;

    public static final int accessibility_custom_action_4 = 2131361835;

    public static final int accessibility_custom_action_5 = 2131361836;

    public static final int accessibility_custom_action_6 = 2131361837;

    public static final int accessibility_custom_action_7 = 2131361838;

    public static final int accessibility_custom_action_8 = 2131361839;

    public static final int accessibility_custom_action_9 = 2131361840;

    /**
     * actionDown, actionDownUp and actionUp come before action_bar because an uppercase letter
     * sorts before the underscore; they take 2131361843 to 2131361845, and action_bar follows at
     * 2131361846.
     */
    public static final int actionDown = 2131361843;

    public static final int actionDownUp = 2131361844;

    public static final int actionUp = 2131361845;

    /**
     * The seven action_bar members run without a gap from 2131361846 to 2131361852, after which
     * the next value jumps to 2131361857.
     */
    public static final int action_bar = 2131361846;

    public static final int action_bar_activity_content = 2131361847;

    public static final int action_bar_container = 2131361848;

    public static final int action_bar_root = 2131361849;

    public static final int action_bar_spinner = 2131361850;

    public static final int action_bar_subtitle = 2131361851;

    public static final int action_bar_title = 2131361852;

    public static final int action_container = 2131361857;

    public static final int action_context_bar = 2131361858;

    public static final int action_divider = 2131361859;

    public static final int action_image = 2131361860;

    /**
     * action_menu_divider is 2131361862, two above action_image, so even neighbouring names that
     * share a prefix can be separated by skipped values.
     */
    public static final int action_menu_divider = 2131361862;

    public static final int action_menu_presenter = 2131361863;

    public static final int action_mode_bar = 2131361864;

    public static final int action_mode_bar_stub = 2131361865;

    public static final int action_mode_close_button = 2131361866;

    public static final int action_text = 2131361871;

    public static final int actions = 2131361873;

    public static final int activity_chooser_view_content = 2131361881;

    public static final int add = 2131361898;

    public static final int alertTitle = 2131361940;

    public static final int aligned = 2131361941;

    public static final int allStates = 2131361943;

    public static final int animateToEnd = 2131361951;

    public static final int animateToStart = 2131361952;

    public static final int antiClockwise = 2131361955;

    public static final int anticipate = 2131361956;

    public static final int asConfigured = 2131361963;

    public static final int async = 2131361965;

    /**
     * auto precedes autoComplete and its two variants because a string that is a prefix of another
     * sorts first; the variants then follow in order at 2131361968 to 2131361970.
     */
    public static final int auto = 2131361967;

    public static final int autoComplete = 2131361968;

    public static final int autoCompleteToEnd = 2131361969;

    public static final int autoCompleteToStart = 2131361970;

    public static final int backgroundView = 2131361986;

    public static final int baseline = 2131362006;

    public static final int bestChoice = 2131362013;

    public static final int blocking = 2131362025;

    public static final int bottom = 2131362030;

    public static final int bottom_controls = 2131362034;

    public static final int bounce = 2131362037;

    public static final int buttonPanel = 2131362113;

    /**
     * calendarHeaderTextView precedes callMeasure because 'e' sorts before 'l' at their fourth
     * character; their values are 2131362135 and 2131362137.
     */
    public static final int calendarHeaderTextView = 2131362135;

    public static final int callMeasure = 2131362137;

    public static final int carryVelocity = 2131362168;

    public static final int center = 2131362172;

    /**
     * chain precedes chain2 for the same prefix reason and takes the lower value, 2131362178
     * against 2131362179.
     */
    public static final int chain = 2131362178;

    public static final int chain2 = 2131362179;

    public static final int checkbox = 2131362191;

    public static final int checked = 2131362193;

    public static final int chronometer = 2131362201;

    public static final int clockwise = 2131362213;

    public static final int close_button = 2131362215;

    public static final int closest = 2131362216;

    public static final int constraint = 2131362247;

    public static final int content = 2131362266;

    public static final int contentPanel = 2131362267;

    public static final int continuousVelocity = 2131362271;

    public static final int cos = 2131362275;

    public static final int currentState = 2131362280;

    public static final int custom = 2131362289;

    public static final int customPanel = 2131362290;

    public static final int dayTextView = 2131362331;

    public static final int decelerate = 2131362344;

    public static final int decelerateAndComplete = 2131362345;

    public static final int decor_content_parent = 2131362347;

    public static final int default_activity_button = 2131362349;

    public static final int deltaRelative = 2131362372;

    public static final int detailed_calendar_header = 2131362388;

    public static final int dialog_button = 2131362393;

    /**
     * The eight drag members form one contiguous run from 2131362426 to 2131362433, ordered by the
     * capitalised word after drag: Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up.
     */
    public static final int dragAnticlockwise = 2131362426;

    public static final int dragClockwise = 2131362427;

    public static final int dragDown = 2131362428;

    public static final int dragEnd = 2131362429;

    public static final int dragLeft = 2131362430;

    public static final int dragRight = 2131362431;

    public static final int dragStart = 2131362432;

    public static final int dragUp = 2131362433;

    /**
     * easeIn, easeInOut, easeOut and east take the consecutive values 2131362451 to 2131362454;
     * east sorts last because 't' follows 'e' at their fourth character.
     */
    public static final int easeIn = 2131362451;

    public static final int easeInOut = 2131362452;

    public static final int easeOut = 2131362453;

    public static final int east = 2131362454;

    public static final int edit_query = 2131362466;

    public static final int end = 2131362490;

    public static final int expand_activities_button = 2131362541;

    public static final int expanded_menu = 2131362542;

    public static final int flip = 2131362601;

    public static final int forever = 2131362613;

    public static final int fragment_container_view_tag = 2131362616;

    public static final int frost = 2131362620;

    /**
     * fullCalendarView is 2131362621, one above frost, so nearness of two values says nothing
     * about whether their members are related.
     */
    public static final int fullCalendarView = 2131362621;

    public static final int gone = 2131362638;

    public static final int group_divider = 2131362672;

    public static final int home = 2131362711;

    public static final int honorRequest = 2131362714;

    public static final int horizontal_only = 2131362720;

    public static final int icon = 2131362738;

    public static final int icon_group = 2131362749;

    public static final int ignore = 2131362756;

    public static final int ignoreRequest = 2131362757;

    public static final int image = 2131362759;

    public static final int immediateStop = 2131362811;

    public static final int included = 2131362816;

    public static final int info = 2131362818;

    public static final int invisible = 2131362853;

    public static final int italic = 2131362855;

    public static final int item_touch_helper_previous_elevation = 2131362859;

    public static final int jumpToEnd = 2131362907;

    public static final int jumpToStart = 2131362908;

    public static final int layout = 2131362921;

    public static final int left = 2131362930;

    /**
     * line1 and line3 are 2131362947 and 2131362949, and the value between them is assigned to no
     * member of this class.
     */
    public static final int line1 = 2131362947;

    public static final int line3 = 2131362949;

    public static final int linear = 2131362955;

    public static final int listMode = 2131362965;

    public static final int list_item = 2131362975;

    /**
     * match_constraint and match_parent are consecutive at 2131363030 and 2131363031, ordered by
     * the text after their shared match_ prefix.
     */
    public static final int match_constraint = 2131363030;

    public static final int match_parent = 2131363031;

    public static final int message = 2131363071;

    public static final int middle = 2131363081;

    public static final int motion_base = 2131363102;

    public static final int multiply = 2131363126;

    public static final int neverCompleteToEnd = 2131363152;

    public static final int neverCompleteToStart = 2131363153;

    public static final int noState = 2131363159;

    /**
     * none, normal and north hold the consecutive values 2131363168 to 2131363170; none leads
     * because its third character 'n' precedes 'r', and normal precedes north because 'm' precedes
     * 't'.
     */
    public static final int none = 2131363168;

    public static final int normal = 2131363169;

    public static final int north = 2131363170;

    public static final int noteMarkerView = 2131363175;

    public static final int notification_background = 2131363180;

    public static final int notification_main_column = 2131363182;

    public static final int notification_main_column_container = 2131363183;

    public static final int off = 2131363196;

    public static final int on = 2131363199;

    public static final int overshoot = 2131363229;

    public static final int packed = 2131363234;

    public static final int parent = 2131363241;

    public static final int parentPanel = 2131363243;

    public static final int parentRelative = 2131363244;

    public static final int path = 2131363260;

    public static final int pathRelative = 2131363261;

    public static final int percent = 2131363266;

    public static final int position = 2131363317;

    public static final int postLayout = 2131363319;

    /**
     * pregnancyEndView and pregnancyTextView are three apart, 2131363334 and 2131363337, ordered
     * by 'E' before 'T' after their shared prefix.
     */
    public static final int pregnancyEndView = 2131363334;

    public static final int pregnancyTextView = 2131363337;

    public static final int primaryButton = 2131363361;

    public static final int progress_circular = 2131363371;

    public static final int progress_horizontal = 2131363372;

    public static final int radio = 2131363382;

    /**
     * readiness and readiness_and_wellness_legend are adjacent at 2131363391 and 2131363392, and
     * the three readiness_legend_ members continue contiguously from 2131363395 to 2131363397.
     */
    public static final int readiness = 2131363391;

    public static final int readiness_and_wellness_legend = 2131363392;

    public static final int readiness_legend_caption = 2131363395;

    public static final int readiness_legend_container = 2131363396;

    public static final int readiness_legend_icon = 2131363397;

    public static final int rectangles = 2131363399;

    public static final int reverseSawtooth = 2131363456;

    public static final int right = 2131363457;

    public static final int right_icon = 2131363460;

    public static final int right_side = 2131363462;

    public static final int sawtooth = 2131363483;

    public static final int screen = 2131363491;

    public static final int scrollIndicatorDown = 2131363502;

    public static final int scrollIndicatorUp = 2131363503;

    public static final int scrollView = 2131363504;

    /**
     * The ten search_ members form an unbroken run from 2131363512 to 2131363521.
     */
    public static final int search_badge = 2131363512;

    public static final int search_bar = 2131363513;

    public static final int search_button = 2131363514;

    public static final int search_close_btn = 2131363515;

    public static final int search_edit_frame = 2131363516;

    public static final int search_go_btn = 2131363517;

    public static final int search_mag_icon = 2131363518;

    public static final int search_plate = 2131363519;

    public static final int search_src_text = 2131363520;

    public static final int search_voice_btn = 2131363521;

    public static final int secondaryButton = 2131363527;

    public static final int select_dialog_listview = 2131363536;

    public static final int selectionView = 2131363543;

    public static final int separator = 2131363548;

    public static final int sexMarkerView = 2131363561;

    public static final int sharedValueSet = 2131363564;

    public static final int sharedValueUnset = 2131363565;

    public static final int shortcut = 2131363569;

    public static final int sin = 2131363591;

    public static final int skipped = 2131363599;

    public static final int south = 2131363618;

    public static final int spacer = 2131363619;

    public static final int special_effects_controller_view_tag = 2131363620;

    /**
     * spline through spring take the consecutive values 2131363623 to 2131363627, then two values
     * are skipped before square at 2131363630.
     */
    public static final int spline = 2131363623;

    public static final int split_action_bar = 2131363624;

    public static final int spread = 2131363625;

    public static final int spread_inside = 2131363626;

    public static final int spring = 2131363627;

    public static final int square = 2131363630;

    public static final int src_atop = 2131363631;

    public static final int src_in = 2131363632;

    public static final int src_over = 2131363633;

    public static final int standard = 2131363634;

    public static final int start = 2131363635;

    public static final int startHorizontal = 2131363636;

    public static final int startVertical = 2131363642;

    public static final int staticLayout = 2131363662;

    public static final int staticPostLayout = 2131363663;

    public static final int stop = 2131363676;

    public static final int submenuarrow = 2131363683;

    public static final int submit_area = 2131363684;

    public static final int tabMode = 2131363733;

    /**
     * The tag_ members run from 2131363745 to 2131363753, then tag_transition_group resumes at
     * 2131363756 and the last three follow it consecutively up to 2131363759.
     */
    public static final int tag_accessibility_actions = 2131363745;

    public static final int tag_accessibility_clickable_spans = 2131363746;

    public static final int tag_accessibility_heading = 2131363747;

    public static final int tag_accessibility_pane_title = 2131363748;

    public static final int tag_on_apply_window_listener = 2131363749;

    public static final int tag_on_receive_content_listener = 2131363750;

    public static final int tag_on_receive_content_mime_types = 2131363751;

    public static final int tag_screen_reader_focusable = 2131363752;

    public static final int tag_state_description = 2131363753;

    public static final int tag_transition_group = 2131363756;

    public static final int tag_unhandled_key_event_manager = 2131363757;

    public static final int tag_unhandled_key_listeners = 2131363758;

    public static final int tag_window_insets_animation_callback = 2131363759;

    public static final int text = 2131363773;

    public static final int text2 = 2131363774;

    public static final int textSpacerNoButtons = 2131363779;

    public static final int textSpacerNoTitle = 2131363780;

    public static final int time = 2131363869;

    public static final int title = 2131363881;

    public static final int titleDividerNoCustom = 2131363882;

    public static final int title_template = 2131363886;

    public static final int top = 2131363905;

    public static final int topPanel = 2131363906;

    public static final int triangle = 2131363928;

    /**
     * unchecked jumps to 2131364074 from triangle at 2131363928, a step of 146, so a member's
     * position in this list says little about the distance between values.
     */
    public static final int unchecked = 2131364074;

    public static final int uniform = 2131364076;

    public static final int up = 2131364082;

    public static final int vertical_only = 2131364116;

    /**
     * The four view_tree_ members follow view_transition without a gap, running 2131364148 to
     * 2131364151, and visible continues after one skipped value at 2131364153.
     */
    public static final int view_transition = 2131364147;

    public static final int view_tree_lifecycle_owner = 2131364148;

    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131364149;

    public static final int view_tree_saved_state_registry_owner = 2131364150;

    public static final int view_tree_view_model_store_owner = 2131364151;

    public static final int visible = 2131364153;

    public static final int visible_removing_fragment_view_tag = 2131364154;

    public static final int weekdaysHeaderView = 2131364172;

    /**
     * wellness is 2131364183 and its three legend members take 2131364187 to 2131364189, the same
     * shape as the readiness group: one base name followed by a contiguous legend run.
     */
    public static final int wellness = 2131364183;

    public static final int wellness_legend_caption = 2131364187;

    public static final int wellness_legend_container = 2131364188;

    public static final int wellness_legend_icon = 2131364189;

    public static final int west = 2131364195;

    /**
     * wrap, wrap_content, wrap_content_constrained, x_left and x_right hold five consecutive
     * values ending at 2131364209, and year_title closes the class at 2131364211, the highest
     * value here.
     */
    public static final int wrap = 2131364205;

    public static final int wrap_content = 2131364206;

    public static final int wrap_content_constrained = 2131364207;

    public static final int x_left = 2131364208;

    public static final int x_right = 2131364209;

    public static final int year_title = 2131364211;

    /**
     * With the constructor private and the class final, the fields are reached only statically,
     * and no instance of R$id can exist.
     */
    private R$id() {
    }
}
