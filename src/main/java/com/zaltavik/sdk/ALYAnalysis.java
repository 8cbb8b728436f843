/*
 * Exposes the SDK as static calls that forward to ALYAnalysisApi, so apps use one class.
 * Initialization gives ALYAnalysisApi a delegate whose callbacks handle the install referrer: a
 * background step that may start the install report and send the install, a promotion check, and
 * an after-init step that sends the install. Event logging, counting, extra parameters,
 * identifiers and conversion or user-layer queries are passed straight through. The Context-taking
 * overloads drop the Context and call the same ALYAnalysisApi method as the overloads without it.
 */
package com.zaltavik.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.sdk.api.ALYInitDelegate;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.calsario.channel.InstallReferrerByApi;
import com.calsario.reffer.ALYRefferHelper;

import java.util.List;
import java.util.Map;

public class ALYAnalysis {
    /**
     * Zone 0 reaches initSdk as true through the zone == 0 test in initWithZone.
     */
    public static void init(Context context, String productId, String channel) {
        initWithZone(context, productId, channel, 0);
    }

    public static void enalbeDebugMode(boolean enable){
        ALYAnalysisApi.enalbeDebugMode(enable);
    }

    /**
     * The zone is reduced to a flag: 0 gives true, and any other number, for example 1 or -1,
     * gives false.
     */
    public static void initWithZone(Context context, String productId, String channel, final int zone) {
        // The anonymous ALYInitDelegate is the only link here between ALYAnalysisApi's init flow
        // and the referrer helpers; initSdk decides when each callback runs.
        ALYAnalysisApi.initSdk(context, productId, channel, zone == 0, new ALYInitDelegate() {
            @Override
            public void doBackgroundOnInting(String receivedReferrer, String userId) {
                //just for referrer
                ALYRefferHelper.getConfig();
                // A stored true under the install-report key means the referrer report was already
                // sent, so startInstallReport is not called again and only a log line marks this
                // path.
                if(ALYSharePrefer.getBoolean(ALYURLConstants.SHARE_HANCE_KEY_INSTALL_REPORT)){
                    ALYLog.i("===> install referrer has be sent. ");
                }else{
                    // startInstallReport is reached only when hasClass finds the class named by
                    // INSTALL_REFERRER_CLIENT_CLASS; otherwise only a log line is written.
                    if(ALYUtils.hasClass(ALYStr.INSTALL_REFERRER_CLIENT_CLASS)){
                        InstallReferrerByApi.startInstallReport();
                    }else {
                        ALYLog.i("===> install referrer miss REFERRER_CLIENT_CLASS or not gaid ");
                    }
                }
                // The install is sent here for APK promotion, or when the received-referrer flag is
                // exactly "1". In both cases the user id must also be non-empty.
                if (ALYRefferHelper.isApkPromotion() || (!TextUtils.isEmpty(receivedReferrer) && receivedReferrer.equals("1"))) {
                    // A null or empty userId skips sendInstall even when the promotion or
                    // referrer-flag test passed; for example, receivedReferrer "1" with userId ""
                    // sends nothing.
                    if(!TextUtils.isEmpty(userId)) {
                        ALYRefferHelper.sendInstall();
                    }

                }
            }

            @Override
            public boolean isApkPromotion() {
                // The result is logged before it is returned, so the promotion decision shows up
                // in the SDK log.
                boolean isPromotion = ALYRefferHelper.isApkPromotion();
                ALYLog.i("===> isApkPromotion() : " + isPromotion);
                return isPromotion;
            }

            @Override
            public void doSomethingAfterInit() {
                ALYLog.i("===> doSomethingAfterInit()");
                // This runs without the promotion and user id checks applied in
                // doBackgroundOnInting.
                ALYRefferHelper.sendInstall();

            }
        });
    }


    /**
     * The four log overloads differ only in how parameters are carried: none, a JSON string, one
     * map, or a list of maps; each goes to the matching logEvent.
     */
    public static void log(String event) {
        ALYAnalysisApi.logEvent(event);
    }

    public static void log(String event, String jsonParams) {
        ALYAnalysisApi.logEvent(event, jsonParams);
    }

    public static void log(String event, Map<String, String> logMap) {
        ALYAnalysisApi.logEvent(event, logMap);
    }

    public static void log(String event, List<Map<String, String>> logMap) {
        ALYAnalysisApi.logEvent(event, logMap);
    }

    //deprecate 使用以上log
    @Deprecated
    public static void log(Context context, String event) {
        // The Context argument is ignored here.
        ALYAnalysisApi.logEvent(event);
    }

    //deprecate 使用以上log
    @Deprecated
    public static void log(Context context, String event, String jsonParams) {
        ALYAnalysisApi.logEvent(event, jsonParams);
    }

    //deprecate 使用以上log
    @Deprecated
    public static void log(Context context, String event, Map<String, String> logMap) {
        ALYAnalysisApi.logEvent(event, logMap);
    }

    //deprecate 使用以上log
    @Deprecated
    public static void log(Context context, String event, List<Map<String, String>> logMap) {
        ALYAnalysisApi.logEvent(event, logMap);
    }

    @Deprecated
    public static String getUserId(Context context) {

        // Delegates to the getUserId overload without a Context, so both return the same value.
        return getUserId();
    }

    public static String getUserId() {

        return ALYAnalysisApi.getUserId();
    }

    /**
     * context is unused; the result equals getProductId().
     */
    public static String getProductId(Context context) {
        return ALYAnalysisApi.getProductId();
    }

    //隐私配置
    public static void disableAccessPrivacyInformation(){ALYAnalysisApi.disableAccessPrivacyInformation();}

    //设置用户ID
    public static void setCustomerId(String customerId){ALYAnalysisApi.setCustomerId(customerId);}

    //获取用户ID
    public static String getCustomerId(){return  ALYAnalysisApi.getCustomerId();}

    //获取AID
    public static String getAid(Context context){return  ALYAnalysisApi.getAid(context);}

    //获取DID
    public static String getDid(Context context){return  ALYAnalysisApi.getDid(context);}

    //获取OPENID
    public static String getOpenId(Context context){return  ALYAnalysisApi.getOpenId(context);}

    //获取OPENID，建议使用上面方法
    @Deprecated
    public static String getOpenId(){return  ALYAnalysisApi.getOpenId();}

    //获取产品ID
    public static String getProductId() {
        return ALYAnalysisApi.getProductId();
    }

    //注册用户ID回调
    public static void registGetUserIdListener(GetUerIdListener getUerIdListener){ALYAnalysisApi.registGetUserIdListener(getUerIdListener);}

    //撤销注册用户ID回调
    public static void unregistGetUserIdListener(GetUerIdListener getUerIdListener){ALYAnalysisApi.unregistGetUserIdListener(getUerIdListener);}

    /**
     * context is unused, so this behaves exactly like count(String).
     */
    public static void count(Context context, String key) {
        ALYAnalysisApi.count(key);
    }

    public static void count(String key) {
        ALYAnalysisApi.count(key);
    }

    //自定义Map参数
    @Deprecated
    public static void setExtra(Context context, Map<String, String> extra) {
        // The Context is dropped; this matches setExtra(Map).
        ALYAnalysisApi.setExtra(extra);
    }

    //自定义Map参数--可以直接调 而不用传入上下文
    public static void setExtra(Map<String, String> extra) {
        ALYAnalysisApi.setExtra(extra);
    }

    //获取自定义Map参数
    public static Map<String,String> getExtraMap(){
        return ALYAnalysisApi.getExtraMap();
    }

    //清空自定义Map参数池
    public static void clearExtra(){
        ALYAnalysisApi.clearExtra();
    }


    /**
     * Conversion data can be requested with an extras map or with a single key; in both cases the
     * result arrives through the listener rather than as a return value.
     */
    public static void getConversionData(Map<String, Object> extras, AFConversionDataResultListener afConversionDataResultListener) {
        ALYAnalysisApi.getConversionData(extras, afConversionDataResultListener);

    }

    public static void getConversionData(String key, AFConversionDataResultListener afConversionDataResultListener) {
        ALYAnalysisApi.getConversionData(key, afConversionDataResultListener);

    }

    /**
     * This returns nothing; any data is delivered to the listener.
     */
    public static void getPayUserLayerData(PayUserLayerDataListener payUserLayerDataListener) {
        ALYAnalysisApi.getPayUserLayerData(payUserLayerDataListener);

    }

    public static void getUserAdLayerData(UserAdLayerDataListener userAdLayerDataListener) {
        ALYAnalysisApi.getUserAdLayerData(userAdLayerDataListener);

    }

    /**
     * setAFId forwards the id to ALYAnalysisApi without checking it here.
     */
    public static void setAFId(String afId) {
        ALYAnalysisApi.setAFId(afId);

    }
}
