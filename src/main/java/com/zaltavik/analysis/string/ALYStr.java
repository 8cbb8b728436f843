package com.zaltavik.analysis.string;

import android.text.TextUtils;

public class ALYStr {
	public static final String SQL_STRING_SPREATOR = "\u0001";
	public static String INSTALL_REFERRER_CLIENT_CLASS = ALYStrInner0.decodeStr0();
	public static String ALY_KEY_METHOD_WebSettingsClassic = ALYStrInner0.decodeStr1();
	public static String ALY_KEY_METHOD_WebViewClassic = ALYStrInner0.decodeStr2();
	public static String ALY_KEY_DYNAMIC_getUserAgentString = ALYStrInner0.decodeStr3();
	public static String ALY_KEY_ENCODEKEY1 = ALYStrInner0.decodeStr4();
	public static String ALY_KEY_ENCODEKEY2 = ALYStrInner0.decodeStr5();
	public static String ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE = ALYStrInner0.decodeStr6();
	public static String ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE = ALYStrInner0.decodeStr7();
	public static String ALY_KEY_DYNAMIC_Content_type = ALYStrInner0.decodeStr8();
	public static String ALY_KEY_DYNAMIC_Content_text = ALYStrInner0.decodeStr9();
	public static String ALY_KEY_DYNAMIC_Content_json = ALYStrInner1.decodeStr0();
	public static String ALY_KEY_DYNAMIC_Content_application = ALYStrInner1.decodeStr1();
	public static String ALY_KEY_DYNAMIC_accept = ALYStrInner1.decodeStr2();
	public static String ALY_KEY_DYNAMIC_all = ALYStrInner1.decodeStr3();
	public static String ALY_KEY_DYNAMIC_Content_Encoding = ALYStrInner1.decodeStr4();
	public static String ALY_KEY_DYNAMIC_Content_gzip = ALYStrInner1.decodeStr5();
	public static String ALY_KEY_DYNAMIC_User_Agent = ALYStrInner1.decodeStr6();
	public static String ALY_KEY_DYNAMIC_haloappsflyer = ALYStrInner1.decodeStr7();
	public static String ALY_KEY_DYNAMIC_appId = ALYStrInner1.decodeStr8();
	public static String ALY_KEY_DYNAMIC_cpId = ALYStrInner1.decodeStr9();
	public static String ALY_KEY_DYNAMIC_playerId = ALYStrInner2.getStringZero();
	public static String ALY_KEY_DYNAMIC_playerLevel = ALYStrInner2.getStringOne();
	public static String ALY_KEY_DYNAMIC_playerSSign = ALYStrInner2.getStringTwo();
	public static String ALY_KEY_DYNAMIC_ts = ALYStrInner2.getStringThree();
	public static String ALY_KEY_DYNAMIC_isAuth = ALYStrInner2.getStringFour();
	public static String ALY_KEY_DYNAMIC_diplayName = ALYStrInner2.getStringFive();
	public static String ALY_KEY_DYNAMIC_cts = ALYStrInner2.getStringSix();
	public static String ALY_KEY_DYNAMIC_s_id = ALYStrInner2.getStringSeven();
	public static String ALY_KEY_DYNAMIC_e_id = ALYStrInner2.getStringEight();
	public static String ALY_KEY_DYNAMIC_sub_l = ALYStrInner2.getStringNine();
	public static String ALY_KEY_DYNAMIC_l = ALYStrInner3.getString0();
	public static String ALY_KEY_DYNAMIC_open_t = ALYStrInner3.getString1();
	public static String ALY_KEY_DYNAMIC_since_t = ALYStrInner3.getString2();
	public static String ALY_KEY_DYNAMIC_sub_length = ALYStrInner3.getString3();
	public static String ALY_KEY_DYNAMIC_length = ALYStrInner3.getString4();
	public static String ALY_KEY_DYNAMIC_open_times = ALYStrInner3.getString5();
	public static String ALY_KEY_DYNAMIC_since_time = ALYStrInner3.getString6();
	public static String ALY_KEY_DYNAMIC_clientTime = ALYStrInner3.getString7();
	public static String ALY_KEY_DYNAMIC_sessionId = ALYStrInner3.getString8();
	public static String ALY_KEY_DYNAMIC_eventType = ALYStrInner3.getString9();
	public static String ALY_KEY_DYNAMIC_referrer = ALYStrInner4.getString0();
	public static String ALY_KEY_DYNAMIC_ref_click_ts = ALYStrInner4.getString1();
	public static String ALY_KEY_DYNAMIC_gp_click_ts = ALYStrInner4.getString2();
	public static String ALY_KEY_DYNAMIC_ladt = ALYStrInner4.getString3();
	public static String ALY_KEY_DYNAMIC_hafb = ALYStrInner4.getString4();
	public static String ALY_KEY_DYNAMIC_hagp = ALYStrInner4.getString5();
	public static String ALY_KEY_DYNAMIC_inst = ALYStrInner4.getString6();
	public static String ALY_KEY_DYNAMIC_inst_gts = ALYStrInner4.getString7();
	public static String ALY_KEY_DYNAMIC_inst_cts = ALYStrInner4.getString8();
	public static String ALY_KEY_DYNAMIC_hags = ALYStrInner4.getString9();
	public static String ALY_KEY_DYNAMIC_uuid = ALYStrInner5.getString0();
	public static String ALY_KEY_DYNAMIC_reffer = ALYStrInner5.getString1();
	public static String ALY_KEY_DYNAMIC_referrerClickTime = ALYStrInner5.getString2();
	public static String ALY_KEY_DYNAMIC_installClickTime = ALYStrInner5.getString3();
	public static String SQL_KEY_USER_ID = ALYStrInner5.getString4();
	public static String SQL_KEY_Config_JSON = ALYStrInner5.getString5();
	public static String SQL_SEND_OPEN_ID = ALYStrInner5.getString6();
	public static String SQL_SEND_AFID = ALYStrInner5.getString7();
	public static String SQL_GAID_ID = ALYStrInner5.getString8();
	public static String SQL_KEY_GAID_RETRY_TIMES = ALYStrInner5.getString9();
	public static String SQL_KEY_CUSTOMER_ID = ALYStrInner6.getString0();
	public static String SQL_KEY_CONFIG_VERSION = ALYStrInner6.getString1();
	public static String SQL_KEY_CONFIG_KEY = ALYStrInner6.getString2();
	public static String SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO = ALYStrInner6.getString3();
	public static String SQL_KEY_CHECKIN_KEY = ALYStrInner6.getString4();
	public static String SQL_IS_NEW_USER = ALYStrInner6.getString5();
	public static String SQL_KEY_RECEIVE_REFFER = ALYStrInner6.getString6();
	public static String SP_KEY_LAST_CHECKIN_TIME = ALYStrInner6.getString7();
	public static String SDK_BROADCAST_ACTION = ALYStrInner6.getString8();
	public static String SDK_BROADCAST_KEY = ALYStrInner6.getString9();
	public static String SDK_GOOGLE_SERVICE_CLASS_NAME = ALYStrInner7.getString0();
	public static String SDK_GOOGLE_GP_CLASS_NAME = ALYStrInner7.getString1();
	public static String SDK_GOOGLE_FB_CLASS_NAME = ALYStrInner7.getString2();
	public static String SDK_ANDROID_VENDING_CLASS_NAME = ALYStrInner7.getString3();
	public static String SDK_ANDROID_GMS_STARRT_ACTION_NAME = ALYStrInner7.getString4();
	public static String SDK_ANDROID_GMS_NAME = ALYStrInner7.getString5();
	public static String SDK_ANDROID_GP_CON_EXCPTION = ALYStrInner7.getString6();
	public static String SDK_ANDROID_GMS_IDENTIFIER_SERVICE = ALYStrInner7.getString7();
	public static String SDK_STORAGE_VOLUME_CLASS_NAME = ALYStrInner7.getString8();
	public static String SDK_STORAGE_VOLUME_CLASS_GETLIST = ALYStrInner7.getString9();
	public static String SDK_STORAGE_VOLUME_CLASS_GETPATH = ALYStrInner8.getString0();
	public static String SDK_STORAGE_VOLUME_CLASS_REMOVED = ALYStrInner8.getString1();
	public static String SDK_HOLA_ANALYSIS_ACTION = ALYStrInner8.getString2();
	public static String SDK_HOLA_ANALYSIS_EXTRA_DEVICEID = ALYStrInner8.getString3();
	public static String SDK_HOLA_ANALYSIS_GET_SUCCESS = ALYStrInner8.getString4();
	public static String SDK_HOLA_ANALYSIS_GET_FAIL = ALYStrInner8.getString5();
	public static String JSON_KEY_CONFIG_VERSION = ALYStrInner8.getString6();
	public static String JSON_KEY_CONFIG_KEY = ALYStrInner8.getString7();
	public static String JSON_KEY_CONFIG_KEY_OPEN = ALYStrInner8.getString8();
	public static String DATABASE_NAME = ALYStrInner8.getString9();
	public static String EventTableName = ALYStrInner9.decodeString0();
	public static String EventTempTableName = ALYStrInner9.decodeString1();
	public static String SQL_CREATE_TABLE = ALYStrInner9.decodeString2();
	public static String SQL_CREATE_TEMP_TABLE = ALYStrInner9.decodeString3();
	public static String SQL_DELETE_TABLE = ALYStrInner9.decodeString4();
	public static String SQL_UPDATE_TABLE = ALYStrInner9.decodeString5();
	public static String SQL_SELECT_COUNT_TABLE = ALYStrInner9.decodeString6();
	public static String SQL_SELECT_ORDER_BY_LEVEL_DATE = ALYStrInner9.decodeString7();
	public static String ALY_KEY_sql_insterinto_ = ALYStrInner9.decodeString8();
	public static String ALY_KEY_sql_insterinto_fields = ALYStrInner9.decodeString9();
	public static String ALY_KEY_sql_UPDATE_SEND_STATUS = ALYStrInner10.decodeStr0();
	public static String ALY_KEY_sql_where_lookup = ALYStrInner10.decodeStr1();
	public static String SP_FILE_NAME = ALYStrInner10.decodeStr2();
	public static String ALY_KEY_DYNAMIC_function = ALYStrInner10.decodeStr3();
	public static String ALY_KEY_DYNAMIC_cpadsid = ALYStrInner10.decodeStr4();
	public static String ALY_KEY_DYNAMIC_invokeUnitySendMessage = ALYStrInner10.decodeStr5();
	public static String ALY_KEY_DYNAMIC_android_app_activitythread = ALYStrInner10.decodeStr6();
	public static String ALY_KEY_DYNAMIC_android_currentActivityThread = ALYStrInner10.decodeStr7();
	public static String ALY_KEY_DYNAMIC_android_mActivities = ALYStrInner10.decodeStr8();
	public static String ALY_KEY_DYNAMIC_userId = ALYStrInner10.decodeStr9();
	public static String ALY_KEY_DYNAMIC_aid = ALYStrInner11.decodeStr0();
	public static String ALY_KEY_DYNAMIC_oid = ALYStrInner11.decodeStr1();
	public static String ALY_KEY_DYNAMIC_gaid = ALYStrInner11.decodeStr2();
	public static String ALY_KEY_DYNAMIC_pid = ALYStrInner11.decodeStr3();
	public static String ALY_KEY_DYNAMIC_vc = ALYStrInner11.decodeStr4();
	public static String ALY_KEY_DYNAMIC_cid = ALYStrInner11.decodeStr5();
	public static String ALY_KEY_DYNAMIC_ver = ALYStrInner11.decodeStr6();
	public static String ALY_KEY_DYNAMIC_vn = ALYStrInner11.decodeStr7();
	public static String ALY_KEY_DYNAMIC_net = ALYStrInner11.decodeStr8();
	public static String ALY_KEY_DYNAMIC_type = ALYStrInner11.decodeStr9();
	public static String ALY_KEY_DYNAMIC_deviceId = ALYStrInner12.decodeStr0();
	public static String ALY_KEY_DYNAMIC_openid = ALYStrInner12.decodeStr1();
	public static String ALY_KEY_DYNAMIC_sdkVer = ALYStrInner12.decodeStr2();
	public static String ALY_KEY_DYNAMIC_pinfo = ALYStrInner12.decodeStr3();
	public static String ALY_KEY_DYNAMIC_clientVer = ALYStrInner12.decodeStr4();
	public static String ALY_KEY_DYNAMIC_battery = ALYStrInner12.decodeStr5();
	public static String ALY_KEY_DYNAMIC_clientVerName = ALYStrInner12.decodeStr6();
	public static String ALY_KEY_DYNAMIC_imsi = ALYStrInner12.decodeStr7();
	public static String ALY_KEY_DYNAMIC_b = ALYStrInner12.decodeStr8();
	public static String ALY_KEY_DYNAMIC_m = ALYStrInner12.decodeStr9();
	public static String ALY_KEY_DYNAMIC_w = ALYStrInner13.getStringZero();
	public static String ALY_KEY_DYNAMIC_h = ALYStrInner13.getStringOne();
	public static String ALY_KEY_DYNAMIC_aov = ALYStrInner13.getStringTwo();
	public static String ALY_KEY_DYNAMIC_ext = ALYStrInner13.getStringThree();
	public static String ALY_KEY_DYNAMIC_sdk_ver = ALYStrInner13.getStringFour();
	public static String ALY_KEY_DYNAMIC_ch = ALYStrInner13.getStringFive();
	public static String ALY_KEY_DYNAMIC_l_fp = ALYStrInner13.getStringSix();
	public static String ALY_KEY_DYNAMIC_build = ALYStrInner13.getStringSeven();
	public static String ALY_KEY_DYNAMIC_av_stg = ALYStrInner13.getStringEight();
	public static String ALY_KEY_DYNAMIC_ex_stg = ALYStrInner13.getStringNine();
	public static String ALY_KEY_DYNAMIC_cpu_n = ALYStrInner14.getStringZero();
	public static String ALY_KEY_DYNAMIC_density = ALYStrInner14.getStringOne();
	public static String ALY_KEY_DYNAMIC_carrier = ALYStrInner14.getStringTwo();
	public static String ALY_KEY_DYNAMIC_tz = ALYStrInner14.getStringThree();
	public static String ALY_KEY_DYNAMIC_tz_abb = ALYStrInner14.getStringFour();
	public static String ALY_KEY_DYNAMIC_local = ALYStrInner14.getStringFive();
	public static String ALY_KEY_DYNAMIC_f_cookie = ALYStrInner14.getStringSix();
	public static String ALY_KEY_DYNAMIC_pkg = ALYStrInner14.getStringSeven();
	public static String ALY_KEY_DYNAMIC_lang = ALYStrInner14.getStringEight();
	public static String ALY_KEY_DYNAMIC_pvn = ALYStrInner14.getStringNine();
	public static String ALY_KEY_DYNAMIC_pvc = ALYStrInner15.getStringZero();
	public static String ALY_KEY_DYNAMIC_appid = ALYStrInner15.getStringOne();
	public static String ALY_KEY_DYNAMIC_aos = ALYStrInner15.getStringTwo();
	public static String ALY_KEY_DYNAMIC_aon = ALYStrInner15.getStringThree();
	public static String ALY_KEY_DYNAMIC_n = ALYStrInner15.getStringFour();
	public static String ALY_KEY_DYNAMIC_ID = ALYStrInner15.getStringFive();
	public static String ALY_KEY_DYNAMIC_key = ALYStrInner15.getStringSix();
	public static String ALY_KEY_DYNAMIC_value = ALYStrInner15.getStringSeven();
	public static String ALY_KEY_DYNAMIC__UR = ALYStrInner15.getStringEight();
	public static String ALY_KEY_DYNAMIC__CI = ALYStrInner15.getStringNine();
	public static String ALY_KEY_DYNAMIC_success = ALYStrInner16.getStringZero();
	public static String ALY_KEY_DYNAMIC_device_info = ALYStrInner16.getStringOne();
	public static String ALY_KEY_DYNAMIC_product_version = ALYStrInner16.getStringTwo();
	public static String ALY_KEY_DYNAMIC_package_name = ALYStrInner16.getStringThree();
	public static String ALY_KEY_DYNAMIC_device_id = ALYStrInner16.getStringFour();
	public static String ALY_KEY_DYNAMIC_subc_id = ALYStrInner16.getStringFive();
	public static String ALY_KEY_DYNAMIC_promotion_id = ALYStrInner16.getStringSix();
	public static String ALY_KEY_DYNAMIC_vid = ALYStrInner16.getStringSeven();
	public static String ALY_KEY_DYNAMIC_user_id = ALYStrInner16.getStringEight();
	public static String ALY_KEY_DYNAMIC_game_player_id = ALYStrInner16.getStringNine();
	public static String ALY_KEY_DYNAMIC_product_id = ALYStrInner17.getStringZero();
	public static String ALY_KEY_DYNAMIC_signature = ALYStrInner17.getStringOne();
	public static String ALY_KEY_DYNAMIC_original = ALYStrInner17.getStringTwo();
	public static String ALY_KEY_DYNAMIC_androidid = ALYStrInner17.getStringThree();
	public static String ALY_KEY_DYNAMIC_VID = ALYStrInner17.getStringFour();
	public static String ALY_KEY_DYNAMIC_cp_player_id = ALYStrInner17.getStringFive();
	public static String ALY_KEY_DYNAMIC_extra = ALYStrInner17.getStringSix();
	public static String ALY_KEY_DYNAMIC_server = ALYStrInner17.getStringSeven();
	public static String ALY_KEY_DYNAMIC_payListSize = ALYStrInner17.getStringEight();
	public static String ALY_KEY_DYNAMIC_iso = ALYStrInner17.getStringNine();
	public static String ALY_KEY_DYNAMIC_pdtid = ALYStrInner18.getStringZero();
	public static String ALY_KEY_DYNAMIC_u = ALYStrInner18.getStringOne();
	public static String ALY_KEY_DYNAMIC_par1 = ALYStrInner18.getStringTwo();
	public static String ALY_KEY_DYNAMIC_par2 = ALYStrInner18.getStringThree();
	public static String ALY_KEY_DYNAMIC_c = ALYStrInner18.getStringFour();
	public static String ALY_KEY_DYNAMIC_aq_tranid = ALYStrInner18.getStringFive();
	public static String ALY_KEY_DYNAMIC_Promotion = ALYStrInner18.getStringSix();
	public static String ALY_KEY_DYNAMIC_Organic_up = ALYStrInner18.getStringSeven();
	public static String ALY_KEY_DYNAMIC_af_status = ALYStrInner18.getStringEight();
	public static String ALY_KEY_DYNAMIC_Organic = ALYStrInner18.getStringNine();
	public static String ALY_KEY_DYNAMIC_Non_organic = ALYStrInner19.getStringZero();
	public static String ALY_KEY_DYNAMIC_utm_source = ALYStrInner19.getStringOne();
	public static String ALY_KEY_DYNAMIC_utm_medium = ALYStrInner19.getStringTwo();
	public static String ALY_KEY_DYNAMIC_clickid = ALYStrInner19.getStringThree();
	public static String ALY_KEY_DYNAMIC_and = ALYStrInner19.getStringFour();
	public static String ALY_KEY_DYNAMIC_eq = ALYStrInner19.getStringFive();
	public static String ALY_KEY_DYNAMIC_organic = ALYStrInner19.getStringSix();
	public static String ALY_KEY_DYNAMIC_google_play = ALYStrInner19.getStringSeven();
	public static String ALY_KEY_DYNAMIC_isPromotion = ALYStrInner19.getStringEight();
	public static String ALY_KEY_DYNAMIC_promotionKey = ALYStrInner19.getStringNine();
	public static String ALY_KEY_DYNAMIC_promotionSubC = ALYStrInner20.getStringZero();
	public static String ALY_KEY_DYNAMIC_packageName = ALYStrInner20.getStringOne();
	public static String ALY_KEY_DYNAMIC_gameAccountId = ALYStrInner20.getStringTwo();
	public static String ALY_KEY_DYNAMIC_thirdPartyName = ALYStrInner20.getStringThree();
	public static String ALY_KEY_DYNAMIC_thirdPartyToken = ALYStrInner20.getStringFour();
	public static String ALY_KEY_DYNAMIC_sdkVersion = ALYStrInner20.getStringFive();
	public static String ALY_KEY_DYNAMIC_thirdPartyGgid = ALYStrInner20.getStringSix();
	public static String ALY_KEY_DYNAMIC_platform = ALYStrInner20.getStringSeven();
	public static String ALY_KEY_DYNAMIC_staToken = ALYStrInner20.getStringEight();
	public static String ALY_KEY_DYNAMIC_imei = ALYStrInner20.getStringNine();
	public static String ALY_KEY_DYNAMIC_androidId = ALYStrInner21.getStringZero();
	public static String ALY_KEY_DYNAMIC_gameVersion = ALYStrInner21.getStringOne();
	public static String ALY_KEY_DYNAMIC_accountKitVersion = ALYStrInner21.getStringTwo();
	public static String ALY_KEY_DYNAMIC_android = ALYStrInner21.getStringThree();
	public static String ALY_KEY_DYNAMIC_fail = ALYStrInner21.getStringFour();
	public static String ALY_KEY_DYNAMIC__ = ALYStrInner21.getStringFive();
	public static String ALY_KEY_DYNAMIC_twitterId = ALYStrInner21.getStringSix();
	public static String ALY_KEY_DYNAMIC_twitterUserName = ALYStrInner21.getStringSeven();
	public static String ALY_KEY_DYNAMIC_twitterAuthToken = ALYStrInner21.getStringEight();
	public static String ALY_KEY_DYNAMIC_statusCode = ALYStrInner21.getStringNine();
	public static String ALY_KEY_DYNAMIC_msgKey = ALYStrInner22.getStringZero();
	public static String ALY_KEY_DYNAMIC_logtext = ALYStrInner22.getStringOne();
	public static String ALY_KEY_DYNAMIC_GIB = ALYStrInner22.getStringTwo();
	public static String ALY_KEY_DYNAMIC_M = ALYStrInner22.getStringThree();
	public static String ALY_KEY_DYNAMIC_S = ALYStrInner22.getStringFour();
	public static String ALY_KEY_DYNAMIC_code = ALYStrInner22.getStringFive();
	public static String ALY_KEY_DYNAMIC_message = ALYStrInner22.getStringSix();
	public static String ALY_KEY_DYNAMIC_html = ALYStrInner22.getStringSeven();
	public static String ALY_KEY_DYNAMIC_DOCTYPE = ALYStrInner22.getStringEight();
	public static String ALY_SDK_REFFER_VALUE = ALYStrInner22.getStringNine();
	public static String ALY_SDK_REFFER_encode_key = ALYStrInner23.getStringZero();
	public static String ALY_SDK_HOLA_CONF_NAME = ALYStrInner23.getStringOne();
	public static String REPORT_PAY_CALL = ALYStrInner23.getStringTwo();
	public static String REPORT_PAY_START = ALYStrInner23.getStringThree();
	public static String REPORT_PAY_FINISH_OK = ALYStrInner23.getStringFour();
	public static String REPORT_PAY_FINISH_FAIL = ALYStrInner23.getStringFive();
	public static String SQL_PID_C = ALYStrInner23.getStringSix();
	public static String SQL_REFFER = ALYStrInner23.getStringSeven();
	public static String SQL_IS_SEND_INSTALL = ALYStrInner23.getStringEight();
	public static String SQL_ADVERTISING_ID = ALYStrInner23.getStringNine();
	public static String SQL_OPTOUTENABLED = ALYStrInner24.getString0();
	public static String SQL_PROMOTION_ID = ALYStrInner24.getString1();
	public static String SQL_PROMOTION_CHANNEL = ALYStrInner24.getString2();
	public static String SQL_IS_PROMOTION_PACKAGE = ALYStrInner24.getString3();
	public static String LOGIN_TYPE_GUEST = ALYStrInner24.getString4();
	public static String LOGIN_TYPE_HUAWEI = ALYStrInner24.getString5();
	public static String LOGIN_TYPE_FACEBOOK = ALYStrInner24.getString6();
	public static String LOGIN_TYPE_PORTAL = ALYStrInner24.getString7();
	public static String LOGIN_TYPE_TWITTER = ALYStrInner24.getString8();
	public static String SQL_KEY_ACCOUNT_PLAYER_ID = ALYStrInner24.getString9();
	public static String SQL_KEY_ACCOUNT_GAME_PLAYER_ID = ALYStrInner25.getString0();
	public static String SDK_PLUGIN_UNTIY_CLASS_NAME = ALYStrInner25.getString1();
	public static String SDK_PLUGIN_UNTIY_CLASS_OBJECT = ALYStrInner25.getString2();
	public static String SDK_PLUGIN_ANDROID_ACTIVITY_CLASS_NAME = ALYStrInner25.getString3();
	public static String SDK_PLUGIN_UNTIY_SENDMESSAGE = ALYStrInner25.getString4();

	public static boolean freshValues() {

		boolean b = true;

		if (TextUtils.isEmpty(ALYStr.INSTALL_REFERRER_CLIENT_CLASS)) {
			try {
				ALYStr.INSTALL_REFERRER_CLIENT_CLASS = ALYStrInner0
						.decodeStr0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.INSTALL_REFERRER_CLIENT_CLASS);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_METHOD_WebSettingsClassic)) {
			try {
				ALYStr.ALY_KEY_METHOD_WebSettingsClassic = ALYStrInner0
						.decodeStr1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_METHOD_WebSettingsClassic);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_METHOD_WebViewClassic)) {
			try {
				ALYStr.ALY_KEY_METHOD_WebViewClassic = ALYStrInner0
						.decodeStr2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_METHOD_WebViewClassic);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_getUserAgentString)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_getUserAgentString = ALYStrInner0
						.decodeStr3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_getUserAgentString);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_ENCODEKEY1)) {
			try {
				ALYStr.ALY_KEY_ENCODEKEY1 = ALYStrInner0.decodeStr4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_ENCODEKEY1);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_ENCODEKEY2)) {
			try {
				ALYStr.ALY_KEY_ENCODEKEY2 = ALYStrInner0.decodeStr5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_ENCODEKEY2);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE)) {
			try {
				ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE = ALYStrInner0
						.decodeStr6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE)) {
			try {
				ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE = ALYStrInner0
						.decodeStr7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_type)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_type = ALYStrInner0
						.decodeStr8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_type);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_text)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_text = ALYStrInner0
						.decodeStr9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_text);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_json)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_json = ALYStrInner1
						.decodeStr0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_json);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_application)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_application = ALYStrInner1
						.decodeStr1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_application);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_accept)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_accept = ALYStrInner1.decodeStr2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_accept);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_all)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_all = ALYStrInner1.decodeStr3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_all);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_Encoding)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_Encoding = ALYStrInner1
						.decodeStr4();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_Encoding);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_gzip)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Content_gzip = ALYStrInner1
						.decodeStr5();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Content_gzip);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_User_Agent)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_User_Agent = ALYStrInner1
						.decodeStr6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_User_Agent);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_haloappsflyer)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_haloappsflyer = ALYStrInner1
						.decodeStr7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_haloappsflyer);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_appId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_appId = ALYStrInner1.decodeStr8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_appId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cpId = ALYStrInner1.decodeStr9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_playerId = ALYStrInner2
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerLevel)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_playerLevel = ALYStrInner2
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerLevel);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerSSign)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_playerSSign = ALYStrInner2
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_playerSSign);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ts = ALYStrInner2.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_isAuth)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_isAuth = ALYStrInner2.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_isAuth);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_diplayName)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_diplayName = ALYStrInner2
						.getStringFive();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_diplayName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cts = ALYStrInner2.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_s_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_s_id = ALYStrInner2.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_s_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_e_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_e_id = ALYStrInner2.getStringEight();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_e_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sub_l)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sub_l = ALYStrInner2.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sub_l);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_l)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_l = ALYStrInner3.getString0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_l);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_open_t)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_open_t = ALYStrInner3.getString1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_open_t);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_since_t)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_since_t = ALYStrInner3.getString2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_since_t);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sub_length)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sub_length = ALYStrInner3
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sub_length);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_length)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_length = ALYStrInner3.getString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_length);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_open_times)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_open_times = ALYStrInner3
						.getString5();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_open_times);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_since_time)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_since_time = ALYStrInner3
						.getString6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_since_time);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientTime)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_clientTime = ALYStrInner3
						.getString7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientTime);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sessionId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sessionId = ALYStrInner3
						.getString8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sessionId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_eventType)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_eventType = ALYStrInner3
						.getString9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_eventType);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_referrer)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_referrer = ALYStrInner4
						.getString0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_referrer);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ref_click_ts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ref_click_ts = ALYStrInner4
						.getString1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ref_click_ts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gp_click_ts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_gp_click_ts = ALYStrInner4
						.getString2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gp_click_ts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ladt)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ladt = ALYStrInner4.getString3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ladt);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hafb)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_hafb = ALYStrInner4.getString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hafb);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hagp)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_hagp = ALYStrInner4.getString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hagp);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_inst = ALYStrInner4.getString6();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst_gts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_inst_gts = ALYStrInner4
						.getString7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst_gts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst_cts)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_inst_cts = ALYStrInner4
						.getString8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_inst_cts);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hags)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_hags = ALYStrInner4.getString9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_hags);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_uuid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_uuid = ALYStrInner5.getString0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_uuid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_reffer)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_reffer = ALYStrInner5.getString1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_reffer);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_referrerClickTime)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_referrerClickTime = ALYStrInner5
						.getString2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_referrerClickTime);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_installClickTime)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_installClickTime = ALYStrInner5
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_installClickTime);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_USER_ID)) {
			try {
				ALYStr.SQL_KEY_USER_ID = ALYStrInner5.getString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_USER_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_Config_JSON)) {
			try {
				ALYStr.SQL_KEY_Config_JSON = ALYStrInner5.getString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_Config_JSON);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_SEND_OPEN_ID)) {
			try {
				ALYStr.SQL_SEND_OPEN_ID = ALYStrInner5.getString6();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_SEND_OPEN_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_SEND_AFID)) {
			try {
				ALYStr.SQL_SEND_AFID = ALYStrInner5.getString7();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_SEND_AFID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_GAID_ID)) {
			try {
				ALYStr.SQL_GAID_ID = ALYStrInner5.getString8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_GAID_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_GAID_RETRY_TIMES)) {
			try {
				ALYStr.SQL_KEY_GAID_RETRY_TIMES = ALYStrInner5
						.getString9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_KEY_GAID_RETRY_TIMES);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_CUSTOMER_ID)) {
			try {
				ALYStr.SQL_KEY_CUSTOMER_ID = ALYStrInner6.getString0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_CUSTOMER_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_CONFIG_VERSION)) {
			try {
				ALYStr.SQL_KEY_CONFIG_VERSION = ALYStrInner6.getString1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_CONFIG_VERSION);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_CONFIG_KEY)) {
			try {
				ALYStr.SQL_KEY_CONFIG_KEY = ALYStrInner6.getString2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_CONFIG_KEY);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO)) {
			try {
				ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO = ALYStrInner6
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_CHECKIN_KEY)) {
			try {
				ALYStr.SQL_KEY_CHECKIN_KEY = ALYStrInner6.getString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_CHECKIN_KEY);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_IS_NEW_USER)) {
			try {
				ALYStr.SQL_IS_NEW_USER = ALYStrInner6.getString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_IS_NEW_USER);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_RECEIVE_REFFER)) {
			try {
				ALYStr.SQL_KEY_RECEIVE_REFFER = ALYStrInner6.getString6();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_KEY_RECEIVE_REFFER);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SP_KEY_LAST_CHECKIN_TIME)) {
			try {
				ALYStr.SP_KEY_LAST_CHECKIN_TIME = ALYStrInner6
						.getString7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SP_KEY_LAST_CHECKIN_TIME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_BROADCAST_ACTION)) {
			try {
				ALYStr.SDK_BROADCAST_ACTION = ALYStrInner6.getString8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SDK_BROADCAST_ACTION);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_BROADCAST_KEY)) {
			try {
				ALYStr.SDK_BROADCAST_KEY = ALYStrInner6.getString9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SDK_BROADCAST_KEY);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_GOOGLE_SERVICE_CLASS_NAME)) {
			try {
				ALYStr.SDK_GOOGLE_SERVICE_CLASS_NAME = ALYStrInner7
						.getString0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_GOOGLE_SERVICE_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_GOOGLE_GP_CLASS_NAME)) {
			try {
				ALYStr.SDK_GOOGLE_GP_CLASS_NAME = ALYStrInner7
						.getString1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_GOOGLE_GP_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_GOOGLE_FB_CLASS_NAME)) {
			try {
				ALYStr.SDK_GOOGLE_FB_CLASS_NAME = ALYStrInner7
						.getString2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_GOOGLE_FB_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_ANDROID_VENDING_CLASS_NAME)) {
			try {
				ALYStr.SDK_ANDROID_VENDING_CLASS_NAME = ALYStrInner7
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_ANDROID_VENDING_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_ANDROID_GMS_STARRT_ACTION_NAME)) {
			try {
				ALYStr.SDK_ANDROID_GMS_STARRT_ACTION_NAME = ALYStrInner7
						.getString4();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_ANDROID_GMS_STARRT_ACTION_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_ANDROID_GMS_NAME)) {
			try {
				ALYStr.SDK_ANDROID_GMS_NAME = ALYStrInner7.getString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SDK_ANDROID_GMS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_ANDROID_GP_CON_EXCPTION)) {
			try {
				ALYStr.SDK_ANDROID_GP_CON_EXCPTION = ALYStrInner7
						.getString6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_ANDROID_GP_CON_EXCPTION);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_ANDROID_GMS_IDENTIFIER_SERVICE)) {
			try {
				ALYStr.SDK_ANDROID_GMS_IDENTIFIER_SERVICE = ALYStrInner7
						.getString7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_ANDROID_GMS_IDENTIFIER_SERVICE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_NAME)) {
			try {
				ALYStr.SDK_STORAGE_VOLUME_CLASS_NAME = ALYStrInner7
						.getString8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_GETLIST)) {
			try {
				ALYStr.SDK_STORAGE_VOLUME_CLASS_GETLIST = ALYStrInner7
						.getString9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_GETLIST);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_GETPATH)) {
			try {
				ALYStr.SDK_STORAGE_VOLUME_CLASS_GETPATH = ALYStrInner8
						.getString0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_GETPATH);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_REMOVED)) {
			try {
				ALYStr.SDK_STORAGE_VOLUME_CLASS_REMOVED = ALYStrInner8
						.getString1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_STORAGE_VOLUME_CLASS_REMOVED);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_ACTION)) {
			try {
				ALYStr.SDK_HOLA_ANALYSIS_ACTION = ALYStrInner8
						.getString2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_ACTION);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_EXTRA_DEVICEID)) {
			try {
				ALYStr.SDK_HOLA_ANALYSIS_EXTRA_DEVICEID = ALYStrInner8
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_EXTRA_DEVICEID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_GET_SUCCESS)) {
			try {
				ALYStr.SDK_HOLA_ANALYSIS_GET_SUCCESS = ALYStrInner8
						.getString4();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_GET_SUCCESS);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_GET_FAIL)) {
			try {
				ALYStr.SDK_HOLA_ANALYSIS_GET_FAIL = ALYStrInner8
						.getString5();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_HOLA_ANALYSIS_GET_FAIL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.JSON_KEY_CONFIG_VERSION)) {
			try {
				ALYStr.JSON_KEY_CONFIG_VERSION = ALYStrInner8
						.getString6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.JSON_KEY_CONFIG_VERSION);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.JSON_KEY_CONFIG_KEY)) {
			try {
				ALYStr.JSON_KEY_CONFIG_KEY = ALYStrInner8.getString7();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.JSON_KEY_CONFIG_KEY);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.JSON_KEY_CONFIG_KEY_OPEN)) {
			try {
				ALYStr.JSON_KEY_CONFIG_KEY_OPEN = ALYStrInner8
						.getString8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.JSON_KEY_CONFIG_KEY_OPEN);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.DATABASE_NAME)) {
			try {
				ALYStr.DATABASE_NAME = ALYStrInner8.getString9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.DATABASE_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.EventTableName)) {
			try {
				ALYStr.EventTableName = ALYStrInner9.decodeString0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.EventTableName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.EventTempTableName)) {
			try {
				ALYStr.EventTempTableName = ALYStrInner9.decodeString1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.EventTempTableName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_CREATE_TABLE)) {
			try {
				ALYStr.SQL_CREATE_TABLE = ALYStrInner9.decodeString2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_CREATE_TABLE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_CREATE_TEMP_TABLE)) {
			try {
				ALYStr.SQL_CREATE_TEMP_TABLE = ALYStrInner9.decodeString3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_CREATE_TEMP_TABLE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_DELETE_TABLE)) {
			try {
				ALYStr.SQL_DELETE_TABLE = ALYStrInner9.decodeString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_DELETE_TABLE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_UPDATE_TABLE)) {
			try {
				ALYStr.SQL_UPDATE_TABLE = ALYStrInner9.decodeString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_UPDATE_TABLE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_SELECT_COUNT_TABLE)) {
			try {
				ALYStr.SQL_SELECT_COUNT_TABLE = ALYStrInner9
						.decodeString6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_SELECT_COUNT_TABLE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_SELECT_ORDER_BY_LEVEL_DATE)) {
			try {
				ALYStr.SQL_SELECT_ORDER_BY_LEVEL_DATE = ALYStrInner9
						.decodeString7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_SELECT_ORDER_BY_LEVEL_DATE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_sql_insterinto_)) {
			try {
				ALYStr.ALY_KEY_sql_insterinto_ = ALYStrInner9
						.decodeString8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_sql_insterinto_);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_sql_insterinto_fields)) {
			try {
				ALYStr.ALY_KEY_sql_insterinto_fields = ALYStrInner9
						.decodeString9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_sql_insterinto_fields);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_sql_UPDATE_SEND_STATUS)) {
			try {
				ALYStr.ALY_KEY_sql_UPDATE_SEND_STATUS = ALYStrInner10
						.decodeStr0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_sql_UPDATE_SEND_STATUS);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_sql_where_lookup)) {
			try {
				ALYStr.ALY_KEY_sql_where_lookup = ALYStrInner10.decodeStr1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_sql_where_lookup);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SP_FILE_NAME)) {
			try {
				ALYStr.SP_FILE_NAME = ALYStrInner10.decodeStr2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SP_FILE_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_function)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_function = ALYStrInner10
						.decodeStr3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_function);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpadsid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cpadsid = ALYStrInner10
						.decodeStr4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpadsid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils
				.isEmpty(ALYStr.ALY_KEY_DYNAMIC_invokeUnitySendMessage)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_invokeUnitySendMessage = ALYStrInner10
						.decodeStr5();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_invokeUnitySendMessage);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils
				.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_app_activitythread)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_android_app_activitythread = ALYStrInner10
						.decodeStr6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_app_activitythread);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils
				.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_currentActivityThread)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_android_currentActivityThread = ALYStrInner10
						.decodeStr7();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_currentActivityThread);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils
				.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_mActivities)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_android_mActivities = ALYStrInner10
						.decodeStr8();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android_mActivities);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_userId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_userId = ALYStrInner10.decodeStr9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_userId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_aid = ALYStrInner11.decodeStr0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_oid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_oid = ALYStrInner11.decodeStr1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_oid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gaid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_gaid = ALYStrInner11.decodeStr2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gaid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pid = ALYStrInner11.decodeStr3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vc)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_vc = ALYStrInner11.decodeStr4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vc);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cid = ALYStrInner11.decodeStr5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ver)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ver = ALYStrInner11.decodeStr6();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ver);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vn)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_vn = ALYStrInner11.decodeStr7();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vn);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_net)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_net = ALYStrInner11.decodeStr8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_net);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_type)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_type = ALYStrInner11.decodeStr9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_type);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_deviceId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_deviceId = ALYStrInner12
						.decodeStr0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_deviceId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_openid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_openid = ALYStrInner12.decodeStr1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_openid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdkVer)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sdkVer = ALYStrInner12.decodeStr2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdkVer);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pinfo)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pinfo = ALYStrInner12.decodeStr3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pinfo);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientVer)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_clientVer = ALYStrInner12
						.decodeStr4();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientVer);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_battery)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_battery = ALYStrInner12
						.decodeStr5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_battery);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientVerName)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_clientVerName = ALYStrInner12
						.decodeStr6();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clientVerName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_imsi)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_imsi = ALYStrInner12.decodeStr7();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_imsi);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_b)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_b = ALYStrInner12.decodeStr8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_b);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_m)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_m = ALYStrInner12.decodeStr9();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_m);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_w)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_w = ALYStrInner13.getStringZero();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_w);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_h)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_h = ALYStrInner13.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_h);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aov)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_aov = ALYStrInner13.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aov);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ext)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ext = ALYStrInner13.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ext);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdk_ver)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sdk_ver = ALYStrInner13
						.getStringFour();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdk_ver);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ch)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ch = ALYStrInner13.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ch);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_l_fp)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_l_fp = ALYStrInner13.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_l_fp);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_build)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_build = ALYStrInner13.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_build);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_av_stg)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_av_stg = ALYStrInner13
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_av_stg);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ex_stg)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ex_stg = ALYStrInner13.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ex_stg);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpu_n)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cpu_n = ALYStrInner14.getStringZero();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cpu_n);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_density)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_density = ALYStrInner14.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_density);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_carrier)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_carrier = ALYStrInner14
						.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_carrier);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_tz)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_tz = ALYStrInner14.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_tz);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_tz_abb)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_tz_abb = ALYStrInner14.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_tz_abb);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_local)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_local = ALYStrInner14.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_local);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_f_cookie)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_f_cookie = ALYStrInner14.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_f_cookie);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pkg)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pkg = ALYStrInner14.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pkg);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_lang)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_lang = ALYStrInner14.getStringEight();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_lang);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pvn)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pvn = ALYStrInner14.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pvn);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pvc)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pvc = ALYStrInner15.getStringZero();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pvc);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_appid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_appid = ALYStrInner15.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_appid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aos)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_aos = ALYStrInner15.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aos);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aon)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_aon = ALYStrInner15.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aon);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_n)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_n = ALYStrInner15.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_n);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ID)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_ID = ALYStrInner15.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_key)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_key = ALYStrInner15.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_key);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_value)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_value = ALYStrInner15.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_value);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__UR)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC__UR = ALYStrInner15.getStringEight();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__UR);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__CI)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC__CI = ALYStrInner15.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__CI);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_success)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_success = ALYStrInner16
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_success);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_device_info)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_device_info = ALYStrInner16
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_device_info);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_product_version)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_product_version = ALYStrInner16
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_product_version);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_package_name)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_package_name = ALYStrInner16
						.getStringThree();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_package_name);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_device_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_device_id = ALYStrInner16
						.getStringFour();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_device_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_subc_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_subc_id = ALYStrInner16
						.getStringFive();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_subc_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotion_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_promotion_id = ALYStrInner16
						.getStringSix();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotion_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_vid = ALYStrInner16.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_vid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_user_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_user_id = ALYStrInner16
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_user_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_game_player_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_game_player_id = ALYStrInner16
						.getStringNine();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_game_player_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_product_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_product_id = ALYStrInner17
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_product_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_signature)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_signature = ALYStrInner17
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_signature);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_original)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_original = ALYStrInner17
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_original);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_androidid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_androidid = ALYStrInner17
						.getStringThree();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_androidid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_VID)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_VID = ALYStrInner17.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_VID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cp_player_id)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_cp_player_id = ALYStrInner17
						.getStringFive();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_cp_player_id);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_extra)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_extra = ALYStrInner17.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_extra);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_server)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_server = ALYStrInner17.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_server);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_payListSize)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_payListSize = ALYStrInner17
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_payListSize);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_iso)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_iso = ALYStrInner17.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_iso);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pdtid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_pdtid = ALYStrInner18.getStringZero();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_pdtid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_u)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_u = ALYStrInner18.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_u);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_par1)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_par1 = ALYStrInner18.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_par1);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_par2)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_par2 = ALYStrInner18.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_par2);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_c)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_c = ALYStrInner18.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_c);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aq_tranid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_aq_tranid = ALYStrInner18
						.getStringFive();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_aq_tranid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Promotion)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Promotion = ALYStrInner18
						.getStringSix();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Promotion);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Organic_up)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Organic_up = ALYStrInner18
						.getStringSeven();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Organic_up);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_af_status)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_af_status = ALYStrInner18
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_af_status);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Organic)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Organic = ALYStrInner18
						.getStringNine();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Organic);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Non_organic)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_Non_organic = ALYStrInner19
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_Non_organic);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_utm_source)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_utm_source = ALYStrInner19
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_utm_source);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_utm_medium)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_utm_medium = ALYStrInner19
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_utm_medium);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clickid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_clickid = ALYStrInner19
						.getStringThree();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_clickid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_and)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_and = ALYStrInner19.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_and);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_eq)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_eq = ALYStrInner19.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_eq);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_organic)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_organic = ALYStrInner19.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_organic);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_google_play)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_google_play = ALYStrInner19
						.getStringSeven();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_google_play);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_isPromotion)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_isPromotion = ALYStrInner19
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_isPromotion);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotionKey)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_promotionKey = ALYStrInner19
						.getStringNine();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotionKey);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotionSubC)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_promotionSubC = ALYStrInner20
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_promotionSubC);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_packageName)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_packageName = ALYStrInner20
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_packageName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gameAccountId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_gameAccountId = ALYStrInner20
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gameAccountId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyName)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_thirdPartyName = ALYStrInner20
						.getStringThree();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyToken)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_thirdPartyToken = ALYStrInner20
						.getStringFour();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyToken);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdkVersion)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_sdkVersion = ALYStrInner20
						.getStringFive();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_sdkVersion);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid = ALYStrInner20
						.getStringSix();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_platform)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_platform = ALYStrInner20
						.getStringSeven();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_platform);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_staToken)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_staToken = ALYStrInner20
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_staToken);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_imei)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_imei = ALYStrInner20.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_imei);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_androidId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_androidId = ALYStrInner21
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_androidId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gameVersion)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_gameVersion = ALYStrInner21
						.getStringOne();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_gameVersion);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_accountKitVersion)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_accountKitVersion = ALYStrInner21
						.getStringTwo();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_accountKitVersion);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_android = ALYStrInner21
						.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_android);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_fail)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_fail = ALYStrInner21.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_fail);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC__ = ALYStrInner21.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC__);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterId)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_twitterId = ALYStrInner21
						.getStringSix();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterId);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterUserName)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_twitterUserName = ALYStrInner21
						.getStringSeven();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterUserName);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterAuthToken)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_twitterAuthToken = ALYStrInner21
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_twitterAuthToken);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_statusCode)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_statusCode = ALYStrInner21
						.getStringNine();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_statusCode);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_msgKey)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_msgKey = ALYStrInner22.getStringZero();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_msgKey);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_logtext)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_logtext = ALYStrInner22.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_logtext);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_GIB)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_GIB = ALYStrInner22.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_GIB);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_M)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_M = ALYStrInner22.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_M);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_S)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_S = ALYStrInner22.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_S);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_code)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_code = ALYStrInner22.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_code);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_message)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_message = ALYStrInner22.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_message);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_html)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_html = ALYStrInner22.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_html);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_KEY_DYNAMIC_DOCTYPE)) {
			try {
				ALYStr.ALY_KEY_DYNAMIC_DOCTYPE = ALYStrInner22
						.getStringEight();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_KEY_DYNAMIC_DOCTYPE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_SDK_REFFER_VALUE)) {
			try {
				ALYStr.ALY_SDK_REFFER_VALUE = ALYStrInner22.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_SDK_REFFER_VALUE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_SDK_REFFER_encode_key)) {
			try {
				ALYStr.ALY_SDK_REFFER_encode_key = ALYStrInner23
						.getStringZero();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.ALY_SDK_REFFER_encode_key);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.ALY_SDK_HOLA_CONF_NAME)) {
			try {
				ALYStr.ALY_SDK_HOLA_CONF_NAME = ALYStrInner23.getStringOne();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.ALY_SDK_HOLA_CONF_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.REPORT_PAY_CALL)) {
			try {
				ALYStr.REPORT_PAY_CALL = ALYStrInner23.getStringTwo();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.REPORT_PAY_CALL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.REPORT_PAY_START)) {
			try {
				ALYStr.REPORT_PAY_START = ALYStrInner23.getStringThree();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.REPORT_PAY_START);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.REPORT_PAY_FINISH_OK)) {
			try {
				ALYStr.REPORT_PAY_FINISH_OK = ALYStrInner23.getStringFour();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.REPORT_PAY_FINISH_OK);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.REPORT_PAY_FINISH_FAIL)) {
			try {
				ALYStr.REPORT_PAY_FINISH_FAIL = ALYStrInner23
						.getStringFive();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.REPORT_PAY_FINISH_FAIL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_PID_C)) {
			try {
				ALYStr.SQL_PID_C = ALYStrInner23.getStringSix();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_PID_C);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_REFFER)) {
			try {
				ALYStr.SQL_REFFER = ALYStrInner23.getStringSeven();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_REFFER);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_IS_SEND_INSTALL)) {
			try {
				ALYStr.SQL_IS_SEND_INSTALL = ALYStrInner23.getStringEight();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_IS_SEND_INSTALL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_ADVERTISING_ID)) {
			try {
				ALYStr.SQL_ADVERTISING_ID = ALYStrInner23.getStringNine();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_ADVERTISING_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_OPTOUTENABLED)) {
			try {
				ALYStr.SQL_OPTOUTENABLED = ALYStrInner24.getString0();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_OPTOUTENABLED);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_PROMOTION_ID)) {
			try {
				ALYStr.SQL_PROMOTION_ID = ALYStrInner24.getString1();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_PROMOTION_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_PROMOTION_CHANNEL)) {
			try {
				ALYStr.SQL_PROMOTION_CHANNEL = ALYStrInner24.getString2();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_PROMOTION_CHANNEL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_IS_PROMOTION_PACKAGE)) {
			try {
				ALYStr.SQL_IS_PROMOTION_PACKAGE = ALYStrInner24.getString3();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.SQL_IS_PROMOTION_PACKAGE);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.LOGIN_TYPE_GUEST)) {
			try {
				ALYStr.LOGIN_TYPE_GUEST = ALYStrInner24.getString4();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.LOGIN_TYPE_GUEST);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.LOGIN_TYPE_HUAWEI)) {
			try {
				ALYStr.LOGIN_TYPE_HUAWEI = ALYStrInner24.getString5();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.LOGIN_TYPE_HUAWEI);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.LOGIN_TYPE_FACEBOOK)) {
			try {
				ALYStr.LOGIN_TYPE_FACEBOOK = ALYStrInner24.getString6();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.LOGIN_TYPE_FACEBOOK);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.LOGIN_TYPE_PORTAL)) {
			try {
				ALYStr.LOGIN_TYPE_PORTAL = ALYStrInner24.getString7();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.LOGIN_TYPE_PORTAL);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.LOGIN_TYPE_TWITTER)) {
			try {
				ALYStr.LOGIN_TYPE_TWITTER = ALYStrInner24.getString8();
				if (b) {
					b = !TextUtils.isEmpty(ALYStr.LOGIN_TYPE_TWITTER);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_ACCOUNT_PLAYER_ID)) {
			try {
				ALYStr.SQL_KEY_ACCOUNT_PLAYER_ID = ALYStrInner24
						.getString9();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_KEY_ACCOUNT_PLAYER_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SQL_KEY_ACCOUNT_GAME_PLAYER_ID)) {
			try {
				ALYStr.SQL_KEY_ACCOUNT_GAME_PLAYER_ID = ALYStrInner25
						.getString0();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SQL_KEY_ACCOUNT_GAME_PLAYER_ID);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_CLASS_NAME)) {
			try {
				ALYStr.SDK_PLUGIN_UNTIY_CLASS_NAME = ALYStrInner25
						.getString1();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_CLASS_OBJECT)) {
			try {
				ALYStr.SDK_PLUGIN_UNTIY_CLASS_OBJECT = ALYStrInner25
						.getString2();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_CLASS_OBJECT);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils
				.isEmpty(ALYStr.SDK_PLUGIN_ANDROID_ACTIVITY_CLASS_NAME)) {
			try {
				ALYStr.SDK_PLUGIN_ANDROID_ACTIVITY_CLASS_NAME = ALYStrInner25
						.getString3();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_PLUGIN_ANDROID_ACTIVITY_CLASS_NAME);
				}
			} catch (Exception e) {
			}
		}
		if (TextUtils.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_SENDMESSAGE)) {
			try {
				ALYStr.SDK_PLUGIN_UNTIY_SENDMESSAGE = ALYStrInner25
						.getString4();
				if (b) {
					b = !TextUtils
							.isEmpty(ALYStr.SDK_PLUGIN_UNTIY_SENDMESSAGE);
				}
			} catch (Exception e) {
			}
		}
		return b;
	}
}
