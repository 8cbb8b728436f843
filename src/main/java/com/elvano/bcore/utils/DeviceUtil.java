/*
 * Reads device, telephony, network and display facts from Android system services and Build
 * fields, and returns each as a plain string. Methods that query telephony or connectivity fall
 * back to fixed placeholders when the service is missing or a permission is refused. The
 * placeholders are "0", "0_0_0", "other" and "NETWORK UNAVAILABLE". getDeviceId chooses its first
 * part on BCoreUrls.isForeign, between a hardware-derived pseudo ID and the telephony IMEI. All
 * methods are static and keep no state.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.UUID;

/**
 * @描述: 设备相关
 */
public class DeviceUtil {
    /**
     * 获取设备ID，IMEI(海外为伪ID)_AndroidID_0 格式
     *
     * @param context Context
     * @return String
     */
    public static String getDeviceId(Context context) {
        // The result has three underscore-joined parts: IMEI or pseudo ID, Android ID, and a
        // literal "0", with each missing part written as "0". For example, an unreadable IMEI and
        // Android ID "abc" give "0_abc_0".
        StringBuffer deviceId = new StringBuffer();
        // Foreign builds never touch the telephony service and use the UUID from getUniquePsuedoID
        // as the first part.
        if (BCoreUrls.getInstance().isForeign()) {
            deviceId.append(getUniquePsuedoID());
            deviceId.append("_");
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null){
                // Without a telephony service the Android ID is not read either, and the whole id
                // is the placeholder.
                return "0_0_0";
            }
            String phoneImei = null;
            try {
                // tm.getDeviceId requires the phone-state permission; a SecurityException or any
                // other failure becomes "0".
                phoneImei = tm.getDeviceId();
            } catch (SecurityException e) {
                Log.w("Tools", "获取IMEI号异常");
                phoneImei = "0";
            } catch (Exception e) {
                Log.d("getDeviceId", Log.getStackTraceString(e));
                phoneImei = "0";
            }
            deviceId.append(TextUtils.isEmpty(phoneImei) ? "0" : phoneImei);
            deviceId.append("_");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId.append(TextUtils.isEmpty(androidId) ? "0" : androidId).append("_").append("0");
        return deviceId.toString();
    }

    /**
     * 只获取imei
     * @param context
     */
    public static String getDeviceIdImei(Context context) {
        // Returns only the IMEI, with no suffix; a null service, a null or empty IMEI, or any
        // exception gives "0".
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "0";
        }

        StringBuffer buffer = new StringBuffer();
        String imei = "";
        try {
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
            Log.w("DeviceUtil", "获取imei失败，可能是权限问题");        // 没有读phone state
            imei = "0";
        } catch (Exception e) {
            Log.w("Tools", "获取imei失败：" + e.toString());
            imei = "0";
        }

        buffer.append(TextUtils.isEmpty(imei) ? "0" : imei);

        return buffer.toString();
    }

    /**
     * 获取手机品牌
     */
    public static String getDivaceName() {
        // Returns the manufacturer, while getModel returns the model name.
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机Android版本
     */
    public static String getAndroidVerion() {
        String version = Build.VERSION.RELEASE;
        // An empty release string is reported as "1.0".
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }

        return version;
    }

    /**
     * 获取语言
     */
    public static String getLanguage() {
        // Uses the process default locale at call time and returns its language code, for example
        // "en".
        String language = Locale.getDefault().getLanguage();

        return language;
    }

    /**
     * 获取网络代码
     *
     * @param context context
     * @return String
     */
    public static String getNetworkType(Context context) {
        // Wi-Fi returns the system type name, and mobile returns "2G", "3G", "4G" or "WAP" by
        // subtype. No connection or any other network type returns "NETWORK UNAVAILABLE".
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "NETWORK UNAVAILABLE";
        }

        NetworkInfo netInfo = null;
        try {
            // Requires the network-state permission; a SecurityException is treated the same as
            // having no network.
            netInfo = manager.getActiveNetworkInfo();                    // 检测网络状态
        } catch (SecurityException e) {
            Log.w("Tools", "获取networkinfo失败，可能是权限问题");        // 没有network state
            netInfo = null;
        }

        if (netInfo == null || !netInfo.isConnected()) {
            return "NETWORK UNAVAILABLE";
        } else if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
            return netInfo.getTypeName();
        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (netInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                default:
                    // Unlisted subtypes fall back to the subtype name: three names count as "3G",
                    // and anything else, including a null name, is "WAP".
                    String subName = netInfo.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subName) || "WCDMA".equalsIgnoreCase(subName) || "CDMA2000".equalsIgnoreCase(subName)) {
                        return "3G";
                    } else {
                        return "WAP";
                    }
            }
        } else {
            return "NETWORK UNAVAILABLE";
        }
    }

    /**
     * 获取运营商
     *
     * @param context
     */
    public static String getNetOperator(Context context) {
        // Classifies the SIM by the leading digits of its IMSI; a missing telephony service or an
        // empty IMSI gives "other".
        String providersName = "other";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != manager) {
            String IMSI = "0";
            try {
                // A SecurityException or other failure sets the IMSI to "0", which matches no
                // prefix and so also ends as "other".
                IMSI = manager.getSubscriberId();
            } catch (SecurityException e) {
                Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");        // 没有读phone state
                IMSI = "0";
            } catch (Exception e) {
                e.printStackTrace();
                IMSI = "0";
            }
            if (TextUtils.isEmpty(IMSI)) {
                return "other";
            }

            // Prefixes are tested in order with startsWith; an IMSI matching none of them keeps
            // "other".
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                providersName = "chinaMobile";
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                providersName = "chinaUnicom";
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                providersName = "chinaTelecom";
            } else if (IMSI.startsWith("46020")) {
                providersName = "chinaTietong";
            }
        }
        return providersName;
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context Context
     * @return String
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // An Activity reports its window's default display metrics; any other context uses the
        // resources' display metrics.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        } else {
            dm = context.getResources().getDisplayMetrics();
        }
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Width then height joined by "*", so 1080 by 2340 pixels gives "1080*2340".
        return width + "*" + height;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        return model;
    }


    /**
     * 获取手机作为唯一id
     */
    public static String getUniquePsuedoID() {
        // 由设备硬件信息拼出的伪ID
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);

        // Each of seven Build strings adds its length mod 10 as one digit after the fixed prefix,
        // so a BOARD of length 12 adds "2". The UUID is built from the hash codes of that digit
        // string and of the serial.
        String serial = "serial";
        try {
            // SERIAL is read reflectively. If the field is missing or its value is null, the
            // exception is caught and the literal "serial" is kept, so the UUID then depends only
            // on the Build digits.
            serial = Build.class.getField("SERIAL").get(null).toString();

            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 取不到SERIAL时使用固定值
            serial = "serial";
        }

        return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 不读取手机号码，固定返回-1
     * @param context
     */
    public static String getPhoneNumber(Context context) {
        // Always returns "-1" without reading the context, so the context may be null.
        return "-1";
    }
}
