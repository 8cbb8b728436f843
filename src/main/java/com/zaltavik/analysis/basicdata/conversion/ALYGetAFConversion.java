/*
 * Builds a POST request whose body is the AppsFlyer conversion data given to the constructor,
 * passed on unchanged. Each getParamter call builds a new map holding a fixed ubt_keys value, the
 * user token and product id from ALYController, the GAID read from shared preferences, the Android
 * platform marker, the SDK version and type "1". canTryAgain uses the same rule as the other
 * requests here: fewer than three tries and a connected network.
 */
package com.zaltavik.analysis.basicdata.conversion;

import com.zaltavik.analysis.basicdata.ALYHttpPostter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取发送af_conversion 数据
 */
public class ALYGetAFConversion extends ALYHttpPostter {

    /**
     * Set once in the constructor and returned as-is by getBody; nothing here parses or checks it.
     */
    private String conversionData ;
    public ALYGetAFConversion(String data) {
        conversionData = data;
    }

    @Override
    public String getUrl() {
        return ALYURLConstants.getAFConversionUrl();
    }

    @Override
    public Map getParamter() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        putMap(params,Request_Ubt_Keys,"SCTYPE_CAMPAIGN_OUT");
        String token = ALYController.getInstance().getGlobalPraram().userId;
        putMap(params,Request_Token,token);
        String pid = ALYController.getInstance().getGlobalPraram().productId;
        putMap(params,Request_Product_Id,pid);
        String gaid = ALYSharePrefer.getString(ALYStr.SQL_GAID_ID);
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_gaid,gaid);
        // Here key "pf" carries the platform marker, while ALYSendAFId uses "pf" for the AppsFlyer
        // id.
        putMap(params,Request_Pf,ALYStr.ALY_KEY_DYNAMIC_android);
        putMap(params, Request_Sdk_Ver, String.valueOf(ALYSDKConstant.SDK_VERSION));
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_type,String.valueOf(1));
        return params;
    }

    @Override
    public String getBody(){
        return conversionData;
    }

    @Override
    public String getUserAgent() {
        return ALYDeviceInfo.getUserAgent(ALYController.getInstance().getContext());
    }

    @Override
    public boolean canTryAgain() {
        return getTryTimes()< 3 && ALYController.getInstance().isNetworkConneted();
    }

    @Override
    public boolean canRequestIfParamNull() {
        return false;
    }

    private static String Request_Product_Id = "product_id";
    private static String Request_Token = "token";
    private static String Request_Pf = "pf";
    private static String Request_Sdk_Ver = "sdk_ver";
    private static String Request_Ubt_Keys = "ubt_keys";
}
