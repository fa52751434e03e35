package com.sydavia.mallapp;

/**
 * Wrapper class for resources of this project packages.
 */
public final class R {

  public static final class anim {

    public static int anim_bottom_to_top = 2130771980;

    public static int anim_fade_in = 2130771981;

    public static int anim_left_to_right = 2130771982;

    public static int anim_right_to_left = 2130771983;

    public static int anim_top_to_bottom = 2130771984;

    public static int rotate = 2130772019;
  }

  public static final class attr {

    /**
     * Height of framing rectangle to draw and crop from
     */
    public static int zxing_framing_rect_height = 2130969864;

    /**
     * Width of framing rectangle to draw and crop from
     */
    public static int zxing_framing_rect_width = 2130969865;

    public static int zxing_possible_result_points = 2130969866;

    /**
     * Preview scaling strategy to use
     */
    public static int zxing_preview_scaling_strategy = 2130969867;

    public static int zxing_result_view = 2130969868;

    public static int zxing_scanner_layout = 2130969869;

    /**
     * Whether or not texture view is used
     */
    public static int zxing_use_texture_view = 2130969870;

    public static int zxing_viewfinder_laser = 2130969871;

    public static int zxing_viewfinder_laser_visibility = 2130969872;

    public static int zxing_viewfinder_mask = 2130969873;
  }

  public static final class bool {

    public static int com_braze_fallback_firebase_cloud_messaging_service_enabled = 2131034114;

    public static int com_braze_firebase_cloud_messaging_registration_enabled = 2131034115;

    public static int com_braze_handle_push_deep_links_automatically = 2131034116;

    public static int com_braze_push_deep_link_back_stack_activity_enabled = 2131034117;
  }

  public static final class color {

    public static int black = 2131099681;

    public static int colorAccent = 2131099696;

    public static int colorPrimary = 2131099697;

    public static int colorPrimaryDark = 2131099698;

    public static int color_btn_round_stroke = 2131099699;

    public static int color_inactivity = 2131099700;

    public static int color_push_setting_desc = 2131099701;

    public static int com_braze_default_notification_accent_color = 2131099720;

    public static int gray = 2131099805;

    public static int ic_color = 2131099808;

    public static int purple_200 = 2131100343;

    public static int purple_500 = 2131100344;

    public static int purple_700 = 2131100345;

    public static int push_content_color = 2131100346;

    public static int teal_200 = 2131100359;

    public static int teal_700 = 2131100360;

    public static int toastBackgroundColor = 2131100361;

    public static int white = 2131100364;
  }

  public static final class drawable {

    public static int app_notice = 2131230840;

    public static int app_notice_off = 2131230841;

    public static int app_push_image = 2131230842;

    public static int appbartop_close = 2131230843;

    public static int bottom_sheet_background = 2131230846;

    public static int btn_arrow_off = 2131230847;

    public static int btn_photo = 2131230852;

    public static int btn_round_bg = 2131230857;

    public static int button_close_top = 2131230858;

    public static int button_top_back = 2131230859;

    public static int com_braze_push_large_notification_icon = 2131230880;

    public static int com_braze_push_small_notification_icon = 2131230881;

    public static int default_splash_image = 2131230901;

    public static int dialog_radius_background = 2131230907;

    public static int error = 2131230908;

    public static int gw_bg = 2131230994;

    public static int gw_center_symbol = 2131230995;

    public static int gw_logo = 2131230996;

    public static int ic_close_black = 2131231006;

    public static int ic_gw_push = 2131231007;

    public static int ic_launcher_background = 2131231009;

    public static int ic_launcher_foreground = 2131231010;

    public static int ico_app_camera = 2131231019;

    public static int ico_app_device = 2131231020;

    public static int ico_app_notice = 2131231021;

    public static int ico_app_save = 2131231022;

    public static int popup_button_radius = 2131231097;

    public static int right_arrow = 2131231098;

    public static int round_outline = 2131231099;

    public static int selected_shape_rectangle_box = 2131231100;

    public static int selector_rectangle_box = 2131231101;

    public static int selector_settings_toggle = 2131231102;

    public static int shape_rectangle_box = 2131231103;

    public static int test_camera_image = 2131231104;

    public static int test_image = 2131231105;

    public static int test_img_barcode = 2131231106;

    public static int test_popup_image = 2131231108;

    public static int test_push_detail_image = 2131231109;

    public static int toast_radius_background = 2131231110;

    public static int toggle_off = 2131231111;

    public static int toggle_on = 2131231112;
  }

  public static final class id {

    public static int ivConfirmImage = 2131362686;

    public static int ivCameraTake = 2131362685;

    public static int btConfirmSearch = 2131362684;

    public static int btConfirmRetake = 2131362683;

    public static int btCameraGallery = 2131362682;

    public static int btCameraBarcode = 2131362681;

    public static int action_barcodeScannerFragment_to_cameraFragment = 2131362675;

    public static int action_cameraFragment_to_barcodeScannerFragment = 2131362676;

    public static int action_cameraFragment_to_imageConfirmFragment = 2131362677;

    public static int action_imageConfirmFragment_to_loadingFragment = 2131362678;

    public static int action_startFragment_to_barcodeScannerFragment = 2131361860;

    public static int adNightNoticeSetting = 2131361864;

    public static int alarmSetting = 2131361868;

    public static int alarmSettingBottomViewDivider = 2131361869;

    public static int alarmSettingTopViewDivider = 2131361870;

    public static int barcodeScannerFragment = 2131361888;

    public static int btAnnouncementEnd = 2131361902;

    public static int btAnnouncementTextPopupToday = 2131361903;

    public static int btAnnouncementUpdate = 2131361904;

    public static int btAppPushBenefit = 2131361905;

    public static int btDev = 2131361906;

    public static int btDev2 = 2131361907;

    public static int btErrorPageToMain = 2131361908;

    public static int btMembershipCouponStaffConfirm = 2131361909;

    public static int btPermissionConfirm = 2131361910;

    public static int btPoc = 2131361911;

    public static int btPopupClose = 2131361912;

    public static int btPopupUpdate = 2131361913;

    public static int btPre = 2131361914;

    public static int btPushDetailsEvent = 2131361915;

    public static int btReal = 2131361916;

    public static int btTest = 2131361917;

    public static int btTest1 = 2131361918;

    public static int btTest10 = 2131361919;

    public static int btTest11 = 2131361920;

    public static int btTest12 = 2131361921;

    public static int btTest13 = 2131361922;

    public static int btTest2 = 2131361923;

    public static int btTest3 = 2131361924;

    public static int btTest4 = 2131361925;

    public static int btTest5 = 2131361926;

    public static int btTest6 = 2131361927;

    public static int btTest7 = 2131361928;

    public static int btTest8 = 2131361929;

    public static int btTest9 = 2131361930;

    public static int btUpdate = 2131361931;

    public static int btUpdatePopupClose = 2131361932;

    public static int btnDeviceNotiOn = 2131361933;

    public static int centerCrop = 2131361941;

    public static int civLoading = 2131362679;

    public static int clMembershipBarcode = 2131361952;

    public static int clPushItemContainer = 2131361953;

    public static int clPushListItemVarietyEvent = 2131361954;

    public static int clSettingsArrowView = 2131361955;

    public static int clSettingsCacheView = 2131361956;

    public static int clSettingsDeviceInfo = 2131361957;

    public static int deviceNotiSetting = 2131362103;

    public static int divider2Popup = 2131362112;

    public static int dividerPopup = 2131362113;

    public static int etTest = 2131362136;

    public static int fitCenter = 2131362199;

    public static int fitXY = 2131362203;

    public static int fragment_container = 2131362210;

    public static int ibPushDetailsBack = 2131362230;

    public static int ibPushListBack = 2131362231;

    public static int ibPushSettingsBack = 2131362232;

    public static int ivAnnouncement = 2131362252;

    public static int ivAppPush = 2131362253;

    public static int ivBack = 2131362254;

    public static int ivDefaultSplash = 2131362255;

    public static int ivErrorPage = 2131362256;

    public static int ivLoadingProgressBar = 2131362680;

    public static int ivMembershipBarcode = 2131362257;

    public static int ivPermissionCamera = 2131362258;

    public static int ivPermissionDevice = 2131362259;

    public static int ivPermissionNotice = 2131362260;

    public static int ivPermissionStorage = 2131362261;

    public static int ivPushDetailsImage = 2131362262;

    public static int ivPushListItemArrowView = 2131362263;

    public static int ivPushListItemNotice = 2131362264;

    public static int ivSettingsArrowView = 2131362265;

    public static int ivSplash = 2131362266;

    public static int ivUpdatePopup = 2131362267;

    public static int linearLayout = 2131362282;

    public static int llAnnouncement = 2131362285;

    public static int llTurnOffTextViewContainer = 2131362286;

    public static int nightNoticeSetting = 2131362363;

    public static int nightNoticeSettingViewDivider = 2131362364;

    public static int nsPushList = 2131362373;

    public static int progressBar = 2131362399;

    public static int pushSetting = 2131362402;

    public static int rvPushList = 2131362415;

    public static int scOnOff = 2131362419;

    public static int startFragment = 2131362485;

    public static int svContainer = 2131362498;

    public static int swipeRefreshLayout = 2131362499;

    public static int tbSettings = 2131362515;

    public static int tlPushList = 2131362538;

    public static int toolbar = 2131362540;

    public static int toolbar2 = 2131362541;

    public static int tvAnnouncementClose = 2131362553;

    public static int tvAnnouncementNotShowing = 2131362554;

    public static int tvAnnouncementTitle = 2131362555;

    public static int tvAppPushDesc = 2131362556;

    public static int tvAppPushLetter = 2131362557;

    public static int tvAppPushTitle = 2131362558;

    public static int tvDeviceNotiDesc = 2131362559;

    public static int tvErrorPageDesc = 2131362560;

    public static int tvErrorPageTitle = 2131362561;

    public static int tvMembershipBarcodeNumber = 2131362562;

    public static int tvMembershipConfirm = 2131362563;

    public static int tvMembershipDesc = 2131362564;

    public static int tvMembershipTitle = 2131362565;

    public static int tvPermissionCameraDesc = 2131362566;

    public static int tvPermissionCameraTitle = 2131362567;

    public static int tvPermissionDesc = 2131362568;

    public static int tvPermissionDeviceDesc = 2131362569;

    public static int tvPermissionDeviceTitle = 2131362570;

    public static int tvPermissionNoticeDesc = 2131362571;

    public static int tvPermissionNoticeTitle = 2131362572;

    public static int tvPermissionStorageDesc = 2131362573;

    public static int tvPermissionStorageTitle = 2131362574;

    public static int tvPermissionTitle = 2131362575;

    public static int tvPermissionTitle2 = 2131362576;

    public static int tvPopupDialogDesc = 2131362577;

    public static int tvPopupDialogTitle = 2131362578;

    public static int tvPushDetailsContent = 2131362579;

    public static int tvPushDetailsDate = 2131362580;

    public static int tvPushDetailsTitle = 2131362581;

    public static int tvPushListContent = 2131362582;

    public static int tvPushListDesc = 2131362583;

    public static int tvPushListDesc2 = 2131362584;

    public static int tvPushListItemDate = 2131362585;

    public static int tvPushListItemTitle = 2131362586;

    public static int tvPushListItemVarietyEvent = 2131362587;

    public static int tvPushListTitle = 2131362588;

    public static int tvPushListTurnOffDesc = 2131362589;

    public static int tvPushListTurnOffTitle = 2131362590;

    public static int tvPushNotExist = 2131362591;

    public static int tvSettingItemDesc = 2131362592;

    public static int tvSettingItemTitle = 2131362593;

    public static int tvSettingsArrowViewDesc = 2131362594;

    public static int tvSettingsArrowViewSubTitle = 2131362595;

    public static int tvSettingsArrowViewTitle = 2131362596;

    public static int tvSettingsCacheViewClear = 2131362597;

    public static int tvSettingsCacheViewCurrentVersion = 2131362598;

    public static int tvSettingsCacheViewDesc = 2131362599;

    public static int tvSettingsCacheViewSubTitle = 2131362600;

    public static int tvSettingsCacheViewTitle = 2131362601;

    public static int tvSettingsCacheViewUpdate = 2131362602;

    public static int tvSettingsDeviceInfoViewDeviceInfo = 2131362603;

    public static int tvSettingsDeviceInfoViewDeviceTitle = 2131362604;

    public static int tvSettingsDeviceInfoViewOsInfo = 2131362605;

    public static int tvSettingsDeviceInfoViewOsTitle = 2131362606;

    public static int tvSettingsDeviceInfoViewTitle = 2131362607;

    public static int tvSettingsTitle = 2131362608;

    public static int tvTest = 2131362609;

    public static int tvToastDesc = 2131362610;

    public static int tvUpdatePopupTitle = 2131362611;

    public static int view = 2131362624;

    public static int view2 = 2131362625;

    public static int viewBottom = 2131362626;

    public static int viewErrorPage = 2131362627;

    public static int viewLeft = 2131362628;

    public static int viewPermissionDragBar = 2131362629;

    public static int viewPushList1 = 2131362630;

    public static int viewPushList2 = 2131362631;

    public static int viewRight = 2131362632;

    public static int viewSettings1 = 2131362633;

    public static int viewSettings3 = 2131362634;

    public static int viewSettings4 = 2131362635;

    public static int viewTop = 2131362636;

    public static int vvSplash = 2131362646;

    public static int webView = 2131362647;

    public static int webViewLayout = 2131362648;

    public static int wvMain = 2131362658;

    public static int zxing_barcode_scanner = 2131362663;

    public static int zxing_barcode_surface = 2131362664;

    public static int zxing_viewfinder_view = 2131362674;
  }

  public static final class integer {

    public static int splash_anim_duration = 2131427391;

    public static int splash_anim_transparent_duration = 2131427392;
  }

  public static final class layout {

    public static int fragment_image_confirm = 2131558599;

    public static int fragment_camera = 2131558598;

    public static int activity_camera = 2131558428;

    public static int activity_main = 2131558429;

    public static int activity_push_item_detail = 2131558430;

    public static int activity_push_list = 2131558431;

    public static int activity_push_settings = 2131558432;

    public static int activity_settings = 2131558433;

    public static int activity_splash = 2131558434;

    public static int activity_test = 2131558435;

    public static int activity_test_domain_gate = 2131558436;

    public static int custom_barcode_scanner = 2131558467;

    public static int dialog_announcement_bottom_sheet = 2131558484;

    public static int dialog_announcement_image_popup = 2131558485;

    public static int dialog_announcement_text_popup = 2131558486;

    public static int dialog_app_push_bottom_sheet = 2131558487;

    public static int dialog_membership_card = 2131558488;

    public static int dialog_permission_bottom_sheet = 2131558489;

    public static int dialog_update_popup = 2131558490;

    public static int fragment_barcode_scan = 2131558513;

    public static int fragment_loading = 2131558597;

    public static int fragment_start = 2131558514;

    public static int item_push_list = 2131558517;

    public static int popup_webview = 2131558584;

    public static int toast_custom = 2131558589;

    public static int view_error_page = 2131558590;

    public static int view_goodwear_webview = 2131558591;

    public static int view_settings_arrow_button_item = 2131558592;

    public static int view_settings_cache_item = 2131558593;

    public static int view_settings_device_info_item = 2131558594;

    public static int view_settings_device_noti = 2131558595;

    public static int view_settings_toggle_item = 2131558596;
  }

  public static final class mipmap {

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_round = 2131689475;
  }

  public static final class navigation {

    public static int nav_graph = 2131755008;
  }

  public static final class string {

    public static int alert_cancel = 2131951643;

    public static int alert_clear_cache = 2131951644;

    public static int alert_confirm = 2131951645;

    public static int alert_denied_camera_permission = 2131951646;

    public static int alert_detected_rooting = 2131951647;

    public static int alert_failed_barcode_scan = 2131951648;

    public static int alert_failed_barcode_scan2 = 2131951649;

    public static int alert_need_login = 2131951650;

    public static int alert_page_cannot_loaded = 2131951651;

    public static int alert_wrong_image_standard = 2131951652;

    public static int amplitude_api_key = 2131951653;

    public static int amplitude_dev_api_key = 2131951654;

    public static int app_name = 2131951656;

    public static int app_not_installed = 2131951657;

    public static int barcode_msg = 2131951660;

    public static int bottom_sheet_app_install_bt_text = 2131951661;

    public static int bottom_sheet_app_install_desc = 2131951662;

    public static int bottom_sheet_app_install_title = 2131951663;

    public static int bottom_sheet_app_push_benefit = 2131951664;

    public static int bottom_sheet_app_push_desc = 2131951665;

    public static int bottom_sheet_app_push_letter = 2131951666;

    public static int bottom_sheet_app_push_title = 2131951667;

    public static int bottom_sheet_confirm = 2131951669;

    public static int bottom_sheet_permission_camera_desc = 2131951670;

    public static int bottom_sheet_permission_camera_title = 2131951671;

    public static int bottom_sheet_permission_desc = 2131951672;

    public static int bottom_sheet_permission_device_desc = 2131951673;

    public static int bottom_sheet_permission_device_title = 2131951674;

    public static int bottom_sheet_permission_notice_desc = 2131951675;

    public static int bottom_sheet_permission_notice_title = 2131951676;

    public static int bottom_sheet_permission_storage_desc = 2131951677;

    public static int bottom_sheet_permission_storage_title = 2131951678;

    public static int bottom_sheet_permission_title = 2131951679;

    public static int bottom_sheet_permission_title2 = 2131951680;

    public static int camera_analysing = 2131951693;

    public static int camera_ask_search = 2131951694;

    public static int camera_confirm = 2131951695;

    public static int camera_retake = 2131951696;

    public static int com_braze_api_key = 2131951703;

    /**
     * Braze initialization
     */
    public static int com_braze_custom_endpoint = 2131951704;

    public static int com_braze_default_notification_channel_description = 2131951705;

    public static int com_braze_default_notification_channel_name = 2131951706;

    /**
     * Push configuration
     */
    public static int com_braze_firebase_cloud_messaging_sender_id = 2131951710;

    public static int com_braze_push_deep_link_back_stack_activity_class_name = 2131951718;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951701;

    public static int com_google_firebase_crashlytics_version_control_info = 2131951702;

    public static int default_web_client_id = 2131951737;

    public static int domain = 2131951740;

    public static int download_failed = 2131951741;

    public static int download_paused = 2131951742;

    public static int download_success = 2131951743;

    public static int downloading_file = 2131951744;

    public static int downloading_file_kr = 2131951745;

    public static int error_page_desc = 2131951748;

    public static int error_page_title = 2131951749;

    public static int error_page_to_main = 2131951750;

    public static int belnovex_app_key = 2131951806;

    public static int belnovex_app_secret = 2131951807;

    public static int belnovex_solution_app_key = 2131951808;

    public static int belnovex_solution_app_secret = 2131951809;

    public static int firebase_database_url = 2131951810;

    public static int gcm_defaultSenderId = 2131951811;

    public static int google_api_key = 2131951812;

    public static int google_app_id = 2131951813;

    public static int google_crash_reporting_api_key = 2131951814;

    public static int google_storage_bucket = 2131951815;

    public static int hello_blank_fragment = 2131951816;

    public static int membership_coupon = 2131951862;

    public static int membership_desc = 2131951863;

    public static int membership_done = 2131951864;

    public static int membership_staff_confirm = 2131951865;

    public static int membership_title = 2131951866;

    public static int no = 2131951931;

    public static int popup_cancel = 2131951937;

    public static int popup_close = 2131951938;

    public static int popup_confirm = 2131951939;

    public static int popup_delivery_delay_desc = 2131951940;

    public static int popup_delivery_delay_title = 2131951941;

    public static int popup_end = 2131951942;

    public static int popup_network_connection_desc = 2131951943;

    public static int popup_network_connection_title = 2131951944;

    public static int popup_page_error_description = 2131951945;

    public static int popup_title = 2131951946;

    public static int popup_today_not_showing = 2131951947;

    public static int popup_update = 2131951948;

    public static int popup_update_desc = 2131951949;

    public static int popup_update_title = 2131951950;

    public static int preference_auto_close_key = 2131951951;

    public static int preference_call_key = 2131951952;

    public static int preference_chat_input_font_key = 2131951953;

    public static int preference_chat_send_font_key = 2131951954;

    public static int preference_headset_key = 2131951955;

    public static int preference_loading_image_animation_key = 2131951956;

    public static int preference_mute_key = 2131951957;

    public static int preference_mute_loss_focus_key = 2131951958;

    public static int preference_mute_start_key = 2131951959;

    public static int preference_next_action_key = 2131951960;

    public static int preference_pip_mode_on_back_pressed_key = 2131951961;

    public static int preference_pip_ratio_key = 2131951962;

    public static int preference_player_screen_capture_enabled_key = 2131951963;

    public static int preference_player_status_bar_transparent_key = 2131951964;

    public static int preference_preview_use_close_button_key = 2131951965;

    public static int preference_tablet_aspect_key = 2131951966;

    public static int project_id = 2131951967;

    /**
     * Strings for push detail
     */
    public static int push_detail_detail_view_text = 2131951968;

    public static int push_detail_preview_text = 2131951969;

    public static int push_list_desc = 2131951970;

    public static int push_list_desc2 = 2131951971;

    public static int push_list_desc_format = 2131951972;

    public static int push_list_is_not_exist = 2131951973;

    public static int push_list_is_turn_off_desc = 2131951974;

    public static int push_list_is_turn_off_title = 2131951975;

    public static int push_list_item_restock = 2131951976;

    public static int push_list_item_shipment = 2131951977;

    public static int push_list_push_off = 2131951978;

    public static int push_list_tab_item1 = 2131951979;

    public static int push_list_tab_item2 = 2131951980;

    public static int push_list_tab_item3 = 2131951981;

    public static int push_list_tab_item4 = 2131951982;

    public static int push_list_title = 2131951983;

    public static int request_download_permission = 2131951984;

    public static int script_back_btn_click_event = 2131951985;

    public static int script_badge_format = 2131951986;

    public static int script_set_push_agr = 2131951987;

    public static int settings_ad_night_notice_description = 2131951992;

    public static int settings_ad_night_notice_title = 2131951993;

    public static int settings_alarm_description = 2131951994;

    public static int settings_alarm_title = 2131951995;

    public static int settings_cache_clear = 2131951996;

    public static int settings_cache_desc = 2131951997;

    public static int settings_cache_sub_title = 2131951998;

    public static int settings_cache_update = 2131951999;

    public static int settings_coupon_description = 2131952000;

    public static int settings_coupon_title = 2131952001;

    public static int settings_desc = 2131952002;

    public static int settings_device_info = 2131952003;

    public static int settings_device_info2 = 2131952004;

    public static int settings_device_noti_desc = 2131952005;

    public static int settings_event_description = 2131952006;

    public static int settings_event_title = 2131952007;

    public static int settings_noti_desc = 2131952008;

    public static int settings_noti_sub_title = 2131952009;

    public static int settings_noti_title = 2131952010;

    public static int settings_notification_enable = 2131952011;

    public static int settings_order_description = 2131952012;

    public static int settings_order_title = 2131952013;

    public static int settings_os_info = 2131952014;

    public static int settings_restock_description = 2131952015;

    public static int settings_restock_title = 2131952016;

    public static int settings_title = 2131952017;

    public static int settings_version = 2131952018;

    public static int settings_video_desc = 2131952019;

    public static int settings_video_sub_title = 2131952020;

    public static int settings_video_title = 2131952021;

    public static int str_all = 2131952025;

    public static int str_night_benefit = 2131952026;

    public static int str_received_agreement = 2131952027;

    public static int str_received_rejection = 2131952028;

    public static int toast_changed_push_status_desc = 2131952029;

    public static int toast_clear_cache = 2131952030;

    public static int toast_marketing_info_agree = 2131952031;

    public static int toast_marketing_info_reject = 2131952032;

    public static int user_agent = 2131952033;

    public static int yes = 2131952034;
  }

  public static final class style {

    public static int AlertDialogTheme = 2132017154;

    public static int AppBottomSheetDialogTheme = 2132017162;

    public static int AppModalStyle = 2132017163;

    public static int DialogTheme = 2132017622;

    public static int DragBar = 2132017623;

    public static int HorizontalDivider1 = 2132017657;

    public static int HorizontalDivider1D = 2132017658;

    public static int HorizontalDivider2 = 2132017659;

    public static int PopupButtonTheme = 2132017694;

    public static int SettingsItemDivider10 = 2132017712;

    public static int Theme_Goodwearmall = 2132017919;

    public static int Theme_Goodwearmall_Camera = 2132017920;

    public static int Theme_Goodwearmall_NoActionBar = 2132017921;

    public static int Theme_Goodwearmall_SplashTheme = 2132017922;

    public static int VerticalDivider1 = 2132018108;

    public static int cameraAlphaStyle = 2132018481;
  }

  public static final class styleable {

    public static int[] zxing_camera_preview = { 
      0x7f040508, 0x7f040509, 0x7f04050b, 0x7f04050e
    };

    public static int[] zxing_finder = { 
      0x7f04050a, 0x7f04050c, 0x7f04050f, 0x7f040510, 
      0x7f040511
    };

    public static int zxing_camera_preview_zxing_framing_rect_height = 0;

    public static int zxing_camera_preview_zxing_framing_rect_width = 1;

    public static int zxing_camera_preview_zxing_preview_scaling_strategy = 2;

    public static int zxing_camera_preview_zxing_use_texture_view = 3;

    public static int zxing_finder_zxing_possible_result_points = 0;

    public static int zxing_finder_zxing_result_view = 1;

    public static int zxing_finder_zxing_viewfinder_laser = 2;

    public static int zxing_finder_zxing_viewfinder_laser_visibility = 3;

    public static int zxing_finder_zxing_viewfinder_mask = 4;

    public static int[] zxing_view = {
      0x7f04050d
    };

    public static int zxing_view_zxing_scanner_layout = 0;
  }

  public static final class xml {

    public static int backup_rules = 2132148226;

    public static int data_extraction_rules = 2132148227;

    public static int file_paths = 2132148228;
  }
}
