/*
 * Static helpers for an analytics SDK that read device, app, process and network details, and read
 * and write text files. Most methods catch their own exceptions and return a fallback such as "",
 * 0, null or false, so callers get a value instead of an exception. The open id and the
 * advertising id are cached through ALYSharePrefer, so that store must be created before either is
 * stored or reused. Identifier helpers feed each other: getOpenId uses md5OfUUID, which uses
 * textOfMd5, and getADWId combines getAId and getDId.
 */
package com.zaltavik.analysis.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ALYUtils {
    /**
     * Result codes of getNetworkSubType; 0 also covers a null context, a failed lookup and any
     * mobile subtype not listed there.
     */
    public static final int TYPE_UNKNOWN = 0;

    public static final int TYPE_NONE = -1;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_NETWORK_17 = 0x11;
    public static final int TYPE_NETWORK_18 = 0x12;

    /**
     * Returns null when the file does not exist or cannot be opened; the stream is handed to
     * readStream, which closes it.
     */
    public static String readFileAsText(File file) {
        String text = null;
        try {
            if (file.exists()) {
                text = readStream(new FileInputStream(file), true);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return text;
        }

        return text;
    }

    /**
     * Copies the stream one byte at a time into memory, decodes it as UTF-8 and turns each CRLF
     * pair into LF. An exception, including one from a null stream, is printed and gives null; an
     * Error is rethrown after the optional close.
     */
    public static String readStream(InputStream inputStream, boolean closeDownStream) {
        String text = null;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(read);
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            text = new String(bytes, "UTF-8");
            text = text.replaceAll("\\r\\n", "\n");
            // Only the caller's flag decides whether the stream is closed, so a caller passing
            // false keeps ownership and must close it.
            if (closeDownStream && inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (closeDownStream) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (closeDownStream) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }

        return text;
    }

    private static boolean isHexChar(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F');
    }

    private static boolean isPackageName(Context context, String maybePackageName) {
        boolean isPackage = false;
        if (maybePackageName != null && context != null) {
            isPackage = context.getPackageName().equals(maybePackageName);
        }
        return isPackage;
    }

    public static boolean isNetworkConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /**
     * Overwrites the file, since FileOutputStream is opened without append. Returns false for null
     * text, an unopenable file or a write or close failure.
     */
    public static boolean saveFileAsText(String text, File file) {
        if (text == null) {
            return false;
        }
        BufferedWriter bufferedWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(text);
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            return false;
        } catch (Exception e) {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            return false;
        } catch (Throwable th) {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            throw th;
        }

        // Closing the BufferedWriter first flushes its buffer into the underlying writer. A
        // failure here means the file may be incomplete, so it is reported as failure.
        try {
            bufferedWriter.close();
            outputStreamWriter.close();
        } catch (Exception e3) {
            e3.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a JSON object from the map and URL-encodes its text, so {"a":"b c"} becomes
     * %7B%22a%22%3A%22b+c%22%7D. A null map or any failure gives "".
     */
    public static String convertMapToJson(Map<String, String> params){
        try {
            JSONObject object = new JSONObject();

            for (Map.Entry<String, String> entry : params.entrySet()){
                object.put(entry.getKey(), entry.getValue());
            }

            return URLEncoder.encode(object.toString(), "UTF-8");
        }catch (Throwable e){
            return "";
        }
    }

    /**
     * The returned string comes from Locale.getDefault(), such as "en_US". A null context throws
     * on the configuration lookup before that assignment, so the result stays "".
     */
    public static String getLocale(Context context) {
        Locale locale;
        String str = "";
        try {
            locale = context.getResources().getConfiguration().locale;
            str = Locale.getDefault().toString();
        } catch (Throwable th) {
        }
        return str;
    }

    /**
     * Returns 32 lowercase hex chars for the 16-byte MD5 digest; each byte 0xAB becomes "ab". The
     * text is encoded with the platform default charset, and a null text throws
     * NullPointerException.
     */
    public static String textOfMd5(String text) throws NoSuchAlgorithmException {
        char[] digits = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        byte[] dataBytes = text.getBytes();
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(dataBytes, 0, dataBytes.length);
        byte[] digestBytes = md.digest();
        int l = digestBytes.length;

        int i = 0;
        char[] out = new char[l << 1];

        for (int j = 0; i < l; i++) {
            // Masking with 0xF0 turns the byte into an int without sign extension, so byte 0xAB
            // (-85) gives 0xA0, shifted to 10, which is 'a'; a plain shift of the negative byte
            // would give a negative index.
            out[j++] = digits[(0xF0 & digestBytes[i]) >>> 4];
            out[j++] = digits[(0x0F & digestBytes[i])];
        }
        return new String(out);
    }

    /**
     * Returns 0 if the package lookup or the context fails.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
            return versionCode;
        } catch (Throwable e) {
            e.printStackTrace();
            return versionCode;
        }
    }

    public static String getVersionName(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Throwable th) {

            return "";
        }
    }

    /**
     * Midnight at the start of today in the default time zone, in epoch milliseconds; all four
     * time fields are cleared so every call on the same day returns the same value.
     */
    public static long getDate() {
        long millis = 0;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            millis = calendar.getTimeInMillis();
            return millis;
        } catch (Exception e) {
            e.printStackTrace();
            return millis;
        }
    }

    /**
     * Spaces become underscores, so a model "Pixel 7" is returned as "Pixel_7"; other device-text
     * helpers below do the same.
     */
    public static String getModel() {
        String model = "";
        try {
            model = Build.MODEL.replace(" ", "_");
            return model;
        } catch (Exception e) {
            e.printStackTrace();
            return model;
        }
    }

    /**
     * Created once and then persisted, so later calls return the stored id. Returns "" and stores
     * nothing while ALYSharePrefer is not created.
     */
    public static String getOpenId(){
        String openId = "";

        boolean isInited = ALYSharePrefer.isCreated();
        if (isInited){
            String key = ALYStr.SQL_SEND_OPEN_ID;

            openId = ALYSharePrefer.getString(key);
            // An empty stored value counts as missing; if md5OfUUID fails and returns "", that ""
            // is stored and the next call tries again.
            if (TextUtils.isEmpty(openId)){
                openId = md5OfUUID();

                ALYSharePrefer.putString(key, openId);
            }
        }

        return openId;
    }

    /**
     * The Android id. Never returns null; a null context or a failed lookup gives "".
     */
    public static String getAId(Context context) {
        String aid = "";
        try {
            aid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        if (aid == null) {
            aid = "";
        }
        return aid;
    }

    /**
     * The telephony device id. This build does not collect it (BuildConfig.IMEI is false), so it
     * is always "".
     */
    public static String getDId(Context context) {
        return "";
    }

    /**
     * The SIM subscriber id; "" without the phone-state permission or a SIM.
     */
    public static String getSimId(Context context) {
        // The cast and call run inside the try, so a missing permission, a null service or a null
        // context all end as "".
        String subscriberId = "";
        try {
            subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable th) {
        }
        return subscriberId == null ? "" : subscriberId;
    }

    /**
     * Joins two parts with "_" and keeps at most the first 61 characters of the result.
     */
    public static String getSuffixString(Context context) {
        String str;
        String str2 = "";
        try {
             str = "" + str2;
        } catch (Exception e) {
            return "";
        }
        String str3 = str + "_" + str2;
        if (str3.length() > 61) {
            str3 = str3.substring(0, 61);
        }
        return str3;
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Throwable th) {

            return "";
        }
    }

    /**
     * Order is stored value, then the Play Services AdvertisingIdClient, only when its class is
     * loadable. Only a non-empty id is cached. Any throwable, including a null info object,
     * returns "".
     */
    public static String getGaid(Context context) {

        try {
            String googleAdid = ALYSharePrefer.getString(ALYStr.SQL_GAID_ID);
            if (!TextUtils.isEmpty(googleAdid)) {
                return googleAdid;
            }

            Class clazz = null;
            try {
                clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            } catch (Throwable ignored) {

            }
            if (ALYSDKConstant.sDebugLog) {
                ALYLog.i(new StringBuilder().append("====>\u00a0xxx\uff0cgetGaid, AdvertisingIdClient exist:").append(clazz != null).toString());
            }

            if (clazz != null) {
                // getAdvertisingIdInfo is static, so it is invoked with a null receiver; the getId
                // result is then read by reflection from the returned object.
                Object info = clazz.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
                googleAdid = (String) info.getClass().getMethod("getId").invoke(info);
            }

            // An empty id is not cached, so the lookup is repeated on the next call.
            if (!TextUtils.isEmpty(googleAdid)) {
                ALYSharePrefer.putString(ALYStr.SQL_GAID_ID, googleAdid);
            }
            return googleAdid;
        } catch (Throwable ignored) {

            return "";
        }
    }

    /**
     * No exception handling: a null context or a missing window service throws to the caller. The
     * same holds for getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @SuppressLint({"NewApi"})
    public static int getSdkInt() {
        int sdkInt = 0;
        try {
            sdkInt = Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkInt;
    }

    /**
     * Hashes a random UUID into 32 hex chars, giving a fresh id per call; "" if MD5 is
     * unavailable.
     */
    public static String md5OfUUID() {
        try {
            return ALYUtils.textOfMd5(UUID.randomUUID().toString());
        } catch (Exception e) {

            return "";
        }
    }

    public static String getOsVersion() {
        try {

            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The name of the Build.VERSION_CODES constant for this API level, e.g. "VANILLA_ICE_CREAM";
     * "" if none matches.
     */
    public static String getOsVersionName() {
        try {
            for (Field field : Build.VERSION_CODES.class.getFields()) {
                // getFields order is not specified by Java, so if two constants held the same
                // value the first one found would be returned.
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBrand() {
        String brand = "";
        try {
            brand = Build.BRAND.replace(" ", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return brand;
    }

    @SuppressLint({"NewApi"})
    public static String getManufacturer() {
        String manufacturer = "";
        try {
            manufacturer = Build.MANUFACTURER.replace(" ", "_");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manufacturer;
    }

    /**
     * productId "7" and channelId "Main" give "27XXMain^^^^00,00".
     */
    public static String getPinfo(String productId, String channelId){
        // Plain concatenation: a null productId or channelId appears as the text "null".
        return "2"+productId + "XX" + channelId + "^^^^00,00";
    }

    /**
     * Any Throwable, including a linkage error raised while loading the class, counts as absent.
     */
    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return isNetworkConnected(activeNetworkInfo);
    }

    // True when the string holds only URL-safe characters and valid %XX escapes
    private static boolean isUrlEncodedSafe(String text) {
        BitSet bitSet = new BitSet(256);
        for (int c = 'a'; c <= 'z'; c++) {
            bitSet.set(c);
        }
        for (int c = 'A'; c <= 'Z'; c++) {
            bitSet.set(c);
        }
        for (int c = '0'; c <= '9'; c++) {
            bitSet.set(c);
        }
        bitSet.set('+');
        bitSet.set('-');
        bitSet.set('_');
        bitSet.set('.');
        bitSet.set('*');
        boolean invalid = false;
        int i = 0;
        while (true) {
            if (i >= text.length()) {
                break;
            }
            char ch = text.charAt(i);
            // A char above 255 lies beyond every set bit, so BitSet.get returns false and the text
            // is treated as invalid.
            if (bitSet.get(ch)) {
                i++;
            } else if (ch == '%' && i + 2 < text.length()) {
                char hex1 = text.charAt(i + 1);
                char hex2 = text.charAt(i + 2);
                if (!isHexChar(hex1)) {
                    invalid = true;
                    break;
                } else if (!isHexChar(hex2)) {
                    invalid = true;
                    break;
                } else {
                    i += 3;
                }
            } else {
                invalid = true;
                break;
            }
        }
        return !invalid;
    }

    /**
     * Text that already looks encoded is returned unchanged, for example "a%2Fb"; otherwise it is
     * encoded, so "a b" becomes "a+b" and "a%2fb" becomes "a%252fb". Null or empty text gives "".
     */
    public static String encodeIfNeeded(String text) {
        if (TextUtils.isEmpty(text) || isUrlEncodedSafe(text)) {
            return TextUtils.isEmpty(text) ? "" : text;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Throwable th) {

            return "";
        }
    }

    /**
     * True only when this process's name equals the package name; an unknown process name gives
     * false.
     */
    public static boolean isMainProcess(Context context) {

        if (context == null) {
            return false;
        }
        return isPackageName(context, getProcessName(context));
    }

    /**
     * Always ends in two separators; an Android id "u1" gives "u1__".
     */
    @SuppressLint({"NewApi"})
    public static String getADWId(Context context) {
        String deviceIdPart = "";
        String androidId = ALYUtils.getAId(context);
        String deviceId = ALYUtils.getDId(context);
        // The device-id part is left empty when it equals the Android id, so the same value is not
        // repeated.
        if (deviceId != null && !deviceId.equals(androidId)) {
            deviceIdPart = deviceId;
        }
        return androidId + "_" + deviceIdPart + "_";
    }

    /**
     * Returns "" for the main process or an unknown name, and the 32-char MD5 of any other name
     * such as "com.app:push". If hashing throws, the raw process name is returned instead.
     */
    public static String getProcessSuffix(Context context) {
        String processName = "";
        try {
            processName = getProcessName(context);
            boolean isPackageName = isPackageName(context, processName);
            if (ALYSDKConstant.sDebugLog) {
                ALYLog.i("|   processName: " + processName);
                ALYLog.i("| isMainProcess: " + isPackageName);
            }
            if (TextUtils.isEmpty(processName) || isPackageName) {
                return "";
            }
            return ALYUtils.textOfMd5(processName);
        } catch (Exception e) {
            e.printStackTrace();
            return processName;
        }
    }

    /**
     * Returns null when the service lookup fails, and isNetworkConnected treats null as
     * disconnected.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the entry whose pid matches this process; returns null when the list is null, no entry
     * matches or the lookup throws.
     */
    public static String getProcessName(Context context) {
        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                if (process.pid == android.os.Process.myPid() && process.processName != null) {
                    return process.processName;
                }
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static int getNetworkSubType(Context context) {
        if (context == null) {
            return TYPE_UNKNOWN;
        }

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is checked first and also counts while still connecting, so a device on both
            // networks reports TYPE_WIFI.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                return TYPE_WIFI;
            }

            networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Unlike a failed lookup, which gives TYPE_UNKNOWN, an absent or inactive mobile
            // network gives TYPE_NONE (-1).
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnectedOrConnecting()) {
                return TYPE_NONE;
            }

            switch(networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return TYPE_4G;
                default:
                    return TYPE_UNKNOWN;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return TYPE_UNKNOWN;
        }
    }
}
