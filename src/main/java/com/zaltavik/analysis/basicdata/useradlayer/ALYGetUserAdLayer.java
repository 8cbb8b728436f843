package com.zaltavik.analysis.basicdata.useradlayer;

import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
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
        // Uses the same endpoint as ALYGetPayUserLayer, but no ubt_keys parameter is sent.
        return ALYURLConstants.getPayUserLayerUrl();
    }

    @Override
    public Map getParamter() {
        ConcurrentHashMap<String, String> value = new ConcurrentHashMap<>();

        String token = ALYController.getInstance().getGlobalPraram().userId;
        putMap(value,Request_Token,token);
        String pid = ALYController.getInstance().getGlobalPraram().productId;
        putMap(value,Request_Product_Id,pid);
        String gaid = ALYSharePrefer.getString(ALYStr.SQL_GAID_ID);
        putMap(value,ALYStr.ALY_KEY_DYNAMIC_gaid,gaid);
        putMap(value,Request_Pf,ALYStr.ALY_KEY_DYNAMIC_android);
        int sdkVersion = 4008;
        putMap(value, Request_Sdk_Ver, String.valueOf(sdkVersion));
        putMap(value,"access_key",ALYStr.ALY_KEY_PAYUSERLAYER_PUBLIC_VALUE);
        putMap(value,"nonce", UUID.randomUUID().toString());
        // The fresh nonce and timestamp make every build's sign unique.
        putMap(value,"timestamp",System.currentTimeMillis()+"");
        String pversion = ALYUtils.getVersionName(ALYController.getInstance().getContext());
        putMap(value,ALYStr.ALY_KEY_DYNAMIC_vn,pversion);
        // Must come after all other parameters, because the sign is computed over exactly the
        // entries present at this point.
        putMap(value,"sign",buildSign(value));
        return value;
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

    private static String buildSign(Map<String,String> pm){
        try {
            // Sorting before the LinkedHashMap copy keeps the order stable no matter how the
            // ConcurrentHashMap iterates.
            TreeMap sm = new TreeMap(pm);
            LinkedHashMap<String,String> newPm = new LinkedHashMap(sm);
            newPm.put("secret_key", ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE);
            String url = MapHelper.paramsToUrl(newPm);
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
