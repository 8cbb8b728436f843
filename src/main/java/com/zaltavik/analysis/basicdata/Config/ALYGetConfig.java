/*
 * Builds a GET request for the SDK configuration, with its URL taken from ALYURLConstants. The
 * parameter map carries product id, app version code, SDK version and channel, read from
 * ALYController's global parameters. The map is built on the first getParamter call, and that same
 * instance is returned on every later call.
 */
package com.zaltavik.analysis.basicdata.Config;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取配置
 */
public class ALYGetConfig extends ALYHttpGetter {

    /**
     * Stays null until getParamter first runs and is never rebuilt after that, so later changes to
     * the global parameters are not picked up.
     */
    private Map<String,String> mParams;

    @Override
    public String getUrl() {
        return ALYURLConstants.getSdkConfigUrl();
    }

    @Override
    public Map getParamter() {
        if(mParams ==null) {
            mParams = new HashMap<>();
            // If any read throws, the entries already put are kept, and the partly filled map is
            // still cached and returned.
            try {
                String pid = ALYController.getInstance().getGlobalPraram().productId;
                putMap(mParams, ALYStr.ALY_KEY_DYNAMIC_pid, pid);
                int version = ALYController.getInstance().getGlobalPraram().appVersionCode;
                putMap(mParams, ALYStr.ALY_KEY_DYNAMIC_ver, String.valueOf(version));
                // The same value is sent by the other requests in this package.
                int sdkVersion = ALYSDKConstant.SDK_VERSION;
                putMap(mParams, ALYStr.ALY_KEY_DYNAMIC_sdk_ver, String.valueOf(sdkVersion));
                String channel = ALYController.getInstance().getGlobalPraram().channelId;
                putMap(mParams, ALYStr.ALY_KEY_DYNAMIC_ch, channel);
            }catch (Throwable ignored){}
        }
        return mParams;
    }

    @Override
    public String getUserAgent() {
        return ALYDeviceInfo.getUserAgent(ALYController.getInstance().getContext());
    }

    @Override
    public boolean canTryAgain() {
        // True while getTryTimes() is 0, 1 or 2 and the network is connected; a count of 3 or an
        // offline device gives false.
        return getTryTimes()< 3 && ALYController.getInstance().isNetworkConneted();
    }

    @Override
    public boolean canRequestIfParamNull() {
        return false;
    }
}
