package com.norletia;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int enter_activity = 0x7f01001c;

    public static int exit_activity = 0x7f01001d;

    public static int fade_in = 0x7f01001e;

    public static int fade_out = 0x7f01001f;

    public static int left_to_right = 0x7f010021;

    public static int no_change = 0x7f010031;

    public static int right_to_left = 0x7f010032;

    public static int scale_in = 0x7f010033;

    public static int scale_out = 0x7f010034;

    public static int slide_down = 0x7f010035;

    public static int slide_up = 0x7f010036;
  }

  public static final class array {
    private array() {}

    public static int alpha_links = 0x7f030000;

    public static int payment = 0x7f030001;

    public static int permission_id_array = 0x7f030002;
  }

  public static final class attr {
    private attr() {}

    public static int sb_background = 0x7f0403f4;

    public static int sb_border_width = 0x7f0403f5;

    public static int sb_button_color = 0x7f0403f6;

    public static int sb_checked = 0x7f0403f7;

    public static int sb_checked_color = 0x7f0403f8;

    public static int sb_checkline_color = 0x7f0403f9;

    public static int sb_checkline_width = 0x7f0403fa;

    public static int sb_effect_duration = 0x7f0403fb;

    public static int sb_enable_effect = 0x7f0403fc;

    public static int sb_shadow_color = 0x7f0403fd;

    public static int sb_shadow_effect = 0x7f0403fe;

    public static int sb_shadow_offset = 0x7f0403ff;

    public static int sb_shadow_radius = 0x7f040400;

    public static int sb_show_indicator = 0x7f040401;

    public static int sb_uncheck_color = 0x7f040402;

    public static int sb_uncheckcircle_color = 0x7f040403;

    public static int sb_uncheckcircle_radius = 0x7f040404;

    public static int sb_uncheckcircle_width = 0x7f040405;
  }

  public static final class color {
    private color() {}

    public static int colorAccent = 0x7f060033;

    public static int colorPrimary = 0x7f060034;

    public static int colorPrimaryDark = 0x7f060035;

    public static int color_000 = 0x7f060036;

    public static int color_1A000000 = 0x7f060037;

    public static int color_23FFFFFF = 0x7f060038;

    public static int color_292826 = 0x7f060039;

    public static int color_333333 = 0x7f06003a;

    public static int color_3b3b3b = 0x7f06003b;

    public static int color_454545 = 0x7f06003c;

    public static int color_666666 = 0x7f06003d;

    public static int color_707070 = 0x7f06003e;

    public static int color_717171 = 0x7f06003f;

    public static int color_909090 = 0x7f060040;

    public static int color_99454545 = 0x7f060041;

    public static int color_B33B3B3B = 0x7f060042;

    public static int color_B34648 = 0x7f060043;

    public static int color_CCB3903C = 0x7f060044;

    public static int color_D0D0D0 = 0x7f060045;

    public static int color_E9E0E0 = 0x7f060046;

    public static int color_b99c39 = 0x7f060047;

    public static int color_bb8d20 = 0x7f060048;

    public static int color_black = 0x7f060049;

    public static int color_cccccc = 0x7f06004a;

    public static int color_dddddd = 0x7f06004b;

    public static int color_e3e3e3 = 0x7f06004c;

    public static int color_e4e4e4 = 0x7f06004d;

    public static int color_eeeeee = 0x7f06004e;

    public static int color_f3f3f3 = 0x7f06004f;

    public static int color_f7eded = 0x7f060050;

    public static int color_f7f7f7 = 0x7f060051;

    public static int color_fbbe2d = 0x7f060052;

    public static int color_ff6666 = 0x7f060053;

    public static int color_ffffff = 0x7f060054;

    public static int color_transparent_yellow = 0x7f060055;

    public static int green_11573F = 0x7f060093;

    public static int ic_launcher_background = 0x7f060096;
  }

  public static final class drawable {
    private drawable() {}

    public static int add_photos_svg = 0x7f080077;

    public static int arrow_svg = 0x7f080078;

    public static int background = 0x7f08007b;

    public static int bg_common = 0x7f08007c;

    public static int bg_common_ps = 0x7f08007d;

    public static int bg_drawer = 0x7f08007e;

    public static int bg_park_springs_black = 0x7f08007f;

    public static int bg_signup = 0x7f080080;

    public static int bg_splash = 0x7f080081;

    public static int bg_splash_logo = 0x7f080082;

    public static int black_gif = 0x7f080083;

    public static int call_svg = 0x7f08008c;

    public static int chat_bubble_black = 0x7f08008d;

    public static int chat_bubble_grey = 0x7f08008e;

    public static int community_link = 0x7f0800a2;

    public static int contact_office_svg = 0x7f0800a3;

    public static int directory = 0x7f0800af;

    public static int document_file = 0x7f0800b0;

    public static int documents = 0x7f0800b1;

    public static int drawable_black_rectangle_000 = 0x7f0800b2;

    public static int drawable_circle_accent = 0x7f0800b3;

    public static int drawable_circle_e9e0e0 = 0x7f0800b4;

    public static int drawable_circle_f7eded = 0x7f0800b5;

    public static int drawable_circle_f7f7f7 = 0x7f0800b6;

    public static int drawable_circle_red_b34648 = 0x7f0800b7;

    public static int drawable_gradient_black_trans = 0x7f0800b8;

    public static int drawable_gradient_black_trans_drawer = 0x7f0800b9;

    public static int drawable_gradient_mango = 0x7f0800ba;

    public static int drawable_line_shadow = 0x7f0800bb;

    public static int drawable_progress_bar_curve = 0x7f0800bc;

    public static int drawable_progress_grey_white = 0x7f0800bd;

    public static int drawable_progress_white = 0x7f0800be;

    public static int drawable_rect_curve_black = 0x7f0800bf;

    public static int drawable_rect_curve_black_3b3b3b = 0x7f0800c0;

    public static int drawable_rect_curve_yellow_b99c39 = 0x7f0800c1;

    public static int drawable_rect_curve_yellow_bbd20 = 0x7f0800c2;

    public static int drawable_rect_greyish_white_dddddd = 0x7f0800c3;

    public static int drawable_rect_outline_yellow_bb8d20 = 0x7f0800c4;

    public static int drawable_rect_solid_white_stroke_cccccc = 0x7f0800c5;

    public static int drawable_rect_yellow_bb8d20 = 0x7f0800c6;

    public static int drawable_red_rectangle_b34648 = 0x7f0800c7;

    public static int drawable_round_curve_ccb3903c = 0x7f0800c8;

    public static int drawable_round_rect_white = 0x7f0800c9;

    public static int drawable_white_dialog_curve = 0x7f0800ca;

    public static int drawable_white_top_curve = 0x7f0800cb;

    public static int dummy_qr_code = 0x7f0800cc;

    public static int dummy_user = 0x7f0800cd;

    public static int dummyhome = 0x7f0800ce;

    public static int dwelling_live = 0x7f0800cf;

    public static int event_calender = 0x7f0800d0;

    public static int events = 0x7f0800d1;

    public static int facebook = 0x7f0800d2;

    public static int footerads_bg = 0x7f0800d3;

    public static int forgot_password = 0x7f0800d4;

    public static int gif_progress_bar = 0x7f0800d5;

    public static int google = 0x7f0800d6;

    public static int google_img = 0x7f0800d7;

    public static int hash = 0x7f0800da;

    public static int helpdesk_svg = 0x7f0800db;

    public static int helpline = 0x7f0800dc;

    public static int home = 0x7f0800dd;

    public static int ic_about_knee_svg = 0x7f0800de;

    public static int ic_arrow_svg = 0x7f0800e1;

    public static int ic_community_links_svg = 0x7f0800ea;

    public static int ic_dwelling_link_svg = 0x7f0800eb;

    public static int ic_dwelling_live_svg = 0x7f0800ec;

    public static int ic_launcher = 0x7f0800ee;

    public static int ic_menu_dot_svg = 0x7f0800f2;

    public static int ic_user_svg = 0x7f0800f8;

    public static int icon = 0x7f0800f9;

    public static int icons = 0x7f0800fa;

    public static int img = 0x7f0800fb;

    public static int img_1 = 0x7f0800fc;

    public static int img_2 = 0x7f0800fd;

    public static int img_3 = 0x7f0800fe;

    public static int insta = 0x7f080100;

    public static int kenne_icon = 0x7f080101;

    public static int linkedin = 0x7f080102;

    public static int logout = 0x7f080103;

    public static int mail_svg = 0x7f08010f;

    public static int menu_bars = 0x7f08011a;

    public static int message_alert_img = 0x7f08011b;

    public static int message_alert_svg = 0x7f08011c;

    public static int messages = 0x7f08011d;

    public static int news_ticker_m_logo = 0x7f080144;

    public static int news_ticker_svg = 0x7f080145;

    public static int no_file_found = 0x7f080146;

    public static int no_wifi = 0x7f080147;

    public static int payment_icon = 0x7f080155;

    public static int payments = 0x7f080156;

    public static int selected_drawer = 0x7f080158;

    public static int settings_svg = 0x7f080159;

    public static int social_media_svg = 0x7f08015a;

    public static int splash_an = 0x7f08015b;

    public static int svg_about_mu = 0x7f08015c;

    public static int svg_alpha_links = 0x7f08015d;

    public static int svg_attachment = 0x7f08015e;

    public static int svg_back_black = 0x7f08015f;

    public static int svg_back_greyish = 0x7f080160;

    public static int svg_back_white = 0x7f080161;

    public static int svg_calendar = 0x7f080162;

    public static int svg_calendar_dob = 0x7f080163;

    public static int svg_call_filled = 0x7f080164;

    public static int svg_camera = 0x7f080165;

    public static int svg_chat = 0x7f080166;

    public static int svg_chat_filled = 0x7f080167;

    public static int svg_chat_outlined = 0x7f080168;

    public static int svg_city = 0x7f080169;

    public static int svg_clock = 0x7f08016a;

    public static int svg_close = 0x7f08016b;

    public static int svg_contact_colored = 0x7f08016c;

    public static int svg_contact_office = 0x7f08016d;

    public static int svg_detail_info = 0x7f08016e;

    public static int svg_directory = 0x7f08016f;

    public static int svg_directory_email = 0x7f080170;

    public static int svg_directory_n = 0x7f080171;

    public static int svg_documents = 0x7f080172;

    public static int svg_documents_n = 0x7f080173;

    public static int svg_download = 0x7f080174;

    public static int svg_drawer_alpha_link = 0x7f080175;

    public static int svg_drawer_network = 0x7f080176;

    public static int svg_drawer_news_ticker = 0x7f080177;

    public static int svg_drawer_setting = 0x7f080178;

    public static int svg_drawer_torch = 0x7f080179;

    public static int svg_edit_profile = 0x7f08017a;

    public static int svg_email = 0x7f08017b;

    public static int svg_email_filled = 0x7f08017c;

    public static int svg_email_icon = 0x7f08017d;

    public static int svg_error = 0x7f08017e;

    public static int svg_events = 0x7f08017f;

    public static int svg_events_n = 0x7f080180;

    public static int svg_gallery = 0x7f080181;

    public static int svg_grey_arrow = 0x7f080182;

    public static int svg_group = 0x7f080183;

    public static int svg_hash = 0x7f080184;

    public static int svg_help = 0x7f080185;

    public static int svg_helpdesk = 0x7f080186;

    public static int svg_links_icon = 0x7f080187;

    public static int svg_menu = 0x7f080188;

    public static int svg_menu_icon = 0x7f080189;

    public static int svg_message = 0x7f08018a;

    public static int svg_message_alert = 0x7f08018b;

    public static int svg_message_alert_greyish = 0x7f08018c;

    public static int svg_message_white = 0x7f08018d;

    public static int svg_network = 0x7f08018e;

    public static int svg_new_group_chat = 0x7f08018f;

    public static int svg_news_ticker = 0x7f080190;

    public static int svg_payments = 0x7f080191;

    public static int svg_payments_n = 0x7f080192;

    public static int svg_phone = 0x7f080193;

    public static int svg_photo_drawer = 0x7f080194;

    public static int svg_qrcode = 0x7f080195;

    public static int svg_right_arrow_3b3b3b = 0x7f080196;

    public static int svg_right_arrow_black = 0x7f080197;

    public static int svg_san_qr = 0x7f080198;

    public static int svg_scan = 0x7f080199;

    public static int svg_search = 0x7f08019a;

    public static int svg_send_message = 0x7f08019b;

    public static int svg_setting = 0x7f08019c;

    public static int svg_setting_icon = 0x7f08019d;

    public static int svg_social_media_icon = 0x7f08019e;

    public static int svg_state = 0x7f08019f;

    public static int svg_success = 0x7f0801a0;

    public static int svg_torch = 0x7f0801a1;

    public static int svg_upload = 0x7f0801a2;

    public static int svg_user_icon = 0x7f0801a3;

    public static int svg_user_image = 0x7f0801a4;

    public static int svg_user_white = 0x7f0801a5;

    public static int svg_vip_partner_colored = 0x7f0801a6;

    public static int svg_vip_partners = 0x7f0801a7;

    public static int svg_voting = 0x7f0801a8;

    public static int svg_voting_n = 0x7f0801a9;

    public static int svg_website = 0x7f0801aa;

    public static int svg_website_filled = 0x7f0801ab;

    public static int svg_white_arrow = 0x7f0801ac;

    public static int three_persons = 0x7f0801ae;

    public static int transparent_logo = 0x7f0801b1;

    public static int twitter = 0x7f0801b2;

    public static int vip_crown = 0x7f0801b3;

    public static int white_yellow_circle = 0x7f0801b5;
  }

  public static final class font {
    private font() {}

    public static int open_sans_bold = 0x7f090000;

    public static int open_sans_italic = 0x7f090001;

    public static int open_sans_regular = 0x7f090002;

    public static int open_sans_semi_bold = 0x7f090003;
  }

  public static final class id {
    private id() {}

    public static int buttonPermission = 0x7f0a006e;

    public static int city = 0x7f0a0081;

    public static int dob = 0x7f0a00ae;

    public static int drawer_layout = 0x7f0a00b8;

    public static int email = 0x7f0a00c2;

    public static int eventName = 0x7f0a00ca;

    public static int imageLay = 0x7f0a00fb;

    public static int imageView = 0x7f0a00fc;

    public static int includeData = 0x7f0a00fe;

    public static int ivBackImage = 0x7f0a0106;

    public static int ivKeenes = 0x7f0a0107;

    public static int ivProfile = 0x7f0a0108;

    public static int lN = 0x7f0a010b;

    public static int lay = 0x7f0a010d;

    public static int leftArrow = 0x7f0a0110;

    public static int llLayoutView = 0x7f0a0119;

    public static int loading_msg = 0x7f0a011a;

    public static int mAddress = 0x7f0a011e;

    public static int mAddressText = 0x7f0a011f;

    public static int mAlertErrorImage = 0x7f0a0120;

    public static int mAlertImage = 0x7f0a0121;

    public static int mAlphaIDEdit = 0x7f0a0122;

    public static int mAttachment = 0x7f0a0123;

    public static int mAttendees = 0x7f0a0124;

    public static int mBackImg = 0x7f0a0125;

    public static int mBottomView = 0x7f0a0126;

    public static int mCallLay = 0x7f0a0127;

    public static int mCameraLay = 0x7f0a0128;

    public static int mCancelClick = 0x7f0a0129;

    public static int mCardViewClick = 0x7f0a012a;

    public static int mCardViewClickGmail = 0x7f0a012b;

    public static int mCardViewClickInsta = 0x7f0a012c;

    public static int mCardViewFb = 0x7f0a012d;

    public static int mChatImage = 0x7f0a012e;

    public static int mChatImageLay = 0x7f0a012f;

    public static int mChatImg = 0x7f0a0130;

    public static int mChatNotificationView = 0x7f0a0131;

    public static int mChatProgressLay = 0x7f0a0132;

    public static int mCheckBox = 0x7f0a0133;

    public static int mCheckOutButton = 0x7f0a0134;

    public static int mCity = 0x7f0a0135;

    public static int mCityText = 0x7f0a0136;

    public static int mClickable = 0x7f0a0137;

    public static int mConfirmPwdEdit = 0x7f0a0138;

    public static int mConnSocialLay = 0x7f0a0139;

    public static int mContactUs = 0x7f0a013a;

    public static int mCurrentPwdEdit = 0x7f0a013b;

    public static int mDate = 0x7f0a013c;

    public static int mDateLay = 0x7f0a013d;

    public static int mDateText = 0x7f0a013e;

    public static int mDateTimeText = 0x7f0a013f;

    public static int mDescription = 0x7f0a0140;

    public static int mDescriptionText = 0x7f0a0141;

    public static int mDetailLay = 0x7f0a0142;

    public static int mDirectoryLay = 0x7f0a0143;

    public static int mDob = 0x7f0a0144;

    public static int mDobText = 0x7f0a0145;

    public static int mDoneLay = 0x7f0a0146;

    public static int mDrawerRecyclerview = 0x7f0a0147;

    public static int mEditContactNo = 0x7f0a0148;

    public static int mEditEmail = 0x7f0a0149;

    public static int mEditMsg = 0x7f0a014a;

    public static int mEditName = 0x7f0a014b;

    public static int mEditProfile = 0x7f0a014c;

    public static int mEmail = 0x7f0a014d;

    public static int mEmailEdit = 0x7f0a014e;

    public static int mEmailLay = 0x7f0a014f;

    public static int mEmailText = 0x7f0a0150;

    public static int mEventImage = 0x7f0a0151;

    public static int mExploreAsGuest = 0x7f0a0152;

    public static int mForgotPasswordText = 0x7f0a0153;

    public static int mFrameLay = 0x7f0a0154;

    public static int mGalleryLay = 0x7f0a0155;

    public static int mGoing = 0x7f0a0156;

    public static int mHomeImg = 0x7f0a0157;

    public static int mId = 0x7f0a0158;

    public static int mIdNoLay = 0x7f0a0159;

    public static int mIdNoText = 0x7f0a015a;

    public static int mImage = 0x7f0a015b;

    public static int mImage1 = 0x7f0a015c;

    public static int mImage2 = 0x7f0a015d;

    public static int mImageViewPager = 0x7f0a015e;

    public static int mImageview = 0x7f0a015f;

    public static int mImg = 0x7f0a0160;

    public static int mIsNewMessage = 0x7f0a0161;

    public static int mLastName = 0x7f0a0162;

    public static int mLay = 0x7f0a0163;

    public static int mLayCard = 0x7f0a0164;

    public static int mLayDetail = 0x7f0a0165;

    public static int mLayProgress = 0x7f0a0166;

    public static int mLifeTimeLay = 0x7f0a0167;

    public static int mLifeTimeNo = 0x7f0a0168;

    public static int mLifeTimeText = 0x7f0a0169;

    public static int mLifteTime = 0x7f0a016a;

    public static int mLoginLay = 0x7f0a016b;

    public static int mLoginRegisterLay = 0x7f0a016c;

    public static int mLogoLay = 0x7f0a016d;

    public static int mLogoutClick = 0x7f0a016e;

    public static int mMainLay = 0x7f0a016f;

    public static int mMenuImg = 0x7f0a0170;

    public static int mMessage = 0x7f0a0171;

    public static int mMessageAlertImg = 0x7f0a0172;

    public static int mMessageDetailText = 0x7f0a0173;

    public static int mMessageImage = 0x7f0a0174;

    public static int mMessageImg = 0x7f0a0175;

    public static int mMessageLay = 0x7f0a0176;

    public static int mMessageNotificationView = 0x7f0a0177;

    public static int mMessageText = 0x7f0a0178;

    public static int mMessageTimeText = 0x7f0a0179;

    public static int mMsgAlert = 0x7f0a017a;

    public static int mName = 0x7f0a017b;

    public static int mNameText = 0x7f0a017c;

    public static int mNewPwdEdit = 0x7f0a017d;

    public static int mNewsDescriptionText = 0x7f0a017e;

    public static int mNextLay = 0x7f0a017f;

    public static int mNotificationToggle = 0x7f0a0180;

    public static int mNumberText = 0x7f0a0181;

    public static int mOkClick = 0x7f0a0182;

    public static int mPhone = 0x7f0a0183;

    public static int mPhoneLay = 0x7f0a0184;

    public static int mPhoneText = 0x7f0a0185;

    public static int mPreviousLay = 0x7f0a0186;

    public static int mPrivacyLay = 0x7f0a0187;

    public static int mProfile = 0x7f0a0188;

    public static int mProfileLay = 0x7f0a0189;

    public static int mProgressBar = 0x7f0a018a;

    public static int mProgressBarLay = 0x7f0a018b;

    public static int mProgressBarUserLay = 0x7f0a018c;

    public static int mProgressLay = 0x7f0a018d;

    public static int mPwdEdit = 0x7f0a018e;

    public static int mQRCode = 0x7f0a018f;

    public static int mRecyclerAdver = 0x7f0a0190;

    public static int mRecyclerview = 0x7f0a0191;

    public static int mRefreshLayout = 0x7f0a0192;

    public static int mReplyChatLay = 0x7f0a0193;

    public static int mRequestLay = 0x7f0a0194;

    public static int mSearchEdit = 0x7f0a0195;

    public static int mSendLay = 0x7f0a0196;

    public static int mSenderChatImage = 0x7f0a0197;

    public static int mSenderChatImageLay = 0x7f0a0198;

    public static int mSenderImage = 0x7f0a0199;

    public static int mSenderImageLay = 0x7f0a019a;

    public static int mSenderLay = 0x7f0a019b;

    public static int mSenderMessage = 0x7f0a019c;

    public static int mSenderNameText = 0x7f0a019d;

    public static int mSenderProgressLay = 0x7f0a019e;

    public static int mSenderTimeText = 0x7f0a019f;

    public static int mShare = 0x7f0a01a0;

    public static int mShareImg = 0x7f0a01a1;

    public static int mShareLay = 0x7f0a01a2;

    public static int mSignUpLay = 0x7f0a01a3;

    public static int mSocialImg = 0x7f0a01a4;

    public static int mSocialText = 0x7f0a01a5;

    public static int mStartEndTime = 0x7f0a01a6;

    public static int mState = 0x7f0a01a7;

    public static int mStateText = 0x7f0a01a8;

    public static int mSubmit = 0x7f0a01a9;

    public static int mSwipeRefreshLayout = 0x7f0a01aa;

    public static int mTabLayout = 0x7f0a01ab;

    public static int mText = 0x7f0a01ac;

    public static int mText1 = 0x7f0a01ad;

    public static int mText2 = 0x7f0a01ae;

    public static int mTextDate = 0x7f0a01af;

    public static int mTime = 0x7f0a01b0;

    public static int mTimeLay = 0x7f0a01b1;

    public static int mTimeText = 0x7f0a01b2;

    public static int mTitle = 0x7f0a01b3;

    public static int mTitleText = 0x7f0a01b4;

    public static int mTncLay = 0x7f0a01b5;

    public static int mToolbarLay = 0x7f0a01b6;

    public static int mToolbarText = 0x7f0a01b7;

    public static int mToolbarTextView = 0x7f0a01b8;

    public static int mUpdate = 0x7f0a01b9;

    public static int mUpdatePwdLay = 0x7f0a01ba;

    public static int mUpperView = 0x7f0a01bb;

    public static int mUserImage = 0x7f0a01bc;

    public static int mUserImageLay = 0x7f0a01bd;

    public static int mUserLay = 0x7f0a01be;

    public static int mUserName = 0x7f0a01bf;

    public static int mUserProfile = 0x7f0a01c0;

    public static int mUsernameEdit = 0x7f0a01c1;

    public static int mUsernameText = 0x7f0a01c2;

    public static int mView = 0x7f0a01c3;

    public static int mViewAll = 0x7f0a01c4;

    public static int mViewImg = 0x7f0a01c5;

    public static int mViewPager = 0x7f0a01c6;

    public static int mWebView = 0x7f0a01c7;

    public static int mWebsite = 0x7f0a01c8;

    public static int mWebsiteLay = 0x7f0a01c9;

    public static int mWebsiteText = 0x7f0a01ca;

    public static int moreSettingView = 0x7f0a01ee;

    public static int moreSettingView1 = 0x7f0a01ef;

    public static int no = 0x7f0a0213;

    public static int noDataFoundText = 0x7f0a0214;

    public static int noOfPeople = 0x7f0a0215;

    public static int noOfReplyText = 0x7f0a0216;

    public static int phone = 0x7f0a023e;

    public static int rightArrow = 0x7f0a024f;

    public static int rlDocumentList = 0x7f0a0253;

    public static int scanner = 0x7f0a025b;

    public static int state = 0x7f0a0291;

    public static int text_camra = 0x7f0a02b0;

    public static int text_cancel1 = 0x7f0a02b1;

    public static int text_gallery = 0x7f0a02b2;

    public static int toolLay = 0x7f0a02c1;

    public static int toolbar = 0x7f0a02c2;

    public static int webView = 0x7f0a02e0;

    public static int webViewProgressBar = 0x7f0a02e1;

    public static int website = 0x7f0a02e2;
  }

  public static final class layout {
    private layout() {}

    public static int activity_about_us = 0x7f0d001c;

    public static int activity_all_attendies = 0x7f0d001d;

    public static int activity_alpha_links = 0x7f0d001e;

    public static int activity_chat_replies = 0x7f0d001f;

    public static int activity_common_view = 0x7f0d0020;

    public static int activity_contact_social = 0x7f0d0021;

    public static int activity_contact_us = 0x7f0d0022;

    public static int activity_directory = 0x7f0d0023;

    public static int activity_directory_detail = 0x7f0d0024;

    public static int activity_document = 0x7f0d0025;

    public static int activity_document_custom_chrome = 0x7f0d0026;

    public static int activity_document_list = 0x7f0d0027;

    public static int activity_document_webview = 0x7f0d0028;

    public static int activity_drawer_list = 0x7f0d0029;

    public static int activity_event_detail = 0x7f0d002a;

    public static int activity_events = 0x7f0d002b;

    public static int activity_forgot_password = 0x7f0d002c;

    public static int activity_group_chat = 0x7f0d002d;

    public static int activity_guest = 0x7f0d002e;

    public static int activity_guest_home = 0x7f0d002f;

    public static int activity_help_desk = 0x7f0d0030;

    public static int activity_help_ful = 0x7f0d0031;

    public static int activity_home = 0x7f0d0032;

    public static int activity_login = 0x7f0d0033;

    public static int activity_message_alert = 0x7f0d0034;

    public static int activity_message_alert_detail = 0x7f0d0035;

    public static int activity_mu_social_media = 0x7f0d0036;

    public static int activity_news_ticker = 0x7f0d0037;

    public static int activity_news_ticker_detail = 0x7f0d0038;

    public static int activity_one_to_one_chat = 0x7f0d0039;

    public static int activity_other_user_profile = 0x7f0d003a;

    public static int activity_payment = 0x7f0d003b;

    public static int activity_photos = 0x7f0d003c;

    public static int activity_privacy_policy = 0x7f0d003d;

    public static int activity_profile = 0x7f0d003e;

    public static int activity_qrcode_generator = 0x7f0d003f;

    public static int activity_recent_chat = 0x7f0d0040;

    public static int activity_scanbarcode = 0x7f0d0041;

    public static int activity_setting_screen = 0x7f0d0042;

    public static int activity_signup = 0x7f0d0043;

    public static int activity_splash = 0x7f0d0044;

    public static int activity_stripe = 0x7f0d0045;

    public static int activity_stripe_payment = 0x7f0d0046;

    public static int activity_torch = 0x7f0d0047;

    public static int activity_update_password = 0x7f0d0048;

    public static int activity_vip_partner2 = 0x7f0d0049;

    public static int activity_vip_partners = 0x7f0d004a;

    public static int bottom_sheet_dialog_file_chooser = 0x7f0d004b;

    public static int custom_gif_black_progress_only = 0x7f0d0051;

    public static int custom_gif_progress_only = 0x7f0d0052;

    public static int custom_other_user_toolbar = 0x7f0d0053;

    public static int custom_progress_bar = 0x7f0d0054;

    public static int custom_toolbar = 0x7f0d0055;

    public static int custom_toolbar_black = 0x7f0d0056;

    public static int custom_toolbar_brownish = 0x7f0d0057;

    public static int custom_toolbar_cross_brownish = 0x7f0d0058;

    public static int custom_toolbar_guest_home = 0x7f0d0059;

    public static int custom_toolbar_home = 0x7f0d005a;

    public static int custom_toolbar_profile = 0x7f0d005b;

    public static int custom_transparent_toolbar = 0x7f0d005c;

    public static int dialog_alert_app = 0x7f0d006c;

    public static int dialog_gallery_camera = 0x7f0d006d;

    public static int dialog_no_internet_connection = 0x7f0d006e;

    public static int dialog_scan_success = 0x7f0d006f;

    public static int dialog_vip_partner_alert = 0x7f0d0070;

    public static int fragment_all_post = 0x7f0d0073;

    public static int fragment_gallery = 0x7f0d0074;

    public static int fragment_layout_vip_partner = 0x7f0d0075;

    public static int fragment_past_events = 0x7f0d0076;

    public static int fragment_upcomming_events = 0x7f0d0077;

    public static int layout_chat_attachment = 0x7f0d007b;

    public static int layout_current_event = 0x7f0d007c;

    public static int layout_drawer_header = 0x7f0d007d;

    public static int layout_drawer_list = 0x7f0d007e;

    public static int layout_home = 0x7f0d007f;

    public static int layout_home_new = 0x7f0d0080;

    public static int layout_send_message = 0x7f0d0081;

    public static int layout_view_chat_attachment = 0x7f0d0082;

    public static int layout_view_pager = 0x7f0d0083;

    public static int list_item_advertisement = 0x7f0d0084;

    public static int list_item_all_attendies_list = 0x7f0d0085;

    public static int list_item_aplha_link = 0x7f0d0086;

    public static int list_item_attendies_user = 0x7f0d0087;

    public static int list_item_chat_replies = 0x7f0d0088;

    public static int list_item_directory = 0x7f0d0089;

    public static int list_item_document = 0x7f0d008a;

    public static int list_item_gallery = 0x7f0d008b;

    public static int list_item_group_chat = 0x7f0d008c;

    public static int list_item_guest_home = 0x7f0d008d;

    public static int list_item_helpful_numbers = 0x7f0d008e;

    public static int list_item_home = 0x7f0d008f;

    public static int list_item_home_drawer = 0x7f0d0090;

    public static int list_item_home_new = 0x7f0d0091;

    public static int list_item_message_alert = 0x7f0d0092;

    public static int list_item_mu_social_media = 0x7f0d0093;

    public static int list_item_news_ticker = 0x7f0d0094;

    public static int list_item_one_to_one_chat = 0x7f0d0095;

    public static int list_item_payment = 0x7f0d0096;

    public static int list_item_photos = 0x7f0d0097;

    public static int list_item_recent_chat = 0x7f0d0098;

    public static int list_item_sub_vip_partners = 0x7f0d0099;

    public static int list_item_upcoming_events = 0x7f0d009a;

    public static int list_item_vip_partners = 0x7f0d009b;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class string {
    private string() {}

    public static int Replies = 0x7f120000;

    public static int aboutMu = 0x7f12001c;

    public static int about_us_str = 0x7f12001d;

    public static int address = 0x7f12001e;

    public static int adress = 0x7f12001f;

    public static int alert_text = 0x7f120020;

    public static int alphaEast = 0x7f120021;

    public static int alphaHeadquarters = 0x7f120022;

    public static int alphaLibrary = 0x7f120023;

    public static int alphaLinks = 0x7f120024;

    public static int alphaMaac = 0x7f120025;

    public static int alphaReActivate = 0x7f120026;

    public static int alpha_id = 0x7f120027;

    public static int already_have_an_account_login = 0x7f120028;

    public static int app_name = 0x7f12002a;

    public static int appsetting = 0x7f12002d;

    public static int chapterTax = 0x7f12003b;

    public static int choose_photo = 0x7f12003f;

    public static int city = 0x7f120040;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f120042;

    public static int conf_pwd = 0x7f120055;

    public static int confirm_password = 0x7f120056;

    public static int connect_to_social = 0x7f120057;

    public static int contact_us = 0x7f120058;

    public static int contact_uss = 0x7f120059;

    public static int current_password = 0x7f120061;

    public static int date_of_birth = 0x7f120062;

    public static int default_web_client_id = 0x7f120063;

    public static int description = 0x7f120065;

    public static int directory = 0x7f120066;

    public static int do_not_show_this_message_again = 0x7f120067;

    public static int dob = 0x7f120068;

    public static int documents = 0x7f120069;

    public static int don_t_have_an_account_signup = 0x7f12006a;

    public static int donations = 0x7f12006b;

    public static int done = 0x7f12006c;

    public static int dwelling_live = 0x7f12006d;

    public static int email = 0x7f12006e;

    public static int email_address = 0x7f12006f;

    public static int email_already_existed = 0x7f120070;

    public static int email_username = 0x7f120071;

    public static int error_alpha_id = 0x7f120073;

    public static int error_city = 0x7f120074;

    public static int error_confirm_password = 0x7f120075;

    public static int error_contact_no = 0x7f120076;

    public static int error_email = 0x7f120077;

    public static int error_first_name = 0x7f120078;

    public static int error_from = 0x7f120079;

    public static int error_invalid_email = 0x7f12007b;

    public static int error_last_name = 0x7f12007c;

    public static int error_match_password = 0x7f12007d;

    public static int error_msg = 0x7f12007e;

    public static int error_name = 0x7f12007f;

    public static int error_new_password = 0x7f120080;

    public static int error_old_password = 0x7f120081;

    public static int error_password = 0x7f120082;

    public static int error_ph_num = 0x7f120083;

    public static int error_phone = 0x7f120084;

    public static int error_postal_code = 0x7f120085;

    public static int error_recipient_email = 0x7f120086;

    public static int error_recipient_same_email = 0x7f120087;

    public static int error_state = 0x7f120088;

    public static int error_to = 0x7f120089;

    public static int error_username = 0x7f12008a;

    public static int events = 0x7f12008b;

    public static int explore_as_guest = 0x7f12008d;

    public static int facebook = 0x7f120091;

    public static int forgot_password = 0x7f120096;

    public static int forgot_password_ = 0x7f120097;

    public static int forgot_password_str = 0x7f120098;

    public static int gcm_defaultSenderId = 0x7f120099;

    public static int going = 0x7f12009a;

    public static int google_api_key = 0x7f12009b;

    public static int google_app_id = 0x7f12009c;

    public static int google_crash_reporting_api_key = 0x7f12009d;

    public static int google_storage_bucket = 0x7f12009e;

    public static int grandTax = 0x7f12009f;

    public static int groupChat = 0x7f1200a0;

    public static int helpdesk = 0x7f1200a1;

    public static int helpdesk_numbers = 0x7f1200a2;

    public static int helpfulnumber = 0x7f1200a3;

    public static int inbox = 0x7f1200a6;

    public static int instagram = 0x7f1200a7;

    public static int invalid_email = 0x7f1200a8;

    public static int last_name = 0x7f1200aa;

    public static int lastname = 0x7f1200ab;

    public static int linkdein = 0x7f1200b5;

    public static int login = 0x7f1200b6;

    public static int login_register = 0x7f1200b7;

    public static int login_signup_home = 0x7f1200b8;

    public static int logout = 0x7f1200b9;

    public static int messageAlert = 0x7f1200e0;

    public static int messagedetails = 0x7f1200e1;

    public static int more_settings = 0x7f1200e2;

    public static int muSocial = 0x7f120121;

    public static int name = 0x7f120122;

    public static int new_password = 0x7f120123;

    public static int newsTicker = 0x7f120124;

    public static int news_letter = 0x7f120125;

    public static int no = 0x7f120126;

    public static int no_alpha_link_found = 0x7f120127;

    public static int no_directory_link_found = 0x7f120128;

    public static int no_document_link_found = 0x7f120129;

    public static int no_internet_connection = 0x7f12012a;

    public static int no_message_found = 0x7f12012b;

    public static int no_news_ticker_found = 0x7f12012c;

    public static int no_past = 0x7f12012d;

    public static int no_photos_found = 0x7f12012e;

    public static int no_upcoming = 0x7f12012f;

    public static int notification = 0x7f120131;

    public static int ok = 0x7f120132;

    public static int oops_something_went_Wrong = 0x7f120133;

    public static int password = 0x7f120134;

    public static int password_error = 0x7f120135;

    public static int password_rest_link = 0x7f120136;

    public static int payment_no_found = 0x7f12013c;

    public static int payments = 0x7f12013d;

    public static int permission_helpdesk_numbers = 0x7f12013e;

    public static int permission_id_about_us = 0x7f12013f;

    public static int permission_id_alpha_links = 0x7f120140;

    public static int permission_id_contact_us = 0x7f120141;

    public static int permission_id_directory = 0x7f120142;

    public static int permission_id_documents = 0x7f120143;

    public static int permission_id_drawer = 0x7f120144;

    public static int permission_id_dwelling_link = 0x7f120145;

    public static int permission_id_events = 0x7f120146;

    public static int permission_id_group_chat = 0x7f120147;

    public static int permission_id_helpline = 0x7f120148;

    public static int permission_id_message_Alert = 0x7f120149;

    public static int permission_id_mu_social_media = 0x7f12014a;

    public static int permission_id_news_ticker = 0x7f12014b;

    public static int permission_id_payments = 0x7f12014c;

    public static int permission_id_photos = 0x7f12014d;

    public static int permission_id_scan = 0x7f12014e;

    public static int permission_id_setting = 0x7f12014f;

    public static int permission_id_vip_partners = 0x7f120150;

    public static int permission_id_voting = 0x7f120151;

    public static int personal_information = 0x7f120152;

    public static int phone = 0x7f120153;

    public static int photo = 0x7f120154;

    public static int please_wait_str = 0x7f120155;

    public static int privacy_policy = 0x7f120157;

    public static int privacy_policy_dat_Str = 0x7f120158;

    public static int project_id = 0x7f120159;

    public static int prop_address = 0x7f12015a;

    public static int qrcode = 0x7f12015b;

    public static int scan_qr = 0x7f12015c;

    public static int search = 0x7f12015d;

    public static int settings = 0x7f120162;

    public static int signup = 0x7f120165;

    public static int state = 0x7f120166;

    public static int submit = 0x7f120168;

    public static int term_conditions = 0x7f12016a;

    public static int theTorch = 0x7f12016b;

    public static int twitter = 0x7f12016c;

    public static int type_your_message_here = 0x7f12016d;

    public static int update = 0x7f12016e;

    public static int update_password = 0x7f12016f;

    public static int usage_data = 0x7f120170;

    public static int username = 0x7f120171;

    public static int view_all = 0x7f120174;

    public static int vip_partner_dialog = 0x7f120175;

    public static int vip_partners = 0x7f120176;

    public static int voting = 0x7f120177;

    public static int wboro_brother_str = 0x7f120178;

    public static int website = 0x7f120179;

    public static int welcome_to = 0x7f12017a;

    public static int willingboro_alphas = 0x7f12017b;

    public static int yes = 0x7f12017c;

    public static int your_contact_number = 0x7f12017d;

    public static int your_email_address = 0x7f12017e;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000b;

    public static int AppTheme_AppBarOverlay = 0x7f13000c;

    public static int AppTheme_PopupOverlay = 0x7f13000d;

    public static int DialogAnimation = 0x7f13012c;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] SwitchButton = new int[] {
      0x7f0403f4, 0x7f0403f5, 0x7f0403f6, 0x7f0403f7,
      0x7f0403f8, 0x7f0403f9, 0x7f0403fa, 0x7f0403fb,
      0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f0403ff,
      0x7f040400, 0x7f040401, 0x7f040402, 0x7f040403,
      0x7f040404, 0x7f040405
    };

    public static int SwitchButton_sb_background = 0;

    public static int SwitchButton_sb_border_width = 1;

    public static int SwitchButton_sb_button_color = 2;

    public static int SwitchButton_sb_checked = 3;

    public static int SwitchButton_sb_checked_color = 4;

    public static int SwitchButton_sb_checkline_color = 5;

    public static int SwitchButton_sb_checkline_width = 6;

    public static int SwitchButton_sb_effect_duration = 7;

    public static int SwitchButton_sb_enable_effect = 8;

    public static int SwitchButton_sb_shadow_color = 9;

    public static int SwitchButton_sb_shadow_effect = 10;

    public static int SwitchButton_sb_shadow_offset = 11;

    public static int SwitchButton_sb_shadow_radius = 12;

    public static int SwitchButton_sb_show_indicator = 13;

    public static int SwitchButton_sb_uncheck_color = 14;

    public static int SwitchButton_sb_uncheckcircle_color = 15;

    public static int SwitchButton_sb_uncheckcircle_radius = 16;

    public static int SwitchButton_sb_uncheckcircle_width = 17;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f150002;

    public static int provider_paths = 0x7f150003;
  }
}
