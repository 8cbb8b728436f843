/*
 * Loads and serves string configuration for the core. initConfigFile reads bcore_config.json into
 * a flat key-to-string map. It then reads bcore_module_config.json, sends each object entry that
 * has a module_name into the returned per-module map and merges every other entry into the base
 * map as text, and finally passes the sp_version file's content to ConfigVersion.
 * attachBaseContext merges each object of a config string's sdk_list array into the same base map,
 * and getValue and getConfigInfo read from it with a fallback. That shared base map also decides
 * whether a later initConfigFile call returns early.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigHandler {
    /**
     * Null until bcore_config.json has been parsed; once set, even to an empty map, it stays set.
     */
    private Map<String, String> mBaseInfo;

    private ConfigHandler() {
    }

    public static final ConfigHandler getInstance() {
        return InstanceImpl.mInstance;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        BCoreLog.i("init Config file start");

        Map<String, JSONObject> moduleMaps = new HashMap<>();
        // read base config
        if (mBaseInfo != null) {
            BCoreLog.i("init config file success");
            return moduleMaps;
        }
        String content = AppUtils.readFileToString(context, "bcore_config.json");
        if (TextUtils.isEmpty(content)) {
            BCoreLog.e("init base config file failed, file is empty, please check file bcore_config.json");
            return moduleMaps;
        }
        JSONObject baseInfo = JsonUtils.parseObject(content);
        // A parse that yields no object leaves mBaseInfo null, so a later call will try to read
        // the files again.
        mBaseInfo = baseInfo == null ? null : StringUtil.jsonToMap(baseInfo);
        BCoreLog.v("baseInfo: " + mBaseInfo);
        if (mBaseInfo == null || mBaseInfo.isEmpty()) {
            BCoreLog.e("init base config file failed, convert wrong, please check file bcore_config.json");
            BCoreLog.e("file content: " + content);
            return moduleMaps;
        }
        BCoreLog.i("init base config file end");

        content = AppUtils.readFileToString(context, "bcore_module_config.json");
        if (TextUtils.isEmpty(content)) {
            BCoreLog.e("init module config file failed, file is empty, please check file bcore_module_config.json");
            return moduleMaps;
        }
        JSONObject modulesInfo = JsonUtils.parseObject(content);
        BCoreLog.v("modulesInfo: " + modulesInfo);
        if (modulesInfo == null || modulesInfo.isEmpty()) {
            BCoreLog.e("init module config file failed, convert wrong, please check file bcore_module_config.json");
            BCoreLog.e("file content: " + content);
            return moduleMaps;
        }

        // Entries are handled in the JSON object's own iteration order. Only entries that are
        // objects holding module_name become modules.
        for (Map.Entry<String, Object> entry : modulesInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            BCoreLog.v("key: " + key + ", value: " + value);
            if (value == null) {
                BCoreLog.w("key: " + key + ", value is empty");
                continue;
            }

            if (value instanceof JSONObject) {
                JSONObject data = JsonUtils.parseObject(value.toString());
                // Modules are keyed by the module_name value, not by the entry key; two entries
                // with the same module_name leave only the one put last.
                if (data.containsKey("module_name")) {
                    String moduleName = data.getString("module_name");
                    BCoreLog.i("module: " + moduleName + " read success");
                    moduleMaps.put(moduleName, data);
                } else {
                    // config info
                    BCoreLog.d("key: " + key + " read success");
                    // Objects without module_name, like plain values below, are stored as their
                    // toString text in the base map.
                    mBaseInfo.put(key, value.toString());
                }
            } else {
                BCoreLog.d("key: " + key + " read success");
                mBaseInfo.put(key, value.toString());
            }
        }

        // Returning here skips the sp_version step, so ConfigVersion is left uninitialised
        // whenever no module was found.
        if (moduleMaps.isEmpty()) {
            BCoreLog.e("init module config file failed, no module, please check file bcore_module_config.json");
            return moduleMaps;
        }
        BCoreLog.i("init module config file end");
        BCoreLog.d("module count " + moduleMaps.size());

        // sp_version
        String spVersion = AppUtils.readFileToString(context, "sp_version");
        ConfigVersion.getInstance().init(spVersion);

        BCoreLog.i("init config file end");
        return moduleMaps;
    }

    public void attachBaseContext(String content) {

        // Entries are merged straight into mBaseInfo, so initConfigFile must have filled it first.
        if (TextUtils.isEmpty(content)) return;
        JSONObject modulesInfo = JsonUtils.parseObject(content);
        JSONArray moduleArray = modulesInfo.getJSONArray("sdk_list");
        if (moduleArray == null || moduleArray.isEmpty()) {
            BCoreLog.w("config module content is empty,");
            return;
        }

        for (Object v : moduleArray) {
            if (v == null) continue;
            if (!(v instanceof JSONObject)) continue;
            JSONObject item = JsonUtils.parseObject(v.toString());
            // putAll overwrites, so for a key found in several sdk_list items, the last item wins
            // over earlier items and over the file values.
            mBaseInfo.putAll(StringUtil.jsonToMap(item));
        }
    }

    public String getValue(Map<String, Object> params) {
        BCoreLog.d("getValue");
        // A missing params map or a null "key" entry returns null without any lookup.
        if (params == null || params.get("key") == null) {
            BCoreLog.w("getValue failed, please put key");
            return null;
        }

        String key = StringUtil.toString(params.get("key"));
        // The default is "", so an absent key and a key stored with an empty value both return "".
        String value = getConfigInfo(key, "");
        BCoreLog.d(key + "=" + value);
        return value;
    }

    /**
     * The default is used when the map is unset, the key is missing, or the stored value is empty:
     * getConfigInfo("x", "1") returns "1" if "x" maps to "".
     */
    public String getConfigInfo(String key, String defaultValue) {
        String result = null;

        if (mBaseInfo != null) {
            result = mBaseInfo.get(key);
        }
        if (TextUtils.isEmpty(result)) {
            result = defaultValue;
        }

        return result;
    }

    private static class InstanceImpl {
        private static final ConfigHandler mInstance = new ConfigHandler();
    }
}
