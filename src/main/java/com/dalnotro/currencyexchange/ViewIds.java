/*
 * Holds the integer view ids that layouts and code use to look views up, as constants in the
 * nested Id holder. The values form one gap-free run from 0x7F090000 to 0x7F0900F1, and each of
 * the 242 names holds a distinct value. Values rise with the names in ASCII order, even though the
 * fourteen app-specific names are declared first. Each constant is a static final int set by a
 * constant expression, so Java copies the value into every class that reads it, and a changed
 * value only reaches code that is recompiled.
 */
package com.dalnotro.currencyexchange;

/**
 * Resource ids of the views used by the app's layouts.
 */
public final class ViewIds {

    /**
     * Holder that lets callers write Id.name; it has only constants and no behaviour. Nothing here
     * checks that values stay distinct, so a duplicate would make two names indistinguishable.
     */
    public static final class Id {

        /**
         * The names from here through showLay are declared apart from the rest, but their values
         * fill gaps in the ascending run below. For example, extensionView takes low byte 0x59,
         * between expanded_menu (0x58) and fill (0x5A).
         */
        public static final int extensionView = (int) 0x7F090059;

        /**
         * The three firstCountry ids sort as Number, Symbol, Text in ASCII order, so their low
         * bytes are 0x5E, 0x5F and 0x60, even though they are declared in another order.
         */
        public static final int firstCountryText = (int) 0x7F090060;

        public static final int firstCountryNumber = (int) 0x7F09005E;

        public static final int firstCountrySymbol = (int) 0x7F09005F;

        /**
         * The second pair is likewise declared out of order: secondCountryNumber is 0xB1,
         * secondCountrySymbol 0xB2 and secondCountryText 0xB3.
         */
        public static final int secondCountrySymbol = (int) 0x7F0900B2;

        public static final int secondCountryNumber = (int) 0x7F0900B1;

        /**
         * adView sorts before add because uppercase V (0x56) comes before lowercase d (0x64) in
         * ASCII, which is why it holds 0x1C, one below add at 0x1D.
         */
        public static final int adView = (int) 0x7F09001C;

        /**
         * refreshLayout holds 0x96, between radio (0x95) and reselect_currency (0x97).
         */
        public static final int refreshLayout = (int) 0x7F090096;

        /**
         * The four currency* ids take 0x3D to 0x40 in alphabetical order (Flag, List, Name,
         * Value), between coordinator (0x3C) and custom (0x41).
         */
        public static final int currencyListView = (int) 0x7F09003E;

        public static final int currencyFlagImageView = (int) 0x7F09003D;

        public static final int currencyValueTextView = (int) 0x7F090040;

        public static final int currencyNameTextView = (int) 0x7F09003F;

        public static final int secondCountryText = (int) 0x7F0900B3;

        /**
         * showLay holds 0xB9, between showHome (0xB8) and showTitle (0xBA).
         */
        public static final int showLay = (int) 0x7F0900B9;

        /**
         * The ascending run starts here at 0x7F090000. The uppercase names come first because
         * ASCII puts capitals before lowercase letters.
         */
        public static final int ALT = (int) 0x7F090000;

        public static final int CTRL = (int) 0x7F090001;

        public static final int FUNCTION = (int) 0x7F090002;

        public static final int META = (int) 0x7F090003;

        public static final int SHIFT = (int) 0x7F090004;

        public static final int SYM = (int) 0x7F090005;

        public static final int action0 = (int) 0x7F090006;

        public static final int action_bar = (int) 0x7F090007;

        public static final int action_bar_activity_content = (int) 0x7F090008;

        public static final int action_bar_container = (int) 0x7F090009;

        public static final int action_bar_root = (int) 0x7F09000A;

        public static final int action_bar_spinner = (int) 0x7F09000B;

        public static final int action_bar_subtitle = (int) 0x7F09000C;

        public static final int action_bar_title = (int) 0x7F09000D;

        public static final int action_container = (int) 0x7F09000E;

        public static final int action_context_bar = (int) 0x7F09000F;

        public static final int action_divider = (int) 0x7F090010;

        public static final int action_image = (int) 0x7F090011;

        public static final int action_menu_divider = (int) 0x7F090012;

        public static final int action_menu_presenter = (int) 0x7F090013;

        public static final int action_mode_bar = (int) 0x7F090014;

        public static final int action_mode_bar_stub = (int) 0x7F090015;

        public static final int action_mode_close_button = (int) 0x7F090016;

        public static final int action_more = (int) 0x7F090017;

        public static final int action_text = (int) 0x7F090018;

        public static final int action_theme = (int) 0x7F090019;

        public static final int actions = (int) 0x7F09001A;

        public static final int activity_chooser_view_content = (int) 0x7F09001B;

        /**
         * The run skips 0x1C just before add because adView, declared at the top, holds it.
         */
        public static final int add = (int) 0x7F09001D;

        public static final int adjust_height = (int) 0x7F09001E;

        public static final int adjust_width = (int) 0x7F09001F;

        public static final int alertTitle = (int) 0x7F090020;

        public static final int all = (int) 0x7F090021;

        public static final int always = (int) 0x7F090022;

        public static final int async = (int) 0x7F090023;

        public static final int auto = (int) 0x7F090024;

        public static final int barrier = (int) 0x7F090025;

        public static final int beginning = (int) 0x7F090026;

        public static final int blocking = (int) 0x7F090027;

        public static final int bottom = (int) 0x7F090028;

        public static final int browser_actions_header_text = (int) 0x7F090029;

        public static final int browser_actions_menu_item_icon = (int) 0x7F09002A;

        public static final int browser_actions_menu_item_text = (int) 0x7F09002B;

        public static final int browser_actions_menu_items = (int) 0x7F09002C;

        public static final int browser_actions_menu_view = (int) 0x7F09002D;

        public static final int buttonPanel = (int) 0x7F09002E;

        public static final int cancel_action = (int) 0x7F09002F;

        public static final int center = (int) 0x7F090030;

        public static final int center_horizontal = (int) 0x7F090031;

        public static final int center_vertical = (int) 0x7F090032;

        public static final int chains = (int) 0x7F090033;

        public static final int checkbox = (int) 0x7F090034;

        public static final int chronometer = (int) 0x7F090035;

        public static final int clip_horizontal = (int) 0x7F090036;

        public static final int clip_vertical = (int) 0x7F090037;

        public static final int collapseActionView = (int) 0x7F090038;

        public static final int container = (int) 0x7F090039;

        public static final int content = (int) 0x7F09003A;

        public static final int contentPanel = (int) 0x7F09003B;

        public static final int coordinator = (int) 0x7F09003C;

        /**
         * 0x3D to 0x40 are missing between coordinator and custom because the four currency ids
         * declared at the top hold them.
         */
        public static final int custom = (int) 0x7F090041;

        public static final int customPanel = (int) 0x7F090042;

        public static final int dark = (int) 0x7F090043;

        public static final int decor_content_parent = (int) 0x7F090044;

        public static final int default_activity_button = (int) 0x7F090045;

        public static final int design_bottom_sheet = (int) 0x7F090046;

        public static final int design_menu_item_action_area = (int) 0x7F090047;

        public static final int design_menu_item_action_area_stub = (int) 0x7F090048;

        public static final int design_menu_item_text = (int) 0x7F090049;

        public static final int design_navigation_view = (int) 0x7F09004A;

        public static final int dimensions = (int) 0x7F09004B;

        public static final int direct = (int) 0x7F09004C;

        public static final int disableHome = (int) 0x7F09004D;

        public static final int draweeView = (int) 0x7F09004E;

        public static final int edit_query = (int) 0x7F09004F;

        public static final int end = (int) 0x7F090050;

        public static final int end_padder = (int) 0x7F090051;

        public static final int enterAlways = (int) 0x7F090052;

        public static final int enterAlwaysCollapsed = (int) 0x7F090053;

        public static final int ex_header = (int) 0x7F090054;

        public static final int exchangeIcon = (int) 0x7F090055;

        public static final int exitUntilCollapsed = (int) 0x7F090056;

        public static final int expand_activities_button = (int) 0x7F090057;

        public static final int expanded_menu = (int) 0x7F090058;

        /**
         * fill starts at 0x5A because extensionView holds 0x59.
         */
        public static final int fill = (int) 0x7F09005A;

        public static final int fill_horizontal = (int) 0x7F09005B;

        public static final int fill_vertical = (int) 0x7F09005C;

        public static final int filled = (int) 0x7F09005D;

        /**
         * fixed is 0x61 because the three firstCountry ids hold 0x5E to 0x60.
         */
        public static final int fixed = (int) 0x7F090061;

        public static final int forever = (int) 0x7F090062;

        public static final int ghost_view = (int) 0x7F090063;

        public static final int gone = (int) 0x7F090064;

        public static final int group_divider = (int) 0x7F090065;

        public static final int groups = (int) 0x7F090066;

        public static final int home = (int) 0x7F090067;

        public static final int homeAsUp = (int) 0x7F090068;

        public static final int icon = (int) 0x7F090069;

        public static final int icon_group = (int) 0x7F09006A;

        public static final int icon_only = (int) 0x7F09006B;

        public static final int ifRoom = (int) 0x7F09006C;

        public static final int image = (int) 0x7F09006D;

        public static final int info = (int) 0x7F09006E;

        public static final int invisible = (int) 0x7F09006F;

        public static final int italic = (int) 0x7F090070;

        public static final int item_touch_helper_previous_elevation = (int) 0x7F090071;

        public static final int iv_arrow = (int) 0x7F090072;

        public static final int iv_loading = (int) 0x7F090073;

        public static final int labeled = (int) 0x7F090074;

        public static final int largeLabel = (int) 0x7F090075;

        public static final int left = (int) 0x7F090076;

        public static final int light = (int) 0x7F090077;

        public static final int line1 = (int) 0x7F090078;

        /**
         * No line2 name exists here, so the values go straight from line1 (0x78) to line3 (0x79).
         */
        public static final int line3 = (int) 0x7F090079;

        public static final int listMode = (int) 0x7F09007A;

        public static final int list_item = (int) 0x7F09007B;

        public static final int masked = (int) 0x7F09007C;

        public static final int media_actions = (int) 0x7F09007D;

        public static final int message = (int) 0x7F09007E;

        public static final int middle = (int) 0x7F09007F;

        public static final int mini = (int) 0x7F090080;

        public static final int mtrl_child_content_container = (int) 0x7F090081;

        public static final int mtrl_internal_children_alpha_tag = (int) 0x7F090082;

        public static final int multiply = (int) 0x7F090083;

        public static final int navigation_header_container = (int) 0x7F090084;

        public static final int never = (int) 0x7F090085;

        public static final int none = (int) 0x7F090086;

        public static final int normal = (int) 0x7F090087;

        public static final int notification_background = (int) 0x7F090088;

        public static final int notification_main_column = (int) 0x7F090089;

        public static final int notification_main_column_container = (int) 0x7F09008A;

        public static final int outline = (int) 0x7F09008B;

        public static final int packed = (int) 0x7F09008C;

        public static final int parallax = (int) 0x7F09008D;

        public static final int parent = (int) 0x7F09008E;

        public static final int parentPanel = (int) 0x7F09008F;

        public static final int parent_matrix = (int) 0x7F090090;

        public static final int percent = (int) 0x7F090091;

        public static final int pin = (int) 0x7F090092;

        public static final int progress_circular = (int) 0x7F090093;

        public static final int progress_horizontal = (int) 0x7F090094;

        public static final int radio = (int) 0x7F090095;

        /**
         * reselect_currency is 0x97 because refreshLayout holds 0x96.
         */
        public static final int reselect_currency = (int) 0x7F090097;

        public static final int right = (int) 0x7F090098;

        public static final int right_icon = (int) 0x7F090099;

        public static final int right_side = (int) 0x7F09009A;

        public static final int ripple = (int) 0x7F09009B;

        public static final int round1 = (int) 0x7F09009C;

        public static final int round2 = (int) 0x7F09009D;

        public static final int save_image_matrix = (int) 0x7F09009E;

        public static final int save_non_transition_alpha = (int) 0x7F09009F;

        public static final int save_scale_type = (int) 0x7F0900A0;

        public static final int screen = (int) 0x7F0900A1;

        public static final int scroll = (int) 0x7F0900A2;

        public static final int scrollIndicatorDown = (int) 0x7F0900A3;

        public static final int scrollIndicatorUp = (int) 0x7F0900A4;

        public static final int scrollView = (int) 0x7F0900A5;

        public static final int scrollable = (int) 0x7F0900A6;

        public static final int search_badge = (int) 0x7F0900A7;

        public static final int search_bar = (int) 0x7F0900A8;

        public static final int search_button = (int) 0x7F0900A9;

        public static final int search_close_btn = (int) 0x7F0900AA;

        public static final int search_edit_frame = (int) 0x7F0900AB;

        public static final int search_go_btn = (int) 0x7F0900AC;

        public static final int search_mag_icon = (int) 0x7F0900AD;

        public static final int search_plate = (int) 0x7F0900AE;

        public static final int search_src_text = (int) 0x7F0900AF;

        public static final int search_voice_btn = (int) 0x7F0900B0;

        /**
         * select_dialog_listview is 0xB4 because the three secondCountry ids hold 0xB1 to 0xB3.
         */
        public static final int select_dialog_listview = (int) 0x7F0900B4;

        public static final int selected = (int) 0x7F0900B5;

        public static final int shortcut = (int) 0x7F0900B6;

        public static final int showCustom = (int) 0x7F0900B7;

        public static final int showHome = (int) 0x7F0900B8;

        /**
         * showTitle is 0xBA because showLay holds 0xB9.
         */
        public static final int showTitle = (int) 0x7F0900BA;

        public static final int smallLabel = (int) 0x7F0900BB;

        public static final int snackbar_action = (int) 0x7F0900BC;

        public static final int snackbar_text = (int) 0x7F0900BD;

        public static final int snap = (int) 0x7F0900BE;

        public static final int snapMargins = (int) 0x7F0900BF;

        public static final int spacer = (int) 0x7F0900C0;

        public static final int split_action_bar = (int) 0x7F0900C1;

        public static final int spread = (int) 0x7F0900C2;

        public static final int spread_inside = (int) 0x7F0900C3;

        public static final int src_atop = (int) 0x7F0900C4;

        public static final int src_in = (int) 0x7F0900C5;

        public static final int src_over = (int) 0x7F0900C6;

        public static final int standard = (int) 0x7F0900C7;

        public static final int start = (int) 0x7F0900C8;

        public static final int status_bar_latest_event_content = (int) 0x7F0900C9;

        public static final int stretch = (int) 0x7F0900CA;

        public static final int submenuarrow = (int) 0x7F0900CB;

        public static final int submit_area = (int) 0x7F0900CC;

        public static final int tabMode = (int) 0x7F0900CD;

        public static final int tag_transition_group = (int) 0x7F0900CE;

        public static final int tag_unhandled_key_event_manager = (int) 0x7F0900CF;

        public static final int tag_unhandled_key_listeners = (int) 0x7F0900D0;

        public static final int text = (int) 0x7F0900D1;

        public static final int text2 = (int) 0x7F0900D2;

        public static final int textSpacerNoButtons = (int) 0x7F0900D3;

        public static final int textSpacerNoTitle = (int) 0x7F0900D4;

        public static final int textStart = (int) 0x7F0900D5;

        public static final int text_input_password_toggle = (int) 0x7F0900D6;

        public static final int textinput_counter = (int) 0x7F0900D7;

        public static final int textinput_error = (int) 0x7F0900D8;

        public static final int textinput_helper_text = (int) 0x7F0900D9;

        public static final int time = (int) 0x7F0900DA;

        public static final int title = (int) 0x7F0900DB;

        public static final int titleDividerNoCustom = (int) 0x7F0900DC;

        public static final int title_template = (int) 0x7F0900DD;

        public static final int top = (int) 0x7F0900DE;

        public static final int topPanel = (int) 0x7F0900DF;

        public static final int touch_outside = (int) 0x7F0900E0;

        public static final int transition_current_scene = (int) 0x7F0900E1;

        public static final int transition_layout_save = (int) 0x7F0900E2;

        public static final int transition_position = (int) 0x7F0900E3;

        public static final int transition_scene_layoutid_cache = (int) 0x7F0900E4;

        public static final int transition_transform = (int) 0x7F0900E5;

        public static final int try_other_apps = (int) 0x7F0900E6;

        public static final int tv = (int) 0x7F0900E7;

        public static final int uniform = (int) 0x7F0900E8;

        public static final int unlabeled = (int) 0x7F0900E9;

        public static final int up = (int) 0x7F0900EA;

        public static final int useLogo = (int) 0x7F0900EB;

        public static final int view_offset_helper = (int) 0x7F0900EC;

        public static final int visible = (int) 0x7F0900ED;

        public static final int wide = (int) 0x7F0900EE;

        public static final int withText = (int) 0x7F0900EF;

        public static final int wrap = (int) 0x7F0900F0;

        /**
         * wrap_content holds the highest value, 0x7F0900F1. Like every literal here it is below
         * Integer.MAX_VALUE, so the (int) cast leaves each value unchanged.
         */
        public static final int wrap_content = (int) 0x7F0900F1;

    }
}
