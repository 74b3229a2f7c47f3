package com.example.library_commonsdk_res;

public final class R {
    public static final class drawable {
        public static final int kkk_board_btn_selector = 0x7f02000d;
        public static final int kkk_board_cancelbtn_selector = 0x7f02000e;
        public static final int kkk_board_close_btn_n = 0x7f02000f;
        public static final int kkk_board_close_btn_p = 0x7f020010;
        public static final int kkk_board_line = 0x7f020011;
        public static final int kkk_board_ok_btn_n = 0x7f020012;
        public static final int kkk_board_ok_btn_p = 0x7f020013;
        public static final int kkk_board_post_bg = 0x7f020014;
        public static final int kkk_board_post_contant_bg = 0x7f020015;
        public static final int kkk_board_post_title = 0x7f020016;
        public static final int kkk_btn_cancel_bg = 0x7f02001c;
        public static final int kkk_btn_install_bg = 0x7f02001d;
        public static final int kkk_common_header_close = 0x7f02001f;
        public static final int kkk_common_icon_back = 0x7f020020;
        public static final int kkk_common_update_close = 0x7f020021;
        public static final int kkk_commonsdk_dialog_bg = 0x7f020022;
        public static final int kkk_commonsdk_dialog_close = 0x7f020023;
        public static final int kkk_game_progressbar_0 = 0x7f020040;
        public static final int kkk_game_progressbar_30 = 0x7f020041;
        public static final int kkk_qq_off = 0x7f0200a4;
        public static final int kkk_qq_on = 0x7f0200a5;
        public static final int kkk_qqlogin_btn_selector = 0x7f0200a6;
        public static final int kkk_seekbar_horizontal = 0x7f0200ab;
        public static final int kkk_update_bg = 0x7f0200b3;
        public static final int kkk_wechat_off = 0x7f0200bd;
        public static final int kkk_wechat_on = 0x7f0200be;
        public static final int kkk_wxlogin_btn_selector = 0x7f0200bf;
    }

    public static final class id {
        public static final int kkk_btn_cancel = 0x7f0a0065;
        public static final int kkk_btn_feiqianggeng = 0x7f0a0066;
        public static final int kkk_btn_qianggeng = 0x7f0a0063;
        public static final int kkk_close = 0x7f0a0002;
        public static final int kkk_commonsdk_charge_limit_action = 0x7f0a003f;
        public static final int kkk_commonsdk_charge_limit_content = 0x7f0a003e;
        public static final int kkk_commonsdk_charge_limit_linearLayout = 0x7f0a003d;
        public static final int kkk_commonsdk_charge_limit_title = 0x7f0a003c;
        public static final int kkk_commonsdk_iv_close = 0x7f0a0040;
        public static final int kkk_commonsdk_line = 0x7f0a0044;
        public static final int kkk_commonsdk_ll_action = 0x7f0a0046;
        public static final int kkk_commonsdk_notice_ad_close = 0x7f0a0049;
        public static final int kkk_commonsdk_notice_ad_img = 0x7f0a004a;
        public static final int kkk_commonsdk_quxuan_exit_cancel = 0x7f0a004f;
        public static final int kkk_commonsdk_quxuan_exit_line = 0x7f0a004c;
        public static final int kkk_commonsdk_quxuan_exit_linearLayout = 0x7f0a004d;
        public static final int kkk_commonsdk_quxuan_exit_ok = 0x7f0a004e;
        public static final int kkk_commonsdk_quxuan_exit_title = 0x7f0a004b;
        public static final int kkk_commonsdk_sv = 0x7f0a0042;
        public static final int kkk_commonsdk_tv_action = 0x7f0a0045;
        public static final int kkk_commonsdk_tv_content = 0x7f0a0043;
        public static final int kkk_commonsdk_tv_left = 0x7f0a0047;
        public static final int kkk_commonsdk_tv_right = 0x7f0a0048;
        public static final int kkk_commonsdk_tv_title = 0x7f0a0041;
        public static final int kkk_dialog_content = 0x7f0a0059;
        public static final int kkk_dialog_title = 0x7f0a0058;
        public static final int kkk_install_apk = 0x7f0a0061;
        public static final int kkk_qqlogin_btn = 0x7f0a00f9;
        public static final int kkk_rl_down = 0x7f0a005e;
        public static final int kkk_rl_feiqianggeng = 0x7f0a0064;
        public static final int kkk_rl_qianggeng = 0x7f0a0062;
        public static final int kkk_seekbar = 0x7f0a005f;
        public static final int kkk_sv_content = 0x7f0a005d;
        public static final int kkk_tv_downspeed = 0x7f0a0060;
        public static final int kkk_webview_back = 0x7f0a0039;
        public static final int kkk_webview_title = 0x7f0a003a;
        public static final int kkk_wxlogin_btn = 0x7f0a00fa;
        public static final int webview = 0x7f0a003b;
    }

    public static final class layout {
        public static final int kkk_common_webview_page = 0x7f03000a;
        public static final int kkk_commonsdk_charge_limit_dialog = 0x7f03000b;
        public static final int kkk_commonsdk_dialog = 0x7f03000c;
        public static final int kkk_commonsdk_notice_ad = 0x7f03000d;
        public static final int kkk_commonsdk_notice_ad_land = 0x7f03000e;
        public static final int kkk_commonsdk_quxuan_exit_dialog = 0x7f03000f;
        public static final int kkk_down_seekbar = 0x7f030014;
        public static final int kkk_qqgame_login = 0x7f030035;
    }
}
