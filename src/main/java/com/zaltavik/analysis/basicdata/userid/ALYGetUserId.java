/*
 * Supplies the URL, parameter map, user agent and retry policy for an HTTP get of the user id, as
 * overrides of ALYHttpGetter. The parameter map gathers device, SIM, open, app, product, channel
 * and advertising identifiers, plus an encrypted JSON of device details. It is built on the first
 * getParamter call and kept in mParams. Later calls reuse that map and only refill the device id
 * when it is absent or equal to "__". Retries are allowed while getTryTimes() is below 6 and the
 * network is connected.
 */
package com.zaltavik.analysis.basicdata.userid;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ALYGetUserId extends ALYHttpGetter {

    /**
     * Null until the first getParamter call builds it. After that it is the same map object on
     * every call, so it does not follow later changes to global params, except for the device id
     * refresh.
     */
    private Map mParams;

    public ALYGetUserId() {
    }

    @Override
    public String getUrl() {
        return ALYURLConstants.getUserIdUrl();
    }

    @Override
    public Map getParamter() {
        // Parameters are built once and cached in mParams. Later calls return the same map and
        // only refill the device id.
        if (mParams == null) {
            // The result is only logged, and the map is built even when freshValues reports empty
            // values.
            if (!ALYStr.freshValues()) {
                ALYLog.i("freshValues failed, exist empty values.");
            }
            // A ConcurrentHashMap throws on a null key or value put directly into it, so entries
            // are added through putMap.
            Map map = new ConcurrentHashMap();
            Context context = ALYController.getInstance().getContext();
            String deviceId = ALYUtils.getADWId(context);
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_deviceId, deviceId);
            if (ALYSDKConstant.sOpenLog) {
                ALYLog.i("====> xxx, deviceid:" + deviceId);
                ALYLog.i("====> xxx, deviceid:" + deviceId);
            }
            String imsi = ALYUtils.getSimId(context);
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_imsi, imsi);
            // Makes sure the shared-preference store exists before the open id is read just below.
            if (!ALYSharePrefer.isCreated()) {
                ALYSharePrefer.createSharePrefers(context);
            }
            String open_id = ALYUtils.getOpenId();
            if (ALYSDKConstant.sOpenLog) {
                ALYLog.i("====> xxx, openid:" + open_id);
                ALYLog.i("====> xxx, openid:" + open_id);
            }
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_openid, open_id);
            // The SDK version is sent as a decimal string.
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_sdkVer, String.valueOf(ALYSDKConstant.SDK_VERSION));
            String channelId = ALYController.getInstance().getGlobalPraram().channelId;
            // pinfo is derived from both the product id and the channel id held in the
            // controller's global params.
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_pinfo, ALYUtils.getPinfo(ALYController.getInstance().getGlobalPraram().productId, channelId));
            int appVersionCode = ALYController.getInstance().getGlobalPraram().appVersionCode;
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_clientVer, String.valueOf(appVersionCode));
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_clientVerName, ALYUtils.getVersionName(context));

            String productId = ALYController.getInstance().getGlobalPraram().productId;
            putMap(map, ALYStr.ALY_KEY_DYNAMIC_pid, productId);
            String gaid = ALYUtils.getGaid(context);
            if (ALYSDKConstant.sOpenLog) {
                ALYLog.i("====> xxx, gaid:" + gaid);
                ALYLog.i("====> xxx, gaid:" + gaid);
                ALYLog.i("====> xxx, disable:" + ALYController.getInstance().getGlobalPraram().disableAccessPrivacyInfo);
                ALYLog.i("====> xxx, disable:" + ALYController.getInstance().getGlobalPraram().disableAccessPrivacyInfo);
            }
            // Only the gaid is skipped when null or empty; every other value is handed to putMap
            // whatever it holds.
            if (!TextUtils.isEmpty(gaid))
                putMap(map, ALYStr.ALY_KEY_DYNAMIC_gaid, gaid);
            // Any Throwable while building or encrypting the JSON leaves the ext key out. The map
            // is still cached at the end, so ext stays missing for the life of this object.
            try {
                JSONObject jsonObject = new JSONObject();
                // With disableAccessPrivacyInfo set, the JSON carries only the OS version added
                // after this block.
                if (!ALYController.getInstance().getGlobalPraram().disableAccessPrivacyInfo) {
                    String brand = ALYUtils.getBrand();
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_b, brand);
                    String model = ALYUtils.getModel();
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_m, model);
                    // Width and height go in as JSON numbers; the values below are turned into
                    // strings by concatenating with "".
                    int width = ALYUtils.getScreenWidth(context);
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_w, width);
                    int height = ALYUtils.getScreenHeight(context);
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_h, height);
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_aon, ALYDeviceInfo.getOsVersionName());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_aos, "" + ALYDeviceInfo.getOsVersionApi());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_pvc, "" + ALYDeviceInfo.getVersionCode(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_pvn, "" + ALYDeviceInfo.getVersionName(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_lang, ALYDeviceInfo.getLanguage(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_local, "" + ALYDeviceInfo.getLocale());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_carrier, "" + ALYDeviceInfo.getCarrier(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_tz_abb, "" + ALYDeviceInfo.getTzAbb());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_tz, "" + ALYDeviceInfo.getTz());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_build, "" + ALYDeviceInfo.getBuildId());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_n, "" + ALYUtils.getNetworkSubType(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_ex_stg, "" + ALYDeviceInfo.getExStg());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_av_stg, "" + ALYDeviceInfo.getAvStg());
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_density, "" + ALYDeviceInfo.getDmDensity(context));
                    jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_battery, "" + ALYDeviceInfo.getBatteryLevel(context));
                }
                String osVersion = ALYUtils.getOsVersion();
                jsonObject.put(ALYStr.ALY_KEY_DYNAMIC_aov, osVersion);
                // The whole JSON text is encrypted as one string and sent as the single ext
                // parameter.
                String encryptedExt = Php2EncryptOperate.encryptStr(jsonObject.toString());
                putMap(map, ALYStr.ALY_KEY_DYNAMIC_ext, encryptedExt);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            mParams = map;
        } else {
            Object value = mParams.get(ALYStr.ALY_KEY_DYNAMIC_deviceId);
            // For example, a map first built with deviceId "__" gets a new value from getADWId on
            // a later call. Any other non-null value is kept as is.
            if (value == null || "__".equals(value)) {
                String deviceId = ALYUtils.getADWId(ALYController.getInstance().getContext());
                putMap(mParams, ALYStr.ALY_KEY_DYNAMIC_deviceId, deviceId);
                if (ALYSDKConstant.sOpenLog) {
                    ALYLog.i("====> xxx, deviceid:" + deviceId);
                    ALYLog.i("====> xxx, deviceid:" + deviceId);
                }
            }
        }
        return mParams;
    }

    @Override
    public String getUserAgent() {
        return ALYDeviceInfo.getUserAgent(ALYController.getInstance().getContext());
    }

    @Override
    public boolean canTryAgain() {
        boolean ret = false;
        // For example, a try count of 5 while connected gives true. A count of 6, or no network at
        // any count, gives false.
        if (getTryTimes() < 6) {
            if (ALYController.getInstance().isNetworkConneted()) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean canRequestIfParamNull() {
        // The base getter is told not to request when the parameters are null.
        return false;
    }
}
