// Stand-in for the maker's framework JSON object (com.elvano.android.framework.json.JSONObject), whose
// API is fastjson's: hands on to the served com.alibaba:fastjson; parsed objects and arrays, nested
// ones too, come back as this package's types.
package com.elvano.android.framework.json;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {

    public static JSONObject parseObject(String text) {
        return (JSONObject) wrap(JSON.parseObject(text));
    }

    @Override
    public JSONArray getJSONArray(String key) {
        return (JSONArray) wrap(get(key));
    }

    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof JSONObject)) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return json;
        }
        if (value instanceof List && !(value instanceof JSONArray)) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.add(wrap(item));
            }
            return array;
        }
        return value;
    }
}
