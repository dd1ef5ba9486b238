package com.vellalia.hcm.universal;

public final class R {
    public static final class attr {
        public static final int com_facebook_auxiliary_view_position = 2130771972;
        public static final int com_facebook_confirm_logout = 2130771974;
        public static final int com_facebook_foreground_color = 2130771968;
        public static final int com_facebook_horizontal_alignment = 2130771973;
        public static final int com_facebook_is_cropped = 2130771979;
        public static final int com_facebook_login_text = 2130771975;
        public static final int com_facebook_logout_text = 2130771976;
        public static final int com_facebook_object_id = 2130771969;
        public static final int com_facebook_object_type = 2130771970;
        public static final int com_facebook_preset_size = 2130771978;
        public static final int com_facebook_style = 2130771971;
        public static final int com_facebook_tooltip_mode = 2130771977;
    }

    public static final class color {
        public static final int com_facebook_blue = 2131165184;
        public static final int com_facebook_button_background_color = 2131165185;
        public static final int com_facebook_button_background_color_disabled = 2131165186;
        public static final int com_facebook_button_background_color_pressed = 2131165187;
        public static final int com_facebook_button_like_background_color_selected = 2131165188;
        public static final int com_facebook_button_login_silver_background_color = 2131165189;
        public static final int com_facebook_button_login_silver_background_color_pressed = 2131165190;
        public static final int com_facebook_button_send_background_color = 2131165191;
        public static final int com_facebook_button_send_background_color_pressed = 2131165192;
        public static final int com_facebook_likeboxcountview_border_color = 2131165193;
        public static final int com_facebook_likeboxcountview_text_color = 2131165194;
        public static final int com_facebook_likeview_text_color = 2131165195;
        public static final int com_facebook_share_button_text_color = 2131165196;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int com_facebook_button_background = 2130837506;
        public static final int com_facebook_button_icon = 2130837507;
        public static final int com_facebook_button_like_background = 2130837508;
        public static final int com_facebook_button_like_icon_selected = 2130837509;
        public static final int com_facebook_button_login_silver_background = 2130837510;
        public static final int com_facebook_button_send_background = 2130837511;
        public static final int com_facebook_button_send_icon = 2130837512;
        public static final int com_facebook_close = 2130837513;
        public static final int com_facebook_profile_picture_blank_portrait = 2130837514;
        public static final int com_facebook_profile_picture_blank_square = 2130837515;
        public static final int com_facebook_tooltip_black_background = 2130837516;
        public static final int com_facebook_tooltip_black_bottomnub = 2130837517;
        public static final int com_facebook_tooltip_black_topnub = 2130837518;
        public static final int com_facebook_tooltip_black_xout = 2130837519;
        public static final int com_facebook_tooltip_blue_background = 2130837520;
        public static final int com_facebook_tooltip_blue_bottomnub = 2130837521;
        public static final int com_facebook_tooltip_blue_topnub = 2130837522;
        public static final int com_facebook_tooltip_blue_xout = 2130837523;
        public static final int gc_overlay_spinner = 2130837524;
        public static final int messenger_bubble_large_blue = 2130837525;
        public static final int messenger_bubble_large_white = 2130837526;
        public static final int messenger_bubble_small_blue = 2130837527;
        public static final int messenger_bubble_small_white = 2130837528;
        public static final int messenger_button_blue_bg_round = 2130837529;
        public static final int messenger_button_blue_bg_selector = 2130837530;
        public static final int messenger_button_send_round_shadow = 2130837531;
        public static final int messenger_button_white_bg_round = 2130837532;
        public static final int messenger_button_white_bg_selector = 2130837533;
        public static final int rounded_corners = 2130837534;
        public static final int spinner_1 = 2130837535;
        public static final int spinner_10 = 2130837536;
        public static final int spinner_11 = 2130837537;
        public static final int spinner_12 = 2130837538;
        public static final int spinner_2 = 2130837539;
        public static final int spinner_3 = 2130837540;
        public static final int spinner_4 = 2130837541;
        public static final int spinner_5 = 2130837542;
        public static final int spinner_6 = 2130837543;
        public static final int spinner_7 = 2130837544;
        public static final int spinner_8 = 2130837545;
        public static final int spinner_9 = 2130837546;
    }

    public static final class dimen {
        public static final int com_facebook_likeboxcountview_border_radius = 2131230720;
        public static final int com_facebook_likeboxcountview_border_width = 2131230721;
        public static final int com_facebook_likeboxcountview_caret_height = 2131230722;
        public static final int com_facebook_likeboxcountview_caret_width = 2131230723;
        public static final int com_facebook_likeboxcountview_text_padding = 2131230724;
        public static final int com_facebook_likeboxcountview_text_size = 2131230725;
        public static final int com_facebook_likeview_edge_padding = 2131230726;
        public static final int com_facebook_likeview_internal_padding = 2131230727;
        public static final int com_facebook_likeview_text_size = 2131230728;
        public static final int com_facebook_profilepictureview_preset_size_large = 2131230729;
        public static final int com_facebook_profilepictureview_preset_size_normal = 2131230730;
        public static final int com_facebook_profilepictureview_preset_size_small = 2131230731;
        public static final int com_facebook_share_button_compound_drawable_padding = 2131230732;
        public static final int com_facebook_share_button_padding_bottom = 2131230733;
        public static final int com_facebook_share_button_padding_left = 2131230734;
        public static final int com_facebook_share_button_padding_right = 2131230735;
        public static final int com_facebook_share_button_padding_top = 2131230736;
        public static final int com_facebook_share_button_text_size = 2131230737;
        public static final int com_facebook_tooltip_horizontal_padding = 2131230738;
    }

    public static final class id {
        public static final int automatic = 2131296268;
        public static final int bottom = 2131296262;
        public static final int box_count = 2131296259;
        public static final int button = 2131296260;
        public static final int center = 2131296265;
        public static final int com_facebook_body_frame = 2131296276;
        public static final int com_facebook_button_xout = 2131296278;
        public static final int com_facebook_fragment_container = 2131296274;
        public static final int com_facebook_login_activity_progress_bar = 2131296275;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131296280;
        public static final int com_facebook_tooltip_bubble_view_text_body = 2131296279;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131296277;
        public static final int display_always = 2131296269;
        public static final int inline = 2131296263;
        public static final int large = 2131296271;
        public static final int left = 2131296266;
        public static final int messenger_send_button = 2131296281;
        public static final int modal_alert_container = 2131296282;
        public static final int modal_overlay_container = 2131296283;
        public static final int never_display = 2131296270;
        public static final int normal = 2131296272;
        public static final int open_graph = 2131296256;
        public static final int page = 2131296257;
        public static final int right = 2131296267;
        public static final int small = 2131296273;
        public static final int standard = 2131296261;
        public static final int top = 2131296264;
        public static final int unknown = 2131296258;
    }

    public static final class layout {
        public static final int com_facebook_activity_layout = 2130903040;
        public static final int com_facebook_login_fragment = 2130903041;
        public static final int com_facebook_tooltip_bubble = 2130903042;
        public static final int messenger_button_send_blue_large = 2130903043;
        public static final int messenger_button_send_blue_round = 2130903044;
        public static final int messenger_button_send_blue_small = 2130903045;
        public static final int messenger_button_send_white_large = 2130903046;
        public static final int messenger_button_send_white_round = 2130903047;
        public static final int messenger_button_send_white_small = 2130903048;
        public static final int modal_alert_container = 2130903049;
        public static final int modal_overlay_container = 2130903050;
    }

    public static final class raw {
        public static final int amazon_gc_prototype = 2130968576;
    }

    public static final class string {
        public static final int app_name = 2131034129;
        public static final int com_facebook_image_download_unknown_error = 2131034112;
        public static final int com_facebook_internet_permission_error_message = 2131034113;
        public static final int com_facebook_internet_permission_error_title = 2131034114;
        public static final int com_facebook_like_button_liked = 2131034115;
        public static final int com_facebook_like_button_not_liked = 2131034116;
        public static final int com_facebook_loading = 2131034117;
        public static final int com_facebook_loginview_cancel_action = 2131034118;
        public static final int com_facebook_loginview_log_in_button = 2131034119;
        public static final int com_facebook_loginview_log_in_button_long = 2131034120;
        public static final int com_facebook_loginview_log_out_action = 2131034121;
        public static final int com_facebook_loginview_log_out_button = 2131034122;
        public static final int com_facebook_loginview_logged_in_as = 2131034123;
        public static final int com_facebook_loginview_logged_in_using_facebook = 2131034124;
        public static final int com_facebook_send_button_text = 2131034125;
        public static final int com_facebook_share_button_text = 2131034126;
        public static final int com_facebook_tooltip_default = 2131034127;
        public static final int messenger_send_button_text = 2131034128;
    }

    public static final class style {
        public static final int GCAlert = 2131099649;
        public static final int GCOverlay = 2131099650;
        public static final int MessengerButton = 2131099651;
        public static final int MessengerButtonText = 2131099658;
        public static final int MessengerButtonText_Blue = 2131099659;
        public static final int MessengerButtonText_Blue_Large = 2131099660;
        public static final int MessengerButtonText_Blue_Small = 2131099661;
        public static final int MessengerButtonText_White = 2131099662;
        public static final int MessengerButtonText_White_Large = 2131099663;
        public static final int MessengerButtonText_White_Small = 2131099664;
        public static final int MessengerButton_Blue = 2131099652;
        public static final int MessengerButton_Blue_Large = 2131099653;
        public static final int MessengerButton_Blue_Small = 2131099654;
        public static final int MessengerButton_White = 2131099655;
        public static final int MessengerButton_White_Large = 2131099656;
        public static final int MessengerButton_White_Small = 2131099657;
        public static final int UnityThemeSelector = 2131099648;
        public static final int com_facebook_button = 2131099665;
        public static final int com_facebook_button_like = 2131099666;
        public static final int com_facebook_button_send = 2131099667;
        public static final int com_facebook_button_share = 2131099668;
        public static final int com_facebook_loginview_default_style = 2131099669;
        public static final int com_facebook_loginview_silver_style = 2131099670;
        public static final int tooltip_bubble_text = 2131099671;
    }

    public static final class styleable {
        public static final int[] com_facebook_like_view = {R.attr.com_facebook_foreground_color, R.attr.com_facebook_object_id, R.attr.com_facebook_object_type, R.attr.com_facebook_style, R.attr.com_facebook_auxiliary_view_position, R.attr.com_facebook_horizontal_alignment};
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = {R.attr.com_facebook_confirm_logout, R.attr.com_facebook_login_text, R.attr.com_facebook_logout_text, R.attr.com_facebook_tooltip_mode};
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = {R.attr.com_facebook_preset_size, R.attr.com_facebook_is_cropped};
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
