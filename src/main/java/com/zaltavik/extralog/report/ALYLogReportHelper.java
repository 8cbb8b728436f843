/*
 * Queues log reports built from caller input plus device, account and promotion values, and posts
 * each one as its own HTTP request. Each public entry point fills a fresh parameter map, wraps it
 * in a ZFLogReportData, adds it to a shared list, announces it through the report listener and
 * calls logReportRequest. A report waits while its device id value is empty and resumes from the
 * id callback or from a network change. It leaves the list on a completed request or when
 * canTryAgain refuses. Changes to the list are made under the list's own lock.
 */
package com.zaltavik.extralog.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.basicdata.ALYHttpGetterListener;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.monitor.ALYNetWorkCallback;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.zaltavik.zflog.ZFReportListener;
import com.calsario.reffer.ALYRefferHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static com.zaltavik.analysis.string.ALYStr.*;

/**
 * 日志上报流程逻辑实现
 */
public class ALYLogReportHelper {
    private static ALYLogReportHelper sInstance = null;
    /**
     * Lazily creates the single instance; the second null check inside the class lock stops two
     * threads that both saw null from each building one.
     */
    public static ALYLogReportHelper getInstance() {
        if (sInstance == null) {
            synchronized (ALYLogReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new ALYLogReportHelper();
                }
            }
        }
        return sInstance;
    }
    /**
     * One pending report: it holds the parameter map and acts as its own HTTP listener, network
     * callback and device id listener, so it drives its own retries back through logReportRequest.
     */
    private class ZFLogReportData extends ALYHttpGetter implements ALYHttpGetterListener,
            ALYNetWorkCallback, GetUerIdListener {
        /**
         * Set to the hash of the parameter map at creation, so two reports with equal maps get
         * equal keys.
         */
        public int key = 0;
        public Map<String, String> params;
        public int sendCount = 0;

        /**
         * True only when the map holds a non-empty value under the device id key; a null map, a
         * missing key or an empty string all return false and make logReportRequest wait for the
         * id.
         */
        boolean isUserIdExist() {
            if (params != null
                    && params.containsKey(ALY_KEY_DYNAMIC_device_id)) {
                return !TextUtils.isEmpty(params.get(ALY_KEY_DYNAMIC_device_id));
            }
            return false;
        }

        void listeneUserId() {
            ALYAnalysisApi.registGetUserIdListener(this);
        }

        public ZFLogReportData(int key, Map<String, String> params, int sendCount) {
            this.key = key;
            this.params = params;
            this.sendCount = sendCount;
            // Registered for network changes from construction on, until the report completes or is
            // given up, so until then the monitor keeps this object reachable.
            ALYNetWorkMonitor.getInstance().addNetworkCallback(this);
            setHttpGetterListener(this);
        }

        @Override
        public String getUrl() {
            return "https://reports.example/p/ggdirect";
        }

        @Override
        public Map getParamter() {
            return params;
        }

        @Override
        public boolean canRequestIfParamNull() {
            return false;
        }

        @Override
        public boolean isPostMethod() {
            return true;
        }

        @Override
        public String getUserAgent() {
            return ALYDeviceInfo.getUserAgent(ALYController.getInstance()
                    .getContext());
        }

        @Override
        public boolean canTryAgain() {// 尝试三次，且网络可用时，允许请求
            // The try count is read from the base class; a request is allowed while that count is
            // at most 3 and the controller reports a connection, so a count of 4, or no network,
            // returns false.
            return getTryTimes() <= 3
                    && ALYController.getInstance().isNetworkConneted();
        }

        @Override
        public void onHttpRequestCompleted(String response, int httpCode) {
            if (ALYSDKConstant.sOpenLog) {
                ALYLog.i("ZFLogReport complete: " + response);
            }
            reportOnline(REPORT_PAY_FINISH_OK, "result: " + response);
            removeLogReportData(this);
            ALYNetWorkMonitor.getInstance().removeNetworkCallback(this);
        }

        @Override
        public void onHttpRequestFail(String response, int httpCode) {
        }

        @Override
        public void onNetWorkChanged(boolean isConnected,
                                     boolean isWifi) {
            // Only a reconnect while no request is in flight acts here; disconnects, and changes
            // during a running request, are ignored.
            if (isConnected && !isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    ALYLog.i("ZFLogReport after network ok, request again!");
                }
                if (canTryAgain()) {
                    logReportRequest(this);
                } else {
                    // Retries are exhausted: the report is given up, and both the list entry and the
                    // network callback are released.
                    reportOnline(REPORT_PAY_FINISH_FAIL, "result: " + ALY_KEY_DYNAMIC_fail);
                    removeLogReportData(this);
                    ALYNetWorkMonitor.getInstance().removeNetworkCallback(this);
                }
            }
        }

        @Override
        public void onSuccess(String deviceId) {
            params.put(ALY_KEY_DYNAMIC_device_id, deviceId);
            if (ALYSDKConstant.sDebugLog) {
                ALYLog.i("ZFLogReport getUserid: " + deviceId);
            }
            ALYAnalysisApi.unregistGetUserIdListener(this);
            if (!isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    ALYLog.i("ZFLogReport after getuser, request again!");
                }
                logReportRequest(this);
            }
        }
    }

    /**
     * Every report not yet completed or given up; its size is shown in each call summary.
     */
    private ArrayList<ZFLogReportData> zflogReportList = new ArrayList<ZFLogReportData>();

    private ZFReportListener mReportListener;

    public void setReportListener(ZFReportListener reportListener) {
        this.mReportListener = reportListener;
    }

    private void reportOnline(String step, String message) {
        if (mReportListener != null) {
            mReportListener.onReport(step, message);
        }
    }

    /**
     * Builds one summary line of the list size and eight parameter values, each as key :value;. A
     * missing value prints as the text null, since an empty string plus null gives "null"; the
     * server entry is missing for reports made by logReportRequestWithMap.
     */
    private void reportCall(Map<String, String> params) {
        if (mReportListener != null) {
            StringBuffer sb = new StringBuffer().append(ALY_KEY_DYNAMIC_payListSize + zflogReportList.size() + ";");
            sb.append(ALY_KEY_DYNAMIC_user_id).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_user_id)).append(";");
            sb.append(ALY_KEY_DYNAMIC_game_player_id).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_game_player_id)).append(";");
            sb.append(ALY_KEY_DYNAMIC_product_id).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_product_id)).append(";");
            sb.append(ALY_KEY_DYNAMIC_signature).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_signature)).append(";");
            sb.append(ALY_KEY_DYNAMIC_original).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_original)).append(";");
            sb.append(ALY_KEY_DYNAMIC_subc_id).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_subc_id)).append(";");
            sb.append(ALY_KEY_DYNAMIC_promotion_id).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_promotion_id)).append(";");
            sb.append(ALY_KEY_DYNAMIC_server).append(" :").append("" + params.get(ALY_KEY_DYNAMIC_server)).append(";");
            mReportListener.onReport(REPORT_PAY_CALL, sb.toString());
        }
    }

    /**
     * Checks run in this order. A running request makes this a no-op. A missing device id
     * registers for it and returns without touching the network. A lost network returns silently
     * and relies on onNetWorkChanged. Only a failed canTryAgain drops the report from the list and
     * from the network monitor.
     */
    protected void logReportRequest(ZFLogReportData reportData) {
        // 1.判断userId是否存在
        // 2.判断网络是否可用
        // 3.check retry times
        if (!reportData.isRunning()) {
            if (!reportData.isUserIdExist()) {
                reportData.listeneUserId();
                ALYLog.i("logReportRequest() The userId is not exist, wait to send after got it");
                reportOnline(REPORT_PAY_START,
                        "logReportRequest() The userId is not exist, wait to send after got it.");
                return;
            }
            if (ALYController.getInstance().isNetworkConneted()) {
                if (reportData.canTryAgain()) {
                    reportOnline(REPORT_PAY_START,
                            "logReportRequest() start, left retry times: "
                                    + reportData.getTryTimes());
                    reportData.startRequest();
                } else {
                    reportOnline(REPORT_PAY_FINISH_FAIL,
                            "logReportRequest() give up after max retry times.");
                    removeLogReportData(reportData);
                    ALYNetWorkMonitor.getInstance().removeNetworkCallback(reportData);
                }
            }
        }
    }

    /**
     * Runs under the list's lock; removing an entry that is already gone does nothing, so the
     * completion, give-up and network paths can each call it.
     */
    protected void removeLogReportData(ZFLogReportData reportData) {
        synchronized (zflogReportList) {
            if (zflogReportList.contains(reportData)) {
                zflogReportList.remove(reportData);
            }
        }
    }

    public boolean logReportWithServerRequest(Context context,
                                              String cp_player_id,
                                              String server,
                                              String original,
                                              String signature) {
        // Same as the six-argument form with no extra values.
        return logReportWithServerRequest(context, cp_player_id, server, original, signature, null);
    }

    public boolean logReportWithServerRequest(Context context,
                                              String cp_player_id, String server,
                                              String original,
                                              String signature,
                                              HashMap<String, String> extra) {
        // A fresh map per report, so later changes such as the device id callback touch only this
        // report.
        Map<String, String> params = new HashMap<String, String>(14);
        makeParamsMap(params, context, original, signature);
        params.put(ALY_KEY_DYNAMIC_cp_player_id, cp_player_id);
        params.put(ALY_KEY_DYNAMIC_server, server);
        // extra is added only when non-null and non-empty, as a single JSON string under one key.
        if (null != extra && extra.size() > 0) {
            params.put(ALY_KEY_DYNAMIC_extra, ALYUtils.convertMapToJson(extra));
        }
        int idNum = params.hashCode();
        ZFLogReportData reportData = new ZFLogReportData(idNum, params, 0);
        // Added before reportCall, so the first report on an empty list is summarised with size 1.
        synchronized (zflogReportList) {
            zflogReportList.add(reportData);
        }
        reportCall(params);
        logReportRequest(reportData);
        // Returns true whatever happens to the request; the outcome reaches callers only through
        // the report listener.
        return true;
    }

    /**
     * 日志上报请求请求
     */
    public boolean logReportRequest(Context context, String cp_player_id,
                                    String game_id, String original, String signature) {
        // game_id is ignored; the call continues as the four-argument form.
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("Method deprecated, gameId is not necessary any more, "
                    + "use logReportRequest method without gameId");
        }
        return logReportRequest(context, cp_player_id, original, signature);
    }

    /**
     * 日志上报请求请求,不需要gameId
     */
    public boolean logReportRequest(Context context, String cp_player_id,
                                    String original, String signature) {
        return logReportRequestWithMap(context, cp_player_id,
                original, signature, null);
    }

    /**
     * 日志上报请求请求,包括扩展参数extra(非必传参数)
     * 不需要gameId
     *
     * @param extra        扩展参数
     */
    public boolean logReportRequestWithMap(Context context,
                                           String cp_player_id, String original,
                                           String signature, HashMap<String, String> extra) {
        // Same steps as logReportWithServerRequest, but no server entry is put in the map.
        Map<String, String> params = new HashMap<String, String>(14);
        makeParamsMap(params, context, original, signature);
        params.put(ALY_KEY_DYNAMIC_cp_player_id, cp_player_id);
        if (null != extra && extra.size() > 0) {
            params.put(ALY_KEY_DYNAMIC_extra, ALYUtils.convertMapToJson(extra));
        }
        int idNum = params.hashCode();
        ZFLogReportData reportData = new ZFLogReportData(idNum, params, 0);
        synchronized (zflogReportList) {
            zflogReportList.add(reportData);
        }
        reportCall(params);
        logReportRequest(reportData);
        return true;
    }

    /**
     * Fills the fields shared by every report: device JSON, app version, package name, device id,
     * promotion values, vid, stored account ids, product id, signature, original and the value
     * from ALYUtils.getAId. The device id comes from the controller's global parameters; when it
     * is empty, logReportRequest defers sending until the id listener supplies one.
     */
    private void makeParamsMap(Map<String, String> params, Context context, String original,
                               String signatrue) {
        params.put(ALY_KEY_DYNAMIC_device_info,
                new Device(context).toJson());// device json
        params.put(ALY_KEY_DYNAMIC_product_version,
                String.valueOf(ALYController.getInstance().getGlobalPraram().appVersionCode));
        params.put(ALY_KEY_DYNAMIC_package_name, context.getPackageName());
        params.put(ALY_KEY_DYNAMIC_device_id, ALYController.getInstance().getGlobalPraram().userId);
        params.put(ALY_KEY_DYNAMIC_subc_id, ALYRefferHelper.getPromotionSubc());
        params.put(ALY_KEY_DYNAMIC_promotion_id, ALYRefferHelper.getPromotionId());
        // An absent vid key is sent as an empty string rather than left out of the map.
        params.put(ALY_KEY_DYNAMIC_vid, ALYAnalysisApi.getExtraMap().containsKey(ALY_KEY_DYNAMIC_VID)
                ? ALYAnalysisApi.getExtraMap().get(ALY_KEY_DYNAMIC_VID) : "");
        // 用户帐号ID
        String user_id = ALYSharePrefer.getString(SQL_KEY_ACCOUNT_PLAYER_ID);
        // A missing stored id becomes an empty string, so the key is always present in the map and
        // in the call summary.
        if (user_id == null) {
            user_id = "";
        }
        params.put(ALY_KEY_DYNAMIC_user_id, user_id);
        // 用户游戏角色ID
        String game_player_id = ALYSharePrefer.getString(SQL_KEY_ACCOUNT_GAME_PLAYER_ID);
        if (game_player_id == null) {
            game_player_id = "";
        }
        params.put(ALY_KEY_DYNAMIC_game_player_id, game_player_id);
        params.put(ALY_KEY_DYNAMIC_product_id,
                ALYController.getInstance().getGlobalPraram().productId);
        params.put(ALY_KEY_DYNAMIC_signature, signatrue);
        params.put(ALY_KEY_DYNAMIC_original, original);
        String androidid = ALYUtils.getAId(context);
        params.put(ALY_KEY_DYNAMIC_androidid, androidid);
    }
}
