package id.com.teltenor.mancing.rupiah;

/**
 * Holds only integer view ids and has no members of its own. All ids sit in the nested class, so
 * every reference reads ViewIdHolder.ViewIds.name.
 */
public final class ViewIdHolder {

  /** view id definition.  */
  public static final class ViewIds {

    /**
     * Every value in this class keeps the same upper 16 bits, 0x7f08, and differs only in the low
     * 16 bits. For example, action0 is 0x7f08000a and wrap_content is 0x7f08011c. Each name needs
     * its own value, because code that compares ids as plain ints cannot tell two equal values
     * apart. Fields given a constant here are compile-time constants. javac copies their values
     * into every class that reads them, so changing a value only takes effect after those classes
     * are recompiled.
     */
    public static final int action0 = 0x7f08000a;

    public static final int action_bar = 0x7f08000b;

    public static final int action_bar_activity_content = 0x7f08000c;

    public static final int action_bar_container = 0x7f08000d;

    public static final int action_bar_root = 0x7f08000e;

    public static final int action_bar_spinner = 0x7f08000f;

    public static final int action_bar_subtitle = 0x7f080010;

    public static final int action_bar_title = 0x7f080011;

    public static final int action_container = 0x7f080012;

    public static final int action_context_bar = 0x7f080013;

    public static final int action_divider = 0x7f080014;

    public static final int action_image = 0x7f080015;

    public static final int action_menu_divider = 0x7f080016;

    public static final int action_menu_presenter = 0x7f080017;

    public static final int action_mode_bar = 0x7f080018;

    public static final int action_mode_bar_stub = 0x7f080019;

    public static final int action_mode_close_button = 0x7f08001a;

    public static final int action_text = 0x7f08001b;

    public static final int actions = 0x7f08001c;

    public static final int activity_chooser_view_content = 0x7f08001d;

    public static final int add = 0x7f08001e;

    public static final int alertTitle = 0x7f08001f;

    public static final int all = 0x7f080020;

    public static final int auto = 0x7f080023;

    public static final int bottom = 0x7f080027;

    public static final int box_count = 0x7f080028;

    public static final int button = 0x7f08002d;

    public static final int buttonPanel = 0x7f08002e;

    public static final int cancel_action = 0x7f08002f;

    public static final int cancel_button = 0x7f080030;

    public static final int center = 0x7f080031;

    public static final int center_horizontal = 0x7f080032;

    public static final int center_vertical = 0x7f080033;

    public static final int checkbox = 0x7f080034;

    public static final int chronometer = 0x7f080035;

    public static final int clip_horizontal = 0x7f080036;

    public static final int clip_vertical = 0x7f080037;

    public static final int collapseActionView = 0x7f080038;

    public static final int confirmation_code = 0x7f080043;

    public static final int container = 0x7f080044;

    public static final int content = 0x7f080045;

    public static final int contentPanel = 0x7f080046;

    public static final int coordinator = 0x7f080047;

    public static final int custom = 0x7f080048;

    public static final int customPanel = 0x7f080049;

    public static final int decor_content_parent = 0x7f08004a;

    public static final int design_bottom_sheet = 0x7f08004c;

    public static final int design_menu_item_action_area = 0x7f08004d;

    public static final int design_menu_item_action_area_stub = 0x7f08004e;

    public static final int design_menu_item_text = 0x7f08004f;

    public static final int design_navigation_view = 0x7f080050;

    public static final int disableHome = 0x7f080051;

    public static final int display_always = 0x7f080052;

    public static final int edit_query = 0x7f080053;

    public static final int end = 0x7f080055;

    public static final int end_padder = 0x7f080056;

    public static final int enterAlways = 0x7f080057;

    public static final int enterAlwaysCollapsed = 0x7f080058;

    public static final int exitUntilCollapsed = 0x7f08005e;

    public static final int expand_activities_button = 0x7f08005f;

    public static final int expanded_menu = 0x7f080060;

    public static final int fill = 0x7f080061;

    public static final int fill_horizontal = 0x7f080062;

    public static final int fill_vertical = 0x7f080063;

    public static final int forever = 0x7f080066;

    public static final int ghost_view = 0x7f080067;

    public static final int glide_custom_view_target_tag = 0x7f080068;

    public static final int group_divider = 0x7f080069;

    public static final int home = 0x7f08006a;

    public static final int homeAsUp = 0x7f08006b;

    public static final int icon = 0x7f08006c;

    public static final int icon_group = 0x7f08006d;

    public static final int ifRoom = 0x7f08006e;

    public static final int image = 0x7f08006f;

    public static final int info = 0x7f080070;

    public static final int inline = 0x7f080071;

    public static final int italic = 0x7f080072;

    public static final int item_touch_helper_previous_elevation = 0x7f080073;

    public static final int labeled = 0x7f080079;

    public static final int large = 0x7f08007a;

    public static final int largeLabel = 0x7f08007b;

    public static final int left = 0x7f08007c;

    public static final int line1 = 0x7f08007d;

    public static final int line3 = 0x7f08007e;

    public static final int listMode = 0x7f08007f;

    public static final int list_item = 0x7f080080;

    public static final int masked = 0x7f08008a;

    public static final int media_actions = 0x7f08008b;

    public static final int menu_account = 0x7f08008c;

    public static final int message = 0x7f08008d;

    public static final int messenger_send_button = 0x7f08008e;

    public static final int middle = 0x7f08008f;

    public static final int mini = 0x7f080090;

    public static final int mtrl_child_content_container = 0x7f080091;

    public static final int mtrl_internal_children_alpha_tag = 0x7f080092;

    public static final int multiply = 0x7f080093;

    public static final int navigation_header_container = 0x7f080094;

    public static final int never = 0x7f080095;

    public static final int never_display = 0x7f080096;

    public static final int none = 0x7f080097;

    public static final int normal = 0x7f080098;

    public static final int notification_background = 0x7f080099;

    public static final int notification_main_column = 0x7f08009a;

    public static final int notification_main_column_container = 0x7f08009b;

    public static final int open_graph = 0x7f08009c;

    public static final int outline = 0x7f08009d;

    public static final int page = 0x7f08009e;

    public static final int parallax = 0x7f08009f;

    public static final int parentPanel = 0x7f0800a0;

    public static final int parent_matrix = 0x7f0800a1;

    public static final int pin = 0x7f0800a2;

    public static final int progress_circular = 0x7f0800a4;

    public static final int progress_horizontal = 0x7f0800a5;

    public static final int radio = 0x7f0800a6;

    public static final int right = 0x7f0800a9;

    public static final int right_icon = 0x7f0800aa;

    public static final int right_side = 0x7f0800ab;

    public static final int save_image_matrix = 0x7f0800ac;

    public static final int save_non_transition_alpha = 0x7f0800ad;

    public static final int save_scale_type = 0x7f0800ae;

    public static final int screen = 0x7f0800af;

    public static final int scroll = 0x7f0800b0;

    public static final int scrollIndicatorDown = 0x7f0800b1;

    public static final int scrollIndicatorUp = 0x7f0800b2;

    public static final int scrollView = 0x7f0800b3;

    public static final int scrollable = 0x7f0800b4;

    public static final int search_badge = 0x7f0800b5;

    public static final int search_bar = 0x7f0800b6;

    public static final int search_button = 0x7f0800b7;

    public static final int search_close_btn = 0x7f0800b8;

    public static final int search_edit_frame = 0x7f0800b9;

    public static final int search_go_btn = 0x7f0800ba;

    public static final int search_mag_icon = 0x7f0800bb;

    public static final int search_plate = 0x7f0800bc;

    public static final int search_src_text = 0x7f0800bd;

    public static final int search_voice_btn = 0x7f0800be;

    public static final int select_dialog_listview = 0x7f0800bf;

    public static final int shortcut = 0x7f0800c1;

    public static final int showCustom = 0x7f0800c2;

    public static final int showHome = 0x7f0800c3;

    public static final int showTitle = 0x7f0800c4;

    public static final int small = 0x7f0800c5;

    public static final int smallLabel = 0x7f0800c6;

    public static final int snackbar_action = 0x7f0800c7;

    public static final int snackbar_text = 0x7f0800c8;

    public static final int snap = 0x7f0800c9;

    public static final int snapMargins = 0x7f0800ca;

    public static final int spacer = 0x7f0800cb;

    public static final int split_action_bar = 0x7f0800cc;

    public static final int src_atop = 0x7f0800cd;

    public static final int src_in = 0x7f0800ce;

    public static final int src_over = 0x7f0800cf;

    public static final int start = 0x7f0800d1;

    public static final int status_bar_latest_event_content = 0x7f0800d2;

    public static final int stretch = 0x7f0800d3;

    public static final int submenuarrow = 0x7f0800d4;

    public static final int submit_area = 0x7f0800d5;

    public static final int tabMode = 0x7f0800d7;

    public static final int tag_transition_group = 0x7f0800d8;

    public static final int tag_unhandled_key_event_manager = 0x7f0800d9;

    public static final int tag_unhandled_key_listeners = 0x7f0800da;

    public static final int text = 0x7f0800db;

    public static final int text2 = 0x7f0800dc;

    public static final int textSpacerNoButtons = 0x7f0800dd;

    public static final int textSpacerNoTitle = 0x7f0800de;

    public static final int textStart = 0x7f0800df;

    public static final int text_input_password_toggle = 0x7f0800e0;

    public static final int textinput_counter = 0x7f0800e1;

    public static final int textinput_error = 0x7f0800e2;

    public static final int textinput_helper_text = 0x7f0800e3;

    public static final int time = 0x7f0800e4;

    public static final int title = 0x7f0800e5;

    public static final int titleDividerNoCustom = 0x7f0800e6;

    public static final int title_template = 0x7f0800e7;

    public static final int top = 0x7f0800e9;

    public static final int topPanel = 0x7f0800ea;

    public static final int touch_outside = 0x7f0800eb;

    public static final int transition_current_scene = 0x7f0800ec;

    public static final int transition_layout_save = 0x7f0800ed;

    public static final int transition_position = 0x7f0800ee;

    public static final int transition_scene_layoutid_cache = 0x7f0800ef;

    public static final int transition_transform = 0x7f0800f0;

    public static final int uniform = 0x7f080113;

    public static final int unknown = 0x7f080114;

    public static final int unlabeled = 0x7f080115;

    public static final int up = 0x7f080116;

    public static final int useLogo = 0x7f080117;

    public static final int view_offset_helper = 0x7f080118;

    public static final int visible = 0x7f080119;

    /**
     * Declaration order does not follow value order. Across the whole class, the values rise with
     * the names in ASCII order, and uppercase sorts before lowercase. ALT is 0x7f080000 and SYM is
     * 0x7f080009, while action0, the first lowercase name, follows at 0x7f08000a.
     */
    public static final int ALT = 0x7f080000;

    public static final int BaseQuickAdapter_databinding_support = 0x7f080001;

    public static final int BaseQuickAdapter_dragging_support = 0x7f080002;

    public static final int BaseQuickAdapter_swiping_support = 0x7f080003;

    public static final int BaseQuickAdapter_viewholder_support = 0x7f080004;

    public static final int CTRL = 0x7f080005;

    public static final int FUNCTION = 0x7f080006;

    public static final int META = 0x7f080007;

    public static final int SHIFT = 0x7f080008;

    public static final int SYM = 0x7f080009;

    public static final int always = 0x7f080021;

    public static final int async = 0x7f080022;

    public static final int automatic = 0x7f080024;

    public static final int beginning = 0x7f080025;

    public static final int blocking = 0x7f080026;

    public static final int com_facebook_body_frame = 0x7f080039;

    public static final int com_facebook_button_xout = 0x7f08003a;

    public static final int com_facebook_device_auth_instructions = 0x7f08003b;

    public static final int com_facebook_fragment_container = 0x7f08003c;

    public static final int com_facebook_login_fragment_progress_bar = 0x7f08003d;

    public static final int com_facebook_smart_instructions_0 = 0x7f08003e;

    public static final int com_facebook_smart_instructions_or = 0x7f08003f;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f080040;

    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f080041;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f080042;

    public static final int default_activity_button = 0x7f08004b;

    public static final int filled = 0x7f080064;

    public static final int fixed = 0x7f080065;

    public static final int selected = 0x7f0800c0;

    public static final int standard = 0x7f0800d0;

    public static final int withText = 0x7f08011b;

    public static final int wrap_content = 0x7f08011c;

    /**
     * From here on, fields without an initializer are blank finals. Each must be assigned exactly
     * once in the static block below. Leaving one out, or assigning it twice, is a compile error.
     * Because they are not constant expressions, they cannot be used as case labels in a switch
     * statement, and other classes read them at run time rather than copying them in. Names still
     * rise with their values here too, for example btn_download 0x7f080029 before btn_login
     * 0x7f08002a.
     */
    public static final int btn_download;

    public static final int btn_login;

    public static final int btn_login_out;

    public static final int btn_register;

    public static final int emptyText;

    public static final int et_code_register;

    public static final int et_phone_login;

    public static final int et_phone_register;

    public static final int et_pwd_login;

    public static final int et_pwd_register;

    /**
     * This group mixes initialized constants such as iv_close with blank finals. Moving a field
     * between the two kinds changes whether it can serve as a switch case label, and whether other
     * classes see a new value without being recompiled.
     */
    public static final int iv_close = 0x7f080074;

    public static final int iv_logo;

    public static final int iv_show_pwd_login;

    public static final int iv_show_pwd_register;

    public static final int iv_user_avatar;

    public static final int ll_easy_approve = 0x7f080081;

    public static final int ll_new_product = 0x7f080082;

    public static final int ll_storage;

    public static final int ll_user;

    public static final int load_more_load_end_view = 0x7f080085;

    public static final int load_more_load_fail_view = 0x7f080086;

    public static final int load_more_loading_view = 0x7f080087;

    public static final int loading_progress = 0x7f080088;

    public static final int loading_text = 0x7f080089;

    public static final int progress_bar;

    public static final int rc_recommend = 0x7f0800a7;

    public static final int recyclerView;

    public static final int swipeRefreshLayout;

    public static final int tv_agree;

    public static final int tv_amount;

    public static final int tv_click;

    public static final int tv_easy_approve = 0x7f0800f6;

    public static final int tv_intro;

    public static final int tv_loan;

    public static final int tv_money;

    public static final int tv_name;

    public static final int tv_payment;

    public static final int tv_phone_number;

    public static final int tv_privasi;

    public static final int tv_rate;

    public static final int tv_register;

    public static final int tv_score;

    public static final int tv_settings;

    public static final int tv_speed_1;

    public static final int tv_speed_2;

    public static final int tv_speed_3;

    public static final int tv_storage;

    public static final int tv_tentang;

    public static final int tv_term;

    public static final int tv_user_name;

    public static final int tv_verification_code;

    public static final int tv_version;

    public static final int webView;

    public static final int toolbar;

    public static final int tv_forgot_password;

    public static final int tv_interest_admin;

    public static final int tv_process = 0x7f080100;

    public static final int tv_prompt = 0x7f080101;

    public static final int tv_tips = 0x7f08010f;

    public static final int tv_description = 0x7f0800f5;

    public static final int tv_status = 0x7f08010a;

    public static final int tv_time = 0x7f08010e;

    public static final int tv_rp = 0x7f080104;

    /**
     * The name tv_ sorts before every other tv_ name, so it takes the lowest value of them,
     * 0x7f0800f1. tv_agree follows at 0x7f0800f2.
     */
    public static final int tv_ = 0x7f0800f1;

    // Assigned at class initialization, so these are not compile-time constants.
    static {
      // These assignments run once, when ViewIds is first initialized. Until then none of these
      // fields is read, so no caller sees a zero default. The order of the lines does not matter
      // because no assignment reads another field. Each value must fit the ascending sequence of
      // the fields declared with constants. For example, tv_tips is 0x7f08010f, so tv_term takes
      // 0x7f08010d and tv_user_name takes 0x7f080110 around it.
      btn_download = 0x7f080029;
      btn_login = 0x7f08002a;
      btn_login_out = 0x7f08002b;
      btn_register = 0x7f08002c;
      emptyText = 0x7f080054;
      et_code_register = 0x7f080059;
      et_phone_login = 0x7f08005a;
      et_phone_register = 0x7f08005b;
      et_pwd_login = 0x7f08005c;
      et_pwd_register = 0x7f08005d;
      iv_logo = 0x7f080075;
      iv_show_pwd_login = 0x7f080076;
      iv_show_pwd_register = 0x7f080077;
      iv_user_avatar = 0x7f080078;
      ll_storage = 0x7f080083;
      ll_user = 0x7f080084;
      progress_bar = 0x7f0800a3;
      recyclerView = 0x7f0800a8;
      swipeRefreshLayout = 0x7f0800d6;
      tv_agree = 0x7f0800f2;
      tv_amount = 0x7f0800f3;
      tv_click = 0x7f0800f4;
      tv_intro = 0x7f0800f9;
      tv_loan = 0x7f0800fa;
      tv_money = 0x7f0800fb;
      tv_name = 0x7f0800fc;
      tv_payment = 0x7f0800fd;
      tv_phone_number = 0x7f0800fe;
      tv_privasi = 0x7f0800ff;
      tv_rate = 0x7f080102;
      tv_register = 0x7f080103;
      tv_score = 0x7f080105;
      tv_settings = 0x7f080106;
      tv_speed_1 = 0x7f080107;
      tv_speed_2 = 0x7f080108;
      tv_speed_3 = 0x7f080109;
      tv_storage = 0x7f08010b;
      tv_tentang = 0x7f08010c;
      tv_term = 0x7f08010d;
      tv_user_name = 0x7f080110;
      tv_verification_code = 0x7f080111;
      tv_version = 0x7f080112;
      webView = 0x7f08011a;
      // toolbar and the two fields after it are assigned last, but their values still follow name
      // order. toolbar takes 0x7f0800e8, between title_template at 0x7f0800e7 and top at
      // 0x7f0800e9.
      toolbar = 0x7f0800e8;
      tv_forgot_password = 0x7f0800f7;
      tv_interest_admin = 0x7f0800f8;
    }
  }
}
