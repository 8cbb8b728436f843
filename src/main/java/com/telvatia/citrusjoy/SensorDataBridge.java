/*
 * Static bridge to the Sensors Data analytics SDK. initSensorData starts the SDK and identifies
 * the user, and trackEvent and setProfile parse JSON strings and pass them to the shared SDK
 * instance obtained through the activity. Each method returns a readable status string instead of
 * reporting errors, except initSensorData, which can throw InvalidDataException.
 */
package com.telvatia.citrusjoy;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataBridge {

    /**
     * Starts the SDK at serverUrl and then identifies the user by pkgName. configureUrl is not
     * read. Any nonzero enableLog turns SDK logging on.
     */
    public static String initSensorData(String serverUrl, String configureUrl, int enableLog, Activity activity, String pkgName) throws InvalidDataException {
        SAConfigOptions options = new SAConfigOptions(serverUrl).setAutoTrackEventType(15).enableLog(enableLog != 0);
        SensorsDataAPI.startWithConfigOptions(activity, options);
        SensorsDataAPI.sharedInstance(activity).identify(pkgName);
        return "SensorData: Init";
    }

    /**
     * If the JSON does not parse, nothing is tracked and only the prefix is returned. For example,
     * key "buy" with "{}" returns "SensorData TrackEvent---EventKey : buy, Data : {}", while
     * invalid JSON returns the text ending at "Data : ".
     */
    public static String trackEvent(String key, String jsonObjectStr,Activity activity) {
        String result = "";
        String prefix = "SensorData TrackEvent---EventKey : " + key + ", Data : ";
        try {
            JSONObject jsonObj = new JSONObject(jsonObjectStr);
            SensorsDataAPI.sharedInstance(activity).track(key, jsonObj);
            result = prefix + jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            result = prefix;
        }
        return result;
    }

    /**
     * If the JSON does not parse, no profile is set and the result is just "Set Profile : " with
     * nothing after it.
     */
    public static String setProfile(String jsonObjectStr, Activity activity) {
        String result = "Set Profile : ";
        try {
            JSONObject profile = new JSONObject(jsonObjectStr);
            SensorsDataAPI.sharedInstance(activity).profileSet(profile);
            result = result + profile.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
