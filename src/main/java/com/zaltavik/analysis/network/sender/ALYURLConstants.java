/*
 * Holds the fixed endpoint addresses the SDK calls, plus one key string. Each getter returns a
 * single fixed value. getLogUrl returns LOG_URLS_F and getSdkConfigUrl returns CONFIG_URLS, while
 * the TEST variants declared here are returned by no getter in this class.
 */
package com.zaltavik.analysis.network.sender;

public class ALYURLConstants {

    /**
     * The value is identical to the constant's own name.
     */
    public static final String SHARE_HANCE_KEY_INSTALL_REPORT = "SHARE_HANCE_KEY_INSTALL_REPORT";


    public static final String ALY_HALO_ZF_URL = "https://ssl08.analytics.example/p/ggdirect";


    public static final String LOG_URLS_TEST = "https://sta-test.analytics.example/log";
    public static final String LOG_URLS_F = "https://c-sta.analytics.example/log";
    /**
     * This test config endpoint uses plain http on a non-standard port, unlike the https endpoints
     * around it.
     */
    public static final String CONFIG_URLS_TEST = "http://ecs-hk-01.analytics.example:99/tracking_sdk_conf.lua";
    public static final String CONFIG_URLS = "https://i.analytics.example/tracking_sdk_conf.lua";
    public static final String APPSFLYER_URL = "https://stat.analytics.example/install";

    public static final String ACCOUNT_LOGIN_URL = "https://accountkit.analytics.example/v1.0/account/trace";

    public static String getAFConversionUrl() {
        return "https://feature-data.analytics.example/pub/fetchUbtFeatures";
    }


    public static String getSdkConfigUrl() {
            return CONFIG_URLS;
    }

    public static String getLogUrl() {
            return LOG_URLS_F;
    }

    public static String getPlayerAFIdUrl() {
        return "https://a-sta.analytics.example/user/afId";
    }

    public static String getPayUserLayerUrl() {
        return "https://feature-data.analytics.example/pub/secureFetchFeatures";
    }

    public static String getUserIdUrl() {
        return "https://a-sta.analytics.example/userRegister";
    }
}
