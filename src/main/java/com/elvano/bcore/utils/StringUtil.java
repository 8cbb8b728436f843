package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null gives "", anything else its toString().
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Each entry of the JSON object with its value as a string.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            map.put(entry.getKey(), toString(entry.getValue()));
        }
        return map;
    }
}
