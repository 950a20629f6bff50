package cn.rentevo.xiangyo;

public final class R {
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

}
