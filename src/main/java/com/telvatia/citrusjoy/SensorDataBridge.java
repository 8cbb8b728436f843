package com.telvatia.citrusjoy;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.exceptions.InvalidDataException;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataBridge {

    /**
     * Starts the SDK at server_url and then identifies the user by PkgName. configure_url is not
     * read. Any nonzero enableLog turns SDK logging on.
     */
    public static String initSensorData(String server_url, String configure_url, int enableLog, Activity acty,String PkgName) throws InvalidDataException {
        SAConfigOptions options = new SAConfigOptions(server_url).setAutoTrackEventType(15).enableLog(enableLog != 0);
        SensorsDataAPI.startWithConfigOptions(acty, options);
        // Runs after startWithConfigOptions so that identify reaches the instance configured
        // above.
        SensorsDataAPI.sharedInstance(acty).identify(PkgName);
        return "SensorData: Init";
    }

    /**
     * Malformed JSON means nothing is tracked, and the returned text ends right after "Data : ".
     */
    public static String trackEvent(String key, String jsonObjectStr,Activity acty) {
        String str = "";
        String str2 = "SensorData TrackEvent---EventKey : " + key + ", Data : ";
        try {
            JSONObject jsonObj = new JSONObject(jsonObjectStr);
            SensorsDataAPI.sharedInstance(acty).track(key, jsonObj);
            str = str2 + jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            str = str2;
        }
        return str;
    }

    /**
     * Malformed JSON means no profile is set, and only the "Set Profile : " prefix is returned.
     */
    public static String setProfile(String jsonObjectStr, Activity acty) {
        String str = "Set Profile : ";
        try {
            JSONObject profile = new JSONObject(jsonObjectStr);
            SensorsDataAPI.sharedInstance(acty).profileSet(profile);
            str = str + profile.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }
}
