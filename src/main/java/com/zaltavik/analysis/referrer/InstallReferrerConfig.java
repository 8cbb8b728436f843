/*
 * Builds the HTTP request that reports the install referrer. It sends device parameters to the
 * referrer URL, plus the referrer fields once a record has been set. The request is cacheable and
 * does not allow null parameters. ReferrerTracker creates one, gives it a record and a callback,
 * then starts it.
 */
package com.zaltavik.analysis.referrer;

import android.content.Context;

import com.zaltavik.analysis.track.model.ReferrerRecord;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.utils.DeviceInfoUtils;

import java.util.Map;

/**
 * 安装来源上报请求
 */
public class InstallReferrerConfig extends HttpRequestTask {

    private Map params;

    private ReferrerRecord record;

    private Context context;

    public InstallReferrerConfig(Context context) {
        this.context = context;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public boolean shouldRetry() {
        // Retries are allowed while fewer than six attempts have been counted and the controller
        // is initialized; with a count of 6 this returns false.
        return getRetryCount() < 6 && AnalysisController.getInstance().isInitialized();
    }

    @Override
    public String getUrl() {
        return ParamKeys.REFERRER_URL;
    }

    @Override
    public Map getParams() {
        // The map is built on the first call and reused after that, so a record set after the
        // first call is never added; booleans go out as "1" or "0" and numbers as decimal strings.
        if (params == null) {
            params = DeviceInfoUtils.getDeviceParams(context);
            if (record != null) {
                params.put(ParamKeys.KEY_REFERRER, record.getReferrer());
                params.put(ParamKeys.KEY_CLICK_TIME, record.getClickTime() + "");
                params.put(ParamKeys.KEY_BEGIN_TIME, record.getBeginTime() + "");
                params.put(ParamKeys.KEY_FETCH_TIME, record.getFetchTime() + "");
                params.put(ParamKeys.KEY_APP_VERSION_CODE, DeviceInfoUtils.getAppVersionCode(context) + "");
                params.put(ParamKeys.KEY_IS_EMULATOR, DeviceInfoUtils.isEmulator(context) ? "1" : "0");
                params.put(ParamKeys.KEY_IS_ADB_ENABLED, DeviceInfoUtils.isAdbEnabled(context) ? "1" : "0");
                params.put(ParamKeys.KEY_FREE_STORAGE, DeviceInfoUtils.getFreeStorage(context) + "");
            }
        }
        return params;
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    public void setRecord(ReferrerRecord record) {
        this.record = record;
    }

    @Override
    public void clear() {
        super.clear();
    }
}
