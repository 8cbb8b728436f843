/*
 * Starts and restarts the config request and the device-info (user id) request, keeping one task
 * object of each kind in a field. Each start method creates the task if it is absent, attaches a
 * callback, registers this manager with AppStateMonitor, and starts the task unless it is already
 * running. A success callback sets the field to null, so onAppStateChanged restarts, on each move
 * to the foreground, only the tasks that have not yet succeeded. The failure callbacks do nothing,
 * which leaves the task in place for that restart.
 */
package com.zaltavik.analysis.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.lifecycle.monitor.AppStateListener;
import com.zaltavik.analysis.lifecycle.monitor.AppStateMonitor;
import com.zaltavik.analysis.device.DeviceInfoRequest;
import com.zaltavik.analysis.params.ConfigParamsRequest;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.storage.SpUtil;

import org.json.JSONObject;

public class RequestManager implements AppStateListener {

    /**
     * Stays non-null until a successful response, which marks the user id as not yet obtained.
     */
    DeviceInfoRequest userIdTask;
    ConfigParamsRequest configTask;

    public void startConfigRequest() {
        // A running task is left alone; an idle one, such as after a failure, gets a fresh
        // callback and is started again.
        if (configTask == null || !configTask.isRunning()){
            if (configTask == null){
                configTask = new ConfigParamsRequest();
            }
            configTask.setCallback(new RequestCallback() {
                @Override
                public void onSuccess(String result, int statusCode) {
                    // Setting the field to null stops foreground restarts once the config arrives;
                    // the raw response goes to AnalysisController.
                    configTask = null;
                    AnalysisController.getInstance().setConfig(result);
                }

                @Override
                public void onFailure(String errorMsg, int statusCode) {

                }
            });
            // Registration lets a later move to the foreground restart a task that failed.
            AppStateMonitor.getInstance().registerListener(this);
            configTask.startRequest();
        }
    }


    @Override
    public void onAppStateChanged(boolean foreground, boolean cold) {
        // Only foreground transitions trigger restarts; the cold flag is not read here.
        if (foreground) {
            if (userIdTask != null && !userIdTask.isRunning()) {
                userIdTask.startRequest();
            }
            if (configTask != null && !configTask.isRunning()) {
                configTask.startRequest();
            }
        }
    }

    public void fetchUserId(){
        try {
            if (userIdTask == null || !userIdTask.isRunning()){
                if (userIdTask == null){
                    userIdTask = new DeviceInfoRequest();
                }

                userIdTask.setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(String result, int statusCode) {
                        // Set to null on any success callback, even if the JSON below fails to
                        // parse, so no foreground restart follows.
                        userIdTask = null;
                        if (ALYSDKConstant.sDebugLog) {
                            Logger.log("UserId onHttpRequestCompleted: " + result);
                        }
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String category;
                                String action;

                                // When the success flag is false, only a failure event is logged;
                                // a missing key throws into the catch, and no event is logged.
                                if (jsonObject.getBoolean(ParamKeys.KEY_SUCCESS)){
                                    // retrieve user id
                                    String userId = jsonObject.getString(ParamKeys.KEY_USER_ID);

                                    // 1. send broadcast
                                    Context context = AnalysisController.getInstance().getContext();
                                    // The broadcast is limited to this app's own package.
                                    context.sendBroadcast(new Intent(ParamKeys.ACTION_USER_ID_RECEIVED)
                                            .setPackage(context.getPackageName())
                                            .putExtra(ParamKeys.EXTRA_USER_ID, userId));

                                    // 2. initialize SpUtil if necessary
                                    if (!SpUtil.isInitialized()) {
                                        // Initialized here so that the SpUtil.put below can store
                                        // the status.
                                        SpUtil.initialize(context);
                                    }

                                    // 3. notify user id retrieved
                                    AnalysisController.getInstance().onUserIdReceived(userId);

                                    // 4. store status code
                                    int code = jsonObject.getInt(ParamKeys.KEY_CODE);
                                    // Save device info request status in sp,
                                    // 1 as sending success,
                                    // 0 as sending failed.
                                    SpUtil.put(ParamKeys.KEY_STATUS_CODE, code == 200 ? "1" : "0");

                                    // The category is the same on both branches; only the action
                                    // differs.
                                    category = ParamKeys.EVENT_CATEGORY;
                                    action = ParamKeys.EVENT_ACTION_SUCCESS;
                                }else {
                                    category = ParamKeys.EVENT_CATEGORY;
                                    action = ParamKeys.EVENT_ACTION_FAILURE;
                                }

                                // Reached only when the JSON parsed and held the success key; any
                                // exception above skips the event.
                                AnalysisApi.logEventWithValue(category, action);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int statusCode) {

                    }
                });

                AppStateMonitor.getInstance().registerListener(this);
                // Any throwable during setup or start is swallowed, so fetchUserId does not pass
                // errors to its caller.
                userIdTask.startRequest();
            }
        } catch (Throwable throwable) {
        }
    }
}
