/*
 * Captures device, network, screen, locale and time-zone values once, at construction, and renders
 * them either as a separator-joined string or as a JSON object; the report helper puts the JSON
 * form into each report's parameters.
 */
package com.zaltavik.extralog.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class Device implements Serializable {
	private static final long serialVersionUID = 6052268655231655894L;
	private String mDeviceId;
    private String mImei;
    private String mImsi;
    private String mSystemOsVersion;
    // device product model.
    private String mProductModel;
    // device phone model.
    private String mPhoneModel;
    // 网络状态
    private String mNetStatus;
    //当前用户所在的国家/地区
    private String mLocalCountry;
    //当前设备屏幕像素
    private String mResolution;
    //手机语言
    private String mLanguage;
    //手机时区
    private String mTimeZone;

    private Device() {
    }

    /**
     * The two try blocks keep a telephony or connectivity failure from aborting the constructor,
     * leaving the affected fields null. mImei and mImsi are only ever set to empty strings, and
     * they stay null if getSystemService throws first.
     */
    public Device(Context context) {
        mDeviceId = ALYUtils.getADWId(context);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mImei ="";
            mImsi ="";
            mLocalCountry =telephonyManager.getSimCountryIso();
        } catch (Throwable e) {
        }
        mSystemOsVersion = Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT;
        mProductModel = Build.MODEL;
        mPhoneModel = Build.BRAND;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
            // No active network leaves the status null.
            mNetStatus = (null != networkInfo ? networkInfo.getTypeName() : null);
        } catch (Exception e) {
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. 1080x1920.
        mResolution = metrics.widthPixels + "x" + metrics.heightPixels; //分辨率
        mLanguage = Locale.getDefault().getLanguage(); //手机语言
        TimeZone timeZone = TimeZone.getDefault();
        // For example, the id Europe/Paris yields TimeZone CET Timezone id Europe/Paris; the false
        // argument asks for the standard-time name even during daylight time.
        mTimeZone = "TimeZone " + timeZone.getDisplayName(false, TimeZone.SHORT) + " Timezone id " + timeZone.getID(); //设备时区
    }

    @Override
    public String toString() {
        // Fields are joined in declaration order with ALY_KEY_DYNAMIC__ between them; unlike
        // toJson, a null field prints as the text null.
        return mDeviceId + ALYStr.ALY_KEY_DYNAMIC__ + mImei + ALYStr.ALY_KEY_DYNAMIC__ + mImsi
                + ALYStr.ALY_KEY_DYNAMIC__ + mSystemOsVersion + ALYStr.ALY_KEY_DYNAMIC__ + mProductModel
                + ALYStr.ALY_KEY_DYNAMIC__ + mPhoneModel + ALYStr.ALY_KEY_DYNAMIC__ + mNetStatus + ALYStr.ALY_KEY_DYNAMIC__
                + mLocalCountry + ALYStr.ALY_KEY_DYNAMIC__ + mResolution + ALYStr.ALY_KEY_DYNAMIC__ + mLanguage + ALYStr.ALY_KEY_DYNAMIC__
                + mTimeZone;
    }

    /**
     * Values are quoted and escaped as JSON strings, so a null field prints as "".
     */
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        // Keys are fixed literals, written in the same field order as toString.
        sb.append("{\"device_id\":").append(JSONObject.quote(mDeviceId));
        sb.append(",\"imei\":").append(JSONObject.quote(mImei));
        sb.append(",\"imsi\":").append(JSONObject.quote(mImsi));
        sb.append(",\"system_os\":").append(JSONObject.quote(mSystemOsVersion));
        sb.append(",\"product_model\":").append(JSONObject.quote(mProductModel));
        sb.append(",\"phone_model\":").append(JSONObject.quote(mPhoneModel));
        sb.append(",\"net_status\":").append(JSONObject.quote(mNetStatus));
        sb.append(",\"local_country\":").append(JSONObject.quote(mLocalCountry));
        sb.append(",\"resolution\":").append(JSONObject.quote(mResolution));
        sb.append(",\"language\":").append(JSONObject.quote(mLanguage));
        sb.append(",\"timezone\":").append(JSONObject.quote(mTimeZone));
        sb.append("}");
        return sb.toString();
    }
}
