/*
 * Runs the SDK's HTTP fetches for config, user id, AF conversion, pay-user layer and ad-user
 * layer, plus an AF id upload, each through a getter object held in its own field. Each request
 * method first returns if its getter reports isRunning, then sets a listener and calls
 * startRequest; the listener parses the reply and hands the result to ALYController, shared
 * preferences or a listener from the caller. The config and user-id paths also register this
 * object with ALYNetWorkMonitor, and onNetWorkChanged restarts those two getters when the network
 * comes back, as long as they are still held.
 */
package com.zaltavik.analysis.basicdata;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.Config.ALYGetConfig;
import com.zaltavik.analysis.basicdata.appsflyerid.ALYSendAFId;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.conversion.ALYGetAFConversion;
import com.zaltavik.analysis.basicdata.payuserlayer.ALYGetPayUserLayer;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.ALYGetUserAdLayer;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.basicdata.userid.ALYGetUserId;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.eventmode.ALYEventTransform;
import com.zaltavik.analysis.network.monitor.ALYNetWorkCallback;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import org.json.JSONObject;

public class ALYBasicDataGetter implements ALYNetWorkCallback {

    /**
     * Held from the first call until a request completes; the completion listener sets it to null,
     * so onNetWorkChanged only retries a config request that has not yet completed.
     */
    ALYGetConfig mConfigGetter;
    /**
     * Cleared on completion the same way as the config getter, so network recovery restarts only a
     * user-id request that never completed.
     */
    ALYGetUserId mUserGetter;
    /**
     * Replaced by a new getter on each call that gets past the running check.
     */
    ALYGetAFConversion mConversionGetter;
    /**
     * Made once and reused; each call swaps in a fresh listener, so only the latest caller's
     * listener hears the next reply.
     */
    ALYGetPayUserLayer mPayUserLayerGetter;
    ALYGetUserAdLayer mUserAdLayerGetter;
    /**
     * Replaced on each call that gets past the running check, like the conversion getter.
     */
    ALYSendAFId mAlySendAFId;
    public void toRequestConfig(){

        // A request in flight is left alone and keeps its listener, so a second call while running
        // does nothing.
        if (mConfigGetter != null && mConfigGetter.isRunning()){
            return;
        }

        if (mConfigGetter == null){
            mConfigGetter = new ALYGetConfig();
        }

        // A failed request keeps the getter in the field, so a later call or network recovery can
        // start it again.
        mConfigGetter.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {
                // The body goes to setConfig without looking at the status code, so any body that
                // arrives is applied.
                mConfigGetter = null;
                ALYController.getInstance().setConfig(response);
            }

            @Override
            public void onHttpRequestFail(String error, int code) {

            }
        });

        // Registers this object for network changes on each call; onNetWorkChanged then retries
        // the getter while it is still held.
        ALYNetWorkMonitor.getInstance().addNetworkCallback(this);
        mConfigGetter.startRequest();
    }

    public void toRequestUserId(){
        // The whole setup, including the listener and the request start, sits inside a catch of
        // Throwable, so any error here is dropped without a log.
        try {
            if (mUserGetter != null && mUserGetter.isRunning()){
                return;
            }

            if (mUserGetter == null){
                mUserGetter = new ALYGetUserId();
            }

            mUserGetter.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {

                // Cleared before parsing, so even a reply that fails to parse ends network retries
                // for this getter.
                mUserGetter = null;
                if (ALYSDKConstant.sDebugLog){
                    ALYLog.i("UserId onHttpRequestCompleted: " + response);
                }
                // An empty body does nothing: no user id is set and no success or failure event is
                // logged.
                if (!TextUtils.isEmpty(response)){
                    JSONObject res = null;
                    try {
                        res = new JSONObject(response);

                        // getBoolean throws when the key is missing or not a boolean; that lands
                        // in the catch below, which prints the trace and logs no event.
                        if (res.getBoolean(ALYStr.ALY_KEY_DYNAMIC_success)){

                            String appUserId = res.getString(ALYStr.ALY_KEY_DYNAMIC_userId);
                            ALYController controller = ALYController.getInstance();
                            Context ctx = controller.getContext();
                            // The broadcast is limited to the app's own package by setPackage and
                            // carries the user id under the device-id extra.
                            ctx.sendBroadcast(new Intent(ALYStr.SDK_HOLA_ANALYSIS_ACTION).setPackage(ctx.getPackageName()).putExtra(ALYStr.SDK_HOLA_ANALYSIS_EXTRA_DEVICEID,appUserId));

                            // Preferences are created on demand because the file write below needs
                            // them.
                            if (!ALYSharePrefer.isCreated()){
                                ALYSharePrefer.createSharePrefers(ctx);
                            }

                            controller.setUserId(appUserId);

                            //StatusCode: 200 代表新用户，其他状态代表老用户
                            int statusCode = res.getInt(ALYStr.ALY_KEY_DYNAMIC_statusCode);
                            // Only status 200 stores "1"; any other status, for example 201,
                            // stores "0".
                            ALYSharePrefer.setFileData(ALYStr.SQL_IS_NEW_USER, statusCode==200?"1":"0");

                            ALYAnalysisApi.logEvent(ALYStr.ALY_KEY_DYNAMIC__UR,ALYStr.SDK_HOLA_ANALYSIS_GET_SUCCESS);

                        }else {
                            // A reply that parses but has success false is reported as a failed
                            // fetch event.
                            ALYAnalysisApi.logEvent(ALYStr.ALY_KEY_DYNAMIC__UR,ALYStr.SDK_HOLA_ANALYSIS_GET_FAIL);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onHttpRequestFail(String error, int code) {

            }
        });

            // Registration only happens when setup reaches this point, just before the request
            // starts.
            ALYNetWorkMonitor.getInstance().addNetworkCallback(this);

            mUserGetter.startRequest();
        }catch (Throwable ignored){

        }

    }

    /**
     * Checks, encodes and sends conversion data, then reports the campaign value or a failure
     * reason to the listener; the early returns for bad input log an error but never call the
     * listener.
     */
    public void toRequestAFConversion(String data,AFConversionDataResultListener listener){

        if (listener == null){
            ALYLog.e("AFConversionDataResultListener should not be null");
            return;
        }

        if (TextUtils.isEmpty(data)){
            ALYLog.e("conversionData should not be null or empty");
            return;
        }

        // A plain substring test: any text holding af_status passes, JSON or not.
        if (!data.contains("af_status")){
            ALYLog.e("conversionData invalidated");
            return;
        }

        if (ALYSDKConstant.sOpenLog){
            ALYLog.i("orignal conversion data "+data);
        }
        // The encoded form from ALYEventTransform is what the getter sends; both forms are logged
        // only under sOpenLog.
        String encodeData=ALYEventTransform.convertToEventValue(data);
        if (ALYSDKConstant.sOpenLog){
            ALYLog.i("encode conversion data "+encodeData);
        }

        // Checked after the input checks and encoding, so a call made while one is running is
        // dropped and its listener is never called.
        if (mConversionGetter != null && mConversionGetter.isRunning()){
            return;
        }

        // A getter for each call's data, so a later call sends its own data.
        mConversionGetter = new ALYGetAFConversion(encodeData);

        mConversionGetter.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {
                try {
                    // Success needs HTTP 200, a body code of 200 (optInt gives 0 when the key is
                    // missing, which fails) and a data field; data is read as a JSON string
                    // holding SCTYPE_CAMPAIGN_OUT, which again holds val.
                    if(code==200){
                        JSONObject resultObj = new JSONObject(response);
                        int errorCode = resultObj.optInt(ALYStr.ALY_KEY_DYNAMIC_code);

                        if(errorCode == 200){
                            if(resultObj.has("data")){
                                JSONObject dataJson=new JSONObject(resultObj.getString("data"));
                                // A missing SCTYPE_CAMPAIGN_OUT or val throws, and the catch below
                                // reports it through onFail with the exception message.
                                JSONObject entryJson = new JSONObject(dataJson.getString("SCTYPE_CAMPAIGN_OUT"));
                                String value = entryJson.getString("val");
                                listener.onSuccess(value);
                            }else{
                                listener.onFail("no date in json");
                            }
                        }else{
                            listener.onFail("error code in json : "+errorCode);
                        }
                    }else{
                        listener.onFail("get data with error : "+code);
                    }
                }catch (Exception e){
                    listener.onFail("erro Json : "+e.getMessage());
                }
            }

            @Override
            public void onHttpRequestFail(String error, int code) {
                // Transport failures reach the listener as the code, then the error text, for
                // example "404 : not found".
                listener.onFail(code+" : "+error);
            }
        });

        mConversionGetter.startRequest();
    }

    /**
     * Parses replies the same way as the conversion request but reads PAY_USER_LAYER_OUT_V1, and
     * reuses one getter across calls instead of making a new one.
     */
    public void toRequestPayUserLayer(PayUserLayerDataListener listener){

        if (listener == null){
            ALYLog.e("PayUserLayerDataListener should not be null");
            return;
        }

        // A call made while a request runs is dropped before its listener is set, so that listener
        // is never called.
        if (mPayUserLayerGetter != null && mPayUserLayerGetter.isRunning()){
            return;
        }

        if (mPayUserLayerGetter == null){
            mPayUserLayerGetter = new ALYGetPayUserLayer();
        }

        mPayUserLayerGetter.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {
                try {
                    if(code==200){
                        JSONObject resultObj = new JSONObject(response);
                        int errorCode = resultObj.optInt(ALYStr.ALY_KEY_DYNAMIC_code);

                        if(errorCode == 200){
                            if(resultObj.has("data")){
                                JSONObject dataJson=new JSONObject(resultObj.getString("data"));
                                JSONObject entryJson = new JSONObject(dataJson.getString("PAY_USER_LAYER_OUT_V1"));
                                String value = entryJson.getString("val");
                                listener.onSuccess(value);
                            }else{
                                listener.onFail("no date in json");
                            }
                        }else{
                            listener.onFail("error code in json : "+errorCode);
                        }
                    }else{
                        listener.onFail("get data with error : "+code);
                    }
                }catch (Exception e){
                    listener.onFail("erro Json : "+e.getMessage());
                }
            }

            @Override
            public void onHttpRequestFail(String error, int code) {
                // Transport failures are passed on as the code and error text, like the conversion
                // request.
                listener.onFail(code+" : "+error);
            }
        });

        mPayUserLayerGetter.startRequest();
    }

    /**
     * Same flow as the pay-user-layer request, with its own reused getter and listener swap.
     */
    public void toRequestUserAdLayer(UserAdLayerDataListener listener){

        if (listener == null){
            ALYLog.e("UserAdLayerDataListener should not be null");
            return;
        }

        if (mUserAdLayerGetter != null && mUserAdLayerGetter.isRunning()){
            return;
        }

        if (mUserAdLayerGetter == null){
            mUserAdLayerGetter = new ALYGetUserAdLayer();
        }

        mUserAdLayerGetter.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {
                try {
                    if(code==200){
                        JSONObject resultObj = new JSONObject(response);
                        int errorCode = resultObj.optInt(ALYStr.ALY_KEY_DYNAMIC_code);

                        if(errorCode == 200){
                            if(resultObj.has("data")){
                                JSONObject dataJson=new JSONObject(resultObj.getString("data"));
                                // Checked before reading, so a reply without this entry gets its
                                // own failure message instead of an exception's text.
                                if (dataJson.has("AD_USER_LAYER_OUT_V1")){
                                    JSONObject entryJson = new JSONObject(dataJson.getString("AD_USER_LAYER_OUT_V1"));
                                    String value = entryJson.getString("val");
                                    listener.onSuccess(value);
                                }else{
                                    listener.onFail("no AD_USER_LAYER_OUT_V1  in json");
                                }
                            }else{
                                listener.onFail("no date in json");
                            }
                        }else{
                            listener.onFail("error code in json : "+errorCode);
                        }
                    }else{
                        listener.onFail("get data with error : "+code);
                    }
                }catch (Exception e){
                    listener.onFail("erro Json : "+e.getMessage());
                }
            }

            @Override
            public void onHttpRequestFail(String error, int code) {
                listener.onFail(code+" : "+error);
            }
        });

        mUserAdLayerGetter.startRequest();
    }

    /**
     * Sends an id and records it in preferences once the request completes.
     */
    public void toSendAFId(String data){

        // A null or empty id logs an error and returns with no request.
        if (TextUtils.isEmpty(data)){
            ALYLog.e("PayUserLayerDataListener should not be null");
            return;
        }


        // While a send is in flight, a new id is dropped, not queued.
        if (mAlySendAFId != null && mAlySendAFId.isRunning()){
            return;
        }

        // A getter for each call's id, so a changed id goes out; ALYSendAFId leaves out an id
        // already sent.
        mAlySendAFId = new ALYSendAFId(data);

        // Only an answered request stores the id as sent.
        mAlySendAFId.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override
            public void onHttpRequestCompleted(String response, int code) {
                // Stored whatever the response code or body; on failure nothing is stored, so the
                // same id is sent again on a later call.
                ALYSharePrefer.putString(ALYStr.SQL_SEND_AFID, data);
            }

            @Override
            public void onHttpRequestFail(String error, int code) {

            }
        });

        mAlySendAFId.startRequest();
    }

    /**
     * Wifi state is ignored; only availability matters, and only the user-id and config getters
     * are retried.
     */
    @Override
    public void onNetWorkChanged(boolean isAvailable, boolean isWifi) {
        if (isAvailable){

            // A getter that is still held but not running means its request failed or never
            // finished; the user id starts before the config when both are pending.
            if (mUserGetter != null && !mUserGetter.isRunning()){
                mUserGetter.startRequest();
            }

            if (mConfigGetter != null && !mConfigGetter.isRunning()){
                mConfigGetter.startRequest();
            }
        }
    }
}
