package com.core.framework;

public final class R {
	
	/**
	 * @category 界面控件
	 */
	public static final class layout {	

		/**
		 * @category 通用消息提示-吐司
		 */
		public static final int comm_tip_message = 0x7f030024;
		/**
		 * @category loading布局
		 */
		public static final int comm_view_loading = 0x7f030025;
		/**
		 * @category 信息提示布局
		 */
		public static final int comm_view_message = 0x7f030026;
		/**
		 * @category 网络错误信息布局
		 */
		public static final int common_network_error_message = 0x7f030028;
		/**
		 * @category 服务器错误信息布局
		 */
		public static final int common_server_error_message = 0x7f030029;
		/**
		 * @category dialog加载状态
		 */
		public static final int load_doag = 0x7f030047;
		/**
		 * @category  ios toast
		 */
		public static final int toast_view_ios = 0x7f03004c;
	}

	/**
	 * @category Content ID
	 */
	public static final class id {
		public static final int FILL = 0x7f0b0028;
		public static final int STROKE = 0x7f0b0029;
		public static final int bottom = 0x7f0b0014;

		public static final int calligraphy_tag_id = 0x7f0b0001;
		public static final int center = 0x7f0b0015;
		public static final int center_horizontal = 0x7f0b0016;
		public static final int center_vertical = 0x7f0b0017;
		public static final int end = 0x7f0b0018;
		public static final int left = 0x7f0b0019;
		public static final int right = 0x7f0b001a;
		public static final int start = 0x7f0b001b;
		public static final int top = 0x7f0b001c;
		
		// 标题栏
		public static final int txt_title = 0x7f0b0150;
		public static final int sLayout_content = 0x7f0b0151;
		public static final int lLayout_content = 0x7f0b0152;
		/**
		 * 取消
		 */
		public static final int txt_cancel = 0x7f0b0153;
		
		/**
		 * @category loading-msg
		 * @tag ProgressBar
		 */
		public static final int loading_progress = 0x7f0b00e5;
		/**
		 * @category loading-msg
		 * @tag TextView
		 */
		public static final int loading_msg = 0x7f0b00e6;
		/**
		 * @category 信息提示
		 * @tag ImageView
		 */
		public static final int message_icon = 0x7f0b00e3;
		/**
		 * @category 信息提示
		 * @tag TextView
		 */
		public static final int message_info = 0x7f0b00e4;
		/**
		 * @category 异常-错误信息
		 */
		public static final int rl_err_layout = 0x7f0b00eb;
		public static final int errorLayout = 0x7f0b00ea;
		public static final int iv_error = 0x7f0b00ec;
		public static final int tv_err_text = 0x7f0b00ed;
		/**
		 * @category 信息提示
		 */
		public static final int tv_reload_btn = 0x7f0b00ee;
		
		public static final int main = 0x7f0b00ef;
		/**
		 * @category doag提示信息
		 */
		public static final int progressBar1 = 0x7F0B0144;
		/**
		 * @category doag提示信息
		 */
		public static final int login_doag_name = 0x7F0B0145;
	}

	/**
	 * @category 图片资源
	 */
	public static final class drawable {
		/**
		 * @category loading背景
		 */
		public static final int loading_bg = 0x7f020075;
		/**
		 * @category loading图片
		 */
		public static final int loading_large_01 = 0x7f020076;
		/**
		 * @category 通用提醒图标
		 */
		public static final int ic_error_logo = 0x7f02003d;
		/**
		 * @category 首页PagerSlidingTabStrip
		 */
		public static final int bg_rectangle_white_coner = 0x7f020010;
		/**
		 * @category 非正常渲染图片
		 */
		public static final int img_list_default_core = 0x7f02006d;
		/**
		 * @category 自定义toast
		 */
		public static final int ic_comm_tip = 0x7f020033;
		/**
		 * ==================================iOS 样式==============
		 */
		/**
		 * @category IOS 单个CheckedTextView
		 */
		public static final int ios_single_selector = 0x7f020073;
		/**
		 * @category IOS 上CheckedTextView
		 */
		public static final int ios_top_selector = 0x7f020074;
		/**
		 * @category IOS 下CheckedTextView
		 */
		public static final int ios_bottom_selector = 0x7f020071;
		/**
		 * @category IOS 中部CheckedTextView
		 */
		public static final int ios_middle_selector = 0x7f020072;
		/**
		 * @category ios_toast
		 */
		public static final int toast_ios_bottom_normal = 0x7f020097;
		public static final int toast_ios_top_normal = 0x7f02009d;
		public static final int toast_ios_single_normal = 0x7f02009b;
		public static final int toast_ios_single_pressed = 0x7f02009c;
		public static final int toast_ios_top_pressed = 0x7f02009e;
		public static final int toast_ios_bottom_pressed = 0x7f020098;
		public static final int toast_ios_middle_normal = 0x7f020099;
		public static final int toast_ios_middle_pressed = 0x7f02009a;
	}

	public static final class color {
		/**
		 * @category 主要文本颜色-333333
		 */
		public static final int text_color_333333 = 0x7f090040;
		/**
		 * @category 主要文本颜色-666666
		 */
		public static final int text_color_666666 = 0x7f090041;
		/**
		 * @category 其它颜色
		 */
		public static final int gray = 0x7f09002c;
		
		public static final int grey_f0f0f0 = 0x7f090033;
		
		/**
		 * @category 全局线颜色
		 */
		public static final int line_color = 0x7f09003a;
		/**
		 * 三级灰 #DBDBDB DBDBDB
		 */
		public static final int comm_gary3_DBDBDB = 0x7f09001a;
	}
	
	public static final class string {
		/**
		 * @tag 应用名称
		 */
		public static final int app_name = 0x7f0d0007;
		/**
		 * @tag 数据为空时提示
		 */
		public static final int common_empty_msg = 0x7f0d0026;
		/**
		 * @tag 网络错误提示
		 */
		public static final int common_error_msg = 0x7f0d0027;
		/**
		 * @tag 默认Loading提示
		 */
		public static final int common_loading_message = 0x7f0d0028;
		/**
		 * @tag 无网络提示
		 */
		public static final int common_no_network_msg = 0x7f0d0029;
	}	
	
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int ActionSheetDialogAnimation = 0x7f060001;
		public static final int ActionSheetDialogStyle = 0x7f060002;
		public static final int DialogStyle = 0x7f060004;
		public static final int MenuDialogAnimation = 0x7f060005;
		public static final int MenuDialogStyle = 0x7f060006;
		/**
		 * @category listView分割线
		 */
		public static final int divider_horizontal = 0x7f06001e;
		public static final int divider_horizontal_height10 = 0x7f06001f;
		public static final int divider_horizontal_height20 = 0x7f060020;
		public static final int divider_vertical = 0x7f060021;
		/**
		 * @category loadding 加载
		 */
		public static final int loading_large = 0x7f060024;// loading_large
		/**
		 * @category dialog dialog动画
		 */
		public static final int dialogAnim= 0x7f06001d;
	}

	public static final class anim {
		public static final int dialog_dismiss = 0x7f040004;
		public static final int dialog_enter = 0x7f040005;
		public static final int dialog_exit = 0x7f040006;
		public static final int dialog_show = 0x7f040007;
		public static final int slide_in_from_bottom = 0x7f04000c;
		public static final int slide_in_from_top = 0x7f04000d;
		public static final int slide_out_to_bottom = 0x7f04000e;
		public static final int slide_out_to_top = 0x7f04000f;
		public static final int loading_large = 0x7f040008;
	}
	
	public static final class attr {

		/**
		 * 状态图片
		 */
		public static final int onDrawable = 0x7f01004b;
		public static final int offDrawable = 0x7f01004c;
		public static final int thumbDrawable = 0x7f01004d;
		public static final int thumb_margin = 0x7f01004e;
		public static final int thumb_marginTop = 0x7f01004f;
		public static final int thumb_marginBottom = 0x7f010050;
		public static final int thumb_marginLeft = 0x7f010051;
		public static final int thumb_marginRight = 0x7f010052;

		public static final int thumb_width = 0x7f010053;
		public static final int thumb_height = 0x7f010054;

		public static final int insetBottom = 0x7f01005f;
		public static final int insetLeft = 0x7f01005c;
		public static final int insetRight = 0x7f01005d;
		public static final int insetTop = 0x7f01005e;

		public static final int fontPath = 0x7f010001;
		public static final int textFieldStyle = 0x7f010002;

		public static final int border_width = 0x7f010003;
		public static final int border_color = 0x7f010004;

		/**
		 * 进度条的参数
		 */
		public static final int roundColor = 0x7f010041;
		public static final int roundProgressColor = 0x7f010042;
		public static final int roundWidth = 0x7f010043;
		public static final int textColor = 0x7f010044;
		public static final int textSize = 0x7f010045;
		public static final int max = 0x7f010046;
		public static final int textIsDisplayable = 0x7f010047;
		public static final int style = 0x7f010048;

		public static final int pstsIndicatorColor = 0x7f010021;
		public static final int pstsUnderlineColor = 0x7f010022;
		public static final int pstsDividerColor = 0x7f010023;
		public static final int pstsIndicatorHeight = 0x7f010024;
		public static final int pstsUnderlineHeight = 0x7f010025;
		public static final int pstsDividerPadding = 0x7f010026;
		public static final int pstsTabPaddingLeftRight = 0x7f010027;
		public static final int pstsScrollOffset = 0x7f010028;
		public static final int pstsTabBackground = 0x7f010029;
		public static final int pstsShouldExpand = 0x7f01002a;
		public static final int pstsTextAllCaps = 0x7f01002b;
		public static final int pstsShouldDivide = 0x7f01002c;
		public static final int pstsIndicatorPadding = 0x7f01002d;
		
		public static final int onColor = 0x7f010055;
		public static final int offColor = 0x7f010056;
		public static final int thumbColor = 0x7f010057;
		public static final int thumbPressedColor = 0x7f010058;
		public static final int animationVelocity = 0x7f010059;
		public static final int radius = 0x7f01005a;
		public static final int measureFactor = 0x7f01005b;
		
		/**
		 * @category 扇形背景
		 */
		public static final int arc_origin = 0x7f010000;
		public static final int arc_color = 0x7f010070;
		public static final int arc_radius = 0x7f010071;
		public static final int arc_axisRadius = 0x7F010072;
		public static final int arc_freeAngle = 0x7f010073;
		public static final int arc_reverseAngle = 0x7f010074;
		public static final int arc_angle = 0x7F010075;
	}
	
	public static final class styleable {
		public static final int[] CircleImageView = { 0x7f010003, 0x7f010004, };

		public static final int CircleImageView_border_width = 0;
		public static final int CircleImageView_border_color = 1;

		public static final int[] PagerSlidingTabStrip = { 0x7f010021,
				0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
				0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b,
				0x7f01002c, 0x7f01002d };

		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;

		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;

		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsShouldDivide = 11;

		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		public static final int PagerSlidingTabStrip_pstsIndicatorPadding = 12;
		
	      public static final int[] RoundProgressBar = { 0x7f010041, 0x7f010042,
	            0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
	            0x7f010048 };
	      public static final int RoundProgressBar_roundColor = 0;
	      public static final int RoundProgressBar_roundProgressColor = 1;
	      public static final int RoundProgressBar_roundWidth = 2;
	      public static final int RoundProgressBar_textColor = 3;
	      public static final int RoundProgressBar_textSize = 4;
	      public static final int RoundProgressBar_max = 5;
	      public static final int RoundProgressBar_textIsDisplayable = 6;
	      public static final int RoundProgressBar_style = 7;
		
		public static final int[] SwitchButton = { 0x7f01004b, 0x7f01004c,
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 
            0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
            0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f};
	      public static final int SwitchButton_onDrawable = 0;
	      public static final int SwitchButton_offDrawable = 1;
	      public static final int SwitchButton_thumbDrawable = 2;
	      public static final int SwitchButton_thumb_margin = 3;
	      public static final int SwitchButton_thumb_marginTop = 4;
	      public static final int SwitchButton_thumb_marginBottom = 5;
	      public static final int SwitchButton_thumb_marginLeft = 6;
	      public static final int SwitchButton_thumb_marginRight = 7;
	      public static final int SwitchButton_thumb_width = 8;
	      public static final int SwitchButton_thumb_height = 9;
	      
	      public static final int SwitchButton_animationVelocity = 14;
	      public static final int SwitchButton_radius = 15;
	      public static final int SwitchButton_measureFactor = 16;
	      
	      public static final int SwitchButton_insetLeft = 17;
	      public static final int SwitchButton_insetRight = 18;
	      public static final int SwitchButton_insetTop = 19;
	      public static final int SwitchButton_insetBottom = 20;

	      public static final int SwitchButton_thumbColor = 12;
	      public static final int SwitchButton_thumbPressedColor = 13;
	      
	      public static final int SwitchButton_onColor = 10;
	      public static final int SwitchButton_offColor = 11;
	      /**
	       * 扇形背景
	       */
		public static final int[] arc_ArcLayout = {
				R.attr.arc_origin,
				R.attr.arc_color,
				R.attr.arc_radius,
				R.attr.arc_axisRadius,
				R.attr.arc_freeAngle,
				R.attr.arc_reverseAngle
		 };
		public static final int arc_ArcLayout_arc_origin = 0;
		public static final int arc_ArcLayout_arc_color = 1;
		public static final int arc_ArcLayout_arc_radius = 2;
		public static final int arc_ArcLayout_arc_axisRadius = 3;
		public static final int arc_ArcLayout_arc_freeAngle = 4;
		public static final int arc_ArcLayout_arc_reverseAngle = 5;
		
		public static final int[] arc_ArcLayout_Layout = { 
				R.attr.arc_origin,
				R.attr.arc_angle
				};
		public static final int arc_ArcLayout_Layout_arc_origin = 0;
		public static final int arc_ArcLayout_Layout_arc_angle = 1;
	}
	
	
}
