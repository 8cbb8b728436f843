package com.zaltavik.analysis.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.event.AnalysisEvent;
import com.zaltavik.analysis.event.EventEncoder;
import com.zaltavik.analysis.event.EventLevel;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.prefs.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalysisApi {

    /**
     * Initializes the SDK without a callback.
     */
    public static void initialize(Context context, String appKey, String channelId) {
        AnalysisController.getInstance().initialize(context, appKey, channelId, true, null);
    }

    /**
     * Initializes the SDK with a callback.
     * @param callback nullable
     */
    public static void initialize(Context context, String appKey, String channelId, AnalysisCallback callback) {
        AnalysisController.getInstance().initialize(context, appKey, channelId, true, callback);
    }

    /**
     * Initializes the SDK without a callback.
     */
    public static void initialize(Context context, String appKey, String channelId, boolean isLogEnabled) {
        AnalysisController.getInstance().initialize(context, appKey, channelId, isLogEnabled, null);
    }

    /**
     * Initializes the SDK with all options.
     * @param callback nullable
     */
    public static void initialize(Context context, String appKey, String channelId, boolean isLogEnabled, AnalysisCallback callback) {
        AnalysisController.getInstance().initialize(context, appKey, channelId, isLogEnabled, callback);
    }

    /**
     * This method is used to record a certain event.
     * @param key
     * @param value
     */
    public static void logEventWithValue(String key, String value) {
        // An expired config triggers a time event and a flush before this event is checked or
        // queued, so the flush never contains this event.
        if (AnalysisController.getInstance().isConfigExpired()) {
            logTimeEvent();
        }

        // Keys the controller does not enable are dropped silently, before any encoding work.
        if (!AnalysisController.getInstance().isEnabledFor(key)) {
            return;
        }

        // A null or empty value is sent as an empty payload; a non-empty value that fails to
        // encode drops the event.
        String encodeString = "";
        if (!TextUtils.isEmpty(value)) {
            encodeString = EventEncoder.encodeValue(value);
            if (TextUtils.isEmpty(encodeString)) {
                return;
            }
        }

        if (ALYSDKConstant.debugMode) {
            Logger.log("logEvent key: " + key + ", value: " + value);
        }

        // Type code 4 marks a single-value event; the list, key-only and count variants use 5, 3
        // and 6.
        AnalysisEvent eventRecord = EventEncoder.buildEventRecord(key, ALYSDKConstant.EVENT_TYPE_STRING_VALUE, EventLevel.ALYEventLevel_High_Prority, encodeString);
        AnalysisController.getInstance().addEvent(eventRecord);
    }

    /**
     * This method is used to record a certain event.
     * @param key
     * @param list
     */
    public static void logEventList(String key, List<Map<String, String>> list) {
        if (AnalysisController.getInstance().isConfigExpired()) {
            logTimeEvent();
        }

        if (!AnalysisController.getInstance().isEnabledFor(key)) {
            return;
        }

        // A null list is still recorded with whatever the encoder returns; only a non-null list
        // that encodes to empty is dropped.
        String encodeString = EventEncoder.encodeList(list);
        if (list != null && TextUtils.isEmpty(encodeString)) {
            return;
        }

        if (ALYSDKConstant.debugMode) {
            Logger.log("logEvent key: " + key + ", value: " + list);
        }

        AnalysisEvent eventRecord = EventEncoder.buildEventRecord(key, ALYSDKConstant.EVENT_TYPE_MAP_LIST, EventLevel.ALYEventLevel_High_Prority, encodeString);
        AnalysisController.getInstance().addEvent(eventRecord);
    }

    /**
     * This method is used to record a certain event.
     * @param key
     * @param map
     */
    public static void logEventMap(String key, Map<String, String> map) {
        // A single map is wrapped so it goes through the same list encoding, type 5, as
        // logEventList; a null map becomes a one-element list holding null.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(map);

        logEventList(key, list);
    }

    /**
     * This method is used to record a certain event.
     * @param key
     */
    public static void logEventKey(String key) {
        if (AnalysisController.getInstance().isConfigExpired()) {
            logTimeEvent();
        }

        if (!AnalysisController.getInstance().isEnabledFor(key)) {
            return;
        }

        if (ALYSDKConstant.debugMode) {
            Logger.log("logEvent key: " + key);
        }

        AnalysisEvent eventRecord = EventEncoder.buildEventRecord(key, ALYSDKConstant.EVENT_TYPE_NO_VALUE, EventLevel.ALYEventLevel_High_Prority, null);
        AnalysisController.getInstance().addEvent(eventRecord);
    }

    /**
     * Returns the map of user defined fields, creating it if needed.
     * @return a Map object to keeps the user define keys and values
     */
    public static synchronized Map<String, String> getExtraMap() {
        // Synchronized with setExtra, so two threads arriving together create one map.
        if (AnalysisController.getInstance().getSdkInfo().extras == null) {
            AnalysisController.getInstance().getSdkInfo().extras = new ConcurrentHashMap<String, String>();
        }
        return AnalysisController.getInstance().getSdkInfo().extras;
    }

    /**
     * This method is used set user defined fields
     * @param extras
     */
    public static synchronized void setExtra(Map<String, String> extras) {
        // Null or empty input leaves any existing extras untouched; entries with existing keys are
        // overwritten by putAll.
        if ((extras != null) && (extras.size() != 0)) {
            if (AnalysisController.getInstance().getSdkInfo().extras == null) {
                AnalysisController.getInstance().getSdkInfo().extras = new ConcurrentHashMap<String, String>();
            }
            AnalysisController.getInstance().getSdkInfo().extras.putAll(extras);
        }
    }

    /** This method is used to clear the user defined map
     */
    public static void clearExtra() {
        // Clears in place rather than dropping the map, so references returned by getExtraMap stay
        // valid.
        if (AnalysisController.getInstance().getSdkInfo().extras != null) {
            AnalysisController.getInstance().getSdkInfo().extras.clear();
        }
    }

    /**
     * Records a count event with the value "1" for the given key.
     * @param key
     */
    public static void count(String key){
        if (AnalysisController.getInstance().isConfigExpired()) {
            logTimeEvent();
        }

        if (!AnalysisController.getInstance().isEnabledFor(key)) {
            return;
        }

        // Unlike logEventWithValue, only a null result drops the event here; an empty encoding is
        // still recorded.
        String encodeString = EventEncoder.encodeValue("1");
        if (null == encodeString) {
            return;
        }
        AnalysisEvent eventRecord = EventEncoder.buildEventRecord(key, ALYSDKConstant.EVENT_TYPE_COUNT, EventLevel.ALYEventLevel_High_Prority, encodeString);
        // The event carries the current date, so counts can be grouped by day.
        eventRecord.date = CommonUtils.getDate();
        AnalysisController.getInstance().addEvent(eventRecord);
    }

    /**
     * This method is used to return the DID of the devices
     */
    public static String getDid(Context context) {
        String did = "";
        // Any failure, including errors, yields an empty string instead of propagating.
        try {
            did = CommonUtils.getEmptyString(context);
        } catch (Throwable e) {

        }
        return did;
    }

    /**
     * This method is used to return the UID of the channel account
     */
    public static String getUserId() {
        return AnalysisController.getInstance().getSdkInfo().userId;
    }

    /**
     * Returns the aid, or an empty string if it cannot be read.
     */
    public static String getAid(Context context) {
        String aid = "";
        // Any failure yields an empty string instead of propagating to the caller.
        try {
            aid = CommonUtils.getConfigValue(context);
        } catch (Throwable e) {

        }
        return aid;
    }

    /**
     * This method is used to return the unique id of the custom user
     */
    public static String getCustomerId() {
        return AnalysisController.getInstance().getCustomerId();
    }

    /**
     * This method is used to return the product id per the channel
     */
    public static String getProductId() {
        return AnalysisController.getInstance().getSdkInfo().productId;
    }

    /**
     * Returns the open id, loading it first when a context is given; empty if neither is possible.
     */
    public static String getOpenId(Context context) {
        // Loading from preferences happens only when no open id is cached and a context is
        // available.
        if (SpUtil.hasOpenId()) {
            return CommonUtils.getOpenId();
        }
        if (context != null) {
            SpUtil.loadOpenId(context);
            return CommonUtils.getOpenId();
        }

        return "";
    }

    /**
     * Returns whatever is cached, without trying to load it.
     */
    public static String getOpenId() {
        return CommonUtils.getOpenId();
    }

    /**
     * @param customerId the custom user id
     */
    public static void setCustomerId(String customerId) {
        AnalysisController.getInstance().setCustomerId(customerId);
    }

    /**
     * This method is used to enable or disable the debug mode
     * @param mode
     */
    public static void enalbeDebugMode(boolean mode) {
        ALYSDKConstant.debugMode = mode;
    }

    /**
     * Disables access to privacy information.
     */
    public static void disableAccessPrivacyInformation() {
        AnalysisController.getInstance().disableAccessPrivacyInformation();
    }

    /**
     * Registers a listener that provides the user id.
     * @param listener
     */
    public static void registGetUserIdListener(GetUerIdListener listener) {
        AnalysisController.getInstance().registGetUserIdListener(listener);
    }

    /**
     * Unregisters a listener that provides the user id.
     * @param listener
     */
    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        AnalysisController.getInstance().unregistGetUserIdListener(listener);
    }

    /**
     * Records the current time as an event, then flushes the controller.
     */
    public static void logTimeEvent() {
        // No enabled-key check is applied, so this event is recorded even when other keys are
        // disabled; the caller always pays for a flush.
        String encodeString = EventEncoder.encodeValue("" + System.currentTimeMillis());
        AnalysisEvent eventRecord = EventEncoder.buildEventRecord(ParamKeys.TIME_EVENT_KEY, ALYSDKConstant.EVENT_TYPE_STRING_VALUE, EventLevel.ALYEventLevel_High_Prority, encodeString);
        AnalysisController.getInstance().addEvent(eventRecord);
        AnalysisController.getInstance().flush();
    }
}
