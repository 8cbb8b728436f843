/*
 * Builds a signed GET request for the user ad layer, using the same URL getter and signing scheme
 * as ALYGetPayUserLayer but without a ubt_keys entry. getParamter gathers token, product id, GAID,
 * platform, SDK version, access key, a fresh nonce, a millisecond timestamp and the app version
 * name. It then adds "sign", computed from everything gathered so far. Every call produces a new
 * map and a new signature.
 */
package com.zaltavik.analysis.basicdata.useradlayer;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.MapHelper;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 拉取useradlayer广告层设置
 */
public class ALYGetUserAdLayer extends ALYHttpGetter {

    @Override
    public String getUrl() {
        // Same endpoint getter as ALYGetPayUserLayer, so only the parameter set differs between
        // the two requests.
        return ALYURLConstants.getPayUserLayerUrl();
    }

    @Override
    public Map getParamter() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

        String token = ALYController.getInstance().getGlobalPraram().userId;
        putMap(params,Request_Token,token);
        String pid = ALYController.getInstance().getGlobalPraram().productId;
        putMap(params,Request_Product_Id,pid);
        String gaid = ALYSharePrefer.getString(ALYStr.SQL_GAID_ID);
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_gaid,gaid);
        putMap(params,Request_Pf,ALYStr.ALY_KEY_DYNAMIC_android);
        putMap(params, Request_Sdk_Ver, String.valueOf(ALYSDKConstant.SDK_VERSION));
        putMap(params,"access_key",ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE);
        putMap(params,"nonce", UUID.randomUUID().toString());
        putMap(params,"timestamp",System.currentTimeMillis()+"");
        String pversion = ALYUtils.getVersionName(ALYController.getInstance().getContext());
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_vn,pversion);
        // The sign is computed over the map before "sign" is added, so it covers nonce and
        // timestamp but not itself.
        putMap(params,"sign",buildSign(params));
        return params;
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

    @Override
    public boolean useJsonAsContentType(){
        return true;
    }

    //======private===============

    private static String buildSign(Map<String,String> params){
        // TreeMap sorts keys in natural string order, the LinkedHashMap copy keeps that order, and
        // secret_key is appended after the last sorted key. With no ubt_keys here, the literal
        // keys run access_key, nonce, pf, product_id, sdk_ver, timestamp, token, then secret_key.
        // The MD5 text of the joined string is upper-cased; an empty join or any throwable yields
        // an empty sign.
        try {
            TreeMap sorted = new TreeMap(params);
            LinkedHashMap<String,String> signed = new LinkedHashMap(sorted);
            signed.put("secret_key", ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE);
            String url = MapHelper.paramsToUrl(signed);
            if(TextUtils.isEmpty(url))
                return "";
            url =ALYUtils.textOfMd5(url);
            return url.toUpperCase();
        }catch (Throwable t){
            return "";
        }
    }

    private static String Request_Token = "token";
    private static String Request_Product_Id = "product_id";
    private static String Request_Pf = "pf";
    private static String Request_Sdk_Ver = "sdk_ver";
}
