package cn.rentevo.xiangyo;

public final class R {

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
	};
	
	public static final class xml {
		public static final int bg_null = 0x7f050000;
	};
}
