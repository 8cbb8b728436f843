/*
 * Static getters that read device, OS, app, locale and storage facts straight from the platform on
 * each call, keeping no state, so they can be called in any order. Several simply forward to
 * ALYUtils. Most wrap the lookup in a Throwable catch, so a null context or a missing service
 * returns the default instead of throwing.
 */
package com.zaltavik.analysis.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device facts the SDK's requests send: the user agent and the fields of the user id request's
 * ext block. Each returns a plain default ("", 0 or -1) when the device won't tell.
 */
public class ALYDeviceInfo {

    /**
     * The platform's default HTTP user agent.
     */
    public static String getUserAgent(Context context) {
        // The context is not used, and an unset http.agent property becomes "".
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    public static String getOsVersionName() {
        return ALYUtils.getOsVersionName();
    }

    public static int getOsVersionApi() {
        return Build.VERSION.SDK_INT;
    }

    public static int getVersionCode(Context context) {
        return ALYUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return ALYUtils.getVersionName(context);
    }

    public static String getLanguage(Context context) {
        try {
            // Locale lists need API 24; on older devices or any failure, the catch falls back to
            // the JVM default locale's language.
            return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } catch (Throwable t) {
            return Locale.getDefault().getLanguage();
        }
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getCarrier(Context context) {
        try {
            // A null telephony service makes the cast call throw, which the catch turns into "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getTzAbb() {
        // Passing false asks for the standard-time short name, even while daylight time is in
        // effect.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTz() {
        return TimeZone.getDefault().getID();
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * Size of the external storage in MB.
     */
    public static long getExStg() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Integer division truncates: 1,610,612,736 bytes gives 1536, and anything under
            // 1,048,576 bytes gives 0, the same as the failure value.
            return statFs.getTotalBytes() / (1024 * 1024);
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Free space of the external storage in MB.
     */
    public static long getAvStg() {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return statFs.getAvailableBytes() / (1024 * 1024);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static float getDmDensity(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (Throwable t) {
            // Real densities are positive, so 0 marks a failed lookup.
            return 0;
        }
    }

    /**
     * Battery charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        try {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // -1 comes only from a throw, such as a null battery service; the property's own value
            // is returned as is.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable t) {
            return -1;
        }
    }
}
