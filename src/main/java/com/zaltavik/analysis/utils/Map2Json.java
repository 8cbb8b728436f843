/*
 * Converts between a string-keyed map and a flat JSON object, turning every value into a string in
 * both directions.
 */
package com.zaltavik.analysis.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Map2Json {
    public static String map2json(Map<String, Object> map) {

        JSONObject json = null;
        try {

            json = new JSONObject();

            for (Map.Entry<String, Object> entry : map.entrySet()) {

                // Concatenating with "" stores each value as its string form, so a null value
                // becomes the text "null".
                json.put(entry.getKey(), entry.getValue() + "");

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
        return json.toString();
    }

    public static Map<String, String> json2map(JSONObject json) {
        Map<String, String> result = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString returns the string form of each value, so a nested object or array comes
            // back as its JSON text.
            String value = json.optString(key);
            result.put(key, value);
        }
        return result;
    }
}
