// Stand-in for the maker's framework JSON array (com.elvano.android.framework.json.JSONArray), whose
// API is fastjson's: hands on to the served com.alibaba:fastjson.
package com.elvano.android.framework.json;

public class JSONArray extends com.alibaba.fastjson.JSONArray {

    @Override
    public JSONObject getJSONObject(int index) {
        return (JSONObject) JSONObject.wrap(get(index));
    }
}
