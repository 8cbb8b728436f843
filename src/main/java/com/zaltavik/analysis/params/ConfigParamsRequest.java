/*
 * Builds and caches the parameters for the config request sent to UrlConfig.getConfigUrl(). These
 * are the app id, platform id, a fixed SDK version code and the channel, all read from the
 * controller's SDK info. A retry is allowed while the retry count is below 3 and the controller
 * reports ready.
 */
package com.zaltavik.analysis.params;

import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.upload.UrlConfig;

import java.util.HashMap;
import java.util.Map;

public class ConfigParamsRequest extends HttpRequestTask {

    private Map<String, String> params;

    @Override
    public boolean shouldRetry() {
        return this.getRetryCount() < 3 && AnalysisController.getInstance().isReady();
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public String getUrl() {
        return UrlConfig.getConfigUrl();
    }

    @Override
    public Map getParams() {
        if (params == null) {
            params = new HashMap<String, String>();

            // A failure partway keeps the fields put so far. The partial map is still cached and
            // returned on every later call.
            try {
                final String appId = AnalysisController.getInstance().getSdkInfo().appId;
                this.putParam(params, ParamKeys.APP_ID, appId);
                final int platformId = AnalysisController.getInstance().getSdkInfo().platformId;
                this.putParam(params, ParamKeys.PLATFORM_ID, String.valueOf(platformId));
                // The same 3205 literal that DeviceInfoRequest sends, here stored under the
                // version-code key.
                final int sdkVersion = 3205;
                this.putParam(params, ParamKeys.SDK_VERSION_CODE, String.valueOf(sdkVersion));
                final String channel = AnalysisController.getInstance().getSdkInfo().channel;
                this.putParam(params, ParamKeys.CHANNEL, channel);
            } catch (Throwable ignored) {
            }
        }

        return this.params;
    }

}
