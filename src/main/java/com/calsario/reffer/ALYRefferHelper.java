/*
 * Keeps promotion attribution state in static fields mirrored to ALYSharePrefer storage: whether
 * the package is a promotion build, a promotion id and sub-channel, an advertising id and an
 * opt-out flag. getConfig reads a config file from assets or from an absolute path and parses its
 * pinfo JSON into these fields. Marking the package as a promotion calls sendInstall, which starts
 * a one-time ALYRefferSender request and registers netWorkCallback so the request can restart when
 * the network returns. A 200 response records the install as sent and unregisters the callback.
 */
package com.calsario.reffer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.analysis.basicdata.ALYHttpGetterListener;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.monitor.ALYNetWorkCallback;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.zaltavik.sdk.ALYAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ALYRefferHelper {

    /**
     * Cache of the stored "1"/"0" flag. isApkPromotion reloads it from storage on every call.
     */
    private static boolean sIsPromotionPackage = false;
    /**
     * An empty value means not loaded yet, and getPromotionId then falls back to storage. The same
     * holds for the next two fields.
     */
    private static String sPromotionId = "";
    private static String sPromotionSubc = "";
    private static String sAdvertisingId = "";
    /**
     * The sender currently in use. It is created lazily in sendInstall, cleared when a response
     * completes, and restarted by netWorkCallback.
     */
    private static ALYRefferSender sRefferSender = null;

    /**
     * Updates the cache and storage together, so getPromotionId returns the new value without
     * reading storage.
     */
    private static void setPromotionId(String id) {
        sPromotionId = id;
        ALYSharePrefer.setFileData(ALYStr.SQL_PROMOTION_ID, sPromotionId);
    }

    /**
     * If storage is also empty, the cache stays empty and the next call reads storage again.
     */
    public static String getPromotionId() {

        if (!TextUtils.isEmpty(sPromotionId)) {
            return sPromotionId;
        }

        sPromotionId = ALYSharePrefer.getString(ALYStr.SQL_PROMOTION_ID);
        return sPromotionId;
    }

    public static String getPromotionSubc() {

        if (!TextUtils.isEmpty(sPromotionSubc)) {
            return sPromotionSubc;
        }

        sPromotionSubc = ALYSharePrefer.getString(ALYStr.SQL_PROMOTION_CHANNEL);
        return sPromotionSubc;
    }

    private static void setPromotionSubc(String subc) {
        sPromotionSubc = subc;
        ALYSharePrefer.setFileData(ALYStr.SQL_PROMOTION_CHANNEL, sPromotionSubc);
    }

    /**
     * Reads the stored comma-separated value and URL-decodes it with the one-argument decode,
     * which uses the platform default encoding. It returns "unknow" when nothing is stored or when
     * decoding throws.
     */
    private static String getPromoteSubClickId() {
        String info = "unknow";
        try {
            String originStr = ALYSharePrefer.getString(ALYStr.SQL_PID_C);
            if (!TextUtils.isEmpty(originStr)) {
                info = URLDecoder.decode(originStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Counts the Google Play source constant and both the spaced and '+'-encoded forms of "(not
     * set)" as organic. A null source throws NullPointerException.
     */
    static boolean isGpOrganicSource(String source) {
        return source.equals(ALYStr.ALY_KEY_DYNAMIC_google_play) ||
                source.equals("(not set)") ||
                source.equals("(not+set)");
    }

    static boolean isGpOrganicMedium(String medium) {
        return medium.equals(ALYStr.ALY_KEY_DYNAMIC_organic) ||
                medium.equals("(not set)") ||
                medium.equals("(not+set)");
    }

    /**
     * Storage is read on every call. Only the exact string "1" counts as true, and null, empty or
     * any other value gives false.
     */
    public static boolean isApkPromotion() {
        String value = ALYSharePrefer.getString(ALYStr.SQL_IS_PROMOTION_PACKAGE);
        if (value != null && !value.isEmpty()) {
            sIsPromotionPackage = value.equals("1");
        } else {
            sIsPromotionPackage = false;
        }
        return sIsPromotionPackage;
    }

    /**
     * When the stored flag is "1" and the new flag is false, this logs event D1. For example, with
     * a stored value "abc,xyz" it logs promotionId + "_xyz". If the value has no comma, as with
     * "unknow", the suffix is empty.
     */
    private static void setIsPromotionPackage(boolean isPromotion) {
        if (isApkPromotion() && !isPromotion) {
            String originStr = getPromoteSubClickId();
            String parts[] = originStr.split(",");
            String subc = (parts.length >= 2) ? parts[1] : "";

            ALYAnalysis.log("D1", getPromotionId() + "_" + subc);
        }

        // The flag is stored as "1" or "0". True triggers sendInstall, which returns early once a
        // send has been recorded.
        sIsPromotionPackage = isPromotion;
        ALYSharePrefer.setFileData(ALYStr.SQL_IS_PROMOTION_PACKAGE, sIsPromotionPackage ? "1" : "0");

        if (sIsPromotionPackage)
            sendInstall();
    }

    public static void setOptOutEnabled(int optOutEnabled) {
        ALYSharePrefer.putInt(ALYStr.SQL_OPTOUTENABLED, optOutEnabled);
    }

    /**
     * context is not used.
     */
    public static int getOptOutEnabled(Context context) {
        return ALYSharePrefer.getInt(ALYStr.SQL_OPTOUTENABLED);
    }

    /**
     * Uses the same lazy cache pattern as getPromotionId.
     */
    public static String getAdvertisingId() {
        if (!TextUtils.isEmpty(sAdvertisingId)) {
            return sAdvertisingId;
        }

        sAdvertisingId = ALYSharePrefer.getString(ALYStr.SQL_ADVERTISING_ID);
        return sAdvertisingId;
    }

    /**
     * Sends only when the stored SQL_IS_SEND_INSTALL value is not "1", a user id is set, and no
     * sender is currently running.
     */
    public static void sendInstall() {
        String value = ALYSharePrefer.getString(ALYStr.SQL_IS_SEND_INSTALL);
        boolean isSend = false;

        if (value != null) {
            isSend = value.equals("1");
        }

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("====> will sendInstall,isSend: " + isSend);
        }

        if (!isSend && !TextUtils.isEmpty(ALYController.getInstance().getGlobalPraram().userId)) {
            if (sRefferSender == null || !sRefferSender.isRunning()) {
                if (sRefferSender == null) {
                    // Creation is checked again under the class lock, the same lock the listener
                    // uses to clear the field, so two callers cannot each create a sender.
                    synchronized (ALYRefferHelper.class) {
                        if (sRefferSender == null) {
                            sRefferSender = new ALYRefferSender();
                        }
                    }
                }

                final ALYHttpGetterListener listener = new ALYHttpGetterListener() {
                    @Override
                    public void onHttpRequestCompleted(String response, int code) {
                        try {
                            if (ALYSDKConstant.sOpenLog) {
                                ALYLog.i("===> Reffer GetterTask result: " + response);
                            }

                            synchronized (ALYRefferHelper.class) {
                                // The sender is cleared on every completed response, whatever the
                                // code. After a non-200 result netWorkCallback therefore finds
                                // null and does not retry, and only a new sendInstall call creates
                                // a fresh sender.
                                sRefferSender = null;
                            }

                            // Only a 200 response marks the install as sent, resets the new-user
                            // and receive-referrer flags to "0" and unregisters the callback, so
                            // later sendInstall and getConfig calls return early.
                            if (code == 200) {
                                ALYSharePrefer.setFileData(ALYStr.SQL_IS_NEW_USER, "0");
                                ALYSharePrefer.setFileData(ALYStr.SQL_KEY_RECEIVE_REFFER, "0");
                                ALYSharePrefer.setFileData(ALYStr.SQL_IS_SEND_INSTALL, "1");
                                ALYNetWorkMonitor.getInstance().removeNetworkCallback(netWorkCallback);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpRequestFail(String error, int code) {

                    }
                };

                sRefferSender.setHttpGetterListener(listener);

                // When offline, the request is not started here. The callback registered next
                // starts it after connectivity returns.
                if (ALYController.getInstance().isNetworkConneted()) {
                    sRefferSender.startRequest();
                }

                // The callback is registered even when the request has already started, so that a
                // failed attempt can be retried on a later network change.
                ALYNetWorkMonitor.getInstance().addNetworkCallback(netWorkCallback);
            }
        }
    }

    /**
     * Returns without doing anything when there is no context or the install is already recorded
     * as sent. The pinfo value is itself parsed again as JSON.
     */
    public static void getConfig() {
        Context context = ALYController.getInstance().getContext();
        if (context == null) return;

        String value = ALYSharePrefer.getString(ALYStr.SQL_IS_SEND_INSTALL);
        boolean isSend = (value != null) && value.equals("1");

        if (isSend) return;

        String result = loadFromAssetsFile(ALYStr.ALY_SDK_HOLA_CONF_NAME, ALYController.getInstance().getContext().getResources());
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject configJson = new JSONObject(result);
                Log.i("aly_roy", "getConfig: " + result);
                String pinfo = configJson.optString(ALYStr.ALY_KEY_DYNAMIC_pinfo);
                if (!TextUtils.isEmpty(pinfo)) {
                    JSONObject pinfoJson = new JSONObject(pinfo);
                    // optBoolean gives false when the key is absent, so a pinfo without the flag
                    // stores "0" and can trigger the D1 log. The flag is set before the id and
                    // sub-channel, so that log and sendInstall see the previously stored promotion
                    // id.
                    setIsPromotionPackage(pinfoJson.optBoolean(ALYStr.ALY_KEY_DYNAMIC_isPromotion));

                    String key = pinfoJson.optString(ALYStr.ALY_KEY_DYNAMIC_promotionKey);
                    // An empty or missing key or sub-channel leaves the earlier stored value
                    // unchanged.
                    if (!TextUtils.isEmpty(key)) {
                        setPromotionId(key);
                    }

                    String subC = pinfoJson.optString(ALYStr.ALY_KEY_DYNAMIC_promotionSubC);
                    if (!TextUtils.isEmpty(subC)) {
                        setPromotionSubc(subC);
                    }
                }
            } catch (Exception e) {
                // On malformed JSON, any fields set before the failing parse keep their new
                // values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Names that start with "/" or "\" or with the external storage root are opened from the file
     * system. Any other name is opened as an asset. It returns null when opening fails, and
     * readFile can also return null.
     */
    private static String loadFromAssetsFile(String fileName, Resources resources) {
        try {
            InputStream is;
            boolean isAbsPath =  fileName.startsWith("/") || fileName.startsWith("\\") || fileName.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Get the input stream of the configuration file.
            if(isAbsPath){
                is = new FileInputStream(new File(fileName));
            }else{
                is = resources.getAssets().open(fileName);
            }
            return readFile(is);
        } catch (Exception e) {
            Log.i("===>", "Configuration file does not exist.");
            return null;
        }
    }

    /**
     * Copies the stream one byte at a time, decodes it as UTF-8 and turns each CRLF into LF, so
     * "a\r\nb" becomes "a\nb". It returns null if reading fails, and the stream is closed in both
     * cases.
     */
    private static String readFile(InputStream is) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            int c = 0;
            while ((c = is.read()) != -1) {
                baos.write(c);
            }
            byte[] bytes = baos.toByteArray();
            result = new String(bytes, "UTF-8");
            result = result.replaceAll("\\r\\n", "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Restarts the request only when the network is available, a sender exists and is idle, and a
     * user id is set. The sender is neither cleared nor replaced here.
     */
    private static ALYNetWorkCallback netWorkCallback = new ALYNetWorkCallback() {
        @Override
        public void onNetWorkChanged(boolean isAvailable, boolean isWifi) {
            if (isAvailable) {
                if (sRefferSender != null
                        && !sRefferSender.isRunning()
                        && !TextUtils.isEmpty(ALYController.getInstance().getGlobalPraram().userId)) {
                    if (ALYSDKConstant.sDebugLog) {
                        ALYLog.i("===> Reffer GetterTask will restart after network ok.");
                    }

                    sRefferSender.startRequest();
                }
            }
        }
    };
}
