/*
 * Static entry points that hand every call to the ALYController singleton or to shared helpers, so
 * this class holds no state of its own. The logEvent overloads and count follow one flow. First a
 * check-in event is dispatched when the controller says one is due. Keys the controller will not
 * dispatch are then dropped. The value is converted through ALYEventTransform, and a high-priority
 * event tagged with a type code from ALYSDKConstant is passed to dispatchEvent. The other methods
 * read or change identifiers, listeners and the extra map kept in the controller's global
 * parameters.
 */
package com.zaltavik.analysis.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.eventmode.ALYEvent;
import com.zaltavik.analysis.eventmode.ALYEventLevel;
import com.zaltavik.analysis.eventmode.ALYEventTransform;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ALYAnalysisApi {

    /**
     * The shorter overloads below default isForeign to true and the delegate to null.
     */
    public static void initSdk(Context context, String productId, String channelId, boolean isForeign, ALYInitDelegate delegate) {
        ALYController.getInstance().initSdkWith(context, productId, channelId, isForeign, delegate);
    }

    public static void initSdk(Context context, String productId, String channelId, ALYInitDelegate delegate) {
        ALYController.getInstance().initSdkWith(context, productId, channelId, true, delegate);
    }

    public static void initSdk(Context context, String productId, String channelId, boolean isForeign) {
        ALYController.getInstance().initSdkWith(context, productId, channelId, isForeign, null);
    }

    public static void initSdk(Context context, String productId, String channelId) {
        ALYController.getInstance().initSdkWith(context, productId, channelId, true, null);
    }

    /**
     * Only sets the static sOpenLog flag, which every logEvent overload reads on each call to
     * decide whether to print the key and value.
     */
    public static void enalbeDebugMode(boolean open) {
        ALYSDKConstant.sOpenLog = open;
    }

    /**
     * Sends type 3 with a null payload; the check-in runs before the key filter, so even a blocked
     * key can trigger a check-in.
     */
    public static void logEvent(String eventKey) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey);
        }

        ALYEvent event = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_NO_VALUE, ALYEventLevel.ALYEventLevel_High_Prority, null);
        ALYController.getInstance().dispatchEvent(event);
    }

    public static void logEvent(String eventKey, String eventValue) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        // The caller's value is kept for the log line because eventValue is overwritten with its
        // converted form below.
        String rawValue = eventValue;
        // A null or empty value is sent as an empty string, but a non-empty value whose conversion
        // comes back empty is dropped with nothing dispatched.
        if (TextUtils.isEmpty(eventValue)) {
            eventValue = "";
        } else {
            eventValue = ALYEventTransform.convertToEventValue(eventValue);
            if (TextUtils.isEmpty(eventValue)) {
                return;
            }
        }
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey + ", value: " + rawValue);
        }

        ALYEvent event = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_STRING_VALUE, ALYEventLevel.ALYEventLevel_High_Prority, eventValue);
        ALYController.getInstance().dispatchEvent(event);
    }

    /**
     * Wraps the map in a one-element list so it takes the list path; a null map becomes a list
     * that holds null, not a null list.
     */
    public static void logEvent(String eventKey, Map<String, String> map) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        list.add(map);
        logEvent(eventKey, list);
    }

    public static void logEvent(String eventKey, List<Map<String, String>> list) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        String value = ALYEventTransform.convertToEventValue(list);

        // A null list is dispatched whatever the conversion returns; only a non-null list whose
        // converted value is empty is skipped.
        if (list != null && TextUtils.isEmpty(value)) {
            return;
        }

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey + ", value: " + list);
        }
        ALYEvent event = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_MAP_LIST, ALYEventLevel.ALYEventLevel_High_Prority, value);
        ALYController.getInstance().dispatchEvent(event);
    }

    /**
     * Sends the fixed value "1", converted like any string, as type 6, and unlike logEvent stamps
     * the event with ALYUtils.getDate(); only a null conversion aborts here, while an empty one is
     * still sent.
     */
    public static void count(String eventKey) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        String value = ALYEventTransform.convertToEventValue("1");

        if (value == null) {
            return;
        }
        ALYEvent event = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_COUNT, ALYEventLevel.ALYEventLevel_High_Prority, value);
        event.date = ALYUtils.getDate();
        ALYController.getInstance().dispatchEvent(event);
    }

    /**
     * Sends the current epoch milliseconds as a string event under the check-in key without
     * consulting needCheckIn or canDispatchKey. updateCheckInTime runs after the dispatch, so if
     * dispatchEvent throws, the check-in time stays unchanged.
     */
    public static void checkInEvent() {
        String value = ALYEventTransform.convertToEventValue(System.currentTimeMillis() + "");
        ALYEvent event = ALYEventTransform.generateEventWith(ALYStr.ALY_KEY_DYNAMIC__CI, ALYSDKConstant.EVENT_TYPE_STRING_VALUE, ALYEventLevel.ALYEventLevel_High_Prority, value);
        ALYController.getInstance().dispatchEvent(event);

        ALYController.getInstance().updateCheckInTime();
    }

    public static void disableAccessPrivacyInformation() {
        ALYController.getInstance().disableAccessPrivacyInformation();
    }

    public static void setCustomerId(String customerId) {
        ALYController.getInstance().setCustomerId(customerId);
    }

    public static String getCustomerId() {
        return ALYController.getInstance().getCustomerId();
    }

    /**
     * Any Throwable from the lookup is swallowed and the empty-string default is returned, so
     * callers get "" instead of an exception.
     */
    public static String getAid(Context context) {
        String aid = "";
        try {
            aid = ALYUtils.getAId(context);
        } catch (Throwable t) {
        }
        return aid;
    }

    /**
     * Same handling as getAid: any failure gives "".
     */
    public static String getDid(Context context) {
        String did = "";
        try {
            did = ALYUtils.getDId(context);
        } catch (Throwable t) {
        }
        return did;
    }

    /**
     * Creates the shared preferences from the context when they do not exist yet, then reads the
     * id; with no preferences and a null context it returns "" without reading.
     */
    public static String getOpenId(Context context) {
        String openId = "";
        if (ALYSharePrefer.isCreated() == true) {
            openId = ALYUtils.getOpenId();
        } else if (context != null) {
            ALYSharePrefer.createSharePrefers(context);
            openId = ALYUtils.getOpenId();
        }
        return openId;
    }

    /**
     * Reads the id directly, without the preference setup the overload above performs.
     */
    public static String getOpenId() {
        return ALYUtils.getOpenId();
    }

    /**
     * Read the field from the controller's global parameter object on every call, so later changes
     * there show up here.
     */
    public static String getUserId() {
        return ALYController.getInstance().getGlobalPraram().userId;
    }

    public static String getProductId() {
        return ALYController.getInstance().getGlobalPraram().productId;
    }

    /**
     * The controller keeps the listeners; this class only forwards registration and removal.
     */
    public static void registGetUserIdListener(GetUerIdListener listener) {
        ALYController.getInstance().registGetUserIdListener(listener);
    }

    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        ALYController.getInstance().unregistGetUserIdListener(listener);
    }

    /**
     * Only empties an existing map and never creates one, so a null map stays null.
     */
    public static void clearExtra() {
        if (ALYController.getInstance().getGlobalPraram().extraMap != null) {
            ALYController.getInstance().getGlobalPraram().extraMap.clear();
        }
    }

    /**
     * Synchronized on the class together with getExtraMap, so two callers cannot each create a map
     * and lose one. Null or empty input returns early. putAll merges entries and replaces the
     * values of duplicate keys, and ConcurrentHashMap throws NullPointerException for a null key
     * or value.
     */
    public static synchronized void setExtra(Map<String, String> extras) {
        if (extras == null || extras.size() == 0) {
            return;
        }

        if (ALYController.getInstance().getGlobalPraram().extraMap == null) {
            ALYController.getInstance().getGlobalPraram().extraMap = new ConcurrentHashMap<>();
        }
        ALYController.getInstance().getGlobalPraram().extraMap.putAll(extras);
    }

    /**
     * Creates the map lazily and returns the live shared instance, so changes a caller makes to it
     * go straight into the global parameters.
     */
    public static synchronized Map<String, String> getExtraMap() {
        if (ALYController.getInstance().getGlobalPraram().extraMap == null) {
            ALYController.getInstance().getGlobalPraram().extraMap = new ConcurrentHashMap<>();
        }
        return ALYController.getInstance().getGlobalPraram().extraMap;
    }

    /**
     * Both overloads only register the listener with the controller, passing the params as a map
     * or as a string; results arrive through the listener, not as a return value.
     */
    public static void getConversionData(Map<String, Object> params, AFConversionDataResultListener resultListener) {
        ALYController.getInstance().registGetAFconversionListener(params, resultListener);
    }

    public static void getConversionData(String dataJson, AFConversionDataResultListener resultListener) {
        ALYController.getInstance().registGetAFconversionListener(dataJson, resultListener);
    }

    public static void getPayUserLayerData(PayUserLayerDataListener payUserLayerDataListener) {
        ALYController.getInstance().registGetPayUserLayerListener(payUserLayerDataListener);
    }

    public static void getUserAdLayerData(UserAdLayerDataListener userAdLayerDataListener) {
        ALYController.getInstance().registGetUserAdLayerListener(userAdLayerDataListener);
    }

    /**
     * A null or empty id is logged as an error and ignored, which leaves any id set earlier
     * unchanged.
     */
    public static void setAFId(String afid) {
        if (TextUtils.isEmpty(afid)) {
            ALYLog.e("invalidated afid ");
            return;
        }


        ALYController.getInstance().setAFid(afid);
    }


}
