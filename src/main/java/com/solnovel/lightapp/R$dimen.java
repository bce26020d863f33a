package com.solnovel.lightapp;

/**
 * Dimension resource ids; the sizes live in resources, so names like dp_40 describe intent only
 * and the value returned depends on the device configuration.
 */
public final class R$dimen {
    /**
     * Indicator defaults used when no matching attribute is given in layout.
     */
    public static final int default_circle_indicator_radius = 2131165274;
    public static final int default_circle_indicator_stroke_width = 2131165275;
    public static final int default_line_indicator_gap_width = 2131165277;
    public static final int default_line_indicator_line_width = 2131165276;
    public static final int default_line_indicator_stroke_width = 2131165278;
    public static final int default_title_indicator_clip_padding = 2131165279;
    public static final int default_title_indicator_footer_indicator_height = 2131165281;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165282;
    public static final int default_title_indicator_footer_line_height = 2131165280;
    public static final int default_title_indicator_footer_padding = 2131165283;
    public static final int default_title_indicator_text_size = 2131165284;
    public static final int default_title_indicator_title_padding = 2131165285;
    public static final int default_title_indicator_top_padding = 2131165286;
    public static final int divider_height = 2131165198;
    public static final int dp_4 = 2131165193;
    public static final int dp_40 = 2131165195;
    public static final int dp_8 = 2131165194;
    public static final int drop_down_list_footer_button_height = 2131165190;
    public static final int drop_down_list_footer_button_margin_left = 2131165189;
    public static final int drop_down_list_footer_progress_bar_height = 2131165188;
    public static final int drop_down_list_header_padding_bottom = 2131165185;
    public static final int drop_down_list_header_padding_top = 2131165184;
    public static final int drop_down_list_header_progress_bar_height = 2131165187;
    public static final int drop_down_list_header_release_min_distance = 2131165186;
    /**
     * Names ending in a number state a size, but the code relies only on the id, so changing the
     * resource value does not rename anything.
     */
    public static final int ipay_button_heigth = 2131165240;
    public static final int ipay_divid_line_h = 2131165237;
    public static final int ipay_height_38 = 2131165243;
    public static final int ipay_height_48 = 2131165244;
    public static final int ipay_height_50 = 2131165242;
    public static final int ipay_margin_10 = 2131165224;
    public static final int ipay_margin_11 = 2131165223;
    public static final int ipay_margin_12 = 2131165222;
    public static final int ipay_margin_13 = 2131165221;
    public static final int ipay_margin_15 = 2131165220;
    public static final int ipay_margin_16 = 2131165219;
    public static final int ipay_margin_17 = 2131165218;
    public static final int ipay_margin_18 = 2131165217;
    public static final int ipay_margin_19 = 2131165216;
    public static final int ipay_margin_20 = 2131165215;
    public static final int ipay_margin_22 = 2131165214;
    public static final int ipay_margin_25 = 2131165213;
    public static final int ipay_margin_26 = 2131165212;
    public static final int ipay_margin_27 = 2131165211;
    public static final int ipay_margin_3 = 2131165231;
    public static final int ipay_margin_30 = 2131165210;
    public static final int ipay_margin_4 = 2131165230;
    public static final int ipay_margin_40 = 2131165209;
    public static final int ipay_margin_5 = 2131165229;
    public static final int ipay_margin_6 = 2131165228;
    public static final int ipay_margin_7 = 2131165227;
    public static final int ipay_margin_8 = 2131165226;
    public static final int ipay_margin_9 = 2131165225;
    public static final int ipay_openid_height_38 = 2131165262;
    public static final int ipay_openid_height_48 = 2131165260;
    public static final int ipay_openid_height_50 = 2131165261;
    public static final int ipay_openid_margin_10 = 2131165252;
    public static final int ipay_openid_margin_15 = 2131165250;
    public static final int ipay_openid_margin_17 = 2131165254;
    public static final int ipay_openid_margin_19 = 2131165256;
    public static final int ipay_openid_margin_20 = 2131165255;
    public static final int ipay_openid_margin_4 = 2131165251;
    public static final int ipay_openid_margin_40 = 2131165249;
    public static final int ipay_openid_margin_5 = 2131165257;
    public static final int ipay_openid_margin_6 = 2131165258;
    public static final int ipay_openid_margin_7 = 2131165253;
    public static final int ipay_openid_margin_9 = 2131165259;
    public static final int ipay_openid_text_size_12 = 2131165247;
    public static final int ipay_openid_text_size_13 = 2131165246;
    public static final int ipay_openid_text_size_14 = 2131165245;
    public static final int ipay_openid_text_size_16 = 2131165248;
    public static final int ipay_openid_title_bar_text_line_margin = 2131165264;
    public static final int ipay_openid_title_h = 2131165263;
    public static final int ipay_password_edittext_h = 2131165236;
    public static final int ipay_password_edittext_w = 2131165235;
    public static final int ipay_text_size_12 = 2131165208;
    public static final int ipay_text_size_13 = 2131165207;
    public static final int ipay_text_size_14 = 2131165206;
    public static final int ipay_text_size_15 = 2131165205;
    public static final int ipay_text_size_16 = 2131165204;
    public static final int ipay_text_size_17 = 2131165203;
    public static final int ipay_text_size_18 = 2131165202;
    public static final int ipay_text_size_19 = 2131165201;
    public static final int ipay_text_size_20 = 2131165200;
    public static final int ipay_text_size_28 = 2131165199;
    public static final int ipay_title_bar_text_line_margin = 2131165232;
    public static final int ipay_title_h = 2131165238;
    public static final int ipay_title_line_heigth = 2131165241;
    public static final int ipay_title_mini_h = 2131165239;
    public static final int ipay_wh_13 = 2131165233;
    public static final int ipay_wh_20 = 2131165234;
    public static final int page_margin = 2131165192;
    public static final int pager_margin = 2131165191;
    public static final int payeco_button_textsize = 2131165271;
    public static final int payeco_large_textsize = 2131165269;
    public static final int payeco_larger_textsize = 2131165270;
    public static final int payeco_middle_textsize = 2131165268;
    public static final int payeco_normal_textsize = 2131165267;
    public static final int payeco_pw_textsize = 2131165272;
    public static final int payeco_pwkeyboard_button_textsize = 2131165273;
    public static final int payeco_small_textsize = 2131165266;
    public static final int payeco_smaller_textsize = 2131165265;
    public static final int search_view_margin_left = 2131165197;
    public static final int sp_16 = 2131165196;
}
