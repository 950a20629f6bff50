package cn.rentevo.xiangyo;

public final class R {
    public static final class anim {
        public static final int activity_close = 0x7f040000;
        public static final int activity_open = 0x7f040001;
        public static final int activity_zoom_in = 0x7f040002;
        public static final int activity_zoom_out = 0x7f040003;
        public static final int anim_scale_1 = 0x7f040004;
        public static final int anim_scale_2 = 0x7f040005;
        public static final int anim_scale_3 = 0x7f040006;
        public static final int dialog_enter = 0x7f040007;
        public static final int dialog_exit = 0x7f040008;
        public static final int download_progress_blue = 0x7f040009;
        public static final int download_progress_white = 0x7f04000a;
        public static final int fc_anim = 0x7f04000b;
        public static final int fish_anim = 0x7f04000c;
        public static final int grow_from_bottom = 0x7f04000d;
        public static final int grow_from_left = 0x7f04000e;
        public static final int grow_from_top = 0x7f04000f;
        public static final int grow_from_topleft_to_bottomright = 0x7f040010;
        public static final int in_from_right = 0x7f040011;
        public static final int intro_finger_scroll = 0x7f040012;
        public static final int progress_round = 0x7f040013;
        public static final int qq_anim = 0x7f040014;
        public static final int rain1_anim = 0x7f040015;
        public static final int rain2_anim = 0x7f040016;
        public static final int round_image = 0x7f040017;
        public static final int shrink_from_bottom = 0x7f040018;
        public static final int shrink_from_bottomright_to_topleft = 0x7f040019;
        public static final int shrink_from_right = 0x7f04001a;
        public static final int shrink_from_top = 0x7f04001b;
        public static final int star0_anim = 0x7f04001c;
        public static final int star1_anim = 0x7f04001d;
        public static final int sun_cloud1_anim = 0x7f04001e;
        public static final int sun_cloud2_anim = 0x7f04001f;
        public static final int umeng_socialize_fade_in = 0x7f040020;
        public static final int umeng_socialize_fade_out = 0x7f040021;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040022;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040023;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f040024;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f040025;
    }
    public static final class array {
        public static final int array_city_tab = 0x7f0b0001;
        public static final int array_city_tab_cate = 0x7f0b0004;
        public static final int array_city_tab_grogshop = 0x7f0b0003;
        public static final int array_city_tab_scenery = 0x7f0b0002;
        public static final int array_tab = 0x7f0b0000;
        public static final int array_travel_tag = 0x7f0b0005;
    }
    public static final class attr {
        public static final int border_color = 0x7f010002;
        public static final int border_inside_color = 0x7f010009;
        public static final int border_outside_color = 0x7f01000a;
        public static final int border_thickness = 0x7f010008;
        public static final int border_width = 0x7f010001;
        public static final int corner_radius = 0x7f010000;
        public static final int defaultListViewStyle = 0x7f010015;
        public static final int isCircle = 0x7f01000e;
        public static final int is_oval = 0x7f010004;
        public static final int rightPadding = 0x7f010017;
        public static final int round_background = 0x7f010003;
        public static final int slipbtn = 0x7f01000d;
        public static final int style = 0x7f010016;
        public static final int vpiCirclePageIndicatorStyle = 0x7f01000f;
        public static final int vpiIconPageIndicatorStyle = 0x7f010010;
        public static final int vpiLinePageIndicatorStyle = 0x7f010011;
        public static final int vpiTabPageIndicatorStyle = 0x7f010013;
        public static final int vpiTitlePageIndicatorStyle = 0x7f010012;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f010014;
        public static final int xborder_color = 0x7f010006;
        public static final int xborder_overlay = 0x7f010007;
        public static final int xborder_width = 0x7f010005;
        public static final int bgoff = 0x7f01000c;
        public static final int bgon = 0x7f01000b;
    }
    public static final class color {
        public static final int address_bg = 0x7f080036;
        public static final int address_bg2 = 0x7f080038;
        public static final int aliceblue = 0x7f080081;
        public static final int antiquewhite = 0x7f080076;
        public static final int app_color_blue = 0x7f080021;
        public static final int aqua = 0x7f0800d5;
        public static final int aquamarine = 0x7f0800b8;
        public static final int azure = 0x7f08007f;
        public static final int background_color = 0x7f0800f3;
        public static final int beige = 0x7f08007c;
        public static final int bg_activiting_check = 0x7f08003b;
        public static final int bg_activiting_uncheck = 0x7f08003c;
        public static final int bg_app_color = 0x7f08001e;
        public static final int bg_gay_e8 = 0x7f080025;
        public static final int bg_gay_f1 = 0x7f080030;
        public static final int bg_gay_f2 = 0x7f08002e;
        public static final int bg_gay_f6 = 0x7f080031;
        public static final int bg_notice = 0x7f080037;
        public static final int bisque = 0x7f08005b;
        public static final int black = 0x7f0800e4;
        public static final int blanchedalmond = 0x7f080059;
        public static final int blue = 0x7f0800e0;
        public static final int blueviolet = 0x7f0800af;
        public static final int brown = 0x7f0800a4;
        public static final int burlywood = 0x7f080089;
        public static final int button_color = 0x7f0800ff;
        public static final int button_white_click = 0x7f08011c;
        public static final int cadetblue = 0x7f0800c4;
        public static final int chartreuse = 0x7f0800b9;
        public static final int chocolate = 0x7f080094;
        public static final int color_0c = 0x7f080014;
        public static final int color_b1 = 0x7f080023;
        public static final int color_b7 = 0x7f08001d;
        public static final int color_black = 0x7f08001b;
        public static final int color_blue = 0x7f08001a;
        public static final int color_btn_red = 0x7f080012;
        public static final int color_d9 = 0x7f080017;
        public static final int color_disable = 0x7f080016;
        public static final int color_e2 = 0x7f08000e;
        public static final int color_e7 = 0x7f080013;
        public static final int color_f5 = 0x7f08001c;
        public static final int color_f8 = 0x7f080015;
        public static final int color_head = 0x7f080011;
        public static final int controler_zone_grey = 0x7f0800f0;
        public static final int coral = 0x7f08006a;
        public static final int cornflowerblue = 0x7f0800c3;
        public static final int cornsilk = 0x7f080055;
        public static final int crimson = 0x7f08008c;
        public static final int cyan = 0x7f0800d6;
        public static final int darkblue = 0x7f0800e2;
        public static final int darkcyan = 0x7f0800dc;
        public static final int darkgoldenrod = 0x7f08009c;
        public static final int darkgreen = 0x7f0800df;
        public static final int darkgrey = 0x7f0800a3;
        public static final int darkkhaki = 0x7f080099;
        public static final int darkmagenta = 0x7f0800ad;
        public static final int darkolivegreen = 0x7f0800c5;
        public static final int darkorange = 0x7f080069;
        public static final int darkorchid = 0x7f0800a6;
        public static final int darkred = 0x7f0800ae;
        public static final int darksalmon = 0x7f080086;
        public static final int darkseagreen = 0x7f0800ab;
        public static final int darkslateblue = 0x7f0800c8;
        public static final int darkslategray = 0x7f0800ce;
        public static final int darkslategrey = 0x7f0800cf;
        public static final int darkturquoise = 0x7f0800da;
        public static final int darkviolet = 0x7f0800a8;
        public static final int deeppink = 0x7f08006e;
        public static final int deepskyblue = 0x7f0800db;
        public static final int detail_intro_color = 0x7f0800f7;
        public static final int dialog_black = 0x7f080032;
        public static final int dialog_click = 0x7f080035;
        public static final int dialog_gay = 0x7f080033;
        public static final int dialog_message_color = 0x7f0800fb;
        public static final int dialog_text = 0x7f080034;
        public static final int dialog_title_color = 0x7f0800fa;
        public static final int dimgrey = 0x7f0800c1;
        public static final int divider_blue = 0x7f0800ec;
        public static final int dodgerblue = 0x7f0800d3;
        public static final int firebrick = 0x7f08009d;
        public static final int floralwhite = 0x7f080053;
        public static final int focus_bg = 0x7f080108;
        public static final int forestgreen = 0x7f0800d1;
        public static final int framebg = 0x7f0800e5;
        public static final int fuchsia = 0x7f08006f;
        public static final int gainsboro = 0x7f08008b;
        public static final int ghostwhite = 0x7f080078;
        public static final int gold = 0x7f080062;
        public static final int goldenrod = 0x7f08008e;
        public static final int gray_deep_color = 0x7f080044;
        public static final int gray_light_color = 0x7f080042;
        public static final int gray_mid_color = 0x7f080043;
        public static final int gray_text_color = 0x7f0800f5;
        public static final int green = 0x7f0800de;
        public static final int green2 = 0x7f080051;
        public static final int greenyellow = 0x7f0800a1;
        public static final int grey = 0x7f0800b2;
        public static final int honeydew = 0x7f080080;
        public static final int hotpink = 0x7f08006b;
        public static final int ignitu = 0x7f08005c;
        public static final int indianred = 0x7f080096;
        public static final int indigo = 0x7f0800c6;
        public static final int info_content_color = 0x7f080106;
        public static final int info_source_color = 0x7f080105;
        public static final int info_title_color = 0x7f080104;
        public static final int interactive_hot_color = 0x7f08010a;
        public static final int interactive_num_color = 0x7f080109;
        public static final int ivory = 0x7f08004c;
        public static final int khaki = 0x7f080082;
        public static final int kvtitle = 0x7f08005e;
        public static final int lavender = 0x7f080087;
        public static final int lavenderblush = 0x7f080057;
        public static final int lawngreen = 0x7f0800ba;
        public static final int lemonchiffon = 0x7f080054;
        public static final int light_grey = 0x7f0800b3;
        public static final int light_grey2 = 0x7f0800b4;
        public static final int light_red = 0x7f080072;
        public static final int lightblue = 0x7f0800a2;
        public static final int lightcoral = 0x7f080083;
        public static final int lightcyan = 0x7f080088;
        public static final int lightgoldenrodyellow = 0x7f080074;
        public static final int lightgray = 0x7f080091;
        public static final int lightgreen = 0x7f0800aa;
        public static final int lightgrey = 0x7f080092;
        public static final int lightorange = 0x7f080066;
        public static final int lightpink = 0x7f080064;
        public static final int lightred = 0x7f080067;
        public static final int lightsalmon = 0x7f080068;
        public static final int lightseagreen = 0x7f0800d2;
        public static final int lightskyblue = 0x7f0800b0;
        public static final int lightslategrey = 0x7f0800bc;
        public static final int lightsteelblue = 0x7f08009f;
        public static final int lightyellow = 0x7f08004d;
        public static final int lime = 0x7f0800d8;
        public static final int limegreen = 0x7f0800cd;
        public static final int linen = 0x7f080075;
        public static final int list_background = 0x7f0800fd;
        public static final int list_background_other = 0x7f0800fe;
        public static final int list_bg_color = 0x7f0800f8;
        public static final int list_div_color = 0x7f080100;
        public static final int live_channel_item_bg = 0x7f08010d;
        public static final int live_title_color = 0x7f0800f9;
        public static final int live_vertical_listview_bg = 0x7f08010c;
        public static final int login_header_color = 0x7f08001f;
        public static final int magenta = 0x7f080070;
        public static final int main_title_color = 0x7f0800f4;
        public static final int maroon = 0x7f0800b7;
        public static final int mediumaquamarine = 0x7f0800c2;
        public static final int mediumblue = 0x7f0800e1;
        public static final int mediumorchid = 0x7f08009b;
        public static final int mediumpurple = 0x7f0800a9;
        public static final int mediumseagreen = 0x7f0800cc;
        public static final int mediumslateblue = 0x7f0800bb;
        public static final int mediumspringgreen = 0x7f0800d9;
        public static final int mediumturquoise = 0x7f0800c7;
        public static final int mediumvioletred = 0x7f080097;
        public static final int menu_item_bg = 0x7f08000a;
        public static final int menu_item_text_normal = 0x7f080009;
        public static final int menu_item_text_selected = 0x7f080008;
        public static final int menu_item_with_value_bg = 0x7f08000b;
        public static final int midnightblue = 0x7f0800d4;
        public static final int mintcream = 0x7f080079;
        public static final int mistyrose = 0x7f08005a;
        public static final int moccasin = 0x7f08005f;
        public static final int navajowhite = 0x7f080060;
        public static final int navy = 0x7f0800e3;
        public static final int off_lineText = 0x7f080039;
        public static final int oldlace = 0x7f080073;
        public static final int olive = 0x7f0800b5;
        public static final int olivedrab = 0x7f0800bf;
        public static final int orange = 0x7f080065;
        public static final int orangered = 0x7f08006d;
        public static final int orchid = 0x7f08008f;
        public static final int palegoldenrod = 0x7f080084;
        public static final int palegreen = 0x7f0800a7;
        public static final int paleturquoise = 0x7f0800a0;
        public static final int palevioletred = 0x7f08008d;
        public static final int papayawhip = 0x7f080058;
        public static final int peachpuff = 0x7f080061;
        public static final int peru = 0x7f080095;
        public static final int pg_sdk_edit_bg = 0x7f080003;
        public static final int pg_sdk_edit_dialog_mask = 0x7f080000;
        public static final int pg_sdk_edit_line = 0x7f080005;
        public static final int pg_sdk_edit_seekbar_txt_selected = 0x7f080006;
        public static final int pg_sdk_edit_top_bg = 0x7f080004;
        public static final int pg_sdk_edit_txt_normal = 0x7f080001;
        public static final int pg_sdk_edit_txt_selected = 0x7f080002;
        public static final int pink = 0x7f080063;
        public static final int plum = 0x7f08008a;
        public static final int possible_result_points = 0x7f080041;
        public static final int powderblue = 0x7f08009e;
        public static final int price_red = 0x7f080027;
        public static final int product_detail = 0x7f080028;
        public static final int product_pkg_color = 0x7f0800f6;
        public static final int progress_bg = 0x7f0800e6;
        public static final int purple = 0x7f0800b6;
        public static final int recomment = 0x7f08007b;
        public static final int red = 0x7f080071;
        public static final int result_view = 0x7f080040;
        public static final int rosybrown = 0x7f08009a;
        public static final int royalblue = 0x7f0800ca;
        public static final int saddlebrown = 0x7f0800ac;
        public static final int salmon = 0x7f080077;
        public static final int sandybrown = 0x7f08007e;
        public static final int seagreen = 0x7f0800d0;
        public static final int seashell = 0x7f080056;
        public static final int seek_bar_active_blue = 0x7f0800ed;
        public static final int seek_bar_buffer_blue = 0x7f0800ef;
        public static final int seek_bar_buffer_grey = 0x7f0800ee;
        public static final int select_resolution = 0x7f08005d;
        public static final int sienna = 0x7f0800a5;
        public static final int silver = 0x7f080098;
        public static final int skyblue = 0x7f0800b1;
        public static final int slateblue = 0x7f0800c0;
        public static final int slategray = 0x7f0800bd;
        public static final int slategrey = 0x7f0800be;
        public static final int sliver_grey = 0x7f08010e;
        public static final int snow = 0x7f080052;
        public static final int springgreen = 0x7f0800d7;
        public static final int sred = 0x7f080050;
        public static final int steelblue = 0x7f0800c9;
        public static final int stock_gray = 0x7f08010b;
        public static final int tab_activiting_text_color = 0x7f08011d;
        public static final int tab_comment_click = 0x7f08011e;
        public static final int tab_detail_click = 0x7f08011f;
        public static final int tab_hot_click = 0x7f080120;
        public static final int tab_main_text_color = 0x7f080121;
        public static final int tab_my_click = 0x7f080122;
        public static final int tab_my_text_color = 0x7f080123;
        public static final int tan = 0x7f080093;
        public static final int teal = 0x7f0800dd;
        public static final int text_address = 0x7f080010;
        public static final int text_blue = 0x7f0800ea;
        public static final int text_color = 0x7f0800fc;
        public static final int text_color_45 = 0x7f08002f;
        public static final int text_color_address = 0x7f080022;
        public static final int text_color_black = 0x7f08000d;
        public static final int text_color_blue = 0x7f08000f;
        public static final int text_color_color_click = 0x7f080124;
        public static final int text_color_confirm = 0x7f080125;
        public static final int text_color_dialog = 0x7f080019;
        public static final int text_color_pay_click = 0x7f080126;
        public static final int text_color_price = 0x7f080026;
        public static final int text_color_product_comment_type = 0x7f08000c;
        public static final int text_color_product_desc = 0x7f08002d;
        public static final int text_color_product_detail_desc = 0x7f080029;
        public static final int text_color_product_detail_price = 0x7f08002a;
        public static final int text_color_product_detail_red = 0x7f08002b;
        public static final int text_color_product_name = 0x7f08002c;
        public static final int text_color_tab = 0x7f080018;
        public static final int text_color_total = 0x7f080024;
        public static final int text_grey = 0x7f0800e9;
        public static final int text_light_orchid = 0x7f080107;
        public static final int text_main_list_item = 0x7f0800eb;
        public static final int text_red = 0x7f0800e8;
        public static final int text_sub_title_bright_blue = 0x7f0800f2;
        public static final int text_sub_title_light_blue = 0x7f0800f1;
        public static final int text_yellow = 0x7f0800e7;
        public static final int thistle = 0x7f080090;
        public static final int title_text_color = 0x7f080101;
        public static final int tomato = 0x7f08006c;
        public static final int tour_line_tag_bg_color = 0x7f080045;
        public static final int transparent = 0x7f080007;
        public static final int turquoise = 0x7f0800cb;
        public static final int tv_tab_text_color = 0x7f080127;
        public static final int umeng_socialize_color_group = 0x7f080110;
        public static final int umeng_socialize_comments_bg = 0x7f08010f;
        public static final int umeng_socialize_divider = 0x7f080113;
        public static final int umeng_socialize_edit_bg = 0x7f08011a;
        public static final int umeng_socialize_grid_divider_line = 0x7f08011b;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f080112;
        public static final int umeng_socialize_list_item_textcolor = 0x7f080111;
        public static final int umeng_socialize_text_friends_list = 0x7f080116;
        public static final int umeng_socialize_text_share_content = 0x7f080117;
        public static final int umeng_socialize_text_time = 0x7f080114;
        public static final int umeng_socialize_text_title = 0x7f080115;
        public static final int umeng_socialize_text_ucenter = 0x7f080119;
        public static final int umeng_socialize_ucenter_bg = 0x7f080118;
        public static final int update_bg = 0x7f08003a;
        public static final int user_center_textview_red_color = 0x7f080103;
        public static final int user_center_textview_text_color = 0x7f080102;
        public static final int usercenter_top_color = 0x7f080020;
        public static final int video_progress = 0x7f080049;
        public static final int video_progress_bg = 0x7f08004a;
        public static final int viewfinder_frame = 0x7f08003d;
        public static final int viewfinder_laser = 0x7f08003e;
        public static final int viewfinder_mask = 0x7f08003f;
        public static final int violet = 0x7f080085;
        public static final int wheat = 0x7f08007d;
        public static final int white = 0x7f08004b;
        public static final int whitesmoke = 0x7f08007a;
        public static final int yellow = 0x7f08004e;
        public static final int yellow2 = 0x7f08004f;
        public static final int ykq_list_divider = 0x7f080048;
        public static final int ykq_progress = 0x7f080046;
        public static final int ykq_progress_bg = 0x7f080047;
    }
    public static final class dimen {
        /** 通用的几种尺寸定义 start---------------  */
        public static final int dimen_one_px = 0x7f070033;
        public static final int dimen_three_dp = 0x7f070034;
        public static final int dimen_five_dp = 0x7f070035;
        public static final int dimen_six_dp = 0x7f070036;
        public static final int dimen_eight_dp = 0x7f070037;//8dip
        public static final int dimen_ten_dp = 0x7f070038;//10dip
        public static final int dimen_twelve_dp = 0x7f070039; //12dip
        public static final int dimen_thirteen = 0x7f07003a;
        public static final int dimen_fifteen_dp = 0x7f07003b; //15dip
        public static final int dimen_twenty_dp = 0x7f07003c;  //20dip
        public static final int dimen_twenty_five_dp = 0x7f07003d; //25dip
        public static final int dimen_thirty_dp = 0x7f07003e;  //30dip
        public static final int dimen_forty_dp = 0x7f07003f;   //40dip
        public static final int dimen_fifty_dp = 0x7f070040;  //50dip
        public static final int dimen_sixty_dp = 0x7f070041;  //60dip
        public static final int dimen_seventy_dp = 0x7f070042;  //70dip
        public static final int dimen_eighty_dp = 0x7f070043;  //80dip
        public static final int dimen_100_dp = 0x7f070044;
        public static final int text_size_21 = 0x7f07002a;
        public static final int text_size_20 = 0x7f07002b;
        public static final int text_size_18 = 0x7f07002c;
        public static final int text_size_17 = 0x7f07002d;
        public static final int text_size_16 = 0x7f07002e;
        public static final int text_size_15 = 0x7f07002f;
        public static final int text_size_14 = 0x7f070030;
        public static final int text_size_12 = 0x7f070031;
        public static final int text_size_10 = 0x7f070032;
        
        public static final int umeng_socialize_pad_window_height = 0x7f070046;
        public static final int umeng_socialize_pad_window_width = 0x7f070047;
        
        
        /**
         * 字母列表数字字符尺寸
         */
        public static final int alphabet_size = 0x7f070045;

        public static final int effect_select_img_size = 0x7f070000;

        /**
         * 删除图标容器宽度
         */
        public static final int dnd_effect_item_delete_container_width = 0x7f070001;

        public static final int menu_item_big_text_size = 0x7f07001c;
        public static final int menu_item_size = 0x7f07001a;
        public static final int menu_item_text_size = 0x7f07001b;
        public static final int menu_item_with_value_size = 0x7f07001d;
        public static final int menu_item_with_value_text_margin = 0x7f07001e;
        public static final int menu_item_with_value_text_number_size = 0x7f070020;
        public static final int menu_item_with_value_text_size = 0x7f07001f;
        public static final int pg_sdk_edit_back_relativelayout_width = 0x7f070003;
        public static final int pg_sdk_edit_back_width_height = 0x7f070002;
        public static final int pg_sdk_edit_bottom_height = 0x7f070009;
        public static final int pg_sdk_edit_center_margin_bottom = 0x7f070010;
        public static final int pg_sdk_edit_center_margin_left_right = 0x7f070011;
        public static final int pg_sdk_edit_center_margin_top = 0x7f07000f;
        public static final int pg_sdk_edit_center_move_top_height = 0x7f07000e;
        public static final int pg_sdk_edit_effect_back_margin_left = 0x7f070013;
        public static final int pg_sdk_edit_effect_back_size = 0x7f070012;
        public static final int pg_sdk_edit_face_move_top = 0x7f070018;
        public static final int pg_sdk_edit_face_point_text_size = 0x7f070019;
        public static final int pg_sdk_edit_face_radius = 0x7f070017;
        public static final int pg_sdk_edit_first_margin_left = 0x7f070006;
        public static final int pg_sdk_edit_other_1point5_margin_left = 0x7f070008;
        public static final int pg_sdk_edit_other_margin_left = 0x7f070007;
        public static final int pg_sdk_edit_second_bottom_down_height = 0x7f07000b;
        public static final int pg_sdk_edit_second_bottom_height = 0x7f07000a;
        public static final int pg_sdk_edit_second_bottom_item_size = 0x7f07000c;
        public static final int pg_sdk_edit_seekbar_margin = 0x7f070014;
        public static final int pg_sdk_edit_seekbar_width = 0x7f070004;
        public static final int pg_sdk_edit_start_store_icon_size = 0x7f070016;
        public static final int pg_sdk_edit_tilt_shift_seekbar_text_size = 0x7f070015;
        public static final int pg_sdk_edit_tilt_shift_width = 0x7f070005;
        public static final int pg_sdk_edit_top_height = 0x7f07000d;
        public static final int seekbar_button_height = 0x7f070026;
        public static final int seekbar_gradient_seek_bar_line_width = 0x7f070029;
        public static final int seekbar_layout_height = 0x7f070025;
        public static final int seekbar_line_width = 0x7f070024;
        public static final int seekbar_margin_left = 0x7f070027;
        public static final int seekbar_margin_right = 0x7f070028;
        public static final int seekbar_nail_radius = 0x7f070022;
        public static final int seekbar_nail_stroke_width = 0x7f070023;
        public static final int seekbar_thumb_radius = 0x7f070021;
    }
    public static final class drawable {
        public static final int actionbar_background = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int banner_bg = 0x7f020002;
        public static final int beati_icon = 0x7f020003;
        public static final int bg = 0x7f020004;
        public static final int bg_banner = 0x7f020005;
        public static final int bg_bottom = 0x7f020006;
        public static final int bg_cancle = 0x7f020007;
        public static final int bg_cb_select = 0x7f020008;
        public static final int bg_cb_unselect = 0x7f020009;
        public static final int bg_cloud = 0x7f02000a;
        public static final int bg_color = 0x7f02000b;
        public static final int bg_cover_foot_yy = 0x7f02000c;
        public static final int bg_day = 0x7f02000d;
        public static final int bg_detail_tip = 0x7f02000e;
        public static final int bg_edit = 0x7f02000f;
        public static final int bg_edit_footer = 0x7f020010;
        public static final int bg_edit_footer_selector = 0x7f020011;
        public static final int bg_fengmian = 0x7f020012;
        public static final int bg_home_head = 0x7f020013;
        public static final int bg_item_category_selector = 0x7f020014;
        public static final int bg_item_content = 0x7f020015;
        public static final int bg_item_selector = 0x7f020016;
        public static final int bg_item_selector_white = 0x7f020017;
        public static final int bg_kv = 0x7f020018;
        public static final int bg_live = 0x7f020019;
        public static final int bg_login = 0x7f02001a;
        public static final int bg_middle_btn_normal = 0x7f02001b;
        public static final int bg_middle_btn_on = 0x7f02001c;
        public static final int bg_mycenter = 0x7f02001d;
        public static final int bg_ok = 0x7f02001e;
        public static final int bg_pay_color = 0x7f02001f;
        public static final int bg_phone_input = 0x7f020020;
        public static final int bg_play_selector = 0x7f020021;
        public static final int bg_rb_middle_selector = 0x7f020022;
        public static final int bg_register = 0x7f020023;
        public static final int bg_seach_yq = 0x7f020024;
        public static final int bg_search_filter_title = 0x7f020025;
        public static final int bg_selector = 0x7f020026;
        public static final int bg_setting = 0x7f020027;
        public static final int bg_text = 0x7f020028;
        public static final int bg_tv_series = 0x7f020029;
        public static final int bg_video_control = 0x7f02002a;
        public static final int bg_video_recoder = 0x7f02002b;
        public static final int bg_white = 0x7f02002c;
        public static final int bg_yellow = 0x7f02002d;
        public static final int bg_yu = 0x7f02002e;
        public static final int bg_yy = 0x7f02002f;
        public static final int bj_pic = 0x7f020030;
        public static final int bj_pic_selected = 0x7f020031;
        public static final int bjchangevideo = 0x7f020032;
        public static final int bt_clear = 0x7f020033;
        public static final int bt_delete = 0x7f020034;
        public static final int bt_denglu = 0x7f020035;
        public static final int bt_quxiao = 0x7f020036;
        public static final int bt_register = 0x7f020037;
        public static final int bt_tuichudenglu = 0x7f020038;
        public static final int btn = 0x7f020039;
        public static final int btn17_selected = 0x7f02003a;
        public static final int btn4 = 0x7f02003b;
        public static final int btn_2 = 0x7f02003c;
        public static final int btn_ad_add = 0x7f02003d;
        public static final int btn_add = 0x7f02003e;
        public static final int btn_back = 0x7f02003f;
        public static final int btn_back_selector = 0x7f020040;
        public static final int btn_bg = 0x7f020041;
        public static final int btn_bg_green = 0x7f020042;
        public static final int btn_bg_green_pressed = 0x7f020043;
        public static final int btn_bg_red = 0x7f020044;
        public static final int btn_bg_red01 = 0x7f020045;
        public static final int btn_bg_yellow = 0x7f020046;
        public static final int btn_choose_pic_bg = 0x7f020047;
        public static final int btn_close = 0x7f020048;
        public static final int btn_dialog_cancel = 0x7f020049;
        public static final int btn_dialog_cancel_bg = 0x7f02004a;
        public static final int btn_dialog_sure = 0x7f02004b;
        public static final int btn_dialog_sure_bg = 0x7f02004c;
        public static final int btn_exit = 0x7f02004d;
        public static final int btn_exit_bg = 0x7f02004e;
        public static final int btn_exit_pressed = 0x7f02004f;
        public static final int btn_fasong = 0x7f020050;
        public static final int btn_fx_del_selector = 0x7f020051;
        public static final int btn_getsms_bg = 0x7f020052;
        public static final int btn_green_bg = 0x7f020053;
        public static final int btn_guanzhu = 0x7f020054;
        public static final int btn_guanzhu02 = 0x7f020055;
        public static final int btn_guanzhu_over = 0x7f020056;
        public static final int btn_gz = 0x7f020057;
        public static final int btn_gz_over = 0x7f020058;
        public static final int btn_icon_cut_search_back = 0x7f020059;
        public static final int btn_icon_search_back = 0x7f02005a;
        public static final int btn_left = 0x7f02005b;
        public static final int btn_login_regiest = 0x7f02005c;
        public static final int btn_login_regiest_selected = 0x7f02005d;
        public static final int btn_pagecard_del_icon = 0x7f02005e;
        public static final int btn_pic_select_bg = 0x7f02005f;
        public static final int btn_pic_select_bg_normal = 0x7f020060;
        public static final int btn_pic_select_bg_pressed = 0x7f020061;
        public static final int btn_pingjia = 0x7f020062;
        public static final int btn_seach_category_bg = 0x7f020063;
        public static final int btn_search_category_down = 0x7f020064;
        public static final int btn_search_version2 = 0x7f020065;
        public static final int btn_search_version3 = 0x7f020066;
        public static final int btn_sms_bg = 0x7f020067;
        public static final int btn_sms_bg2 = 0x7f020068;
        public static final int btn_sms_bg_normal = 0x7f020069;
        public static final int btn_sms_bg_pressed = 0x7f02006a;
        public static final int btn_style = 0x7f02006b;
        public static final int btn_style2 = 0x7f02006c;
        public static final int btn_style_alert_dialog_button_normal = 0x7f02006d;
        public static final int btn_style_alert_dialog_cancel_normal = 0x7f02006e;
        public static final int btn_submit = 0x7f02006f;
        public static final int btn_travels = 0x7f020070;
        public static final int btn_wherenow = 0x7f020071;
        public static final int btn_zj = 0x7f020072;
        public static final int btn_zj_head = 0x7f020073;
        public static final int btn_zj_pressed = 0x7f020074;
        public static final int calendar_yuan_grsds = 0x7f020075;
        public static final int cancel_follow_selector = 0x7f020076;
        public static final int cb_btn_selector = 0x7f020077;
        public static final int cb_selector = 0x7f020078;
        public static final int check01 = 0x7f020079;
        public static final int check02 = 0x7f02007a;
        public static final int cj_bg = 0x7f02007b;
        public static final int cloud = 0x7f02007c;
        public static final int code_head_bg = 0x7f02007d;
        public static final int content_bg = 0x7f02007e;
        public static final int day_head = 0x7f02007f;
        public static final int day_head1 = 0x7f020080;
        public static final int day_head2 = 0x7f020081;
        public static final int dayline_left = 0x7f020082;
        public static final int daylist_icon_like = 0x7f020083;
        public static final int default_collect = 0x7f020084;
        public static final int default_download = 0x7f020085;
        public static final int default_info = 0x7f020086;
        public static final int default_my_center_travel = 0x7f020087;
        public static final int default_pic = 0x7f020088;
        public static final int default_touxiang = 0x7f020089;
        public static final int default_travel_note = 0x7f02008a;
        public static final int delete_trip_page = 0x7f02008b;
        public static final int dialog_bg = 0x7f02008c;
        public static final int dialog_fragment_close_akdy = 0x7f02008d;
        public static final int divider_dialog = 0x7f02008e;
        public static final int divider_h = 0x7f02008f;
        public static final int divider_v = 0x7f020090;
        public static final int down_arrow = 0x7f020091;
        public static final int down_arrow_white = 0x7f020092;
        public static final int dt_head = 0x7f020093;
        public static final int dt_icon_talk = 0x7f020094;
        public static final int earth = 0x7f020095;
        public static final int emali = 0x7f020096;
        public static final int et_bg = 0x7f020097;
        public static final int exit_dialog_bg = 0x7f020098;
        public static final int fash = 0x7f020099;
        public static final int fc_1 = 0x7f02009a;
        public static final int fc_2 = 0x7f02009b;
        public static final int filter_btn = 0x7f02009c;
        public static final int filter_btn_selected = 0x7f02009d;
        public static final int find_tab_1 = 0x7f02009e;
        public static final int find_tab_2 = 0x7f02009f;
        public static final int focus_bg = 0x7f0200a0;
        public static final int food_rating_bar_full = 0x7f0200a1;
        public static final int foot_bg = 0x7f0200a2;
        public static final int foot_btn_normal_1 = 0x7f0200a3;
        public static final int foot_btn_normal_2 = 0x7f0200a4;
        public static final int foot_btn_normal_3 = 0x7f0200a5;
        public static final int foot_btn_normal_4 = 0x7f0200a6;
        public static final int foot_btn_on_1 = 0x7f0200a7;
        public static final int foot_btn_on_2 = 0x7f0200a8;
        public static final int foot_btn_on_3 = 0x7f0200a9;
        public static final int foot_btn_on_4 = 0x7f0200aa;
        public static final int foot_btn_right = 0x7f0200ab;
        public static final int foot_menu_bg = 0x7f0200ac;
        public static final int half_transparent_background = 0x7f02033f;
        public static final int head = 0x7f0200ad;
        public static final int head_bg = 0x7f0200ae;
        public static final int head_bg2 = 0x7f0200af;
        public static final int head_bg2_top = 0x7f0200b0;
        public static final int head_bground = 0x7f0200b1;
        public static final int ic_launcher = 0x7f0200b2;
        public static final int ic_pulltorefresh_arrow = 0x7f0200b3;
        public static final int ic_pulltorefresh_arrow_up = 0x7f0200b4;
        public static final int icon01 = 0x7f0200b5;
        public static final int icon02 = 0x7f0200b6;
        public static final int icon2_cut = 0x7f0200b7;
        public static final int icon2_cut_selected = 0x7f0200b8;
        public static final int icon3 = 0x7f0200b9;
        public static final int icon4 = 0x7f0200ba;
        public static final int icon_04_1 = 0x7f0200bb;
        public static final int icon_04_2 = 0x7f0200bc;
        public static final int icon_04_3 = 0x7f0200bd;
        public static final int icon_2 = 0x7f0200be;
        public static final int icon_3 = 0x7f0200bf;
        public static final int icon_4 = 0x7f0200c0;
        public static final int icon_add = 0x7f0200c1;
        public static final int icon_add2 = 0x7f0200c2;
        public static final int icon_address = 0x7f0200c3;
        public static final int icon_alipay = 0x7f0200c4;
        public static final int icon_back = 0x7f0200c5;
        public static final int icon_back_selected = 0x7f0200c6;
        public static final int icon_back_w = 0x7f0200c7;
        public static final int icon_bottom_address = 0x7f0200c8;
        public static final int icon_camera = 0x7f0200c9;
        public static final int icon_canvas_select = 0x7f0200ca;
        public static final int icon_canvas_unselect = 0x7f0200cb;
        public static final int icon_check = 0x7f0200cc;
        public static final int icon_check_hover = 0x7f0200cd;
        public static final int icon_clear_search_input = 0x7f0200ce;
        public static final int icon_close = 0x7f0200cf;
        public static final int icon_close_akdy = 0x7f0200d0;
        public static final int icon_close_akdy_selected = 0x7f0200d1;
        public static final int icon_delete = 0x7f0200d2;
        public static final int icon_dianping = 0x7f0200d3;
        public static final int icon_dizhi = 0x7f0200d4;
        public static final int icon_download_select = 0x7f0200d5;
        public static final int icon_download_selector = 0x7f0200d6;
        public static final int icon_download_unselect = 0x7f0200d7;
        public static final int icon_effect_select_camera = 0x7f0200d8;
        public static final int icon_email = 0x7f0200d9;
        public static final int icon_erweima = 0x7f0200da;
        public static final int icon_eye = 0x7f0200db;
        public static final int icon_fav = 0x7f0200dc;
        public static final int icon_fav_select = 0x7f0200dd;
        public static final int icon_fav_unselect = 0x7f0200de;
        public static final int icon_filter = 0x7f0200df;
        public static final int icon_fx_del = 0x7f0200e0;
        public static final int icon_fx_del_click = 0x7f0200e1;
        public static final int icon_fxstore = 0x7f0200e2;
        public static final int icon_go = 0x7f0200e3;
        public static final int icon_icon_on = 0x7f0200e4;
        public static final int icon_img_check_nor = 0x7f0200e5;
        public static final int icon_img_check_sel = 0x7f0200e6;
        public static final int icon_img_check_selector = 0x7f0200e7;
        public static final int icon_kuang = 0x7f0200e8;
        public static final int icon_lable_gight = 0x7f0200e9;
        public static final int icon_lable_left = 0x7f0200ea;
        public static final int icon_like = 0x7f0200eb;
        public static final int icon_like2 = 0x7f0200ec;
        public static final int icon_like_normal = 0x7f0200ed;
        public static final int icon_liuyan02 = 0x7f0200ee;
        public static final int icon_lock = 0x7f0200ef;
        public static final int icon_lock_travel = 0x7f0200f0;
        public static final int icon_mail = 0x7f0200f1;
        public static final int icon_msg = 0x7f0200f2;
        public static final int icon_my = 0x7f0200f3;
        public static final int icon_new_msg = 0x7f0200f4;
        public static final int icon_nice = 0x7f0200f5;
        public static final int icon_no_control = 0x7f0200f6;
        public static final int icon_no_share = 0x7f0200f7;
        public static final int icon_no_voice = 0x7f0200f8;
        public static final int icon_order_select = 0x7f0200f9;
        public static final int icon_order_unselect = 0x7f0200fa;
        public static final int icon_password = 0x7f0200fb;
        public static final int icon_person = 0x7f0200fc;
        public static final int icon_phone = 0x7f0200fd;
        public static final int icon_phone2 = 0x7f0200fe;
        public static final int icon_photo = 0x7f0200ff;
        public static final int icon_push_bottom_bg = 0x7f020100;
        public static final int icon_push_devices_choosed = 0x7f020101;
        public static final int icon_push_efinition_close = 0x7f020102;
        public static final int icon_push_efinition_open = 0x7f020103;
        public static final int icon_push_recycle = 0x7f020104;
        public static final int icon_qiandao = 0x7f020105;
        public static final int icon_qrcode = 0x7f020106;
        public static final int icon_qrcode2 = 0x7f020107;
        public static final int icon_recoder_select = 0x7f020108;
        public static final int icon_recoder_unselect = 0x7f020109;
        public static final int icon_recover = 0x7f02010a;
        public static final int icon_red = 0x7f02010b;
        public static final int icon_runner = 0x7f02010c;
        public static final int icon_seach_2 = 0x7f02010d;
        public static final int icon_search2 = 0x7f02010e;
        public static final int icon_search_new = 0x7f02010f;
        public static final int icon_searchs = 0x7f020110;
        public static final int icon_seekbar = 0x7f020111;
        public static final int icon_setting = 0x7f020112;
        public static final int icon_sj_b6 = 0x7f020113;
        public static final int icon_sj_c6 = 0x7f020114;
        public static final int icon_sj_c8 = 0x7f020115;
        public static final int icon_small_like_w = 0x7f020116;
        public static final int icon_small_look_w = 0x7f020117;
        public static final int icon_sz = 0x7f020118;
        public static final int icon_tab_normal = 0x7f020119;
        public static final int icon_tab_on = 0x7f02011a;
        public static final int icon_talk = 0x7f02011b;
        public static final int icon_text = 0x7f02011c;
        public static final int icon_tick = 0x7f02011d;
        public static final int icon_tick_select = 0x7f02011e;
        public static final int icon_time = 0x7f02011f;
        public static final int icon_tip_transparent = 0x7f020120;
        public static final int icon_triangle_down = 0x7f020121;
        public static final int icon_triangle_up = 0x7f020122;
        public static final int icon_unlock = 0x7f020123;
        public static final int icon_video_download = 0x7f020124;
        public static final int icon_video_fav = 0x7f020125;
        public static final int icon_video_setting = 0x7f020126;
        public static final int icon_video_share = 0x7f020127;
        public static final int icon_video_voice = 0x7f020128;
        public static final int icon_w_share = 0x7f020129;
        public static final int icon_yuan = 0x7f02012a;
        public static final int icon_yuan_selected = 0x7f02012b;
        public static final int icon_zk_3 = 0x7f02012c;
        public static final int icon_zk_5 = 0x7f02012d;
        public static final int index_1 = 0x7f02012e;
        public static final int index_2 = 0x7f02012f;
        public static final int index_3 = 0x7f020130;
        public static final int inputbox_unselect = 0x7f020131;
        public static final int intro_arrow = 0x7f020132;
        public static final int intro_clickhere = 0x7f020133;
        public static final int intro_finger = 0x7f020134;
        public static final int intro_notearrow = 0x7f020135;
        public static final int intro_notebtn = 0x7f020136;
        public static final int intro_qrarrow = 0x7f020137;
        public static final int intro_trip = 0x7f020138;
        public static final int intro_txt = 0x7f020139;
        public static final int intro_yourqr = 0x7f02013a;
        public static final int item_about_xy = 0x7f02013b;
        public static final int iv_down = 0x7f02013c;
        public static final int iv_right = 0x7f02013d;
        public static final int kg_bg1 = 0x7f02013e;
        public static final int kg_bg2 = 0x7f02013f;
        public static final int kg_icon = 0x7f020140;
        public static final int layout_no_data_bg = 0x7f020141;
        public static final int leixing = 0x7f020142;
        public static final int leixing_hover = 0x7f020143;
        public static final int lightinfo_bg = 0x7f020144;
        public static final int list_bg = 0x7f020145;
        public static final int list_day_bg = 0x7f020146;
        public static final int list_line = 0x7f020147;
        public static final int list_yy = 0x7f020148;
        public static final int listphoto_yy = 0x7f020149;
        public static final int live_interact_new_tab = 0x7f02014a;
        public static final int live_interact_tab_normal = 0x7f02014b;
        public static final int live_interact_tab_select = 0x7f02014c;
        public static final int ll_foot_bg=0x7f02014d;
        public static final int loading00=0x7f02014e;
        public static final int loading01=0x7f02014f;
        public static final int loading02=0x7f020150;
        public static final int loading03=0x7f020151;
        public static final int loading04=0x7f020152;
        public static final int loading05=0x7f020153;
        public static final int loading06=0x7f020154;
        public static final int loading07=0x7f020155;
        public static final int loading08=0x7f020156;
        public static final int loading09=0x7f020157;
        public static final int loading10=0x7f020158;
        public static final int loading11=0x7f020159;
        public static final int loading_pic=0x7f02015a;
        public static final int loading_pic_emty=0x7f02015b;
        public static final int loading_pic_emty_tra=0x7f02015c;
        public static final int loading_pic_nomal_s=0x7f02015d;
        public static final int loading_pic_nomal_sm=0x7f02015e;
        public static final int loading_pic_nomal_small=0x7f02015f;
        public static final int loadingbg1=0x7f020160;
        public static final int loadingbg2=0x7f020161;
        public static final int loadingbg3=0x7f020162;
        public static final int login_bg=0x7f020163;
        public static final int login_btn_qq=0x7f020164;
        public static final int login_btn_qq_pressed=0x7f020165;
        public static final int login_btn_sina=0x7f020166;
        public static final int login_btn_sina_pressed=0x7f020167;
        public static final int login_btn_wx=0x7f020168;
        public static final int login_btn_wx_pressed=0x7f020169;
        public static final int login_head1=0x7f02016a;
        public static final int login_head2=0x7f02016b;
        public static final int login_logo=0x7f02016c;
        public static final int login_qq_bg=0x7f02016d;
        public static final int login_sina_bg=0x7f02016e;
        public static final int login_wx_bg=0x7f02016f;
        public static final int loginutton=0x7f020170;
        public static final int logo=0x7f020171;
        public static final int made_btn_selector=0x7f020172;
        public static final int menu_item_btn_delete=0x7f020173;
        public static final int menu_item_btn_delete_click=0x7f020174;
        public static final int menu_item_btn_delete_normal=0x7f020175;
        public static final int menu_item_text=0x7f020176;
        public static final int my_trip_show_delete=0x7f020177;
        public static final int my_trip_show_setting=0x7f020178;
        public static final int my_trip_show_share=0x7f020179;
        public static final int offline_cloud_green=0x7f02017a;
        public static final int offline_cloud_white=0x7f02017b;
        public static final int offline_download_green=0x7f02017c;
        public static final int offline_download_white=0x7f02017d;
        public static final int offline_finish_green=0x7f02017e;
        public static final int offline_finish_white=0x7f02017f;
        public static final int offline_refresh_green=0x7f020180;
        public static final int offline_refresh_green01=0x7f020181;
        public static final int offline_refresh_green02=0x7f020182;
        public static final int offline_refresh_green03=0x7f020183;
        public static final int offline_refresh_green04=0x7f020184;
        public static final int offline_refresh_white=0x7f020185;
        public static final int offline_refresh_white01=0x7f020186;
        public static final int offline_refresh_white02=0x7f020187;
        public static final int offline_refresh_white03=0x7f020188;
        public static final int offline_refresh_white04=0x7f020189;
        public static final int outbg_black=0x7f02018a;
        public static final int outtravel_btn_bg=0x7f02018b;
        public static final int pay_btn_selector=0x7f02018c;
        public static final int pay_dialog_bg=0x7f02018d;
        public static final int pg_sdk_edit_about=0x7f02018e;
        public static final int pg_sdk_edit_about_click=0x7f02018f;
        public static final int pg_sdk_edit_about_close=0x7f020190;
        public static final int pg_sdk_edit_about_close_click=0x7f020191;
        public static final int pg_sdk_edit_about_close_normal=0x7f020192;
        public static final int pg_sdk_edit_about_normal=0x7f020193;
        public static final int pg_sdk_edit_about_title=0x7f020194;
        public static final int pg_sdk_edit_adjust_class=0x7f020195;
        public static final int pg_sdk_edit_adjust_class_normal=0x7f020196;
        public static final int pg_sdk_edit_adjust_class_selected=0x7f020197;
        public static final int pg_sdk_edit_adjust_color_temp=0x7f020198;
        public static final int pg_sdk_edit_adjust_color_temp_normal=0x7f020199;
        public static final int pg_sdk_edit_adjust_color_temp_selected=0x7f02019a;
        public static final int pg_sdk_edit_adjust_contrast=0x7f02019b;
        public static final int pg_sdk_edit_adjust_contrast_normal=0x7f02019c;
        public static final int pg_sdk_edit_adjust_contrast_selected=0x7f02019d;
        public static final int pg_sdk_edit_adjust_exposure=0x7f02019e;
        public static final int pg_sdk_edit_adjust_exposure_normal=0x7f02019f;
        public static final int pg_sdk_edit_adjust_exposure_selected=0x7f0201a0;
        public static final int pg_sdk_edit_adjust_highlight=0x7f0201a1;
        public static final int pg_sdk_edit_adjust_highlight_normal=0x7f0201a2;
        public static final int pg_sdk_edit_adjust_highlight_selected=0x7f0201a3;
        public static final int pg_sdk_edit_adjust_saturation=0x7f0201a4;
        public static final int pg_sdk_edit_adjust_saturation_normal=0x7f0201a5;
        public static final int pg_sdk_edit_adjust_saturation_selected=0x7f0201a6;
        public static final int pg_sdk_edit_adjust_shadow=0x7f0201a7;
        public static final int pg_sdk_edit_adjust_shadow_normal=0x7f0201a8;
        public static final int pg_sdk_edit_adjust_shadow_selected=0x7f0201a9;
        public static final int pg_sdk_edit_adjust_sharpen=0x7f0201aa;
        public static final int pg_sdk_edit_adjust_sharpen_normal=0x7f0201ab;
        public static final int pg_sdk_edit_adjust_sharpen_selected=0x7f0201ac;
        public static final int pg_sdk_edit_angle_random=0x7f0201ad;
        public static final int pg_sdk_edit_angle_random_normal=0x7f0201ae;
        public static final int pg_sdk_edit_angle_random_selected=0x7f0201af;
        public static final int pg_sdk_edit_back=0x7f0201b0;
        public static final int pg_sdk_edit_back_normal=0x7f0201b1;
        public static final int pg_sdk_edit_back_selected=0x7f0201b2;
        public static final int pg_sdk_edit_banner=0x7f0201b3;
        public static final int pg_sdk_edit_bg_effect_child_normal=0x7f0201b4;
        public static final int pg_sdk_edit_bg_effect_child_selected=0x7f0201b5;
        public static final int pg_sdk_edit_child_item_bg=0x7f0201b6;
        public static final int pg_sdk_edit_child_item_bg_selected=0x7f0201b7;
        public static final int pg_sdk_edit_crop_crop11=0x7f0201b8;
        public static final int pg_sdk_edit_crop_crop11_normal=0x7f0201b9;
        public static final int pg_sdk_edit_crop_crop11_selected=0x7f0201ba;
        public static final int pg_sdk_edit_crop_crop169_selected=0x7f0201bb;
        public static final int pg_sdk_edit_crop_crop23=0x7f0201bc;
        public static final int pg_sdk_edit_crop_crop23_normal=0x7f0201bd;
        public static final int pg_sdk_edit_crop_crop23_selected=0x7f0201be;
        public static final int pg_sdk_edit_crop_crop32_selected=0x7f0201bf;
        public static final int pg_sdk_edit_crop_crop34=0x7f0201c0;
        public static final int pg_sdk_edit_crop_crop34_normal=0x7f0201c1;
        public static final int pg_sdk_edit_crop_crop34_selected=0x7f0201c2;
        public static final int pg_sdk_edit_crop_crop43_selected=0x7f0201c3;
        public static final int pg_sdk_edit_crop_crop618=0x7f0201c4;
        public static final int pg_sdk_edit_crop_crop618_horizontal_selected=0x7f0201c5;
        public static final int pg_sdk_edit_crop_crop618_vertical_normal=0x7f0201c6;
        public static final int pg_sdk_edit_crop_crop618_vertical_selected=0x7f0201c7;
        public static final int pg_sdk_edit_crop_crop916=0x7f0201c8;
        public static final int pg_sdk_edit_crop_crop916_normal=0x7f0201c9;
        public static final int pg_sdk_edit_crop_crop916_selected=0x7f0201ca;
        public static final int pg_sdk_edit_crop_crop_free=0x7f0201cb;
        public static final int pg_sdk_edit_crop_crop_free_normal=0x7f0201cc;
        public static final int pg_sdk_edit_crop_crop_free_selected=0x7f0201cd;
        public static final int pg_sdk_edit_crop_round=0x7f0201ce;
        public static final int pg_sdk_edit_crop_side_horizontal=0x7f0201cf;
        public static final int pg_sdk_edit_crop_side_vertical=0x7f0201d0;
        public static final int pg_sdk_edit_custom_progress_dialog=0x7f0201d1;
        public static final int pg_sdk_edit_effect_back=0x7f0201d2;
        public static final int pg_sdk_edit_effect_back_normal=0x7f0201d3;
        public static final int pg_sdk_edit_effect_back_selected=0x7f0201d4;
        public static final int pg_sdk_edit_effect_check=0x7f0201d5;
        public static final int pg_sdk_edit_effect_child_selected_bg=0x7f0201d6;
        public static final int pg_sdk_edit_effect_class=0x7f0201d7;
        public static final int pg_sdk_edit_effect_class_normal=0x7f0201d8;
        public static final int pg_sdk_edit_effect_class_selected=0x7f0201d9;
        public static final int pg_sdk_edit_effect_item_bg=0x7f0201da;
        public static final int pg_sdk_edit_effect_item_bg_selected=0x7f0201db;
        public static final int pg_sdk_edit_effect_mask_bg=0x7f0201dc;
        public static final int pg_sdk_edit_effect_scroll=0x7f0201dd;
        public static final int pg_sdk_edit_effect_start_store=0x7f0201de;
        public static final int pg_sdk_edit_effect_start_store_normal=0x7f0201df;
        public static final int pg_sdk_edit_effect_start_store_selected=0x7f0201e0;
        public static final int pg_sdk_edit_face_art_custom_curve=0x7f0201e1;
        public static final int pg_sdk_edit_face_art_light_color_color_blue=0x7f0201e2;
        public static final int pg_sdk_edit_face_art_light_color_lighting=0x7f0201e3;
        public static final int pg_sdk_edit_face_art_light_color_low_green=0x7f0201e4;
        public static final int pg_sdk_edit_face_art_light_color_sweet=0x7f0201e5;
        public static final int pg_sdk_edit_face_art_light_color_sweet_color_balance=0x7f0201e6;
        public static final int pg_sdk_edit_face_art_none=0x7f0201e7;
        public static final int pg_sdk_edit_face_art_skin_plus_bw=0x7f0201e8;
        public static final int pg_sdk_edit_face_art_skin_plus_lab=0x7f0201e9;
        public static final int pg_sdk_edit_face_art_skin_plus_red_clear=0x7f0201ea;
        public static final int pg_sdk_edit_face_art_skin_plus_sunshine=0x7f0201eb;
        public static final int pg_sdk_edit_face_art_sweet=0x7f0201ec;
        public static final int pg_sdk_edit_face_class=0x7f0201ed;
        public static final int pg_sdk_edit_face_class_normal=0x7f0201ee;
        public static final int pg_sdk_edit_face_class_selected=0x7f0201ef;
        public static final int pg_sdk_edit_face_point_normal=0x7f0201f0;
        public static final int pg_sdk_edit_face_point_search_line=0x7f0201f1;
        public static final int pg_sdk_edit_face_point_selected=0x7f0201f2;
        public static final int pg_sdk_edit_face_portrait_art=0x7f0201f3;
        public static final int pg_sdk_edit_face_portrait_art_normal=0x7f0201f4;
        public static final int pg_sdk_edit_face_portrait_art_selected=0x7f0201f5;
        public static final int pg_sdk_edit_face_portrait_face_lift=0x7f0201f6;
        public static final int pg_sdk_edit_face_portrait_face_lift_normal=0x7f0201f7;
        public static final int pg_sdk_edit_face_portrait_face_lift_selected=0x7f0201f8;
        public static final int pg_sdk_edit_face_portrait_skin=0x7f0201f9;
        public static final int pg_sdk_edit_face_portrait_skin_normal=0x7f0201fa;
        public static final int pg_sdk_edit_face_portrait_skin_selected=0x7f0201fb;
        public static final int pg_sdk_edit_face_show_point=0x7f0201fc;
        public static final int pg_sdk_edit_face_skin_white=0x7f0201fd;
        public static final int pg_sdk_edit_face_skin_white_normal=0x7f0201fe;
        public static final int pg_sdk_edit_face_skin_white_selected=0x7f0201ff;
        public static final int pg_sdk_edit_first_back_tip=0x7f020200;
        public static final int pg_sdk_edit_frame_class=0x7f020201;
        public static final int pg_sdk_edit_frame_class_normal=0x7f020202;
        public static final int pg_sdk_edit_frame_class_selected=0x7f020203;
        public static final int pg_sdk_edit_hsl_class=0x7f020204;
        public static final int pg_sdk_edit_hsl_class_normal=0x7f020205;
        public static final int pg_sdk_edit_hsl_class_selected=0x7f020206;
        public static final int pg_sdk_edit_image_selector_bg=0x7f020207;
        public static final int pg_sdk_edit_item_text=0x7f020208;
        public static final int pg_sdk_edit_last=0x7f020209;
        public static final int pg_sdk_edit_last_disable=0x7f02020a;
        public static final int pg_sdk_edit_last_normal=0x7f02020b;
        public static final int pg_sdk_edit_last_selected=0x7f02020c;
        public static final int pg_sdk_edit_lighting_class=0x7f02020d;
        public static final int pg_sdk_edit_lighting_class_normal=0x7f02020e;
        public static final int pg_sdk_edit_lighting_class_selected=0x7f02020f;
        public static final int pg_sdk_edit_lightzone_center_strong=0x7f020210;
        public static final int pg_sdk_edit_lightzone_center_strong_normal=0x7f020211;
        public static final int pg_sdk_edit_lightzone_center_strong_selected=0x7f020212;
        public static final int pg_sdk_edit_lightzone_class=0x7f020213;
        public static final int pg_sdk_edit_lightzone_class_normal=0x7f020214;
        public static final int pg_sdk_edit_lightzone_class_selected=0x7f020215;
        public static final int pg_sdk_edit_lightzone_contrast=0x7f020216;
        public static final int pg_sdk_edit_lightzone_contrast_normal=0x7f020217;
        public static final int pg_sdk_edit_lightzone_contrast_selected=0x7f020218;
        public static final int pg_sdk_edit_lightzone_enhance=0x7f020219;
        public static final int pg_sdk_edit_lightzone_enhance_normal=0x7f02021a;
        public static final int pg_sdk_edit_lightzone_enhance_selected=0x7f02021b;
        public static final int pg_sdk_edit_lightzone_exposure=0x7f02021c;
        public static final int pg_sdk_edit_lightzone_exposure_normal=0x7f02021d;
        public static final int pg_sdk_edit_lightzone_exposure_selected=0x7f02021e;
        public static final int pg_sdk_edit_lightzone_highlight=0x7f02021f;
        public static final int pg_sdk_edit_lightzone_highlight_normal=0x7f020220;
        public static final int pg_sdk_edit_lightzone_highlight_selected=0x7f020221;
        public static final int pg_sdk_edit_lightzone_hue=0x7f020222;
        public static final int pg_sdk_edit_lightzone_hue_normal=0x7f020223;
        public static final int pg_sdk_edit_lightzone_hue_selected=0x7f020224;
        public static final int pg_sdk_edit_lightzone_saturation=0x7f020225;
        public static final int pg_sdk_edit_lightzone_saturation_normal=0x7f020226;
        public static final int pg_sdk_edit_lightzone_saturation_selected=0x7f020227;
        public static final int pg_sdk_edit_lightzone_shadow=0x7f020228;
        public static final int pg_sdk_edit_lightzone_shadow_normal=0x7f020229;
        public static final int pg_sdk_edit_lightzone_shadow_selected=0x7f02022a;
        public static final int pg_sdk_edit_lightzone_sharpen=0x7f02022b;
        public static final int pg_sdk_edit_lightzone_sharpen_normal=0x7f02022c;
        public static final int pg_sdk_edit_lightzone_sharpen_selected=0x7f02022d;
        public static final int pg_sdk_edit_lightzone_skin=0x7f02022e;
        public static final int pg_sdk_edit_lightzone_temperature=0x7f02022f;
        public static final int pg_sdk_edit_lightzone_temperature_normal=0x7f020230;
        public static final int pg_sdk_edit_lightzone_temperature_selected=0x7f020231;
        public static final int pg_sdk_edit_lightzone_vibrance=0x7f020232;
        public static final int pg_sdk_edit_lightzone_vibrance_normal=0x7f020233;
        public static final int pg_sdk_edit_lightzone_vibrance_selected=0x7f020234;
        public static final int pg_sdk_edit_lightzone_vignette_strong=0x7f020235;
        public static final int pg_sdk_edit_lightzone_vignette_strong_normal=0x7f020236;
        public static final int pg_sdk_edit_lightzone_vignette_strong_selected=0x7f020237;
        public static final int pg_sdk_edit_loading=0x7f020238;
        public static final int pg_sdk_edit_next=0x7f020239;
        public static final int pg_sdk_edit_next_disable=0x7f02023a;
        public static final int pg_sdk_edit_next_normal=0x7f02023b;
        public static final int pg_sdk_edit_next_selected=0x7f02023c;
        public static final int pg_sdk_edit_replace_effect=0x7f02023d;
        public static final int pg_sdk_edit_replace_effect_normal=0x7f02023e;
        public static final int pg_sdk_edit_replace_effect_selected=0x7f02023f;
        public static final int pg_sdk_edit_rotate_left=0x7f020240;
        public static final int pg_sdk_edit_rotate_left_normal=0x7f020241;
        public static final int pg_sdk_edit_rotate_left_selected=0x7f020242;
        public static final int pg_sdk_edit_rotate_right=0x7f020243;
        public static final int pg_sdk_edit_rotate_right_normal=0x7f020244;
        public static final int pg_sdk_edit_rotate_right_selected=0x7f020245;
        public static final int pg_sdk_edit_rotate_x=0x7f020246;
        public static final int pg_sdk_edit_rotate_x_normal=0x7f020247;
        public static final int pg_sdk_edit_rotate_x_selected=0x7f020248;
        public static final int pg_sdk_edit_rotate_y=0x7f020249;
        public static final int pg_sdk_edit_rotate_y_normal=0x7f02024a;
        public static final int pg_sdk_edit_rotate_y_selected=0x7f02024b;
        public static final int pg_sdk_edit_save=0x7f02024c;
        public static final int pg_sdk_edit_save_normal=0x7f02024d;
        public static final int pg_sdk_edit_save_selected=0x7f02024e;
        public static final int pg_sdk_edit_seekbar_bg=0x7f02024f;
        public static final int pg_sdk_edit_seekbar_round=0x7f020250;
        public static final int pg_sdk_edit_skin_class=0x7f020251;
        public static final int pg_sdk_edit_skin_class_normal=0x7f020252;
        public static final int pg_sdk_edit_skin_class_selected=0x7f020253;
        public static final int pg_sdk_edit_texture_class=0x7f020254;
        public static final int pg_sdk_edit_texture_class_normal=0x7f020255;
        public static final int pg_sdk_edit_texture_class_selected=0x7f020256;
        public static final int pg_sdk_edit_texture_item1=0x7f020257;
        public static final int pg_sdk_edit_texture_item10=0x7f020258;
        public static final int pg_sdk_edit_texture_item12=0x7f020259;
        public static final int pg_sdk_edit_texture_item14=0x7f02025a;
        public static final int pg_sdk_edit_texture_item17=0x7f02025b;
        public static final int pg_sdk_edit_texture_item18=0x7f02025c;
        public static final int pg_sdk_edit_texture_item6=0x7f02025d;
        public static final int pg_sdk_edit_texture_item9=0x7f02025e;
        public static final int pg_sdk_edit_texture_rotate=0x7f02025f;
        public static final int pg_sdk_edit_three_seekbar_txt=0x7f020260;
        public static final int pg_sdk_edit_three_seekbar_txt_bg=0x7f020261;
        public static final int pg_sdk_edit_three_seekbar_txt_bg_selected=0x7f020262;
        public static final int pg_sdk_edit_tilt_shift_seekbar_thumb=0x7f020263;
        public static final int pg_sdk_edit_tiltshift_class=0x7f020264;
        public static final int pg_sdk_edit_tiltshift_class_normal=0x7f020265;
        public static final int pg_sdk_edit_tiltshift_class_selected=0x7f020266;
        public static final int pg_sdk_edit_tiltshift_horizontal=0x7f020267;
        public static final int pg_sdk_edit_tiltshift_horizontal_normal=0x7f020268;
        public static final int pg_sdk_edit_tiltshift_horizontal_selected=0x7f020269;
        public static final int pg_sdk_edit_tiltshift_line=0x7f02026a;
        public static final int pg_sdk_edit_tiltshift_line_normal=0x7f02026b;
        public static final int pg_sdk_edit_tiltshift_line_selected=0x7f02026c;
        public static final int pg_sdk_edit_tiltshift_none=0x7f02026d;
        public static final int pg_sdk_edit_tiltshift_none_normal=0x7f02026e;
        public static final int pg_sdk_edit_tiltshift_none_selected=0x7f02026f;
        public static final int pg_sdk_edit_tiltshift_round=0x7f020270;
        public static final int pg_sdk_edit_tiltshift_round_normal=0x7f020271;
        public static final int pg_sdk_edit_tiltshift_round_selected=0x7f020272;
        public static final int pg_sdk_edit_tiltshift_vertical = 0x7f020273;
        public static final int pg_sdk_edit_tiltshift_vertical_normal = 0x7f020274;
        public static final int pg_sdk_edit_tiltshift_vertical_selected = 0x7f020275;
        public static final int pg_sdk_edit_tint_class = 0x7f020276;
        public static final int pg_sdk_edit_tint_class_normal = 0x7f020277;
        public static final int pg_sdk_edit_tint_class_selected = 0x7f020278;
        public static final int pg_sdk_edit_tint_high_light_color = 0x7f020279;
        public static final int pg_sdk_edit_tint_high_light_color_normal = 0x7f02027a;
        public static final int pg_sdk_edit_tint_high_light_color_selected = 0x7f02027b;
        public static final int pg_sdk_edit_tint_middle_color = 0x7f02027c;
        public static final int pg_sdk_edit_tint_middle_color_normal = 0x7f02027d;
        public static final int pg_sdk_edit_tint_middle_color_selected = 0x7f02027e;
        public static final int pg_sdk_edit_tint_shadow_color = 0x7f02027f;
        public static final int pg_sdk_edit_tint_shadow_color_normal = 0x7f020280;
        public static final int pg_sdk_edit_tint_shadow_color_selected = 0x7f020281;
        public static final int pg_sdk_edit_tool_class = 0x7f020282;
        public static final int pg_sdk_edit_tool_class_normal = 0x7f020283;
        public static final int pg_sdk_edit_tool_class_selected = 0x7f020284;
        public static final int pg_sdk_edit_tool_crop = 0x7f020285;
        public static final int pg_sdk_edit_tool_crop_normal = 0x7f020286;
        public static final int pg_sdk_edit_tool_crop_selected = 0x7f020287;
        public static final int pg_sdk_edit_tool_rotate = 0x7f020288;
        public static final int pg_sdk_edit_tool_rotate_normal = 0x7f020289;
        public static final int pg_sdk_edit_tool_rotate_selected = 0x7f02028a;
        public static final int pg_sdk_edit_txt = 0x7f02028b;
        public static final int photo_imgfolder_item_imgback = 0x7f02028c;
        public static final int picture_loading = 0x7f02028d;
        public static final int pl_bg = 0x7f02028e;
        public static final int pl_bg_hover = 0x7f02028f;
        public static final int pl_btn_selector = 0x7f020290;
        public static final int popwindow_selector = 0x7f020291;
        public static final int product_bg = 0x7f020292;
        public static final int progress = 0x7f020293;
        public static final int progress1 = 0x7f020294;
        public static final int progress2 = 0x7f020295;
        public static final int progress3 = 0x7f020296;
        public static final int progress4 = 0x7f020297;
        public static final int progress5 = 0x7f020298;
        public static final int progress6 = 0x7f020299;
        public static final int progress7 = 0x7f02029a;
        public static final int progress8 = 0x7f02029b;
        public static final int progress_bg = 0x7f02029c;
        public static final int progress_dialog_bg = 0x7f02029d;
        public static final int progress_dotted = 0x7f02029e;
        public static final int progressbar_horizontal = 0x7f02029f;
        public static final int progressbar_push_thumb = 0x7f0202a0;
        public static final int progressdlg_bg = 0x7f0202a1;
        public static final int promotion_02 = 0x7f0202a2;
        public static final int push = 0x7f0202a3;
        public static final int qh = 0x7f0202a4;
        public static final int qh01 = 0x7f0202a5;
        public static final int qh01_hover = 0x7f0202a6;
        public static final int qh02 = 0x7f0202a7;
        public static final int qh02_hover = 0x7f0202a8;
        public static final int qh03 = 0x7f0202a9;
        public static final int qh03_hover = 0x7f0202aa;
        public static final int qh_hover = 0x7f0202ab;
        public static final int qq = 0x7f0202ac;
        public static final int quanquan = 0x7f0202ad;
        public static final int radio_selector = 0x7f0202ae;
        public static final int rain_1 = 0x7f0202af;
        public static final int rain_2 = 0x7f0202b0;
        public static final int rating = 0x7f0202b1;
        public static final int rating_show = 0x7f0202b2;
        public static final int rb_canvas_selector = 0x7f0202b3;
        public static final int rb_fav_selector = 0x7f0202b4;
        public static final int rb_foot_1_selector = 0x7f0202b5;
        public static final int rb_foot_2_selector = 0x7f0202b6;
        public static final int rb_foot_3_selector = 0x7f0202b7;
        public static final int rb_foot_4_selector = 0x7f0202b8;
        public static final int rb_order_selector = 0x7f0202b9;
        public static final int rb_recoder_selector = 0x7f0202ba;
        public static final int remote_bg = 0x7f0202bb;
        public static final int reply_selector = 0x7f0202bc;
        public static final int retry = 0x7f0202bd;
        public static final int search_bg = 0x7f0202be;
        public static final int search_input_let = 0x7f0202bf;
        public static final int search_input_right = 0x7f0202c0;
        public static final int search_sub_category = 0x7f0202c1;
        public static final int seekbar_dotted = 0x7f0202c2;
        public static final int seven_transparent_background = 0x7f020340;
        public static final int shuliang_left = 0x7f0202c3;
        public static final int shuliang_middle = 0x7f0202c4;
        public static final int shuliang_right = 0x7f0202c5;
        public static final int small_play_icon = 0x7f0202c6;
        public static final int split_line_horizontal_default = 0x7f0202c7;
        public static final int split_line_vertical_default = 0x7f0202c8;
        public static final int starfish = 0x7f0202c9;
        public static final int start_0 = 0x7f0202ca;
        public static final int start_1 = 0x7f0202cb;
        public static final int start_2 = 0x7f0202cc;
        public static final int start_3 = 0x7f0202cd;
        public static final int start_other = 0x7f0202ce;
        public static final int sun = 0x7f0202cf;
        public static final int sun_cloud_1 = 0x7f0202d0;
        public static final int sun_cloud_2 = 0x7f0202d1;
        public static final int tab_1 = 0x7f0202d2;
        public static final int tab_2 = 0x7f0202d3;
        public static final int tab_3 = 0x7f0202d4;
        public static final int tab_activiting_bg_color = 0x7f0202d5;
        public static final int tab_btn_selector = 0x7f0202d6;
        public static final int tab_msgnum_textbg = 0x7f0202d7;
        public static final int tch_head = 0x7f0202d8;
        public static final int text_color_selector = 0x7f0202d9;
        public static final int title_bg = 0x7f0202da;
        public static final int title_white_bg = 0x7f0202db;
        public static final int top_photo = 0x7f0202dc;
        public static final int tour_line_tag_bg = 0x7f0202dd;
        public static final int transparent = 0x7f0202de;
        public static final int transparent_background = 0x7f02033e;
        public static final int txtloading = 0x7f0202df;
        public static final int txtloading_white = 0x7f0202e0;
        public static final int umeng_socialize_action_back = 0x7f0202e1;
        public static final int umeng_socialize_action_back_normal = 0x7f0202e2;
        public static final int umeng_socialize_action_back_selected = 0x7f0202e3;
        public static final int umeng_socialize_at_button = 0x7f0202e4;
        public static final int umeng_socialize_at_normal = 0x7f0202e5;
        public static final int umeng_socialize_at_selected = 0x7f0202e6;
        public static final int umeng_socialize_bind_bg = 0x7f0202e7;
        public static final int umeng_socialize_button_blue = 0x7f0202e8;
        public static final int umeng_socialize_button_grey = 0x7f0202e9;
        public static final int umeng_socialize_button_grey_blue = 0x7f0202ea;
        public static final int umeng_socialize_button_login = 0x7f0202eb;
        public static final int umeng_socialize_button_login_normal = 0x7f0202ec;
        public static final int umeng_socialize_button_login_pressed = 0x7f0202ed;
        public static final int umeng_socialize_button_red = 0x7f0202ee;
        public static final int umeng_socialize_button_red_blue = 0x7f0202ef;
        public static final int umeng_socialize_button_white = 0x7f0202f0;
        public static final int umeng_socialize_button_white_blue = 0x7f0202f1;
        public static final int umeng_socialize_default_avatar = 0x7f0202f2;
        public static final int umeng_socialize_douban_off = 0x7f0202f3;
        public static final int umeng_socialize_douban_on = 0x7f0202f4;
        public static final int umeng_socialize_facebook = 0x7f0202f5;
        public static final int umeng_socialize_fetch_image = 0x7f0202f6;
        public static final int umeng_socialize_follow_check = 0x7f0202f7;
        public static final int umeng_socialize_follow_off = 0x7f0202f8;
        public static final int umeng_socialize_follow_on = 0x7f0202f9;
        public static final int umeng_socialize_google = 0x7f0202fa;
        public static final int umeng_socialize_light_bar_bg = 0x7f0202fb;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f0202fc;
        public static final int umeng_socialize_location_ic = 0x7f0202fd;
        public static final int umeng_socialize_location_off = 0x7f0202fe;
        public static final int umeng_socialize_location_on = 0x7f0202ff;
        public static final int umeng_socialize_nav_bar_bg = 0x7f020300;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020301;
        public static final int umeng_socialize_oauth_check = 0x7f020302;
        public static final int umeng_socialize_oauth_check_off = 0x7f020303;
        public static final int umeng_socialize_oauth_check_on = 0x7f020304;
        public static final int umeng_socialize_qq_off = 0x7f020305;
        public static final int umeng_socialize_qq_on = 0x7f020306;
        public static final int umeng_socialize_qzone_off = 0x7f020307;
        public static final int umeng_socialize_qzone_on = 0x7f020308;
        public static final int umeng_socialize_refersh = 0x7f020309;
        public static final int umeng_socialize_renren_off = 0x7f02030a;
        public static final int umeng_socialize_renren_on = 0x7f02030b;
        public static final int umeng_socialize_search_icon = 0x7f02030c;
        public static final int umeng_socialize_shape_solid_black = 0x7f02030d;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02030e;
        public static final int umeng_socialize_share_music = 0x7f02030f;
        public static final int umeng_socialize_share_pic = 0x7f020310;
        public static final int umeng_socialize_share_to_button = 0x7f020311;
        public static final int umeng_socialize_share_transparent_corner = 0x7f020312;
        public static final int umeng_socialize_share_video = 0x7f020313;
        public static final int umeng_socialize_shareboard_item_background = 0x7f020314;
        public static final int umeng_socialize_sidebar_normal = 0x7f020315;
        public static final int umeng_socialize_sidebar_selected = 0x7f020316;
        public static final int umeng_socialize_sidebar_selector = 0x7f020317;
        public static final int umeng_socialize_sina_off = 0x7f020318;
        public static final int umeng_socialize_sina_on = 0x7f020319;
        public static final int umeng_socialize_title_back_bt = 0x7f02031a;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f02031b;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f02031c;
        public static final int umeng_socialize_title_right_bt = 0x7f02031d;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f02031e;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f02031f;
        public static final int umeng_socialize_title_tab_button_left = 0x7f020320;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020321;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f020322;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020323;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f020324;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f020325;
        public static final int umeng_socialize_twitter = 0x7f020326;
        public static final int umeng_socialize_tx_off = 0x7f020327;
        public static final int umeng_socialize_tx_on = 0x7f020328;
        public static final int umeng_socialize_wechat = 0x7f020329;
        public static final int umeng_socialize_wechat_gray = 0x7f02032a;
        public static final int umeng_socialize_window_shadow_pad = 0x7f02032b;
        public static final int umeng_socialize_wxcircle = 0x7f02032c;
        public static final int umeng_socialize_wxcircle_gray = 0x7f02032d;
        public static final int umeng_socialize_x_button = 0x7f02032e;
        public static final int up_arrow = 0x7f02032f;
        public static final int update_line_horizontal = 0x7f020330;
        public static final int update_line_vertical = 0x7f020331;
        public static final int user_add01 = 0x7f020332;
        public static final int user_add02 = 0x7f020333;
        public static final int video_type2_bj = 0x7f020334;
        public static final int vote_cover_layer_background = 0x7f020341;
        public static final int webview_backgound = 0x7f020335;
        public static final int xiangyo_recommend = 0x7f020336;
        public static final int xx = 0x7f020337;
        public static final int yh_banner = 0x7f020338;
        public static final int yh_beijing3 = 0x7f020339;
        public static final int yuan1 = 0x7f02033a;
        public static final int yunfei_kuang = 0x7f02033b;
        public static final int zhifufangshi = 0x7f02033c;
        public static final int zhifufangshi_hover = 0x7f02033d;
    }
    public static final class id {
        public static final int LinearLayout1 = 0x7f0c019f;
        public static final int RelativeLayout1 = 0x7f0c0095;
        public static final int RelativeLayout2 = 0x7f0c008d;
        public static final int about_image = 0x7f0c0160;
        public static final int about_linearLayout = 0x7f0c00bb;
        public static final int address_layout = 0x7f0c021f;
        public static final int amend_layout = 0x7f0c0028;
        public static final int app_logo = 0x7f0c0131;
        public static final int app_logo_province = 0x7f0c0132;
        public static final int app_name = 0x7f0c0133;
        public static final int app_name_title = 0x7f0c0130;
        public static final int app_need_size = 0x7f0c0136;
        public static final int app_progress = 0x7f0c0137;
        public static final int app_size = 0x7f0c0135;
        public static final int app_version = 0x7f0c0134;
        public static final int auto_focus = 0x7f0c0003;
        public static final int back_main = 0x7f0c0261;
        public static final int banner_content_pager = 0x7f0c00f4;
        public static final int banner_layout = 0x7f0c00f3;
        public static final int beauti = 0x7f0c024d;
        public static final int bg_view = 0x7f0c027a;
        public static final int bmapView = 0x7f0c004e;
        public static final int bottom = 0x7f0c0250;
        public static final int btn_Login = 0x7f0c0060;
        public static final int btn_Register = 0x7f0c00a0;
        public static final int btn_Register_next = 0x7f0c009c;
        public static final int btn_agree = 0x7f0c0189;
        public static final int btn_cancel = 0x7f0c0025;
        public static final int btn_cancle_follow = 0x7f0c0024;
        public static final int btn_clearCache = 0x7f0c00bc;
        public static final int btn_code = 0x7f0c005a;
        public static final int btn_confirm = 0x7f0c00ae;
        public static final int btn_del = 0x7f0c0053;
        public static final int btn_exit = 0x7f0c00f2;
        public static final int btn_guanzhu = 0x7f0c0170;
        public static final int btn_next = 0x7f0c0037;
        public static final int btn_ok = 0x7f0c0022;
        public static final int btn_pick_photo = 0x7f0c0027;
        public static final int btn_refusing = 0x7f0c0188;
        public static final int btn_send = 0x7f0c002e;
        public static final int btn_submit = 0x7f0c005b;
        public static final int btn_take_photo = 0x7f0c0026;
        public static final int btn_upload_all = 0x7f0c0046;
        public static final int btn_verify = 0x7f0c00a2;
        public static final int cancel = 0x7f0c0252;
        public static final int center = 0x7f0c00d1;
        public static final int center_layout = 0x7f0c026c;
        public static final int center_layout_parent = 0x7f0c026b;
        public static final int center_tv = 0x7f0c027f;
        public static final int chat_linearLayout = 0x7f0c0291;
        public static final int check_mobile_layout = 0x7f0c0033;
        public static final int city_cate_image = 0x7f0c0164;
        public static final int city_image = 0x7f0c016d;
        public static final int click_down = 0x7f0c0143;
        public static final int click_down_img = 0x7f0c0144;
        public static final int click_upload = 0x7f0c0138;
        public static final int close = 0x7f0c015f;
        public static final int code_image = 0x7f0c01fd;
        public static final int code_imageView1 = 0x7f0c0073;
        public static final int common_linearLayout = 0x7f0c001c;
        public static final int compare_imageview = 0x7f0c024f;
        public static final int compare_view = 0x7f0c026d;
        public static final int confirm = 0x7f0c0253;
        public static final int contact_find = 0x7f0c011c;
        public static final int container = 0x7f0c02ec;
        public static final int content = 0x7f0c024c;
        public static final int content_layout = 0x7f0c00d8;
        public static final int datePicker = 0x7f0c01d6;
        public static final int decode = 0x7f0c0004;
        public static final int decode_failed = 0x7f0c0005;
        public static final int decode_succeeded = 0x7f0c0006;
        public static final int delete_view = 0x7f0c0215;
        public static final int des_layout = 0x7f0c029c;
        public static final int dialog_bg = 0x7f0c0289;
        public static final int dialog_btn_ok = 0x7f0c00fc;
        public static final int dialog_btn_submit = 0x7f0c00fb;
        public static final int dialog_desc = 0x7f0c00fa;
        public static final int dialog_factory_bt_cancle = 0x7f0c010c;
        public static final int dialog_factory_bt_close = 0x7f0c0102;
        public static final int dialog_factory_bt_ok = 0x7f0c010a;
        public static final int dialog_factory_bt_opt = 0x7f0c0108;
        public static final int dialog_factory_ll_cancle = 0x7f0c010b;
        public static final int dialog_factory_ll_content = 0x7f0c0104;
        public static final int dialog_factory_ll_ok = 0x7f0c0109;
        public static final int dialog_factory_rl_title = 0x7f0c0101;
        public static final int dialog_factory_tv_content = 0x7f0c0105;
        public static final int dialog_factory_tv_title = 0x7f0c0103;
        public static final int dialog_line = 0x7f0c0106;
        public static final int dialog_title = 0x7f0c010d;
        public static final int divde_line = 0x7f0c012e;
        public static final int divider = 0x7f0c0216;
        public static final int divider_h = 0x7f0c01c2;
        public static final int down_click_linearLayout = 0x7f0c013e;
        public static final int down_line = 0x7f0c0217;
        public static final int downlaod_progress_horizontal = 0x7f0c0245;
        public static final int download_app_name = 0x7f0c0243;
        public static final int download_app_version = 0x7f0c0244;
        public static final int download_layout = 0x7f0c023f;
        public static final int draft_linearLayout = 0x7f0c00b2;
        public static final int ed_nickName = 0x7f0c009e;
        public static final int ed_passWord = 0x7f0c009f;
        public static final int ed_travels_content = 0x7f0c0049;
        public static final int editText1 = 0x7f0c00f9;
        public static final int edit_mobile_layout = 0x7f0c0047;
        public static final int edit_phone_number = 0x7f0c0048;
        public static final int editable_delete = 0x7f0c01e8;
        public static final int effect_back = 0x7f0c0268;
        public static final int effect_image = 0x7f0c01db;
        public static final int effect_image_container = 0x7f0c01da;
        public static final int effect_item_root = 0x7f0c01d9;
        public static final int effect_mask = 0x7f0c01dd;
        public static final int effect_scroll = 0x7f0c0214;
        public static final int effect_selected = 0x7f0c01de;
        public static final int effect_state_parent = 0x7f0c01dc;
        public static final int effect_text = 0x7f0c01e0;
        public static final int effect_type_color_bar = 0x7f0c01e7;
        public static final int effect_type_image = 0x7f0c01e3;
        public static final int effect_type_image_container = 0x7f0c01e2;
        public static final int effect_type_item_root = 0x7f0c01e1;
        public static final int effect_type_mask = 0x7f0c01e4;
        public static final int effect_type_text = 0x7f0c01e5;
        public static final int emali_image = 0x7f0c022a;
        public static final int empty_message = 0x7f0c01e9;
        public static final int encode_failed = 0x7f0c0007;
        public static final int encode_succeeded = 0x7f0c0008;
        public static final int error_message = 0x7f0c01ea;
        public static final int et_Login_passWord = 0x7f0c005f;
        public static final int et_address = 0x7f0c0021;
        public static final int et_amend_nickname = 0x7f0c0029;
        public static final int et_category = 0x7f0c0020;
        public static final int et_name = 0x7f0c001f;
        public static final int et_new = 0x7f0c0042;
        public static final int et_note_title = 0x7f0c0074;
        public static final int et_old = 0x7f0c0040;
        public static final int et_phone_number = 0x7f0c002d;
        public static final int et_reply = 0x7f0c0099;
        public static final int et_reset_passWord = 0x7f0c00a1;
        public static final int et_search = 0x7f0c00a4;
        public static final int et_signature = 0x7f0c002b;
        public static final int et_sms_code = 0x7f0c0059;
        public static final int et_username = 0x7f0c003d;
        public static final int face_cancel = 0x7f0c0264;
        public static final int face_check = 0x7f0c026a;
        public static final int face_confirm = 0x7f0c0263;
        public static final int face_third_buttom_layout = 0x7f0c0273;
        public static final int first_menus = 0x7f0c025d;
        public static final int first_top = 0x7f0c025b;
        public static final int fl_all = 0x7f0c016c;
        public static final int follow_status = 0x7f0c0176;
        public static final int friend_linearLayout = 0x7f0c0293;
        public static final int function_linearLayout = 0x7f0c001b;
        public static final int gallery = 0x7f0c00ce;
        public static final int gallery_indicator_layout = 0x7f0c00f5;
        public static final int getui_notification__style2_title = 0x7f0c0128;
        public static final int getui_notification_bg = 0x7f0c0120;
        public static final int getui_notification_date = 0x7f0c0122;
        public static final int getui_notification_download_content = 0x7f0c012c;
        public static final int getui_notification_download_progressbar = 0x7f0c012d;
        public static final int getui_notification_icon = 0x7f0c0121;
        public static final int getui_notification_icon2 = 0x7f0c0123;
        public static final int getui_notification_style1 = 0x7f0c0124;
        public static final int getui_notification_style1_content = 0x7f0c0126;
        public static final int getui_notification_style1_title = 0x7f0c0125;
        public static final int getui_notification_style2 = 0x7f0c0127;
        public static final int getui_notification_style3 = 0x7f0c0129;
        public static final int getui_notification_style3_content = 0x7f0c012a;
        public static final int getui_notification_style4 = 0x7f0c012b;
        public static final int glsurfaceview = 0x7f0c024e;
        public static final int gone = 0x7f0c000f;
        public static final int gridView = 0x7f0c004a;
        public static final int gridview = 0x7f0c0001;
        public static final int grogshop_image = 0x7f0c017d;
        public static final int grogshop_name = 0x7f0c017e;
        public static final int grogshop_rating = 0x7f0c0180;
        public static final int grogshop_type = 0x7f0c017f;
        public static final int guide_image = 0x7f0c0181;
        public static final int head_back = 0x7f0c006f;
        public static final int head_iamgeView = 0x7f0c0070;
        public static final int head_pic_layout = 0x7f0c0035;
        public static final int head_title = 0x7f0c00a7;
        public static final int header = 0x7f0c008b;
        public static final int header_pic = 0x7f0c02a4;
        public static final int header_title = 0x7f0c02a5;
        public static final int history_content = 0x7f0c01af;
        public static final int history_list = 0x7f0c00a3;
        public static final int hot_sell_list = 0x7f0c0114;
        public static final int icon = 0x7f0c0212;
        public static final int id_effect_click_state = 0x7f0c01df;
        public static final int id_effect_type_camera = 0x7f0c01e6;
        public static final int image = 0x7f0c01a4;
        public static final int imageView = 0x7f0c0190;
        public static final int imageView1 = 0x7f0c0016;
        public static final int imageView2 = 0x7f0c0017;
    }
    public static final class raw {
        public static final int beep = 0x7f060000;
    }
    public static final class string {
        public static final int RequestedOrientationErr = 0x7f09011c;

        public static final int about_me = 0x7f090084;

        public static final int about_xiangyo = 0x7f090091;

        public static final int add_follow_fail = 0x7f09007c;

        public static final int add_follow_success = 0x7f09007b;

        public static final int add_guanzhu = 0x7f09007f;

        public static final int add_guanzhu2 = 0x7f090080;

        public static final int all_fans = 0x7f0900c0;

        public static final int all_follow = 0x7f0900bf;

        public static final int all_upload = 0x7f09009e;

        public static final int amend_nickname = 0x7f0900aa;

        public static final int amend_nickname_hint = 0x7f0900ad;

        public static final int amend_nicknames = 0x7f0900ab;

        public static final int amend_nicknames_more = 0x7f0900ac;

        public static final int amend_password = 0x7f0900a4;

        public static final int amend_signature_hint = 0x7f0900ae;

        public static final int app_name = 0x7f09006c;

        public static final int appwidget_no_network = 0x7f090118;

        public static final int begin = 0x7f0900d3;

        public static final int bsdz_address = 0x7f09011e;

        public static final int bsdz_baidumap_init_error = 0x7f09011f;

        public static final int bsdz_errornum = 0x7f09011d;

        public static final int bsdz_key_available = 0x7f090122;

        public static final int bsdz_keyword_error = 0x7f090121;

        public static final int bsdz_network_error = 0x7f090120;

        public static final int btn_send = 0x7f090074;

        public static final int cancel = 0x7f0900cb;

        public static final int cancle = 0x7f0900cf;

        public static final int clear_cache = 0x7f09009d;

        public static final int code_content = 0x7f0900b0;

        public static final int com_facebook_loading = 0x7f090169;

        public static final int common_definition = 0x7f09009b;

        public static final int confirm = 0x7f0900d1;

        public static final int default_hint = 0x7f090086;

        public static final int del = 0x7f0900e2;

        public static final int destination = 0x7f09006f;

        public static final int discuss = 0x7f0900d5;

        public static final int download2phone = 0x7f090085;

        public static final int downloading = 0x7f090116;

        public static final int edit_phone = 0x7f0900a5;

        public static final int edit_travels = 0x7f09009a;

        public static final int empty = 0x7f09012c;

        public static final int end = 0x7f0900d4;

        public static final int err_msg = 0x7f09012d;

        public static final int error = 0x7f090119;

        public static final int error_auth = 0x7f090109;

        public static final int error_connect_timeout = 0x7f090108;

        public static final int error_nerwork = 0x7f09010c;

        public static final int error_parse = 0x7f09010b;

        public static final int error_server = 0x7f09010a;

        public static final int error_unknow = 0x7f090107;

        public static final int everyone_visiable = 0x7f0900e0;

        public static final int exception_client_protocol = 0x7f09012b;

        public static final int exception_data_request_fail = 0x7f0900fd;

        public static final int exception_json_ananlytic_fail = 0x7f0900fc;

        public static final int exception_json_request_null = 0x7f0900fe;

        public static final int exception_net_connect_fail = 0x7f090100;

        public static final int exception_net_connect_timeout = 0x7f0900ff;

        public static final int exception_no_username = 0x7f090105;

        public static final int exception_null_params = 0x7f090103;

        public static final int exception_other = 0x7f090104;

        public static final int exception_wrong_params = 0x7f090102;

        public static final int exception_wrong_username_or_password = 0x7f090106;

        public static final int exit_account = 0x7f0900a6;

        public static final int fans_num = 0x7f0900bd;

        public static final int find = 0x7f09006e;

        public static final int find_dynamically = 0x7f09008c;

        public static final int find_hot = 0x7f09008b;

        public static final int follow_download = 0x7f090098;

        public static final int follow_num = 0x7f0900be;

        public static final int friend_guanzhu = 0x7f090099;

        public static final int grogshop_average = 0x7f09007e;

        public static final int grogshop_grade = 0x7f09007d;

        public static final int high_definition = 0x7f090094;

        public static final int hot_recommend = 0x7f090078;

        public static final int image_upload_quality = 0x7f09009c;

        public static final int img_phone = 0x7f0900cd;

        public static final int in_day = 0x7f090075;

        public static final int input_end_time = 0x7f0900d8;

        public static final int input_travel_note = 0x7f0900de;

        public static final int invite = 0x7f0900c8;

        public static final int invite_friends = 0x7f0900da;

        public static final int isloading = 0x7f09011a;

        public static final int isready = 0x7f09011b;

        public static final int loading_webview = 0x7f0900fa;

        public static final int login = 0x7f0900e4;

        public static final int login_register = 0x7f0900e5;

        public static final int login_success = 0x7f0900e6;

        public static final int lost_param = 0x7f090129;

        public static final int max_photo_num = 0x7f090073;

        public static final int message = 0x7f0900c6;

        public static final int message_center = 0x7f0900c5;

        public static final int message_guanzhu = 0x7f0900c7;

        public static final int myCenter = 0x7f090070;

        public static final int my_center_add_friend = 0x7f0900b3;

        public static final int my_center_attention = 0x7f0900b2;

        public static final int my_center_fans = 0x7f0900b1;

        public static final int my_center_photo = 0x7f0900b8;

        public static final int my_center_success = 0x7f0900b4;

        public static final int my_center_travels = 0x7f0900b7;

        public static final int my_sing = 0x7f0900b5;

        public static final int new_message_notice = 0x7f090095;

        public static final int new_notes = 0x7f0900d0;

        public static final int nickname_error = 0x7f0900f1;

        public static final int nickname_null = 0x7f0900f0;

        public static final int no_data = 0x7f09007a;

        public static final int no_download_task = 0x7f09010e;

        public static final int no_more_datas = 0x7f09008a;

        public static final int no_upload_task = 0x7f09010f;

        public static final int not_destination = 0x7f090088;

        public static final int not_travels = 0x7f090087;

        public static final int not_userinfo = 0x7f090089;

        public static final int notification = 0x7f0900c9;

        public static final int num_notices = 0x7f0900b6;

        public static final int off = 0x7f090071;

        public static final int off_collect = 0x7f090072;

        public static final int ok = 0x7f09006d;

        public static final int oncompletion = 0x7f090115;

        public static final int ondel = 0x7f090111;

        public static final int onpause = 0x7f090114;

        public static final int onplay = 0x7f090113;

        public static final int onstart = 0x7f090110;

        public static final int onupload = 0x7f090112;

        public static final int pass_city = 0x7f0900c3;

        public static final int pass_footprint = 0x7f0900c4;

        public static final int pass_provinces = 0x7f0900c2;

        public static final int password_error = 0x7f0900f2;

        public static final int pg_sdk_edit = 0x7f09003e;

        public static final int pg_sdk_edit_about = 0x7f09005d;

        public static final int pg_sdk_edit_about_desc = 0x7f090064;

        public static final int pg_sdk_edit_adjust_class = 0x7f090047;

        public static final int pg_sdk_edit_color_hue = 0x7f090025;

        public static final int pg_sdk_edit_color_light = 0x7f090026;

        public static final int pg_sdk_edit_crop_crop11 = 0x7f090065;

        public static final int pg_sdk_edit_crop_crop169 = 0x7f09006a;

        public static final int pg_sdk_edit_crop_crop23 = 0x7f090066;

        public static final int pg_sdk_edit_crop_crop32 = 0x7f090067;

        public static final int pg_sdk_edit_crop_crop34 = 0x7f090068;

        public static final int pg_sdk_edit_crop_crop43 = 0x7f090069;

        public static final int pg_sdk_edit_crop_crop618_horizontal = 0x7f090050;

        public static final int pg_sdk_edit_crop_crop618_vertical = 0x7f09004f;

        public static final int pg_sdk_edit_crop_crop916 = 0x7f09006b;

        public static final int pg_sdk_edit_crop_cropFree = 0x7f090051;

        public static final int pg_sdk_edit_crop_cropHorizontal = 0x7f090052;

        public static final int pg_sdk_edit_crop_cropVertical = 0x7f090053;

        public static final int pg_sdk_edit_download = 0x7f090000;

        public static final int pg_sdk_edit_effect_class = 0x7f09004b;

        public static final int pg_sdk_edit_effect_scale_size = 0x7f090040;

        public static final int pg_sdk_edit_face_art_custom_curve = 0x7f090010;

        public static final int pg_sdk_edit_face_art_light_color_color_blue = 0x7f090018;

        public static final int pg_sdk_edit_face_art_light_color_lighting = 0x7f090014;

        public static final int pg_sdk_edit_face_art_light_color_low_green = 0x7f090017;

        public static final int pg_sdk_edit_face_art_light_color_sweet = 0x7f090011;

        public static final int pg_sdk_edit_face_art_light_color_sweet_color_balance = 0x7f090016;

        public static final int pg_sdk_edit_face_art_none = 0x7f09000e;

        public static final int pg_sdk_edit_face_art_skin_plus_bw = 0x7f090019;

        public static final int pg_sdk_edit_face_art_skin_plus_lab = 0x7f090012;

        public static final int pg_sdk_edit_face_art_skin_plus_red_clear = 0x7f090015;

        public static final int pg_sdk_edit_face_art_skin_plus_sunshine = 0x7f090013;

        public static final int pg_sdk_edit_face_art_sweet = 0x7f09000f;

        public static final int pg_sdk_edit_face_checking = 0x7f09002a;

        public static final int pg_sdk_edit_face_class = 0x7f090027;

        public static final int pg_sdk_edit_face_discriminate = 0x7f090028;

        public static final int pg_sdk_edit_face_feature = 0x7f090029;

        public static final int pg_sdk_edit_face_move_three_feature_point = 0x7f09002b;

        public static final int pg_sdk_edit_face_plus_plus_support = 0x7f09002c;

        public static final int pg_sdk_edit_face_portrait_art = 0x7f09001c;

        public static final int pg_sdk_edit_face_portrait_face_lift = 0x7f09001b;

        public static final int pg_sdk_edit_face_portrait_face_lift_edge = 0x7f090022;

        public static final int pg_sdk_edit_face_portrait_face_lift_eye = 0x7f090021;

        public static final int pg_sdk_edit_face_portrait_face_lift_moulding = 0x7f090020;

        public static final int pg_sdk_edit_face_portrait_skin = 0x7f09001a;

        public static final int pg_sdk_edit_face_portrait_skin_skin_color = 0x7f09001f;

        public static final int pg_sdk_edit_face_portrait_skin_strong = 0x7f09001d;

        public static final int pg_sdk_edit_face_portrait_skin_white_level = 0x7f09001e;

        public static final int pg_sdk_edit_first_show_fail = 0x7f09003f;

        public static final int pg_sdk_edit_frame_class = 0x7f090024;

        public static final int pg_sdk_edit_hsl_blue = 0x7f09003b;

        public static final int pg_sdk_edit_hsl_class = 0x7f090035;

        public static final int pg_sdk_edit_hsl_cyan = 0x7f09003a;

        public static final int pg_sdk_edit_hsl_green = 0x7f090039;

        public static final int pg_sdk_edit_hsl_magenta = 0x7f09003d;

        public static final int pg_sdk_edit_hsl_orange = 0x7f090037;

        public static final int pg_sdk_edit_hsl_purple = 0x7f09003c;

        public static final int pg_sdk_edit_hsl_red = 0x7f090036;

        public static final int pg_sdk_edit_hsl_yellow = 0x7f090038;

        public static final int pg_sdk_edit_left_eye = 0x7f090003;

        public static final int pg_sdk_edit_lighting_class = 0x7f090023;

        public static final int pg_sdk_edit_lightzone_center_strong = 0x7f090031;

        public static final int pg_sdk_edit_lightzone_class = 0x7f09002d;

        public static final int pg_sdk_edit_lightzone_contrast = 0x7f090056;

        public static final int pg_sdk_edit_lightzone_enhance = 0x7f090032;

        public static final int pg_sdk_edit_lightzone_exposure = 0x7f090055;

        public static final int pg_sdk_edit_lightzone_highlight = 0x7f090057;

        public static final int pg_sdk_edit_lightzone_hue = 0x7f09002e;

        public static final int pg_sdk_edit_lightzone_saturation = 0x7f090059;

        public static final int pg_sdk_edit_lightzone_shadow = 0x7f090058;

        public static final int pg_sdk_edit_lightzone_sharpen = 0x7f090054;

        public static final int pg_sdk_edit_lightzone_skin = 0x7f090033;

        public static final int pg_sdk_edit_lightzone_temperature = 0x7f09005a;

        public static final int pg_sdk_edit_lightzone_vibrance = 0x7f09002f;

        public static final int pg_sdk_edit_lightzone_vignette_strong = 0x7f090030;

        public static final int pg_sdk_edit_make_photo_fail = 0x7f090062;

        public static final int pg_sdk_edit_mouth = 0x7f090005;

        public static final int pg_sdk_edit_no_free_space = 0x7f090060;

        public static final int pg_sdk_edit_no_storage = 0x7f090061;

        public static final int pg_sdk_edit_ok = 0x7f090045;

        public static final int pg_sdk_edit_org_photo = 0x7f090063;

        public static final int pg_sdk_edit_photo_edit = 0x7f090001;

        public static final int pg_sdk_edit_photo_save_my_album = 0x7f090006;

        public static final int pg_sdk_edit_quit = 0x7f090002;

        public static final int pg_sdk_edit_quit_edit = 0x7f09005e;

        public static final int pg_sdk_edit_range = 0x7f09005c;

        public static final int pg_sdk_edit_replace_effect = 0x7f09005f;

        public static final int pg_sdk_edit_return = 0x7f090043;

        public static final int pg_sdk_edit_right_eye = 0x7f090004;

        public static final int pg_sdk_edit_save = 0x7f090044;

        public static final int pg_sdk_edit_stop_save = 0x7f090041;

        public static final int pg_sdk_edit_strength = 0x7f09005b;

        public static final int pg_sdk_edit_texture_class = 0x7f090048;

        public static final int pg_sdk_edit_tiltshift_class = 0x7f09004a;

        public static final int pg_sdk_edit_tiltshift_horizontal = 0x7f09004e;

        public static final int pg_sdk_edit_tiltshift_round = 0x7f09004c;

        public static final int pg_sdk_edit_tiltshift_vertical = 0x7f09004d;

        public static final int pg_sdk_edit_tint_class = 0x7f090007;

        public static final int pg_sdk_edit_tint_green = 0x7f090008;

        public static final int pg_sdk_edit_tint_high_light_color = 0x7f09000d;

        public static final int pg_sdk_edit_tint_middle_color = 0x7f09000c;

        public static final int pg_sdk_edit_tint_red = 0x7f090009;

        public static final int pg_sdk_edit_tint_shadow_color = 0x7f09000b;

        public static final int pg_sdk_edit_tint_yellow = 0x7f09000a;

        public static final int pg_sdk_edit_tool_class = 0x7f090034;

        public static final int pg_sdk_edit_tool_crop = 0x7f090046;

        public static final int pg_sdk_edit_tool_rotate = 0x7f090049;

        public static final int pg_sdk_edit_use = 0x7f090042;

        public static final int phone_error = 0x7f0900ee;

        public static final int phone_null = 0x7f0900ed;

        public static final int phone_num = 0x7f0900eb;

        public static final int phone_number = 0x7f0900a3;

        public static final int please_input_pwd = 0x7f0900ec;

        public static final int plz_input_search_key = 0x7f0900fb;

        public static final int provinces_details = 0x7f090079;

        public static final int pull_to_refresh_footer_pull_l = 0x7f090126;

        public static final int pull_to_refresh_footer_refreshing_l = 0x7f090128;

        public static final int pull_to_refresh_footer_release_l = 0x7f090127;

        public static final int pull_to_refresh_pull_l = 0x7f090123;

        public static final int pull_to_refresh_pull_label = 0x7f09012e;

        public static final int pull_to_refresh_refreshing_l = 0x7f090125;

        public static final int pull_to_refresh_refreshing_label = 0x7f090130;

        public static final int pull_to_refresh_release_l = 0x7f090124;

        public static final int pull_to_refresh_release_label = 0x7f09012f;

        public static final int pull_to_refresh_tap_label = 0x7f090131;

        public static final int pwd_null = 0x7f0900ef;

        public static final int reading_location = 0x7f0900df;

        public static final int recommender = 0x7f0900c1;

        public static final int register = 0x7f0900e3;

        public static final int register_code = 0x7f0900f7;

        public static final int register_code_error = 0x7f0900f8;

        public static final int register_next = 0x7f0900ea;

        public static final int register_nickname = 0x7f0900e9;

        public static final int register_password = 0x7f0900e8;

        public static final int register_success = 0x7f0900e7;

        public static final int register_verify = 0x7f0900f3;

        public static final int request_no_result = 0x7f090101;

        public static final int reset_password = 0x7f0900f6;

        public static final int reset_pwd = 0x7f0900f4;

        public static final int saosao = 0x7f090083;

        public static final int sceneryTag = 0x7f090081;

        public static final int sd_status_err = 0x7f0900ce;

        public static final int search = 0x7f090076;

        public static final int search_location = 0x7f0900db;

        public static final int search_user = 0x7f090077;

        public static final int searchs_user = 0x7f090082;

        public static final int send_msg = 0x7f0900cc;

        public static final int seting = 0x7f09008d;

        public static final int seting_draft = 0x7f09008f;

        public static final int seting_like = 0x7f090096;

        public static final int seting_notice = 0x7f090090;

        public static final int seting_reply = 0x7f090097;

        public static final int seting_signature = 0x7f0900a7;

        public static final int seting_signature2 = 0x7f0900a8;

        public static final int share2 = 0x7f0900e1;

        public static final int share_seting = 0x7f090092;

        public static final int show_exception_info = 0x7f09012a;

        public static final int sign_hint = 0x7f0900dd;

        public static final int signature = 0x7f0900a9;

        public static final int take_new_photo = 0x7f0900ca;

        public static final int title_fans = 0x7f0900bb;

        public static final int title_fans_no_login = 0x7f0900bc;

        public static final int title_follow = 0x7f0900b9;

        public static final int title_follow_no_login = 0x7f0900ba;

        public static final int title_notes = 0x7f0900d2;

        public static final int travel_end = 0x7f0900d7;

        public static final int travel_flag = 0x7f0900d9;

        public static final int travel_show = 0x7f0900d6;

        public static final int umeng_example_home_btn_plus = 0x7f090162;

        public static final int umeng_socialize_back = 0x7f090135;

        public static final int umeng_socialize_cancel_btn_str = 0x7f090165;

        public static final int umeng_socialize_comment = 0x7f090133;

        public static final int umeng_socialize_comment_detail = 0x7f090134;

        public static final int umeng_socialize_content_hint = 0x7f090164;

        public static final int umeng_socialize_friends = 0x7f090137;

        public static final int umeng_socialize_img_des = 0x7f090167;

        public static final int umeng_socialize_login = 0x7f090142;

        public static final int umeng_socialize_login_qq = 0x7f090141;

        public static final int umeng_socialize_msg_hor = 0x7f09013d;

        public static final int umeng_socialize_msg_min = 0x7f09013c;

        public static final int umeng_socialize_msg_sec = 0x7f09013b;

        public static final int umeng_socialize_near_At = 0x7f090136;

        public static final int umeng_socialize_network_break_alert = 0x7f090132;

        public static final int umeng_socialize_send = 0x7f090138;

        public static final int umeng_socialize_send_btn_str = 0x7f090166;

        public static final int umeng_socialize_share = 0x7f090168;

        public static final int umeng_socialize_share_content = 0x7f090140;

        public static final int umeng_socialize_text_add_custom_platform = 0x7f090161;

        public static final int umeng_socialize_text_authorize = 0x7f090144;

        public static final int umeng_socialize_text_choose_account = 0x7f090143;

        public static final int umeng_socialize_text_comment_hint = 0x7f090148;

        public static final int umeng_socialize_text_douban_key = 0x7f09015e;

        public static final int umeng_socialize_text_friend_list = 0x7f090149;

        public static final int umeng_socialize_text_loading_message = 0x7f090158;

        public static final int umeng_socialize_text_login_fail = 0x7f090147;

        public static final int umeng_socialize_text_qq_key = 0x7f09015b;

        public static final int umeng_socialize_text_qq_zone_key = 0x7f09015c;

        public static final int umeng_socialize_text_renren_key = 0x7f09015d;

        public static final int umeng_socialize_text_sina_key = 0x7f09015a;

        public static final int umeng_socialize_text_tencent_key = 0x7f090159;

        public static final int umeng_socialize_text_tencent_no_connection = 0x7f09014b;

        public static final int umeng_socialize_text_tencent_no_install = 0x7f09014e;

        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f09014c;

        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f09014d;

        public static final int umeng_socialize_text_ucenter = 0x7f090146;

        public static final int umeng_socialize_text_unauthorize = 0x7f090145;

        public static final int umeng_socialize_text_visitor = 0x7f09014a;

        public static final int umeng_socialize_text_waitting = 0x7f09014f;

        public static final int umeng_socialize_text_waitting_message = 0x7f090157;

        public static final int umeng_socialize_text_waitting_qq = 0x7f090154;

        public static final int umeng_socialize_text_waitting_qzone = 0x7f090155;

        public static final int umeng_socialize_text_waitting_redirect = 0x7f090156;

        public static final int umeng_socialize_text_waitting_share = 0x7f090163;

        public static final int umeng_socialize_text_waitting_weixin = 0x7f090150;

        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f090151;

        public static final int umeng_socialize_text_waitting_yixin = 0x7f090152;

        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f090153;

        public static final int umeng_socialize_text_weixin_circle_key = 0x7f090160;

        public static final int umeng_socialize_text_weixin_key = 0x7f09015f;

        public static final int umeng_socialize_tip_blacklist = 0x7f090139;

        public static final int umeng_socialize_tip_loginfailed = 0x7f09013a;

        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f09013e;

        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f09013f;

        public static final int unknow = 0x7f09010d;

        public static final int unsupport = 0x7f0900dc;

        public static final int uploading = 0x7f090117;

        public static final int userinfo = 0x7f09008e;

        public static final int userinfo_boy = 0x7f0900a1;

        public static final int userinfo_girl = 0x7f0900a2;

        public static final int userinfo_portrait = 0x7f09009f;

        public static final int userinfo_sex = 0x7f0900a0;

        public static final int webview_toast_network_poor = 0x7f0900f9;

        public static final int welcome_back = 0x7f0900f5;

        public static final int wifi_download = 0x7f090093;

        public static final int write_smscode = 0x7f0900af;
    }
    public static final class style {
        public static final int SDKThemeDialog = 0x7f0a0000;
        public static final int AppBaseTheme = 0x7f0a0001;
        public static final int DefaultTheme = 0x7f0a0002;
        public static final int MyRatingBar = 0x7f0a0003;
        public static final int tab_msgnum_style = 0x7f0a0004;
        public static final int AnimBottom = 0x7f0a0005;
        public static final int Widget_DefaultListView = 0x7f0a0006;
        public static final int dialogAnimStyle = 0x7f0a0007;
        public static final int add_dialog = 0x7f0a0008;
        public static final int Transparent = 0x7f0a0009;
        public static final int MapTransparent = 0x7f0a000a;
        public static final int LoadingDialog = 0x7f0a000b;
        public static final int LoadingProgressDialog = 0x7f0a000c;
        public static final int ListViewStyle_default = 0x7f0a000d;
        public static final int XiangYoProgressDialog = 0x7f0a001f;
        public static final int Animations = 0x7f0a0023;
        public static final int Animations_GrowFromLeft = 0x7f0a0024;
        public static final int Animations_GrowFromTop = 0x7f0a0026;
        public static final int Animations_GrowFromBottom = 0x7f0a0025;
        public static final int Animations_PopDownMenu = 0x7f0a0027;
        public static final int akdy_dialog_horizontal_line = 0x7f0a0028;
        public static final int akdy_dialog_vertical_line = 0x7f0a0029;
        public static final int dialog = 0x7f0a002a;
        public static final int MyProgressBarStyleNew = 0x7f0a002b;
        public static final int nodata_textview = 0x7f0a002c;
        public static final int LargeText = 0x7f0a002d;
        public static final int ButtonStyle = 0x7f0a002e;
        public static final int EditTextStyle = 0x7f0a002f;
        public static final int push_dialog = 0x7f0a001a;
        public static final int push_seekbar_style = 0x7f0a001b;
        public static final int video_play_seekbar_style = 0x7f0a001c;
        public static final int brightness_seekbar_style = 0x7f0a001d;
        public static final int CustomProgressDialog = 0x7f0a001e;
        public static final int app_title_text_style = 0x7f0a0015;
        public static final int app_title_rl_style = 0x7f0a0016;
        public static final int new_app_title_back_btn_style = 0x7f0a0017;
        public static final int textview_bar = 0x7f0a0018;
        public static final int textview_system_setting_item = 0x7f0a0019;
        public static final int CustomDialog = 0x7f0a0020;
        public static final int app_title_back_btn_style = 0x7f0a0021;
        public static final int app_search_back_btn_style = 0x7f0a0022;
        public static final int TextAppearance_TabPageIndicator = 0x7f0a0014;
        public static final int Widget = 0x7f0a000e;
        public static final int Widget_DefaultGridView = 0x7f0a000f;
        public static final int tab_main_style = 0x7f0a0010;
        public static final int tab_personcenter_style = 0x7f0a0011;
        public static final int tab_activiting_style = 0x7f0a0012;
        public static final int Widget_TabPageIndicator = 0x7f0a0013;
        public static final int SettingItemStyle = 0x7f0a0030;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f0a0031;
        public static final int umeng_socialize_action_bar_item_im = 0x7f0a0032;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f0a0033;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f0a0034;
        public static final int umeng_socialize_popup_dialog = 0x7f0a0035;
        public static final int umeng_socialize_dialog_animations = 0x7f0a0036;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f0a0037;
        public static final int umeng_socialize_shareboard_animation = 0x7f0a0038;
        public static final int Theme_UMDialog = 0x7f0a0039;
        public static final int Theme_UMDefault = 0x7f0a003a;
        public static final int umeng_socialize_divider = 0x7f0a003b;
        public static final int umeng_socialize_list_item = 0x7f0a003c;
        public static final int umeng_socialize_edit_padding = 0x7f0a003d;

    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_xborder_color
           @see #CircleImageView_xborder_overlay
           @see #CircleImageView_xborder_width
         */
        public static final int[] CircleImageView = {
            0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the xborder_color
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_xborder_color = 1;
        /**
          <p>This symbol is the offset where the xborder_overlay
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_xborder_overlay = 2;
        /**
          <p>This symbol is the offset where the xborder_width
          attribute's value can be found in the {@link #CircleImageView} array.
        */
        public static final int CircleImageView_xborder_width = 0;
        /** Attributes that can be used with a DefaultListView.
           @see #DefaultListView_defaultListViewStyle
         */
        public static final int[] DefaultListView = {
            0x7f010015
        };
        /**
          <p>This symbol is the offset where the defaultListViewStyle
          attribute's value can be found in the {@link #DefaultListView} array.
        */
        public static final int DefaultListView_defaultListViewStyle = 0;
        /** Attributes that can be used with a RoundedImageView.
           @see #RoundedImageView_android_scaleType
           @see #RoundedImageView_border_color
           @see #RoundedImageView_border_width
           @see #RoundedImageView_corner_radius
           @see #RoundedImageView_is_oval
           @see #RoundedImageView_round_background
         */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the android:scaleType
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
          <p>This symbol is the offset where the border_color
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_border_color = 3;
        /**
          <p>This symbol is the offset where the border_width
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_border_width = 2;
        /**
          <p>This symbol is the offset where the corner_radius
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_corner_radius = 1;
        /**
          <p>This symbol is the offset where the is_oval
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_is_oval = 5;
        /**
          <p>This symbol is the offset where the round_background
          attribute's value can be found in the {@link #RoundedImageView} array.
        */
        public static final int RoundedImageView_round_background = 4;
        /** Attributes that can be used with a SlidingMenu.
           @see #SlidingMenu_rightPadding
         */
        public static final int[] SlidingMenu = {
            0x7f010017
        };
        /**
          <p>This symbol is the offset where the rightPadding
          attribute's value can be found in the {@link #SlidingMenu} array.
        */
        public static final int SlidingMenu_rightPadding = 0;
        /** Attributes that can be used with a ViewPagerIndicator.
           @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
           @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
           @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
           @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
           @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
           @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator = {
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        /**
          <p>This symbol is the offset where the vpiCirclePageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        /**
          <p>This symbol is the offset where the vpiIconPageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        /**
          <p>This symbol is the offset where the vpiLinePageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        /**
          <p>This symbol is the offset where the vpiTabPageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        /**
          <p>This symbol is the offset where the vpiTitlePageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        /**
          <p>This symbol is the offset where the vpiUnderlinePageIndicatorStyle
          attribute's value can be found in the {@link #ViewPagerIndicator} array.
        */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /** Attributes that can be used with a circleImg.
           @see #circleImg_isCircle
         */
        public static final int[] circleImg = {
            0x7f01000e
        };
        /**
          <p>This symbol is the offset where the isCircle
          attribute's value can be found in the {@link #circleImg} array.
        */
        public static final int circleImg_isCircle = 0;
        /** Attributes that can be used with a info.
           @see #info_style
         */
        public static final int[] info = {
            0x7f010016
        };
        /**
          <p>This symbol is the offset where the style
          attribute's value can be found in the {@link #info} array.
        */
        public static final int info_style = 0;
        /** Attributes that can be used with a roundedimageview.
           @see #roundedimageview_border_thickness
           @see #roundedimageview_border_inside_color
           @see #roundedimageview_border_outside_color
         */
        public static final int[] roundedimageview = {
            0x7f010008, 0x7f010009, 0x7f01000a
        };
        /**
          <p>This symbol is the offset where the border_inside_color
          attribute's value can be found in the {@link #roundedimageview} array.
        */
        public static final int roundedimageview_border_inside_color = 1;
        /**
          <p>This symbol is the offset where the border_outside_color
          attribute's value can be found in the {@link #roundedimageview} array.
        */
        public static final int roundedimageview_border_outside_color = 2;
        /**
          <p>This symbol is the offset where the border_thickness
          attribute's value can be found in the {@link #roundedimageview} array.
        */
        public static final int roundedimageview_border_thickness = 0;
        /** Attributes that can be used with a silpinfo.
           @see #silpinfo_bgon
           @see #silpinfo_bgoff
           @see #silpinfo_slipbtn
         */
        public static final int[] silpinfo = {
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the bgoff
          attribute's value can be found in the {@link #silpinfo} array.
        */
        public static final int silpinfo_bgoff = 1;
        /**
          <p>This symbol is the offset where the bgon
          attribute's value can be found in the {@link #silpinfo} array.
        */
        public static final int silpinfo_bgon = 0;
        /**
          <p>This symbol is the offset where the slipbtn
          attribute's value can be found in the {@link #silpinfo} array.
        */
        public static final int silpinfo_slipbtn = 2;
    }
    public static final class xml {
        public static final int bg_null = 0x7f050000;
    }
}
