package com.solnovel.lightapp;

/**
 * Holds the integer IDs of the style resources. They use the type byte 0x09, so 0x7f090024 splits
 * into package 0x7f, type 0x09 and entry 0x24, which is 36. These are compile-time constants, so
 * classes that read them keep the copied numbers until they are rebuilt.
 */
public final class R$style
{
    /**
     * Fifty fields cover entries 0x00 to 0x31, which is 0 to 49. As with the strings, alphabetical
     * order here says nothing about the numeric order.
     */
    public static final int Actionbar = 0x7f090024;
    public static final int Actionbar_BtnText = 0x7f090025;
    public static final int Actionbar_Title = 0x7f090026;
    public static final int AppBaseTheme = 0x7f09000a;
    public static final int AppTheme = 0x7f09000b;
    public static final int CustomCirclePageIndicator = 0x7f090020;
    public static final int CustomTabPageIndicator = 0x7f09001e;
    public static final int CustomTabPageIndicator_Text = 0x7f09001f;
    /**
     * A style ID passed to setTheme or a dialog constructor must come from this class. A string or
     * layout ID also compiles, because all of them are ints, but fails when the theme is applied.
     */
    public static final int MyDialog = 0x7f090023;
    public static final int RankingTabHost = 0x7f090021;
    public static final int RankingTabHost_Text = 0x7f090022;
    public static final int Widget = 0x7f09001d;
    /**
     * An underscore in a style field name stands for a dot in the resource name, because a dot
     * cannot appear in a Java identifier. Renaming the style in the resource file changes the
     * field name here.
     */
    public static final int Widget_GifMoviewView = 0x7f090031;
    public static final int Widget_ProgressBar_Horizontal = 0x7f090028;
    public static final int cashrecord = 0x7f09002a;
    public static final int cashrecord_head = 0x7f09002b;
    public static final int cashrecord_info = 0x7f09002c;
    public static final int find_news = 0x7f09002d;
    public static final int find_news_info = 0x7f09002e;
    public static final int find_news_share = 0x7f09002f;
    public static final int find_news_titleTv = 0x7f090030;
    public static final int input = 0x7f090011;
    public static final int ipay_dialog = 0x7f090003;
    public static final int ipay_dialog_text_color = 0x7f090002;
    public static final int ipay_oneclick_prompt_dialog = 0x7f090000;
    public static final int ipay_sms_dialog = 0x7f090001;
    public static final int loading = 0x7f090019;
    public static final int loading_small = 0x7f090027;
    public static final int option = 0x7f090014;
    public static final int option_text = 0x7f090015;
    public static final int payeco_datepPickDialog = 0x7f090004;
    public static final int payeco_fullHeightDialog = 0x7f090007;
    public static final int payeco_keyboardButton = 0x7f090006;
    public static final int payeco_keyboardDigitButton_hx = 0x7f090005;
    public static final int payeco_pluginNormalText = 0x7f090009;
    public static final int payeco_pluginSpinnerButton = 0x7f090008;
    public static final int productitem = 0x7f09000c;
    public static final int productitem_count = 0x7f090010;
    public static final int productitem_desc = 0x7f09000e;
    public static final int productitem_intro = 0x7f09000f;
    public static final int productitem_title = 0x7f09000d;
    public static final int pulldown = 0x7f090012;
    public static final int pulldown_title = 0x7f090013;
    public static final int search = 0x7f090016;
    public static final int search_boxtext = 0x7f090017;
    public static final int search_switchingtext = 0x7f090018;
    public static final int setting = 0x7f09001a;
    public static final int setting_checkboxstyle = 0x7f09001c;
    public static final int setting_title = 0x7f09001b;
    public static final int widget_listview = 0x7f090029;
}
