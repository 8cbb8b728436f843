/*
 * Tracks whether an install report has been sent and keeps retrying it until the server answers
 * with code 200. loadConfig reads a JSON config from a file path or an asset, stores the promotion
 * flag and two values in preferences, and calls sendInstall when promotion is on. sendInstall
 * shares one ReferrerGetterTask, starts it with a callback that records success, and registers a
 * network listener that restarts an idle task once the device is back online. The getters cache
 * values in static fields and fall back to preferences. A stored send flag of "1" makes both
 * loadConfig and sendInstall return without doing anything.
 */
package com.calsario.referrer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.monitor.state.AppStateListener;
import com.zaltavik.analysis.monitor.state.AppStateMonitor;
import com.zaltavik.analysis.request.RequestCallback;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.storage.SpUtil;
import com.zaltavik.sdk.ALYAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ReferrerManager {
    /**
     * One task is shared by sendInstall, the network listener and the success callback. The
     * callback sets it back to null under the class lock after any response.
     */
    private static ReferrerGetterTask getterTask;
    /**
     * These static caches stay empty until a save or getter fills them. While a cache is empty,
     * its getter reads preferences again.
     */
    private static String firstValue;
    private static String secondValue;
    private static String thirdValue;
    private static boolean apkPromotion;
    
    /**
     * sendInstall registers this listener, and it is removed only after a 200 response. It
     * restarts the task only when a task exists, is not running and a referrer is known.
     */
    private static AppStateListener appStateListener = new AppStateListener() {
        @Override
        public void onNetworkChanged(boolean isOnline, boolean isWifi) {
            if(isOnline && getterTask != null && !getterTask.isRunning() && !TextUtils.isEmpty(AnalysisController.getInstance().getSdkInfo().referrer) ) {
                if (ALYSDKConstant.sDebugLog) {
                    Logger.d("===> Reffer GetterTask will restart after network ok.");
                }
                getterTask.restart();
            }
        }
    };

    /**
     * 获取流式文件的内容
     */
    private static String readStream(InputStream is) {
        String resultStr = null;
        ByteArrayOutputStream byteArrayout = null;
        try {
            byteArrayout = new ByteArrayOutputStream();
            int result;
            // The stream is read one byte at a time until read returns -1. All bytes are buffered
            // before being decoded as UTF-8.
            while ((result = is.read()) != -1) {
                byteArrayout.write(result);
            }
            // 将读取到的字节转换成字符串
            byte[] data = byteArrayout.toByteArray();
            resultStr = new String(data, "UTF-8");
            // For example, "a\r\nb" becomes "a\nb".
            resultStr = resultStr.replaceAll("\\r\\n", "\n");// 替换Windows /r/n换行符为Linux的换行符
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayout != null) {
                    byteArrayout.close(); 
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // The input stream is closed here on every path, so callers must hand over a
                // freshly opened stream and not reuse it.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultStr;
    }

    /**
     * 读取assets目录下的配置文件或者绝对路径下的配置文件
     *
     * @param fileName 文件路径或assets文件名
     * @return 文件内容
     */
    private static String readConfig(String fileName, Resources resources) {
        try {
            // A name that starts with a slash or backslash, or with the external storage path, is
            // read as a file. Any other name, such as "conf.json", is opened from assets.
            boolean startWithSeparator = fileName.startsWith("/") || fileName.startsWith("\\");
            if (startWithSeparator || fileName.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                return readStream(new FileInputStream(new File(fileName)));
            } else { // 读取assets目录下文件
                return readStream(resources.getAssets().open(fileName));
            }
        } catch (Exception e) {
            Log.i("===>", "Configuration file does not exist.");
            return null;
        }
    }

    public static boolean isApkPromotion() {
        // Only the exact string "1" counts as true; null, empty or any other value gives false.
        // The static field is overwritten on every call.
        String apkPromotionValue = SpUtil.getString(ParamKeys.APK_PROMOTION_KEY);
        apkPromotion = false;
        if(apkPromotionValue != null && !apkPromotionValue.isEmpty()) {
            apkPromotion = apkPromotionValue.equals("1");
        }
        return apkPromotion;
    }

    /**
     * The value is kept in memory and in preferences, so getSecondValue returns it without another
     * read.
     */
    private static void saveSecondValue(String secondValue) {
        ReferrerManager.secondValue = secondValue;
        SpUtil.put(ParamKeys.SECOND_VALUE_KEY, secondValue);
    }

    private static void saveFirstValue(String firstValue) {
        ReferrerManager.firstValue = firstValue;
        SpUtil.put(ParamKeys.FIRST_VALUE_KEY, firstValue);
    }

    public static int getStoredInt(Context context) {
        return SpUtil.getInt(ParamKeys.STORED_INT_KEY);
    }

    /**
     * The placeholder and both spellings of "(not set)" all count as unset. Because equals is
     * called on source, it must not be null.
     */
    static boolean isUnsetSource(String source) {
        return source.equals(ParamKeys.UNSET_SOURCE) || source.equals("(not set)") || source.equals("(not+set)");
    }

    static boolean isUnsetMedium(String medium){
        return medium.equals(ParamKeys.UNSET_MEDIUM) || medium.equals("(not set)") || medium.equals("(not+set)");
    }

    public static void sendInstall(){
        // Only the success callback writes "1" here, and only after code 200.
        String sendInstallFlagValue = SpUtil.getString(ParamKeys.SEND_INSTALL_FLAG_KEY);
        boolean isSend = false;
        if(sendInstallFlagValue != null) {
            isSend = sendInstallFlagValue.equals("1");
        }

        if (ALYSDKConstant.sVerboseLog) {
            Logger.d("====> will sendInstall,isSend: " + isSend);
        }
        // 有来源且未上报成功，才需要进联网。
        if (!isSend && !TextUtils.isEmpty(AnalysisController.getInstance().getSdkInfo().referrer) && ( getterTask == null || !getterTask.isRunning() ) ) {
            // The null check is repeated under the class lock so concurrent callers create and
            // share one task.
            if( getterTask == null ) {
                synchronized (ReferrerManager.class) {
                    if( getterTask == null ) {
                        getterTask = new ReferrerGetterTask();
                    }
                }
            }

            getterTask.start(new RequestCallback() {
                @Override
                public void onSuccess(String response, int code) {
                    try {
                        if (ALYSDKConstant.sVerboseLog) {
                            Logger.d("===> Reffer GetterTask result: " + response);
                        }
                        synchronized (ReferrerManager.class) {
                            // The task is cleared on every response, so the next sendInstall call
                            // builds a fresh one.
                            getterTask = null;
                        }
                        // 上报安装成功
                        if( code == 200) {
                            SpUtil.put(ParamKeys.INSTALL_COUNT_KEY, "0");
                            SpUtil.put(ParamKeys.INSTALL_STATE_KEY, "0");
                            SpUtil.put(ParamKeys.SEND_INSTALL_FLAG_KEY, "1");
                            AppStateMonitor.getInstance().removeListener(appStateListener);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String response, int code) {
                }
            });

            // restart is called here only when online. When offline, the listener registered next
            // calls restart once connectivity returns.
            if (AnalysisController.getInstance().isOnline()) {
                getterTask.restart();
            }
            // 添加网络观察者
            AppStateMonitor.getInstance().addListener(appStateListener);
        }
    }

    public static void loadConfig() {
        // Without a context there are no resources to open assets from, so nothing is loaded.
        if (AnalysisController.getInstance().getContext() == null) {
            return;
        }

        String sendInstallFlagValue = SpUtil.getString(ParamKeys.SEND_INSTALL_FLAG_KEY);
        boolean isSend = false;
        if(sendInstallFlagValue != null) {
            isSend = sendInstallFlagValue.equals("1");
        }
        // 来源已经上报成功，不需要在拉取配置信息。
        if (isSend) {
            return;
        }

        // The CONFIG_URL_KEY constant is passed to readConfig as the file or asset name.
        String content = readConfig(ParamKeys.CONFIG_URL_KEY, AnalysisController.getInstance().getContext().getResources());
        if (!TextUtils.isEmpty(content)) {
            try {
                // The config is a JSON object whose body field holds a second JSON document as a
                // string. Any parse error is printed and the rest of the config is skipped.
                JSONObject json = new JSONObject(content);
                String body = json.optString(ParamKeys.CONFIG_BODY_KEY);
                if (!TextUtils.isEmpty(body)) {
                    JSONObject bodyJson = new JSONObject(body);
                    // The flag is applied before the new values are saved, so any "D1" log from
                    // setApkPromotion uses the previously stored first value. A missing flag reads
                    // as false.
                    setApkPromotion(bodyJson.optBoolean(ParamKeys.PROMOTION_ENABLED_KEY));
                    String firstValue = bodyJson.optString(ParamKeys.VALUE_FIRST_KEY);
                    // Empty values never overwrite stored ones.
                    if (!TextUtils.isEmpty(firstValue)) {
                        saveFirstValue(firstValue);
                    }
                    String secondValue = bodyJson.optString(ParamKeys.VALUE_SECOND_KEY);
                    if (!TextUtils.isEmpty(secondValue)) {
                        saveSecondValue(secondValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getThirdValue() {
        // Until a non-empty value is stored, each call reads preferences again.
        if (!TextUtils.isEmpty(thirdValue)) {
            return thirdValue;
        }

        thirdValue = SpUtil.getString(ParamKeys.THIRD_VALUE_KEY);
        return thirdValue;
    }

    private static String getRawReferrer() {
        // "unknow" is returned when nothing is stored or decoding fails.
        String ret = "unknow";
        try {
            String referrer = SpUtil.getString(ParamKeys.RAW_REFERRER_KEY);
            if (!TextUtils.isEmpty(referrer)) {
                ret = URLDecoder.decode(referrer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getFirstValue() {
        if (!TextUtils.isEmpty(firstValue)) {
            return firstValue;
        }

        firstValue = SpUtil.getString(ParamKeys.FIRST_VALUE_KEY);
        return firstValue;
    }

    public static String getSecondValue() {
        if (!TextUtils.isEmpty(secondValue)) {
            return secondValue;
        }

        secondValue = SpUtil.getString(ParamKeys.SECOND_VALUE_KEY);
        return secondValue;
    }

    private static void setApkPromotion(boolean _apkPromotion) {
        // Logs "D1" once when a stored true flag becomes false. For example, a raw referrer
        // "a,42,b" gives "<first>_42"; with fewer than two fields, the user part is empty.
        if (isApkPromotion() && !_apkPromotion) {
            // 已经不是渠道包了，发一次log
            String rawReferrer = getRawReferrer();
            String[] arr = rawReferrer.split(",");
            String userId = arr.length >= 2 ? arr[1] : "";
            ALYAnalysis.log("D1", getFirstValue() + "_" + userId);
        }
        apkPromotion = _apkPromotion;

        // The flag is stored as "1" or "0", which isApkPromotion reads back.
        SpUtil.put(ParamKeys.APK_PROMOTION_KEY, apkPromotion ? "1" : "0");
        if (apkPromotion) {
            // Turning promotion on triggers an install report; sendInstall skips it if a report
            // was already sent.
            sendInstall();
        }
    }

    public static void setStoredInt(int storedInt) {
        // getStoredInt reads this same key back.
        SpUtil.putInt(ParamKeys.STORED_INT_KEY, storedInt);
    }
}
