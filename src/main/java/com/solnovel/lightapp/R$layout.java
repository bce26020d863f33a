package com.solnovel.lightapp;

/**
 * Each constant is a resource id laid out as 0xPPTTEEEE: package byte 0x7f, type byte 0x03 for
 * every layout here, and a 16-bit entry index. The values must match the resource table packaged
 * with the app, because the framework resolves an id only through that table.
 */
public final class R$layout {
    /**
     * These are static final ints, so each caller gets the number copied in when it is compiled.
     * Renumbering an entry without recompiling every user leaves those users pointing at a
     * different layout.
     */
    public static final int ac_simple_list_item=0x7f030000;
    public static final int action_bar=0x7f030001;
    public static final int activity_about_solnovel=0x7f030002;
    public static final int activity_addshortcut=0x7f030003;
    public static final int activity_app_test=0x7f030004;
    public static final int activity_binding_phone=0x7f030005;
    public static final int activity_cash=0x7f030006;
    public static final int activity_cash_record=0x7f030007;
    public static final int activity_category_all=0x7f030008;
    public static final int activity_comment=0x7f030009;
    public static final int activity_editapp=0x7f03000a;
    public static final int activity_editnickname=0x7f03000b;
    public static final int activity_edituserinfo=0x7f03000c;
    public static final int activity_feedback=0x7f03000d;
    public static final int activity_login=0x7f03000e;
    /**
     * For example, 0x7f03000f splits into package 0x7f, type 0x03 and entry 0x000f, which is 15.
     * That makes activity_main the sixteenth layout in name order.
     */
    public static final int activity_main=0x7f03000f;
    public static final int activity_manage_card=0x7f030010;
    public static final int activity_my_purse=0x7f030011;
    public static final int activity_my_task=0x7f030012;
    public static final int activity_mycreatedapp=0x7f030013;
    public static final int activity_photo_pager=0x7f030014;
    public static final int activity_scanning=0x7f030015;
    public static final int activity_splash=0x7f030016;
    public static final int activity_usercenter=0x7f030017;
    public static final int activity_userinfo=0x7f030018;
    public static final int activity_x5_webview=0x7f030019;
    public static final int app_details_view=0x7f03001a;
    public static final int app_info_view=0x7f03001b;
    public static final int app_setting_view=0x7f03001c;
    public static final int banner_imageview=0x7f03001d;
    public static final int browse_app_item=0x7f03001e;
    public static final int card_grid_item=0x7f03001f;
    public static final int card_title_big_pic=0x7f030020;
    public static final int cardview_feminity=0x7f030021;
    public static final int cardview_joke=0x7f030022;
    public static final int cardview_movie=0x7f030023;
    public static final int cardview_movie_item=0x7f030024;
    public static final int cardview_news=0x7f030025;
    public static final int cardview_news_item=0x7f030026;
    public static final int cardview_novel=0x7f030027;
    public static final int cardview_weather=0x7f030028;
    public static final int cash_record_item=0x7f030029;
    public static final int category_child_pager=0x7f03002a;
    public static final int category_item=0x7f03002b;
    public static final int category_list_view=0x7f03002c;
    public static final int comments_item=0x7f03002d;
    public static final int create_app_popupmenu=0x7f03002e;
    public static final int createapp_item=0x7f03002f;
    public static final int dialog_latest_or_fail=0x7f030030;
    public static final int dialog_new_ver_notice=0x7f030031;
    public static final int dialog_progress=0x7f030032;
    public static final int dialog_update_progress=0x7f030033;
    public static final int drag_sort_list_item=0x7f030034;
    public static final int find_micro_reading_item=0x7f030035;
    public static final int find_micro_reading_item_big_pic=0x7f030036;
    public static final int find_tab_listview=0x7f030037;
    public static final int four_column_item=0x7f030038;
    public static final int fragment_cloud_icon=0x7f030039;
    public static final int fragment_scanning=0x7f03003a;
    public static final int fragment_scanning_index=0x7f03003b;
    public static final int fragment_scanning_result=0x7f03003c;
    public static final int http_authentication_dialog=0x7f03003d;
    public static final int include_x5_menu=0x7f03003e;
    /**
     * Names sort by plain character order, so this ipay block falls between include_x5_menu and
     * javascript_prompt_dialog.
     */
    public static final int ipay_common_webview_layout=0x7f03003f;
    public static final int ipay_layout_common_alert_dialog=0x7f030040;
    public static final int ipay_layout_common_single_dialog=0x7f030041;
    public static final int ipay_layout_common_single_dialog_item=0x7f030042;
    public static final int ipay_loading_dialog=0x7f030043;
    public static final int ipay_oneclick_common_bank_info_collect_layout=0x7f030044;
    public static final int ipay_oneclick_common_bank_info_show_layout=0x7f030045;
    public static final int ipay_oneclick_common_line_layout=0x7f030046;
    public static final int ipay_oneclick_common_tip_layout=0x7f030047;
    public static final int ipay_oneclick_common_web_layout=0x7f030048;
    public static final int ipay_oneclickpay_layout_date_view=0x7f030049;
    public static final int ipay_oneclickpay_layout_input_card_info=0x7f03004a;
    public static final int ipay_oneclickpay_layout_input_card_no=0x7f03004b;
    public static final int ipay_oneclickpay_layout_input_verificode=0x7f03004c;
    public static final int ipay_openid_common_input_layout=0x7f03004d;
    public static final int ipay_openid_login_h=0x7f03004e;
    public static final int ipay_openid_regist_modify_password=0x7f03004f;
    public static final int ipay_openid_ui_common_tip_layout=0x7f030050;
    public static final int ipay_openid_ui_title_bar_activity=0x7f030051;
    public static final int ipay_openid_webview_layout=0x7f030052;
    public static final int ipay_sms_dialog_error_tips=0x7f030053;
    public static final int ipay_sms_dialog_notify_success=0x7f030054;
    public static final int ipay_sms_dialog_pay=0x7f030055;
    public static final int ipay_sub_game_pay_common_layout=0x7f030056;
    public static final int ipay_sub_game_pay_title_bar=0x7f030057;
    public static final int ipay_sub_game_pay_v=0x7f030058;
    public static final int ipay_ui_bank_card_item=0x7f030059;
    public static final int ipay_ui_bank_card_layout=0x7f03005a;
    public static final int ipay_ui_charge_layout=0x7f03005b;
    public static final int ipay_ui_common_tip_layout=0x7f03005c;
    public static final int ipay_ui_list_widget=0x7f03005d;
    public static final int ipay_ui_modify_password_layout=0x7f03005e;
    public static final int ipay_ui_pay_hub_fentenix_layout=0x7f03005f;
    public static final int ipay_ui_pay_hub_layout_h=0x7f030060;
    public static final int ipay_ui_pay_hub_layout_v=0x7f030061;
    public static final int ipay_ui_pay_hub_mini_layout=0x7f030062;
    public static final int ipay_ui_pay_type_item=0x7f030063;
    public static final int ipay_ui_select_amount_item=0x7f030064;
    public static final int ipay_ui_select_amount_layout=0x7f030065;
    public static final int ipay_ui_service_center_layout=0x7f030066;
    public static final int ipay_ui_small_password_layout=0x7f030067;
    public static final int ipay_ui_small_value_layout=0x7f030068;
    public static final int ipay_ui_text_item=0x7f030069;
    public static final int ipay_ui_title_bar_activity=0x7f03006a;
    public static final int ipay_ui_title_bar_mini=0x7f03006b;
    public static final int ipay_ui_title_bar_normal=0x7f03006c;
    public static final int javascript_prompt_dialog=0x7f03006d;
    public static final int joke_card_grid_view=0x7f03006e;
    public static final int joke_item=0x7f03006f;
    public static final int layout_grid_card=0x7f030070;
    public static final int layout_list_card=0x7f030071;
    public static final int list_cloudapp_item=0x7f030072;
    public static final int list_footer=0x7f030073;
    public static final int list_found_item=0x7f030074;
    public static final int list_item=0x7f030075;
    public static final int list_pull_down_item=0x7f030076;
    public static final int listview_footer=0x7f030077;
    public static final int loading_view=0x7f030078;
    public static final int main_found_grid_item=0x7f030079;
    public static final int main_fragment_found=0x7f03007a;
    public static final int main_menu_grid=0x7f03007b;
    public static final int main_menu_layout=0x7f03007c;
    public static final int main_tab_find=0x7f03007d;
    public static final int main_tab_host=0x7f03007e;
    public static final int main_tab_rec=0x7f03007f;
    public static final int main_tab_search=0x7f030080;
    public static final int main_tab_user=0x7f030081;
    public static final int main_top_bar=0x7f030082;
    public static final int menu_grid_default_item=0x7f030083;
    public static final int menu_usercenter=0x7f030084;
    public static final int my_cloud_app=0x7f030085;
    public static final int my_cloud_app_item=0x7f030086;
    public static final int one_row_card=0x7f030087;
    /**
     * Each name follows its layout resource file name exactly as spelled. Renaming the file
     * renames the constant and breaks every reference to the old name.
     */
    public static final int payeco_plugin_credit_keyboard=0x7f030088;
    public static final int payeco_plugin_credit_keyboard_land=0x7f030089;
    public static final int payeco_plugin_hxkeyboard=0x7f03008a;
    public static final int payeco_plugin_hxkeyboard_land=0x7f03008b;
    public static final int payeco_plugin_keyboard=0x7f03008c;
    public static final int payeco_plugin_keyboard_land=0x7f03008d;
    public static final int payeco_plugin_record=0x7f03008e;
    public static final int payeco_plugin_spinner_itme=0x7f03008f;
    public static final int payeco_plugin_vedio=0x7f030090;
    public static final int payeco_plugin_wait_dialog=0x7f030091;
    public static final int photo_item=0x7f030092;
    public static final int pull_to_refresh_head=0x7f030093;
    public static final int rating_gridview=0x7f030094;
    public static final int rec_tab_choice=0x7f030095;
    public static final int rec_tab_expand_listview=0x7f030096;
    public static final int rec_tab_famous_site=0x7f030097;
    public static final int rec_tab_listview=0x7f030098;
    public static final int search_history_item=0x7f030099;
    public static final int special_details=0x7f03009a;
    public static final int start_guide=0x7f03009b;
    public static final int tab_bottom_nav=0x7f03009c;
    public static final int task_forward=0x7f03009d;
    public static final int task_fragment_lv_item=0x7f03009e;
    public static final int test_activity_loginpay=0x7f03009f;
    public static final int theme_card=0x7f0300a0;
    public static final int three_image_item=0x7f0300a1;
    public static final int topic_fragment_lv_item=0x7f0300a2;
    public static final int two_row_card=0x7f0300a3;
    public static final int umeng_common_download_notification=0x7f0300a4;
    public static final int umeng_update_dialog=0x7f0300a5;
    public static final int video_loading_progress=0x7f0300a6;
    /**
     * The last entry, 0x00a7, is 167, so this type holds 168 layouts. No id above 0x7f0300a7 under
     * type 0x03 exists here.
     */
    public static final int web_view=0x7f0300a7;
}
