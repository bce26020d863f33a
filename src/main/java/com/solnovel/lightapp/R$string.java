package com.solnovel.lightapp;

/**
 * Holds the integer IDs of the string resources. Each value packs three parts: the package byte
 * 0x7f, the type byte 0x0a for strings, and a 16-bit entry index. For example, 0x7f0a00c4 splits
 * into 0x7f, 0x0a and entry 0x00c4, which is 196. Every field is a static final int with a literal
 * initializer, so the compiler copies the number into each class that reads it. If a value here
 * changes without those classes being rebuilt, they still carry the old number and resolve to a
 * different string or to none.
 */
public final class R$string
{
    /**
     * Fields are sorted by name, not by value. Entry numbers follow the order the resource tool
     * assigned, so neighbours here are not adjacent numbers: Btn_Add is entry 0x00c4 and the next
     * field, Btn_Comment, is 0x00c7. Code must never step from one ID to the next by arithmetic.
     */
    public static final int Btn_Add = 0x7f0a00c4;
    public static final int Btn_Comment = 0x7f0a00c7;
    public static final int Btn_Detail = 0x7f0a00c6;
    public static final int Btn_Fav = 0x7f0a00c5;
    public static final int Btn_Share = 0x7f0a00c8;
    /**
     * The build tool regenerates these numbers. Adding, removing or renaming a string resource can
     * move other entries. An ID stored on disk or sent over the network is therefore not
     * guaranteed to name the same text in a later build. Keep only the resource name if the choice
     * must outlive the build, and resolve it at runtime.
     */
    public static final int Commons_Cancel = 0x7f0a00b9;
    public static final int Commons_Continue = 0x7f0a00ad;
    public static final int Commons_JavaScriptDialog = 0x7f0a00ac;
    public static final int Commons_No = 0x7f0a00bc;
    public static final int Commons_Ok = 0x7f0a00b8;
    public static final int Commons_PleaseWait = 0x7f0a00ba;
    public static final int Commons_Proceed = 0x7f0a00b7;
    public static final int Commons_SslExpired = 0x7f0a00b2;
    public static final int Commons_SslIDMismatch = 0x7f0a00b1;
    public static final int Commons_SslNotYetValid = 0x7f0a00b3;
    public static final int Commons_SslUntrusted = 0x7f0a00b0;
    public static final int Commons_SslWarning = 0x7f0a00ae;
    public static final int Commons_SslWarningsHeader = 0x7f0a00af;
    public static final int Commons_Yes = 0x7f0a00bb;
    /**
     * Names are Java identifiers that match the resource names exactly, including case.
     * HttpAuthenticationDialog_UserName and a lower-case spelling would be two separate resources
     * and two separate fields.
     */
    public static final int HttpAuthenticationDialog_DialogTitle = 0x7f0a00b4;
    public static final int HttpAuthenticationDialog_Password = 0x7f0a00b6;
    public static final int HttpAuthenticationDialog_UserName = 0x7f0a00b5;
    public static final int Main_FileChooserPrompt = 0x7f0a00aa;
    public static final int UMAppUpdate = 0x7f0a01a4;
    public static final int UMBreak_Network = 0x7f0a019c;
    public static final int UMDialog_InstallAPK = 0x7f0a01a8;
    /**
     * UMENG_APPKEY and UMENG_CHANNEL hold resource IDs, not the key or channel text itself. Code
     * that needs the text must pass the ID to Context.getString or Resources.getString first.
     * Passing the int where a string is expected would compile only through a conversion, and the
     * result would be the number, not the stored value.
     */
    public static final int UMENG_APPKEY = 0x7f0a00cf;
    public static final int UMENG_CHANNEL = 0x7f0a00d0;
    public static final int UMGprsCondition = 0x7f0a01a2;
    public static final int UMIgnore = 0x7f0a01a6;
    public static final int UMNewVersion = 0x7f0a019e;
    public static final int UMNotNow = 0x7f0a01a5;
    public static final int UMTargetSize = 0x7f0a01a1;
    public static final int UMToast_IsUpdating = 0x7f0a01a7;
    /**
     * UMUpdateCheck holds the highest entry in this class, 0x01a9, which is 425. The class
     * declares 426 fields, so with distinct values the entries run from 0 through 425 without a
     * gap.
     */
    public static final int UMUpdateCheck = 0x7f0a01a9;
    public static final int UMUpdateContent = 0x7f0a019f;
    public static final int UMUpdateNow = 0x7f0a01a3;
    public static final int UMUpdateSize = 0x7f0a01a0;
    public static final int UMUpdateTitle = 0x7f0a019d;
    public static final int VideoLoading = 0x7f0a00ab;
    public static final int about_QQ = 0x7f0a018b;
    public static final int about_QQ_number = 0x7f0a018c;
    public static final int about_brief_intro = 0x7f0a0182;
    public static final int about_solnovel = 0x7f0a0180;
    public static final int about_introduction = 0x7f0a0183;
    public static final int about_offical_web = 0x7f0a0184;
    public static final int about_offical_website = 0x7f0a0185;
    public static final int about_post_bar = 0x7f0a0189;
    public static final int about_post_bar_description = 0x7f0a018a;
    public static final int about_slogan = 0x7f0a0181;
    public static final int about_us = 0x7f0a00e7;
    public static final int about_weixin = 0x7f0a0186;
    public static final int about_weixin_id = 0x7f0a0188;
    public static final int about_weixin_number = 0x7f0a0187;
    public static final int ad_sweep = 0x7f0a013e;
    public static final int add_clouddesktop_failure = 0x7f0a00be;
    public static final int add_clouddesktop_sucess = 0x7f0a00bd;
    public static final int add_operation = 0x7f0a017c;
    public static final int add_shortcut = 0x7f0a00c3;
    public static final int add_shortcut_allow = 0x7f0a00eb;
    public static final int add_shortcut_cancel = 0x7f0a00ec;
    public static final int add_shortcut_failure = 0x7f0a00c1;
    public static final int add_shortcut_sucess = 0x7f0a00bf;
    public static final int add_shortcut_title = 0x7f0a00ea;
    public static final int add_text = 0x7f0a0100;
    public static final int again_laugh = 0x7f0a0144;
    /**
     * Several names share a stem, such as app_name, app_name_solnovel and app_name_yyy. Each is an
     * independent resource with its own entry. Removing one does not remove the others, and code
     * must name the exact field it wants.
     */
    public static final int app_name = 0x7f0a0066;
    public static final int app_name_solnovel = 0x7f0a0067;
    public static final int app_name_yyy = 0x7f0a0068;
    /**
     * Fields meant for error reporting are still plain IDs. If one is used as a message without
     * resolving it, the user sees a number such as 2131361810 instead of text.
     */
    public static final int app_run_code_error = 0x7f0a0012;
    public static final int app_unit = 0x7f0a0171;
    public static final int appintro_text = 0x7f0a00f9;
    public static final int back_text = 0x7f0a00a6;
    public static final int banlance = 0x7f0a0134;
    public static final int belle_channel = 0x7f0a0142;
    public static final int bind_mobile = 0x7f0a0137;
    public static final int bind_prompt = 0x7f0a015a;
    public static final int can_earn = 0x7f0a0107;
    public static final int can_save_for_you = 0x7f0a016d;
    public static final int cancel = 0x7f0a0013;
    public static final int card_center = 0x7f0a0101;
    public static final int cash_empty_record = 0x7f0a016b;
    public static final int cash_failure = 0x7f0a016a;
    public static final int cash_pending = 0x7f0a0169;
    public static final int cash_records = 0x7f0a0166;
    public static final int cash_records_hi = 0x7f0a0167;
    public static final int cash_success = 0x7f0a0168;
    public static final int cgy_add = 0x7f0a0103;
    public static final int cgy_assistant = 0x7f0a007c;
    public static final int cgy_assistant_desc = 0x7f0a007d;
    public static final int cgy_av = 0x7f0a0084;
    public static final int cgy_av_desc = 0x7f0a0085;
    public static final int cgy_buy = 0x7f0a0090;
    public static final int cgy_buy_desc = 0x7f0a0091;
    public static final int cgy_cloud_master = 0x7f0a0095;
    public static final int cgy_fav = 0x7f0a0094;
    public static final int cgy_feddback = 0x7f0a0104;
    public static final int cgy_funny = 0x7f0a0080;
    public static final int cgy_funny_desc = 0x7f0a0081;
    public static final int cgy_game = 0x7f0a0086;
    public static final int cgy_game_desc = 0x7f0a0087;
    public static final int cgy_history_records = 0x7f0a0096;
    public static final int cgy_img = 0x7f0a0082;
    public static final int cgy_img_desc = 0x7f0a0083;
    public static final int cgy_login = 0x7f0a0105;
    public static final int cgy_magazine = 0x7f0a0088;
    public static final int cgy_magazine_desc = 0x7f0a0089;
    public static final int cgy_new = 0x7f0a0098;
    public static final int cgy_news = 0x7f0a008a;
    public static final int cgy_news_desc = 0x7f0a008b;
    public static final int cgy_pop = 0x7f0a0097;
    public static final int cgy_reading = 0x7f0a008c;
    public static final int cgy_reading_desc = 0x7f0a008d;
    public static final int cgy_search = 0x7f0a0092;
    public static final int cgy_search_result = 0x7f0a0093;
    public static final int cgy_task = 0x7f0a0106;
    public static final int cgy_tool = 0x7f0a007e;
    public static final int cgy_tool_desc = 0x7f0a007f;
    public static final int cgy_weibo = 0x7f0a008e;
    public static final int cgy_weibo_desc = 0x7f0a008f;
    public static final int change_more = 0x7f0a0145;
    public static final int check_version = 0x7f0a0140;
    public static final int clear_cache = 0x7f0a013f;
    public static final int click_more = 0x7f0a0143;
    public static final int comment_text = 0x7f0a00fe;
    public static final int continue_text = 0x7f0a00e6;
    public static final int create_count_text = 0x7f0a00fb;
    public static final int create_count_text_s = 0x7f0a00fa;
    public static final int dafault_temperature = 0x7f0a0149;
    public static final int default_banlance = 0x7f0a015c;
    public static final int default_card_intro = 0x7f0a0154;
    public static final int default_card_theme = 0x7f0a0153;
    public static final int default_date = 0x7f0a014f;
    public static final int default_nickname = 0x7f0a014e;
    public static final int default_pm25 = 0x7f0a014b;
    public static final int default_task_money = 0x7f0a0160;
    public static final int default_weather = 0x7f0a014a;
    public static final int delete_operation = 0x7f0a017b;
    public static final int douban = 0x7f0a004f;
    public static final int dropbox = 0x7f0a0059;
    public static final int edit_app = 0x7f0a0129;
    public static final int email = 0x7f0a004a;
    public static final int email_hint = 0x7f0a012f;
    public static final int errcode_cancel = 0x7f0a00d5;
    public static final int errcode_deny = 0x7f0a00d6;
    public static final int errcode_success = 0x7f0a00d4;
    public static final int errcode_unknown = 0x7f0a00d7;
    public static final int error_network = 0x7f0a011b;
    public static final int error_param = 0x7f0a011c;
    public static final int evernote = 0x7f0a0051;
    public static final int everyone_search = 0x7f0a00cd;
    public static final int exit_press_back_twice_message = 0x7f0a00c9;
    public static final int experience_lightapp = 0x7f0a0172;
    public static final int facebook = 0x7f0a0046;
    public static final int fav_text = 0x7f0a00ff;
    public static final int feadback_hint = 0x7f0a012e;
    public static final int feadback_problem = 0x7f0a0130;
    public static final int feedback_text = 0x7f0a00e0;
    public static final int find_share = 0x7f0a017e;
    public static final int finish = 0x7f0a0014;
    public static final int finish_text = 0x7f0a00a7;
    public static final int finished = 0x7f0a015f;
    public static final int flickr = 0x7f0a0057;
    public static final int font_size = 0x7f0a013b;
    public static final int foursquare = 0x7f0a0054;
    public static final int get_money = 0x7f0a0159;
    public static final int get_verification_code = 0x7f0a0152;
    public static final int getpicturefromgallery_text = 0x7f0a00ef;
    public static final int google_plus_client_inavailable = 0x7f0a003a;
    public static final int googleplus = 0x7f0a0053;
    public static final int had_add_shortcut = 0x7f0a00c2;
    public static final int hint_comment = 0x7f0a00f4;
    public static final int hint_email = 0x7f0a00f6;
    public static final int hint_suggest = 0x7f0a00f5;
    /**
     * Like every value here, these share the 0x7f0a prefix. A style ID from R$style has the type
     * byte 0x09 instead. Both are plain ints, so mixing the two kinds compiles. At runtime the
     * lookup then fails or returns a resource of the wrong type.
     */
    public static final int http_exception_error = 0x7f0a0010;
    public static final int http_status_code_error = 0x7f0a000f;
    public static final int image_content = 0x7f0a006e;
    public static final int image_download_sccuss = 0x7f0a017d;
    public static final int input_tel_number = 0x7f0a0150;
    public static final int input_url = 0x7f0a012a;
    public static final int input_verification_code = 0x7f0a0151;
    public static final int instagram = 0x7f0a005b;
    public static final int instagram_client_inavailable = 0x7f0a003d;
    public static final int io_exception_error = 0x7f0a000e;
    public static final int ipay_common_dialog_title = 0x7f0a0001;
    public static final int ipay_common_loading = 0x7f0a0003;
    /**
     * This field has entry index 0, the lowest in the class. The full ID is still the nonzero
     * 0x7f0a0000 because of the package and type bytes. Code that uses 0 to mean "no string"
     * therefore cannot mistake it for this resource.
     */
    public static final int ipay_common_pay_fail = 0x7f0a0000;
    public static final int ipay_network_error = 0x7f0a0004;
    public static final int ipay_network_unconnent = 0x7f0a0002;
    public static final int ipay_oneclick_bank_common_sub_title = 0x7f0a0005;
    public static final int ipay_sub_game_balance_yuan = 0x7f0a000b;
    public static final int ipay_sub_game_chargefeee_tips = 0x7f0a0006;
    public static final int ipay_sub_game_final_rate_msg_3_without = 0x7f0a0008;
    public static final int ipay_sub_game_final_rate_msg_charge = 0x7f0a0009;
    public static final int ipay_sub_game_final_rate_msg_new = 0x7f0a0007;
    public static final int ipay_sub_game_final_rate_msg_pay = 0x7f0a000a;
    public static final int kaixin = 0x7f0a0049;
    public static final int line = 0x7f0a005f;
    public static final int line_client_inavailable = 0x7f0a003f;
    public static final int linkedin = 0x7f0a0052;
    public static final int list_friends = 0x7f0a001c;
    public static final int load_empty = 0x7f0a0072;
    public static final int load_error = 0x7f0a0073;
    public static final int load_full = 0x7f0a0071;
    public static final int load_image_false = 0x7f0a013c;
    public static final int load_ing = 0x7f0a0070;
    public static final int load_more = 0x7f0a006f;
    public static final int loading = 0x7f0a009b;
    public static final int login_changel_head_image = 0x7f0a00db;
    public static final int login_channel_text = 0x7f0a00e2;
    public static final int login_qq_text = 0x7f0a00e4;
    public static final int login_state = 0x7f0a00da;
    public static final int login_text = 0x7f0a00d9;
    public static final int login_weibo_text = 0x7f0a00e5;
    public static final int login_weixin_text = 0x7f0a00e3;
    public static final int logout_text = 0x7f0a00d8;
    public static final int manageCard = 0x7f0a0102;
    public static final int matching_app = 0x7f0a016f;
    public static final int mingdao = 0x7f0a005e;
    public static final int mingdao_share_content = 0x7f0a0062;
    public static final int mmm_apply_for = 0x7f0a010a;
    /**
     * Digits and letters inside a name belong to the identifier only. What the user sees is the
     * resource text that this ID selects, so any change to that text goes in the resource file,
     * not here.
     */
    public static final int mmm_pay_alipay_10Y = 0x7f0a0111;
    public static final int mmm_pay_alipay_10Y_ret = 0x7f0a0112;
    public static final int mmm_pay_alipay_30Y = 0x7f0a0113;
    public static final int mmm_pay_alipay_30Y_ret = 0x7f0a0114;
    public static final int mmm_pay_alipay_50Y = 0x7f0a0115;
    public static final int mmm_pay_alipay_50Y_ret = 0x7f0a0116;
    public static final int mmm_pay_alipay_error = 0x7f0a0123;
    public static final int mmm_pay_alipay_money = 0x7f0a0110;
    public static final int mmm_pay_alipay_nomoney = 0x7f0a0117;
    public static final int mmm_pay_alipay_pay = 0x7f0a0118;
    public static final int mmm_pay_alipay_realname = 0x7f0a010e;
    public static final int mmm_pay_alipay_realname_tip = 0x7f0a010f;
    /**
     * The ID says nothing about whether the text contains placeholders. If it does, the caller
     * must pass matching arguments to getString(id, args...). Missing or surplus arguments surface
     * only at runtime as a formatting exception or literal placeholder text.
     */
    public static final int mmm_pay_alipay_remind_fmt = 0x7f0a011a;
    public static final int mmm_pay_alipay_unit = 0x7f0a0119;
    public static final int mmm_pay_alipayid = 0x7f0a010c;
    public static final int mmm_pay_alipayid_tip = 0x7f0a010d;
    public static final int mmm_pay_balance_not_enough = 0x7f0a0121;
    public static final int mmm_pay_cash_success = 0x7f0a011d;
    public static final int mmm_pay_error_account = 0x7f0a011e;
    public static final int mmm_pay_error_name = 0x7f0a011f;
    public static final int mmm_pay_error_select_balance = 0x7f0a0120;
    public static final int mmm_pay_safe_tip = 0x7f0a010b;
    public static final int mmm_pay_title = 0x7f0a0109;
    public static final int mmm_pay_too_many_times = 0x7f0a0122;
    public static final int mmm_pay_userinfo_null = 0x7f0a0124;
    public static final int modify_bind = 0x7f0a0138;
    public static final int money_sign = 0x7f0a0157;
    public static final int more_novel = 0x7f0a0146;
    public static final int more_weather = 0x7f0a014c;
    public static final int multi_share = 0x7f0a0018;
    public static final int myPocket_text = 0x7f0a00e1;
    public static final int my_banlance = 0x7f0a0135;
    public static final int my_cloud_master = 0x7f0a016c;
    public static final int my_create = 0x7f0a0139;
    public static final int my_task = 0x7f0a0131;
    public static final int mycreate_text = 0x7f0a00dd;
    public static final int myfav_text = 0x7f0a00dc;
    public static final int neteasemicroblog = 0x7f0a004e;
    /**
     * The IDs stay valid while the device is offline. Only the text they resolve to is looked up,
     * from the packaged resources, so showing these messages needs no network.
     */
    public static final int network_not_connected = 0x7f0a000c;
    public static final int new_data_toast_message = 0x7f0a0074;
    public static final int new_data_toast_none = 0x7f0a0075;
    public static final int no_comments = 0x7f0a013a;
    public static final int novel_card_title = 0x7f0a0147;
    public static final int nowuser_title = 0x7f0a00ca;
    public static final int null_account = 0x7f0a0126;
    public static final int null_balance = 0x7f0a0128;
    public static final int null_mobile = 0x7f0a0125;
    public static final int null_name = 0x7f0a0127;
    public static final int one_click_send_cloud_master = 0x7f0a0175;
    public static final int option_add_text = 0x7f0a009f;
    public static final int option_exit_text = 0x7f0a00a4;
    public static final int option_full_screen = 0x7f0a00a0;
    public static final int option_info_text = 0x7f0a00a1;
    public static final int option_open_text = 0x7f0a00a2;
    public static final int option_setting_text = 0x7f0a009e;
    public static final int option_share_text = 0x7f0a009d;
    public static final int other_things = 0x7f0a0174;
    public static final int payeco_confirm = 0x7f0a0024;
    public static final int payeco_error_get_order_error = 0x7f0a0022;
    public static final int payeco_keyboard = 0x7f0a002a;
    public static final int payeco_keyboard_character = 0x7f0a002d;
    public static final int payeco_keyboard_confirm = 0x7f0a002f;
    public static final int payeco_keyboard_delete = 0x7f0a0030;
    public static final int payeco_keyboard_digital = 0x7f0a002c;
    public static final int payeco_keyboard_edit_hint = 0x7f0a0031;
    public static final int payeco_keyboard_next = 0x7f0a0032;
    public static final int payeco_keyboard_pre = 0x7f0a0033;
    public static final int payeco_keyboard_symbol = 0x7f0a002e;
    public static final int payeco_keyboard_tips = 0x7f0a002b;
    public static final int payeco_networkError = 0x7f0a0029;
    public static final int payeco_pay_cvn2 = 0x7f0a0034;
    public static final int payeco_pay_validate = 0x7f0a0035;
    public static final int payeco_plugin_initing = 0x7f0a0028;
    public static final int payeco_plugin_pay_fail = 0x7f0a0025;
    public static final int payeco_plugin_pay_init_fail = 0x7f0a0026;
    public static final int payeco_plugin_pay_verify_fail = 0x7f0a0027;
    public static final int payeco_prompt = 0x7f0a0023;
    public static final int phone_light = 0x7f0a0177;
    public static final int photograph_text = 0x7f0a00f0;
    public static final int pinterest = 0x7f0a0056;
    public static final int pinterest_client_inavailable = 0x7f0a003c;
    public static final int plesase_bind = 0x7f0a0132;
    public static final int portrait_text = 0x7f0a00ee;
    public static final int problemfeedback_text = 0x7f0a00f1;
    public static final int pull_to_refresh = 0x7f0a001e;
    public static final int pull_to_refresh_pull_label = 0x7f0a0069;
    public static final int pull_to_refresh_refreshing_label = 0x7f0a006b;
    public static final int pull_to_refresh_release_label = 0x7f0a006a;
    public static final int pull_to_refresh_tap_label = 0x7f0a006c;
    public static final int pull_to_refresh_update = 0x7f0a006d;
    public static final int qing_app = 0x7f0a017f;
    public static final int qq = 0x7f0a0055;
    public static final int qq_client_inavailable = 0x7f0a003b;
    public static final int qzone = 0x7f0a0042;
    public static final int rate_count_text = 0x7f0a00fc;
    public static final int rating_text = 0x7f0a00f3;
    public static final int read = 0x7f0a0163;
    public static final int read_all = 0x7f0a0155;
    public static final int recommend_title = 0x7f0a00cb;
    public static final int refreshing = 0x7f0a0020;
    public static final int release_to_refresh = 0x7f0a001f;
    public static final int renren = 0x7f0a0048;
    public static final int rkg_fast = 0x7f0a009a;
    public static final int rkg_pop = 0x7f0a0099;
    public static final int save_text = 0x7f0a00a9;
    public static final int scanning = 0x7f0a016e;
    public static final int scanning_count = 0x7f0a0170;
    public static final int scanning_n_app = 0x7f0a0173;
    public static final int scores_text = 0x7f0a00f7;
    public static final int search = 0x7f0a007b;
    public static final int search_hint = 0x7f0a009c;
    public static final int search_history = 0x7f0a00ce;
    public static final int search_text = 0x7f0a00a8;
    public static final int select_one_plat_at_least = 0x7f0a001b;
    public static final int select_operation = 0x7f0a017a;
    public static final int send_cloud_sccuss = 0x7f0a0179;
    public static final int send_cloud_sccuss_tip = 0x7f0a0178;
    public static final int shake2share = 0x7f0a0021;
    public static final int share = 0x7f0a0017;
    public static final int share_canceled = 0x7f0a001a;
    public static final int share_completed = 0x7f0a0019;
    public static final int share_failed = 0x7f0a001d;
    public static final int share_text = 0x7f0a00fd;
    public static final int share_to = 0x7f0a0016;
    public static final int share_to_mingdao = 0x7f0a0063;
    public static final int share_to_qq = 0x7f0a0061;
    public static final int share_to_qzone = 0x7f0a0060;
    public static final int share_to_qzone_default = 0x7f0a0064;
    public static final int sharetext = 0x7f0a00d1;
    public static final int sharetitle = 0x7f0a00d2;
    public static final int shareurl = 0x7f0a00d3;
    public static final int sharing = 0x7f0a0015;
    public static final int shortcut_exist = 0x7f0a00c0;
    public static final int shortmessage = 0x7f0a004b;
    public static final int sinaweibo = 0x7f0a0040;
    public static final int socket_exception_error = 0x7f0a0011;
    public static final int sohumicroblog = 0x7f0a004c;
    public static final int sohusuishenkan = 0x7f0a004d;
    public static final int store_space = 0x7f0a0176;
    public static final int submit = 0x7f0a00f2;
    public static final int switching_text = 0x7f0a00cc;
    public static final int tab_category = 0x7f0a0079;
    public static final int tab_choice = 0x7f0a0076;
    public static final int tab_famous_site = 0x7f0a0077;
    public static final int tab_ranking = 0x7f0a0078;
    public static final int tab_search = 0x7f0a007a;
    public static final int task_intro = 0x7f0a015b;
    public static final int task_money_unit = 0x7f0a0108;
    public static final int task_regulation = 0x7f0a0164;
    public static final int task_shard_count = 0x7f0a015e;
    public static final int tencentweibo = 0x7f0a0041;
    public static final int theme = 0x7f0a0162;
    public static final int title = 0x7f0a012c;
    public static final int today_assignment_text = 0x7f0a00de;
    public static final int today_complete = 0x7f0a0136;
    public static final int total_award = 0x7f0a0161;
    public static final int total_income = 0x7f0a0133;
    public static final int transmit = 0x7f0a015d;
    public static final int tumblr = 0x7f0a0058;
    public static final int twitter = 0x7f0a0047;
    /**
     * All fields of one kind are kept in this single class, whatever part of the program reads
     * them. A name used by two parts of the program refers to one resource, so editing its text
     * changes it for both.
     */
    public static final int umeng_common_action_cancel = 0x7f0a0192;
    public static final int umeng_common_action_continue = 0x7f0a0191;
    public static final int umeng_common_action_info_exist = 0x7f0a018e;
    public static final int umeng_common_action_pause = 0x7f0a0190;
    public static final int umeng_common_download_failed = 0x7f0a0198;
    public static final int umeng_common_download_finish = 0x7f0a0199;
    public static final int umeng_common_download_notification_prefix = 0x7f0a0193;
    public static final int umeng_common_icon = 0x7f0a018d;
    public static final int umeng_common_info_interrupt = 0x7f0a018f;
    public static final int umeng_common_network_break_alert = 0x7f0a0197;
    public static final int umeng_common_patch_finish = 0x7f0a019a;
    public static final int umeng_common_pause_notification_prefix = 0x7f0a0194;
    public static final int umeng_common_silent_download_finish = 0x7f0a019b;
    public static final int umeng_common_start_download_notification = 0x7f0a0195;
    public static final int umeng_common_start_patch_notification = 0x7f0a0196;
    public static final int unkown = 0x7f0a00a5;
    public static final int update_nickname = 0x7f0a012d;
    public static final int update_version = 0x7f0a00e8;
    public static final int url = 0x7f0a012b;
    public static final int use_jpush = 0x7f0a013d;
    public static final int use_login_button = 0x7f0a0065;
    public static final int user_banlance = 0x7f0a0156;
    public static final int user_info = 0x7f0a00a3;
    public static final int usercomment = 0x7f0a00f8;
    public static final int userinfo_text = 0x7f0a00df;
    public static final int username = 0x7f0a014d;
    public static final int username_text = 0x7f0a00ed;
    public static final int vkontakte = 0x7f0a005a;
    public static final int weather_card_title = 0x7f0a0148;
    public static final int website = 0x7f0a0037;
    public static final int wechat = 0x7f0a0043;
    public static final int wechat_client_inavailable = 0x7f0a0039;
    public static final int wechatfavorite = 0x7f0a0045;
    public static final int wechatmoments = 0x7f0a0044;
    public static final int weibo_oauth_regiseter = 0x7f0a0036;
    public static final int weibo_upload_content = 0x7f0a0038;
    public static final int welare = 0x7f0a0141;
    public static final int withdraw_deposit_regulation = 0x7f0a0165;
    public static final int xml_parser_failed = 0x7f0a000d;
    public static final int yixin = 0x7f0a005c;
    public static final int yixin_client_inavailable = 0x7f0a003e;
    public static final int yixinmoments = 0x7f0a005d;
    public static final int youdao = 0x7f0a0050;
    public static final int yuan = 0x7f0a0158;
    /**
     * Uniqueness is per resource name: two fields with the same name could not both exist. Two
     * different names can still be given the same text in the resource file, because each has its
     * own entry.
     */
    public static final int zero_text = 0x7f0a00e9;
}
