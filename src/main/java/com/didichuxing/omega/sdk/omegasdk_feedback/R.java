package com.didichuxing.omega.sdk.omegasdk_feedback;

public final class R {
    public static final class attr {
        /** 滚轮的文字大小
         */
        public static final int aftextSize=0x7f01010f;

        /** 滚轮的文字颜色
         */
        public static final int aftextColor=0x7f010110;
    }
    public static final class color {
        public static final int afanty_transparent = 0x7f0c0000;
        public static final int afanty_dark_gray = 0x7f0c0007;
        public static final int afanty_gray = 0x7f0c0008;
        public static final int afanty_light_gray = 0x7f0c0009;
        /** 滚轮分割线的颜色
         */
        public static final int afanty_light_gray_s = 0x7f0c000a;
        public static final int afanty_link_gray = 0x7f0c000b;
        public static final int afanty_menu_bg_half_transparent = 0x7f0c000c;
        public static final int afanty_orange = 0x7f0c000d;
        public static final int afanty_title_bar_bg = 0x7f0c000e;
        public static final int afanty_title_bar_line_bg = 0x7f0c000f;

        /** 阴影颜色
         */
        public static final int afanty_wheelview_shadow = 0x7f0c0010;

        /** 白色
         */
        public static final int afanty_white = 0x7f0c0011;
        public static final int omega_uic_white = 0x7f0c0036;
    }
    public static final class array {
        public static final int afanty_avatar_menu = 0x7f0d0000;
    }

    public static final class dimen {
        public static final int afanty_common_title_bar_height = 0x7f08004f;
        public static final int afanty_common_title_bar_left_img_height = 0x7f080050;
        public static final int afanty_common_title_bar_left_img_width = 0x7f080051;
        // 对话框布局
        public static final int omega_uic_dialog_cornor = 0x7f08006f;
        public static final int omega_uic_tip_height = 0x7f080070;
        public static final int omega_uic_title_height = 0x7f080071;

        /** 滚轮的边距
         */
        public static final int afanty_afwheel_margin = 0x7f08004e;

        // 对话框布局
        public static final int omega_huic_tip_width = 0x7f08006e;

    }
    public static final  class drawable {
        public static final int bug = 0x7f020042;
        public static final int tiyijian = 0x7f020134;
        public static final int wodeyijian = 0x7f020136;
        public static final int feedback = 0x7f020044;
        public static final int user = 0x7f020135;

        public static final int afanty_common_title_bar_btn_back_selector = 0x7f02003b;
        public static final int afanty_common_title_bar_ic_back_normal    = 0x7f02003c;
        public static final int afanty_common_title_bar_ic_back_pressed   = 0x7f02003d;
        public static final int afanty_round_edittext=0x7f020041;
        public static final int icon_smile=      0x7f020045;
        public static final int omega_floatingview_touch=0x7f020046;
        public static final int omega_uic_bg_dialog=0x7f020047;
        public static final int omega_uic_dia_cancel_normal=0x7f020048;
        public static final int omega_uic_dia_cancel_press=0x7f020049;
        public static final int omega_uic_dia_cancel_selector=0x7f02004a;
        public static final int omega_uic_dia_confirm_normal=0x7f02004b;
        public static final int omega_uic_dia_confirm_press=0x7f02004c;
        public static final int omega_uic_dia_confirm_selector=0x7f02004d;
        public static final int omega_uic_face=0x7f02004e;
        public static final int shape_countbg=0x7f0200b9;

        public static final int  afanty_icon_webview_error_busy = 0x7f02003e;
        public static final int  afanty_icon_webview_error_connectfail = 0x7f02003f;
        public static final int  afanty_icon_webview_error_notfound = 0x7f020040;
    }

    public static final class id {
        public static final int dab_root_layout = 0x7f0e008d;
        public static final int dab_feedback_button = 0x7f0e008e;
        public static final int dab_my_feedback_button = 0x7f0e008f;
        public static final int dab_cancel_button = 0x7f0e0090;

        public static final int afanty_common_title_bar_line = 0x7f0e007d;
        public static final int afanty_common_title_bar_right_tv = 0x7f0e007c;
        public static final int afanty_root = 0x7f0e007e;
        public static final int omega_uic_tree_items = 0x7f0e0008;
        public static final int omega_uic_node_items = 0x7f0e0007;
        public static final int omega_uic_node_header = 0x7f0e0006;

        public static final int title = 0x7f0e004e;
        public static final int action_button = 0x7f0e0075;
        public static final int bar_top_line = 0x7f0e0078;
        public static final int cancel = 0x7f0e0076;
        public static final int yes = 0x7f0e0077;

        /** 滚轮的id
         */
        public static final int simple_picker = 0x7f0e0074;

        public static final int awj_titlebar = 0x7f0e0072;
        public static final int awj_myWebView = 0x7f0e0073;
        public static final int awj_myRelativeLayout = 0x7f0e0071;

        public static final int afanty_common_title_bar_left_img = 0x7f0e007a;
        public static final int afanty_common_title_bar_middle_tv = 0x7f0e007b;
        public static final int afanty_cancel_text = 0x7f0e007f;

        public static final int afanty_menu_list = 0x7f0e0080;
        public static final int afanty_menu_item = 0x7f0e0081;
        public static final int afanty_progressBarWebView = 0x7f0e0082;
        public static final int afanty_webview_container = 0x7f0e0083;

        public static final int fdwa_titlebar = 0x7f0e0092;
        public static final int fdwa_myWebView = 0x7f0e0093;
        public static final int fdwa_myRelativeLayout = 0x7f0e0091;
        public static final int flwa_titlebar = 0x7f0e0095;
        public static final int flwa_myWebView = 0x7f0e0096;
        public static final int flwa_myRelativeLayout = 0x7f0e0094;

        public static final int afanty_web_title_bar = 0x7f0e0084;
        public static final int afanty_web_view = 0x7f0e0085;
        public static final int afanty_web_error_view = 0x7f0e0086;
        public static final int afanty_web_error_image = 0x7f0e0087;
        public static final int afanty_web_error_text = 0x7f0e0088;

        public static final int omega_uic_dia_image=0x7f0e00a6;
        public static final int omega_uic_dia_title=0x7f0e00a7;
        public static final int omega_uic_dia_cancel=0x7f0e00a8;
        public static final int omega_uic_dia_confirm=0x7f0e00a9;

        public static final int afanty_title_bar_layout_above=0x7f0e0079;
    }

    public static final class layout {
        public static final int dialog_assign_bug = 0x7f040029;
        /** 滚轮布局id
         */
        public static final int af_simple_picker_pop = 0x7f04001b;
        public static final int afanty_common_title_bar = 0x7f04001c;
        public static final int afanty_v_bottom_list_menu = 0x7f04001d;
        public static final int afanty_v_bottom_list_menu_item = 0x7f04001e;
        public static final int activity_web_js = 0x7f04001a;
        public static final int afanty_v_webview_prograss = 0x7f04001f;

        public static final int afanty_webview_main = 0x7f040020;

        public static final  int fdwa_web_activity = 0x7f04002a;
        public static final int flwa_web_activity = 0x7f04002b;


        public static final int omega_uic_fragment_dialog=0x7f040038;

    }

    public static final class string {
        public static final int afanty_webview_error_busy = 0x7f070011;
        public static final int afanty_webview_error_connectfail = 0x7f070012;
        public static final int afanty_webview_error_notfound = 0x7f070013;
        public static final int afanty_webview_loading = 0x7f070014;

        //对话框
        public static final int omega_uic_dia_cancel=0x7f070022;
        public static final int omega_uic_dia_confirm=0x7f070023;
        public static final int omega_uic_dia_title=0x7f070024;
    }

    public static final class style {

        public static final int afanty_PopDialog = 0x7f090165;

        public static final int LoadingDialog = 0x7f090019;

        public static final int omega_uic_NoticeDialog=0x7f09016b;
    }

    public static final class styleable {
        /**
         * 自定义滚轮控件的属性
         */
        public static final int[] afwheel = { 0x7f01010f, 0x7f010110 };
        public static final int afwheel_aftextSize = 0;
        public static final int afwheel_aftextColor = 1;

    }
}
