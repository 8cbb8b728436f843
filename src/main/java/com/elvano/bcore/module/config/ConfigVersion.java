package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

/**
 * Versions of the SDK's parts, read from the sp_version asset: a JSON object with the keys that
 * AppUtils.getDeviceData reports them under (login_version, pay_version, plugin_version,
 * framework_version; src/main/assets/sp_version). A missing or unreadable asset leaves every version empty.
 */
public class ConfigVersion {

    private String mThirdLoginVersion = "";
    private String mThirdPayVersion = "";
    private String mPluginVersion = "";
    private String mFrameVersion = "";

    private ConfigVersion() {
    }

    public static final ConfigVersion getInstance() {
        return InstanceImpl.mInstance;
    }

    public void init(String content) {
        if (TextUtils.isEmpty(content)) {
            BCoreLog.w("sp_version is empty");
            return;
        }
        try {
            JSONObject json = JsonUtils.parseObject(content);
            mThirdLoginVersion = json.getString("login_version");
            mThirdPayVersion = json.getString("pay_version");
            mPluginVersion = json.getString("plugin_version");
            mFrameVersion = json.getString("framework_version");
        } catch (Exception e) {
            BCoreLog.w("parse sp_version failed: " + e.getMessage());
        }
    }

    public String getThirdLoginVersion() {
        return mThirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return mThirdPayVersion;
    }

    public String getPluginVersion() {
        return mPluginVersion;
    }

    public String getFrameVersion() {
        return mFrameVersion;
    }

    private static class InstanceImpl {
        private static final ConfigVersion mInstance = new ConfigVersion();
    }
}
