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
     * The shorter overloads below default isOpenLog to true and the delegate to null.
     */
    public static void initSdk(Context context, String appId, String appKey, boolean isOpenLog, ALYInitDelegate delegate) {
        ALYController.getInstance().initSdkWith(context, appId, appKey, isOpenLog, delegate);
    }

    public static void initSdk(Context context, String appId, String appKey, ALYInitDelegate delegate) {
        ALYController.getInstance().initSdkWith(context, appId, appKey, true, delegate);
    }

    public static void initSdk(Context context, String appId, String appKey, boolean isOpenLog) {
        ALYController.getInstance().initSdkWith(context, appId, appKey, isOpenLog, null);
    }

    public static void initSdk(Context context, String appId, String appKey) {
        ALYController.getInstance().initSdkWith(context, appId, appKey, true, null);
    }

    public static void enalbeDebugMode(boolean open) {
        ALYSDKConstant.sOpenLog = open;
    }

    public static void logEvent(String eventKey) {
        // The check-in event is sent before the key filter runs. A key that is later rejected can
        // still cause a check-in.
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey);
        }

        ALYEvent mEvent = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_3, ALYEventLevel.ALYEventLevel_High_Prority, null);
        ALYController.getInstance().dispatchEvent(mEvent);
    }

    public static void logEvent(String eventKey, String eventValue) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        // Keeps the caller's raw value so the log shows it rather than the converted form.
        String mTemp = eventValue;
        // An empty or null value is sent as "". A non-empty value whose conversion comes back
        // empty drops the whole event.
        if (TextUtils.isEmpty(eventValue)) {
            eventValue = "";
        } else {
            eventValue = ALYEventTransform.convertToEventValue(eventValue);
            if (TextUtils.isEmpty(eventValue)) {
                return;
            }
        }
        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey + ", value: " + mTemp);
        }

        ALYEvent mEvent = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_4, ALYEventLevel.ALYEventLevel_High_Prority, eventValue);
        ALYController.getInstance().dispatchEvent(mEvent);
    }

    /**
     * Wraps the single map in a one-element list. A null map becomes a list holding one null
     * entry.
     */
    public static void logEvent(String eventKey, Map<String, String> jMap) {
        List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
        mList.add(jMap);
        logEvent(eventKey, mList);
    }

    public static void logEvent(String eventKey, List<Map<String, String>> jlist) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        String mTemp = ALYEventTransform.convertToEventValue(jlist);

        // Only a non-null list with an empty conversion is dropped. A null list still sends an
        // event, carrying whatever the conversion returned.
        if (jlist != null && TextUtils.isEmpty(mTemp)) {
            return;
        }

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("logEvent key: " + eventKey + ", value: " + jlist);
        }
        ALYEvent mEvent = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_5, ALYEventLevel.ALYEventLevel_High_Prority, mTemp);
        ALYController.getInstance().dispatchEvent(mEvent);
    }

    public static void count(String eventKey) {
        if (ALYController.getInstance().needCheckIn()) {
            checkInEvent();
        }

        if (ALYController.getInstance().canDispatchKey(eventKey) == false) {
            return;
        }

        // Counts always send the fixed value "1". Only a null conversion stops the event; an empty
        // one does not.
        String mTemp = ALYEventTransform.convertToEventValue("1");

        if (mTemp == null) {
            return;
        }
        ALYEvent mEvent = ALYEventTransform.generateEventWith(eventKey, ALYSDKConstant.EVENT_TYPE_6, ALYEventLevel.ALYEventLevel_High_Prority, mTemp);
        // Count events carry the current date as set by ALYUtils.getDate().
        mEvent.date = ALYUtils.getDate();
        ALYController.getInstance().dispatchEvent(mEvent);
    }

    /**
     * Sends a check-in event whose value is the current time in milliseconds. The stored check-in
     * time is updated after dispatch.
     */
    public static void checkInEvent() {
        String mTemp = ALYEventTransform.convertToEventValue(System.currentTimeMillis() + "");
        ALYEvent mEvent = ALYEventTransform.generateEventWith((ALYStr.ALY_KEY_DYNAMIC__CI), ALYSDKConstant.EVENT_TYPE_4, ALYEventLevel.ALYEventLevel_High_Prority, mTemp);
        ALYController.getInstance().dispatchEvent(mEvent);

        ALYController.getInstance().updateCheckInTime();
    }

    public static void disableAccessPrivacyInformation() {
        ALYController.getInstance().disableAccessPrivacyInformation();
    }

    public static void setCustomerId(String customerId) {
        ALYController.getInstance().setCustomerId(customerId);
    }

    public static String getCustomerId() {
        String mStr = "";
        mStr = ALYController.getInstance().getCustomerId();
        return mStr;
    }

    /**
     * Any Throwable from the lookup is swallowed, and "" is returned instead.
     */
    public static String getAid(Context mContext) {
        String mStr = "";
        try {
            mStr = ALYUtils.getAId(mContext);
        } catch (Throwable t) {
        }
        return mStr;
    }

    /**
     * Any Throwable from the lookup is swallowed, and "" is returned instead.
     */
    public static String getDid(Context mContext) {
        String mStr = "";
        try {
            mStr = ALYUtils.getDId(mContext);
        } catch (Throwable t) {
        }
        return mStr;
    }

    public static String getOpenId(Context mContext) {
        String mStr = "";
        // Creates the shared preferences on first use when a context is given. With no preferences
        // and a null context, this returns "".
        if (ALYSharePrefer.isCreated() == true) {
            mStr = ALYUtils.getOpenId();
        } else if (mContext != null) {
            ALYSharePrefer.createSharePrefers(mContext);
            mStr = ALYUtils.getOpenId();
        }
        return mStr;
    }

    /**
     * Unlike the Context overload, this never creates the shared preferences.
     */
    public static String getOpenId() {
        String mStr = "";
        mStr = ALYUtils.getOpenId();
        return mStr;
    }

    public static String getUserId() {
        return ALYController.getInstance().getGlobalPraram().userId;
    }

    public static String getProductId() {
        return ALYController.getInstance().getGlobalPraram().productId;
    }

    public static void registGetUserIdListener(GetUerIdListener iListener) {
        ALYController.getInstance().registGetUserIdListener(iListener);
    }

    public static void unregistGetUserIdListener(GetUerIdListener iListener) {
        ALYController.getInstance().unregistGetUserIdListener(iListener);
    }

    /**
     * Null-safe; does nothing if no extra map exists yet.
     */
    public static void clearExtra() {
        if ((ALYController.getInstance().getGlobalPraram().extraMap) != null) {
            (ALYController.getInstance().getGlobalPraram().extraMap).clear();
        }
    }

    public static synchronized void setExtra(Map<String, String> jextraInfo) {
        // Null or empty input is ignored, so existing extras are never cleared here.
        if (jextraInfo == null || jextraInfo.size() == 0) {
            return;
        }

        // The map is created lazily. ConcurrentHashMap.putAll throws NullPointerException on a
        // null key or value.
        if ((ALYController.getInstance().getGlobalPraram().extraMap) == null) {
            (ALYController.getInstance().getGlobalPraram().extraMap) = new ConcurrentHashMap<>();
        }
        (ALYController.getInstance().getGlobalPraram().extraMap).putAll(jextraInfo);
    }

    /**
     * Returns the stored map itself, created empty if absent. Changes made by the caller change
     * the global extras.
     */
    public static synchronized Map<String, String> getExtraMap() {
        if ((ALYController.getInstance().getGlobalPraram().extraMap) == null) {
            (ALYController.getInstance().getGlobalPraram().extraMap) = new ConcurrentHashMap<>();
        }
        return (ALYController.getInstance().getGlobalPraram().extraMap);
    }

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

    public static void setAFId(String afid) {
        // A null or empty id is logged and ignored, so the previously set id stays.
        if (TextUtils.isEmpty(afid)) {
            ALYLog.e("invalidated afid ");
            return;
        }


        ALYController.getInstance().setAFid(afid);
    }


}
