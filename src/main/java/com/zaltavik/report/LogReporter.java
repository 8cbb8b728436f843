/*
 * Sends analytics log reports to the report URL and mirrors each step to an optional
 * ZFReportListener. Each public report method builds a parameter map with buildParams, wraps it in
 * a ReportRequest, adds it to pendingReports and passes it to processRequest. processRequest waits
 * for a user id, starts the request or gives up. A request leaves pendingReports when it completes
 * with any result or is given up. While the network is down it stays in the list, and its network
 * callback sends it again later.
 */
package com.zaltavik.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.request.RequestCallback;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.monitor.state.AppStateListener;
import com.zaltavik.analysis.monitor.state.AppStateMonitor;
import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.storage.SpUtil;
import com.zaltavik.zflog.ZFReportListener;
import com.calsario.referrer.ReferrerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogReporter {
    /**
     * Requests not yet finished, guarded by synchronizing on the list itself. Its size also feeds
     * the summary in logDetails.
     */
    private ArrayList<ReportRequest> pendingReports = new ArrayList<>();
    private ZFReportListener reportListener;
    private static LogReporter instance;

    /**
     * Fills the fields that every report shares. Extra, user id and player id fall back to an
     * empty string when unset. The device-id slot is the one ReportRequest.hasUserId checks and
     * ReportRequest.onSuccess overwrites.
     */
    private void buildParams(Map<String, String> params, Context context, String original, String signature) {
        DeviceInfo deviceInfo = new DeviceInfo(context);
        params.put(ParamKeys.KEY_DEVICE_INFO, deviceInfo.getInfo());
        params.put(ParamKeys.KEY_PRODUCT_ID, String.valueOf(AnalysisController.getInstance().getSdkInfo().productId));
        params.put(ParamKeys.KEY_PACKAGE_NAME, context.getPackageName());
        params.put(ParamKeys.KEY_DEVICE_ID, AnalysisController.getInstance().getSdkInfo().deviceId);
        params.put(ParamKeys.KEY_SUBC_ID, ReferrerManager.getSubcId());
        params.put(ParamKeys.KEY_PROMOTION_ID, ReferrerManager.getPromotionId());

        String extra;
        if (AnalysisApi.getExtraMap().containsKey(ParamKeys.KEY_EXTRA_MAP_KEY)) {
            extra = (String) AnalysisApi.getExtraMap().get(ParamKeys.KEY_EXTRA_MAP_KEY);
        } else {
            extra = "";
        }
        params.put(ParamKeys.KEY_EXTRA, extra);
        String userId = SpUtil.getString(ParamKeys.PREF_USER_ID);
        if (userId == null) {
            userId = "";
        }
        params.put(ParamKeys.KEY_USER_ID, userId);
        String playerId = SpUtil.getString(ParamKeys.PREF_GAME_PLAYER_ID);
        if (playerId == null) {
            playerId = "";
        }
        params.put(ParamKeys.KEY_GAME_PLAYER_ID, playerId);

        String gameId = AnalysisController.getInstance().getSdkInfo().gameId;
        params.put(ParamKeys.KEY_GAME_ID, gameId);
        params.put(ParamKeys.KEY_SIGNATURE, signature);
        params.put(ParamKeys.KEY_ORIGINAL, original);
        params.put(ParamKeys.KEY_CONFIG, CommonUtils.getConfigValue(context));
        if (ALYSDKConstant.DEBUG_ENABLED) {
            Logger.debug("makeParamsMap(),product_id：" + AnalysisController.getInstance().getSdkInfo().gameId);
            Logger.debug("makeParamsMap(),signature：" + signature);
            Logger.debug("makeParamsMap(),original：" + original);
            Logger.debug("makeParamsMap(),promotion_id：" + ReferrerManager.getPromotionId());
            Logger.debug("makeParamsMap(),subc_id：" + ReferrerManager.getSubcId());
            Logger.debug("makeParamsMap(),device_id：" + AnalysisController.getInstance().getSdkInfo().deviceId);
            Logger.debug("makeParamsMap(),game_player_id：" + playerId);
            Logger.debug("makeParamsMap(),user_id：" + userId);
        }
    }

    private void reportEvent(String step, String message) {
        // Events are dropped silently when no listener is set.
        if (reportListener != null) {
            reportListener.onReport(step, message);
        }
    }

    private void logDetails(Map<String, String> param) {
        // The summary is built only when a listener is set, as "key :value;" pairs. A missing
        // value prints as "null" through the + "" concatenation. The count is read after the new
        // request was added, so a report sent with nothing else pending shows 1.
        if (reportListener != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(ParamKeys.LOG_PREFIX + pendingReports.size()).append(";");
            buffer.append(ParamKeys.KEY_USER_ID + " :").append(param.get(ParamKeys.KEY_USER_ID) + "").append(";");
            buffer.append(ParamKeys.KEY_GAME_PLAYER_ID + " :").append(param.get(ParamKeys.KEY_GAME_PLAYER_ID) + "").append(";");
            buffer.append(ParamKeys.KEY_GAME_ID + " :").append(param.get(ParamKeys.KEY_GAME_ID) + "").append(";");
            buffer.append(ParamKeys.KEY_SIGNATURE + " :").append(param.get(ParamKeys.KEY_SIGNATURE) + "").append(";");
            buffer.append(ParamKeys.KEY_ORIGINAL + " :").append(param.get(ParamKeys.KEY_ORIGINAL) + "").append(";");
            buffer.append(ParamKeys.KEY_SUBC_ID + " :").append(param.get(ParamKeys.KEY_SUBC_ID) + "").append(";");
            buffer.append(ParamKeys.KEY_PROMOTION_ID + " :").append(param.get(ParamKeys.KEY_PROMOTION_ID) + "").append(";");
            buffer.append(ParamKeys.KEY_EVENT_DATA + " :").append(param.get(ParamKeys.KEY_EVENT_DATA) + "").append(";");
            reportEvent(ParamKeys.REPORT_EVENT, buffer.toString());
        }
    }

    /**
     * Created lazily, with the null check repeated under the class lock so racing threads still
     * build one instance.
     */
    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;

    }

    /**
     * Skips a running request, waits for a user id, then either starts the request while
     * shouldRetry allows or drops it. With the network down nothing happens here: the request
     * stays pending and onNetworkChanged calls back in.
     */
    protected void processRequest(ReportRequest request) {
        if (request.isRunning()) {
            return;
        }

        if (!request.hasUserId()) {
            request.registerUserIdListener();
            Logger.debug("logReportRequest() The userId is not exist, wait to send after got it");
            reportEvent(ParamKeys.TAG_MISSING_USER_ID, "logReportRequest() The userId is not exist, wait to send after got it.");
            return;
        }
        if (AnalysisController.getInstance().isNetworkAvailable()) {
            // shouldRetry also checks the network, which was just found available, so here it
            // mainly bounds the retry count.
            if (request.shouldRetry()) {
                reportEvent(ParamKeys.TAG_MISSING_USER_ID, "logReportRequest() start, left retry times: " + request.getRetryCount());
                request.startRequest();
            } else {
                reportEvent(ParamKeys.TAG_GIVE_UP, "logReportRequest() give up after max retry times.");
                removeRequest(request);
            }
        }

    }

    public void setReportListener(ZFReportListener listener) {
        reportListener = listener;
    }

    /**
     * eventData becomes the event type, with no extras; see reportLogWithMap.
     */
    public boolean reportLog(Context context, String eventData, String original, String signature) {
        return reportLogWithMap(context, eventData, original, signature, null);

    }

    public boolean reportLogWithSignature(Context context, String gameId, String eventData, String original, String signature) {
        return reportLogWithExtras(context, gameId, eventData, original, signature, null);

    }


    /**
     * gameId is stored as the event type and eventData under its own key. The method always
     * returns true; the outcome reaches the listener later, as the result event from
     * onRequestCompleted.
     */
    public boolean reportLogWithExtras(Context context, String gameId, String eventData, String original, String signature, HashMap<String, String> extras) {
        int reqId;
        String eventType = gameId;
        Map<String, String> param = new HashMap<>(14);
        buildParams(param, context, original, signature);
        param.put(ParamKeys.KEY_EVENT_TYPE, eventType);
        param.put(ParamKeys.KEY_EVENT_DATA, eventData);
        if (extras != null && extras.size() > 0) {
            param.put(ParamKeys.KEY_EXTRAS, CommonUtils.buildEncodedJson(extras));
        }

        // The key is the map's content hash. Worked case: the same event sent twice with identical
        // fields yields equal keys, and both requests are still added to the list.
        reqId = param.hashCode();
        ReportRequest request = new ReportRequest(reqId, param, 0);
        synchronized (pendingReports) {
            pendingReports.add(request);
        }

        // Summarised before processRequest, so the listener sees the request even when sending is
        // deferred.
        logDetails(param);
        processRequest(request);
        return true;

    }

    public boolean reportLogWithMap(Context context, String eventData, String original, String signature, HashMap<String, String> extras) {
        int reqId;
        Map<String, String> param = new HashMap<>(14);
        buildParams(param, context, original, signature);
        // Unlike reportLogWithExtras, eventData fills the event-type slot and no event-data entry
        // is set, so logDetails prints "null" for event data.
        param.put(ParamKeys.KEY_EVENT_TYPE, eventData);
        if (extras != null && extras.size() > 0) {
            param.put(ParamKeys.KEY_EXTRAS, CommonUtils.buildEncodedJson(extras));
        }

        reqId = param.hashCode();
        ReportRequest request = new ReportRequest(reqId, param, 0);
        synchronized (pendingReports) {
            pendingReports.add(request);
        }

        logDetails(param);
        processRequest(request);
        return true;

    }

    protected void removeRequest(ReportRequest request) {
        synchronized (pendingReports) {
            // A request not in the list is ignored, so removing it a second time has no further
            // effect.
            if (pendingReports.contains(request)) {
                pendingReports.remove(request);
            }
        }

    }

    public boolean reportLogDeprecated(Context context, String gameId, String thirdGameId, String original, String signature) {
        if (ALYSDKConstant.DEBUG_ENABLED) {
            Logger.debug("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        // gameId is passed as the eventData of reportLog, which stores it as the event type.
        return reportLog(context, gameId, original, signature);

    }

    /**
     * A single report request that is also its own result callback, user-id listener and network
     * listener. It registers for network changes on construction and unregisters only in
     * onRequestCompleted.
     */
    private class ReportRequest extends HttpRequestTask implements RequestCallback, GetUerIdListener, AppStateListener {
        public int key;

        public int attempt;

        public Map<String, String> params;

        public ReportRequest(int key, Map<String, String> map, int attempt) {
            this.key = key;
            params = map;
            this.attempt = attempt;
            AppStateMonitor.getInstance().addListener(this);
            setCallback(this);
        }

        @Override
        public void onRequestCompleted(String result, int responseCode) {
            if (ALYSDKConstant.DEBUG_ENABLED) {
                Logger.debug("ZFLogReport complete: " + result);
            }
            reportEvent(ParamKeys.TAG_RESULT, "result: " + result);
            removeRequest(this);
            AppStateMonitor.getInstance().removeListener(this);
        }

        @Override
        public void onError(String errorMessage, int responseCode) {
            // no op
        }

        @Override
        public void onNetworkChanged(boolean isNetworkAvailable, boolean available) {
            // The isRunning check keeps a network flap from restarting an active request. When
            // retries are used up, a synthetic failed completion goes through onRequestCompleted,
            // so the request is removed and unregistered like any other finished request.
            if (isNetworkAvailable && !isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    Logger.debug("ZFLogReport after network ok, request again!");
                }
                if (shouldRetry()) {
                    processRequest(this);
                } else {
                    onRequestCompleted(ParamKeys.ERROR_FAILED, 0);
                }
            }
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public boolean shouldRetry() {
            // Worked case: a retry count of 3 still passes and 4 does not, and no network also
            // means no retry. Unlike the login flow this has no side effect, so processRequest can
            // call it again right after onNetworkChanged did.
            return getRetryCount() <= 3 && AnalysisController.getInstance().isNetworkAvailable();
        }

        @Override
        public boolean usesPost() {
            return true;
        }

        @Override
        public String getUrl() {
            return ParamKeys.URL_REPORT;
        }

        @Override
        public void onSuccess(String userId) {
            // The id goes into the device-id slot, the one hasUserId checks, so the next
            // processRequest passes the user-id step.
            params.put(ParamKeys.KEY_DEVICE_ID, userId);
            if (ALYSDKConstant.sDebugLog) {
                Logger.debug("ZFLogReport getUserid: " + userId);
            }
            AnalysisApi.unregistGetUserIdListener(this);
            // A request that is already running is not restarted.
            if (!isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    Logger.debug("ZFLogReport after getuser, request again!");
                }
                processRequest(this);
            }
        }

        @Override
        public Map getParams() {
            return params;
        }

        @Override
        public boolean allowsNullParams() {
            return false;
        }

        void registerUserIdListener() {
            AnalysisApi.registGetUserIdListener(this);
        }

        boolean hasUserId() {
            if (params != null && params.containsKey(ParamKeys.KEY_DEVICE_ID)) {
                // An empty value counts as missing. That is the case when the SDK device id was
                // empty during buildParams.
                return !TextUtils.isEmpty(params.get(ParamKeys.KEY_DEVICE_ID));
            }
            return false;
        }
    }
}
