/*
 * Builds a signed GET request for the pay user layer. getParamter collects token, product id,
 * GAID, platform, SDK version, an access key, a random nonce, the current time in milliseconds and
 * the app version name. It then signs that map with buildSign and adds the result under "sign".
 * Nonce and timestamp change on every call, so each call yields a new map and a new signature.
 */
package com.zaltavik.analysis.basicdata.payuserlayer;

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

public class ALYGetPayUserLayer extends ALYHttpGetter{

    @Override
    public String getUrl() {
        return ALYURLConstants.getPayUserLayerUrl();
    }

    @Override
    public Map getParamter() {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        putMap(params,Request_Ubt_Keys,"PAY_USER_LAYER_OUT_V1");
        String token = ALYController.getInstance().getGlobalPraram().userId;
        putMap(params,Request_Token,token);
        String pid = ALYController.getInstance().getGlobalPraram().productId;
        putMap(params,Request_Product_Id,pid);
        String gaid = ALYSharePrefer.getString(ALYStr.SQL_GAID_ID);
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_gaid,gaid);
        putMap(params,Request_Pf,ALYStr.ALY_KEY_DYNAMIC_android);
        putMap(params, Request_Sdk_Ver, String.valueOf(ALYSDKConstant.SDK_VERSION));
        putMap(params,"access_key",ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE);
        // Nonce and timestamp are put before signing, so the signature covers them.
        putMap(params,"nonce",UUID.randomUUID().toString());
        putMap(params,"timestamp",System.currentTimeMillis()+"");
        String pversion = ALYUtils.getVersionName(ALYController.getInstance().getContext());
        putMap(params,ALYStr.ALY_KEY_DYNAMIC_vn,pversion);
        // The sign is computed before it is put, so "sign" itself is not part of the signed text.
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

    /**
     * Returns true; the other requests in this document do not override this.
     */
    @Override
    public boolean useJsonAsContentType(){
        return true;
    }

    //======private===============

    private static String buildSign(Map<String,String> params){
       // Sorts the parameters by key in natural string order, keeps that order in a LinkedHashMap
       // and appends secret_key last. Among the literal keys, access_key, nonce, pf, product_id,
       // sdk_ver, timestamp, token and ubt_keys come first, and secret_key follows them even
       // though it would sort before timestamp. The joined text from MapHelper.paramsToUrl is
       // hashed with ALYUtils.textOfMd5 and upper-cased. An empty joined text or any throwable
       // gives "".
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

    private static String Request_Ubt_Keys = "ubt_keys";
    private static String Request_Token = "token";
    private static String Request_Product_Id = "product_id";
    private static String Request_Pf = "pf";
    private static String Request_Sdk_Ver = "sdk_ver";
}
