/*
 * Builds and caches per-process strings that describe the app install and device. These are a
 * channel id read from a bundled asset, and two JSON payloads of device fields gathered through
 * DeviceUtil and ConfigVersion. Each value is kept in a static field that is filled on the first
 * call with a non-null Context. That value is then returned unchanged, so later changes such as
 * network or operator are not reflected. The no-arg overloads take their Context from the module
 * manager's current activity.
 */
package com.elvano.bcore.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.config.ConfigVersion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * @描述: 应用相关
 */
public class AppUtils {
    /**
     * Starts empty so that the isEmpty check in getChannelId triggers the first read. Once set it
     * is never reset, and any failure stores "0".
     */
    private static String mChannelId = "";
    /**
     * Cached JSON from getDeviceData; it stays null until the first call with a non-null Context.
     */
    private static String mDeviceInfo;
    /**
     * Cached JSON from getCollectingData; it stays null until the first call with a non-null
     * Context.
     */
    private static String mCollectionInfo;


    /**
     * 获取渠道ID
     */
    public static String getChannelId() {
        // If the manager has no activity and nothing is cached yet, this returns the initial empty
        // string.
        return getChannelId(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId(Context context) {
        BCoreLog.d("getChannelId");

        // The asset is read only while nothing is cached; with a null context and no cache the
        // current value (possibly empty) is returned.
        if (TextUtils.isEmpty(mChannelId) && null != context) {
            try {
                // Only the first line of the asset is used, decoded with the default charset since
                // none is given.
                InputStreamReader reader = new InputStreamReader(context.getAssets().open("yz_cps"));
                BufferedReader bufferedReader = new BufferedReader(reader);
                mChannelId = bufferedReader.readLine();
                BCoreLog.d("channelId: " + mChannelId);
                // A blank first line, or an empty file where readLine returns null, is cached as
                // "0", so the asset is never read again.
                if (TextUtils.isEmpty(mChannelId) ) {
                    BCoreLog.e("yz_cps is empty:" + mChannelId);
                    mChannelId = "0";
                }

                bufferedReader.close();
                reader.close();
            } catch (Exception e) {
                // A missing asset or read error also caches "0"; because "0" is not empty, no
                // retry happens later in the process.
                mChannelId = "0";
            }
            BCoreLog.d("getChannelId end: " + mChannelId);
            return mChannelId;
        } else {
            return mChannelId;
        }
    }

    /**
     * 读文件
     */
    public static String readFileToString(Context context, String fileName) {
        // Reads an asset as UTF-8 and joins its lines with no separator, so lines "a" and "b" give
        // "ab". Errors are only logged, and whatever was appended before the failure is returned,
        // which is empty if the asset cannot be opened.
        BCoreLog.d("read file: " + fileName);
        StringBuffer sb = new StringBuffer();
        try {
            InputStream stream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            // On an empty file readLine returns null, which adds nothing.
            sb.append(StringUtil.toString(reader.readLine()));
            // Lines after the first are read only while ready() is true; a null line is appended
            // as an empty string.
            while (reader.ready()) {
                String next = reader.readLine();
                if (null == next) {
                    next = "";
                }
                sb.append(next);
            }

            reader.close();
            stream.close();
        } catch (IOException e) {
            BCoreLog.w("read config " + fileName + " IOException");
        } catch (Exception e) {
            BCoreLog.w("read config " + fileName + " Exception: " + e.getMessage());
        }

        BCoreLog.v("read file result: " + sb.toString());
        return sb.toString();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceData() {
        return getDeviceData(BCoreModuleManager.getInstance().getActivity());
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceData(Context context) {
        BCoreLog.d("getDeviceData");

        // Built once per process: every field is sampled at the first call with a Context, and the
        // JSONObject's toString form is cached.
        if (TextUtils.isEmpty(mDeviceInfo) && null != context) {
            JSONObject deviceData = new JSONObject();
            // device_id has the IMEI_AndroidID_0 or pseudoID_AndroidID_0 shape built by
            // DeviceUtil.getDeviceId.
            deviceData.put("device_id", DeviceUtil.getDeviceId(context));
            deviceData.put("sdk_version", BCoreModuleManager.getInstance().getSdkVersion());
            deviceData.put("login_version", ConfigVersion.getInstance().getThirdLoginVersion());
            deviceData.put("pay_version",  ConfigVersion.getInstance().getThirdPayVersion());
            deviceData.put("plugin_version", ConfigVersion.getInstance().getPluginVersion());
            deviceData.put("framework_version", ConfigVersion.getInstance().getFrameVersion());
            // getPhoneNumber always returns "-1", so this field is constant.
            deviceData.put("mobile", DeviceUtil.getPhoneNumber(context));
            deviceData.put("os", "android");
            deviceData.put("osversion", Build.VERSION.RELEASE);
            deviceData.put("screen_resolution", DeviceUtil.getResolution(context));
            deviceData.put("network", DeviceUtil.getNetworkType(context));
            deviceData.put("network_operators", DeviceUtil.getNetOperator(context));
            deviceData.put("phone_model", DeviceUtil.getModel());
            mDeviceInfo = deviceData.toString();

            BCoreLog.d("getDeviceData end");
            BCoreLog.v(mDeviceInfo);
            return mDeviceInfo;
        } else {
            return mDeviceInfo;
        }
    }

    public static String getCollectingData() {
        return getCollectingData(BCoreModuleManager.getInstance().getActivity());
    }

    public static String getCollectingData(Context context) {
        BCoreLog.d("getCollectingData");

        // Same cache-once pattern as getDeviceData, but serialised with toJSONString.
        if (TextUtils.isEmpty(mCollectionInfo) && null != context) {
            JSONObject collectingData = new JSONObject();
            // idfa holds the bare IMEI, or "0" when it cannot be read.
            collectingData.put("idfa", DeviceUtil.getDeviceIdImei(context));
            // idfv is filled with the channel id through the no-arg overload, which resolves its
            // Context from the module manager; an id already cached is returned directly.
            collectingData.put("idfv", AppUtils.getChannelId());
            collectingData.put("device_name", DeviceUtil.getDivaceName());
            collectingData.put("device_type", DeviceUtil.getModel());
            collectingData.put("os_version", DeviceUtil.getAndroidVerion());
            collectingData.put("bundle_id", context.getPackageName());
            collectingData.put("operator", DeviceUtil.getNetOperator(context));
            collectingData.put("language", DeviceUtil.getLanguage());
            collectingData.put("network", DeviceUtil.getNetworkType(context));
            mCollectionInfo = collectingData.toJSONString();

            BCoreLog.d("getCollectingData end");
            BCoreLog.v(mCollectionInfo);
            return mCollectionInfo;
        } else {
            return mCollectionInfo;
        }
    }
}
