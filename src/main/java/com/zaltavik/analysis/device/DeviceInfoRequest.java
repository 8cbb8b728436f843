/*
 * Builds the parameter map for the device-info request sent to UrlConfig.getDeviceInfoUrl()
 * through the HttpRequestTask base class. getParams first puts identifiers, SDK control fields,
 * the carrier and the app id into the map as plain values. It then packs hardware, network and
 * environment details into a JSON object and encrypts it into a single parameter. The map is built
 * once and cached in params, and later calls only refresh the device id. A retry is allowed while
 * the retry count is below 6 and the analysis controller reports ready.
 */
package com.zaltavik.analysis.device;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.upload.UrlConfig;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.encrypt.EncryptUtils2;
import com.zaltavik.analysis.utils.sp.SpUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceInfoRequest extends HttpRequestTask {

    /**
     * Cached request parameters. This stays null until the first getParams call builds it, and
     * every later call reuses the same map.
     */
    private Map params;

    @Override
    public String getUrl() {
        return UrlConfig.getDeviceInfoUrl();
    }

    @Override
    public Map getParams() {
        // First call builds the full map. If a step outside the try block below throws, params
        // stays null and the next call starts over.
        if (this.params == null) {
            // 1. 刷新几个基本字段的缓存
            if (!ParamKeys.isFreshValues()) {
                // A failed refresh is only logged, and building continues with whatever values are
                // cached.
                Logger.debug("freshValues failed, exist empty values.");
            }

            // 2. deviceid系列
            final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            final Context ctx = AnalysisController.getInstance().getContext();

            final String deviceId = CommonUtils.getDeviceId(ctx);
            this.putParam(map, ParamKeys.DEVICE_ID, deviceId);
            if (ALYSDKConstant.DEBUG) {
                Logger.debug("====> xxx, deviceid:" + deviceId);
                Logger.debug("====> xxx, deviceid:" + deviceId);
            }
            final String androidId = CommonUtils.getAndroidId(ctx);
            this.putParam(map, ParamKeys.ANDROID_ID, androidId);
            // Marks the preferences fresh on first use. AlyhanceController's constructor runs the
            // same check, so whichever runs first does the marking.
            if (!SpUtil.isFresh()) {
                SpUtil.markFresh(ctx);
            }

            final String openId = CommonUtils.getOpenId();
            if (ALYSDKConstant.DEBUG) {
                Logger.debug("====> xxx, openid:" + openId);
                Logger.debug("====> xxx, openid:" + openId);
            }
            this.putParam(map, ParamKeys.OPEN_ID, openId);

            // 3. 控制信息相关
            this.putParam(map, ParamKeys.SDK_VERSION, "3205");
            final String channel = AnalysisController.getInstance().getSdkInfo().channel;
            // The signature is derived from both the app id and the channel in the SDK info.
            final String signature = CommonUtils.buildSignature(AnalysisController.getInstance().getSdkInfo().appId, channel);
            this.putParam(map, ParamKeys.SIGNATURE, signature);
            final int platformId = AnalysisController.getInstance().getSdkInfo().platformId;
            this.putParam(map, ParamKeys.PLATFORM, String.valueOf(platformId));

            // 4. 运营商信息
            final String carrierInfo = CommonUtils.getCarrier(ctx);
            this.putParam(map, ParamKeys.CARRIER, carrierInfo);

            // 5. appid
            final String appId = AnalysisController.getInstance().getSdkInfo().appId;
            this.putParam(map, ParamKeys.APP_ID, appId);

            // 6. gaid
            final String gaid = CommonUtils.getGaid(ctx);
            if (ALYSDKConstant.DEBUG) {
                Logger.debug("====> xxx, gaid:" + gaid);
                Logger.debug("====> xxx, gaid:" + gaid);
                Logger.debug("====> xxx, disable:" + AnalysisController.getInstance().getSdkInfo().disabled);
                Logger.debug("====> xxx, disable:" + AnalysisController.getInstance().getSdkInfo().disabled);
            }
            // GAID is optional: a null or empty value leaves the key out of the map instead of
            // sending an empty field.
            if (!TextUtils.isEmpty(gaid)) {
                this.putParam(map, ParamKeys.GAID, gaid);
            }

            // 7. encrypted
            try {
                final JSONObject json = new JSONObject();
                // When the SDK info is flagged disabled, the whole device block is skipped and the
                // encrypted JSON carries only the env entry.
                if (!AnalysisController.getInstance().getSdkInfo().disabled) {
                    // 基础信息 Build
                    json.put(ParamKeys.BRAND, CommonUtils.getBrand());
                    json.put(ParamKeys.MODEL, CommonUtils.getModel());
                    json.put(ParamKeys.DISPLAY, CommonUtils.getDisplayInfo(ctx));

                    // 网络 Network
                    json.put(ParamKeys.NETWORK, CommonUtils.getNetworkInfo(ctx));

                    // 硬件 CPU, MEMORY, RAM, root/模拟器, 电池, 传感器, SIM
                    json.put(ParamKeys.CPU_INFO, DeviceInfoUtils.getCpuInfo());
                    // The "" + prefix turns each result into a String before it is stored, so a
                    // null object result is stored as the text "null".
                    json.put(ParamKeys.CPU_COUNT, "" + DeviceInfoUtils.getCpuCount());
                    json.put(ParamKeys.MEMORY, "" + DeviceInfoUtils.getMemoryInfo(ctx));
                    json.put(ParamKeys.STORAGE, "" + DeviceInfoUtils.getStorageInfo(ctx));
                    json.put(ParamKeys.TIMEZONE, DeviceInfoUtils.getTimeZone(ctx));
                    json.put(ParamKeys.LOCALE, "" + DeviceInfoUtils.getLocale());
                    json.put(ParamKeys.SCREEN, "" + DeviceInfoUtils.getScreenInfo(ctx));
                    json.put(ParamKeys.ROOT, "" + DeviceInfoUtils.getRootStatus());
                    json.put(ParamKeys.EMULATOR, "" + DeviceInfoUtils.getEmulatorStatus());
                    json.put(ParamKeys.BATTERY, "" + DeviceInfoUtils.getBatteryInfo());
                    json.put(ParamKeys.SENSOR, "" + CommonUtils.getSensorInfo(ctx));
                    json.put(ParamKeys.SIM, "" + DeviceInfoUtils.getSimInfo());

                    // 9. 设备类型
                    json.put(ParamKeys.DEVICE_TYPE, "" + DeviceInfoUtils.getDeviceType());

                    // 10. 无障碍
                    json.put(ParamKeys.ACCESSIBILITY, "" + DeviceInfoUtils.getAccessibilityInfo(ctx));

                    // 11. 使用情况统计
                    json.put(ParamKeys.USAGE, "" + DeviceInfoUtils.getUsageInfo(ctx));
                }

                // 12. env json
                json.put(ParamKeys.ENV, CommonUtils.getEnvInfo());
                // Only the serialized JSON is encrypted; the plain fields put above stay readable
                // in the map.
                final String encrypted = EncryptUtils2.encrypt(json.toString());
                this.putParam(map, ParamKeys.ENCRYPTED_INFO, encrypted);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.params = map;
        } else {
            // deviceid为空时重新获取
            final Object deviceId = this.params.get(ParamKeys.DEVICE_ID);
            // On later calls the cached map is reused. Only a missing device id, or one equal to
            // "__", triggers a fresh lookup, which is written into the same map.
            if (deviceId == null || "__".equals(deviceId)) {
                final String devId = CommonUtils.getDeviceId(AnalysisController.getInstance().getContext());
                this.putParam(this.params, ParamKeys.DEVICE_ID, devId);
                if (ALYSDKConstant.DEBUG) {
                    Logger.debug("====> xxx, deviceid:" + devId);
                    Logger.debug("====> xxx, deviceid:" + devId);
                }
            }
        }

        return this.params;
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public boolean shouldRetry() {
        // Returns true while getRetryCount() is 0 through 5 and isReady() holds. At a count of 6,
        // or once the controller is not ready, no further retry is made.
        return this.getRetryCount() < 6 && AnalysisController.getInstance().isReady();
    }
}
