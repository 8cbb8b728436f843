/*
 * Builds a GET request that reports the AppsFlyer id passed to the constructor, together with the
 * user token and product id from ALYController's global parameters. Each getParamter call makes a
 * new map. The id is put under key "pf" only when diffAFId finds it non-empty and different from
 * the value stored under ALYStr.SQL_SEND_AFID.
 */
package com.zaltavik.analysis.basicdata.appsflyerid;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 发送af_id
 */
public class ALYSendAFId extends ALYHttpGetter {

    /**
     * The constructor overwrites this, so it holds whatever was passed there, null included.
     */
    private String curAfid = "";

    public ALYSendAFId(String afid){
        curAfid = afid;
    }

    @Override
    public String getUrl() {
        return ALYURLConstants.getPlayerAFIdUrl();
    }

    @Override
    public Map getParamter() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        String token = ALYController.getInstance().getGlobalPraram().userId;
        putMap(params,Request_Token,token);
        String pid = ALYController.getInstance().getGlobalPraram().productId;
        putMap(params,Request_Product_ID,pid);
        if(diffAFId(curAfid)){
            // Stored as sent by ALYBasicDataGetter once the server answers, so a retry carries it.
            putMap(params,Request_AFID,curAfid);
        }
        return params;
    }

    /**
     * Example: afid "a1" with "a1" stored gives false, and the id is left out; "a1" with nothing
     * stored or with "b2" stored gives true; a null or empty afid gives false without reading
     * preferences.
     */
    private boolean diffAFId(String afid) {
        if(!TextUtils.isEmpty(afid)){
            String storedAfid = ALYSharePrefer.getString(ALYStr.SQL_SEND_AFID);
            if(storedAfid == null || !storedAfid.equals(afid)){
                return true;
            }
        }
        return  false;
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

    private static String Request_AFID = "pf";
    private static String Request_Token = "token";
    private static String Request_Product_ID = "pid";
}
