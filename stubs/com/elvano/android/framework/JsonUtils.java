// Stand-in for the maker's framework JSON helper (com.elvano.android.framework.JsonUtils): hands on to
// the served com.alibaba:fastjson.
package com.elvano.android.framework;

import com.alibaba.fastjson.JSON;
import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseObject(String text) {
        return JSONObject.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (clazz == JSONObject.class) {
            return clazz.cast(JSONObject.parseObject(text));
        }
        return JSON.parseObject(text, clazz);
    }
}
