/*
 * Exposes native analytics, login, error-report and session-duration calls to a Unity game through
 * static methods, and sends asynchronous results back to the game by reflection. Most methods
 * forward their arguments unchanged; those that take an extra or custom JSON string first flatten
 * it into a string map with convertJsonToMap. The static fields are shared state: initTrace stores
 * the receiver object and function names, and ivokeUnityActivity finds the player object and its
 * send-message Method. Data requests register listeners whose results polyProxyCallback wraps in a
 * JSON payload. Callbacks only reach the game if initTrace has run and the reflective lookup
 * succeeded.
 */
package com.zaltavik.unity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.duration.DurationReport;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.zflog.ZFLogReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPTraceProxy extends UPBaseProxy {

	 // sdk --Native  开放 拉取数据的 回调给unity
	 // AF_OnConversionDataSuccess(String 数据) --Native 成功拉取数据给unity
	 //AF_OnConversionDataFail(String 数据) --Native 拉取数据失败回调给unity
	
    public static final String Function_AFConversion_Success="AF_OnConversionDataSuccess";
    public static final String Function_AFConversion_Fail="AF_OnConversionDataFail";

    public static final String Function_PayUserLayer_Success="OnPayUserLayerSuccess";
    public static final String Function_PayUserLayer_Fail="OnPayUserLayerFail";

    public static final String Function_UserAdLayer_Success="OnUserAdLayerSuccess";
    public static final String Function_UserAdLayer_Fail="OnUserAdLayerFail";


    /**
     * The game object and function name passed to every reflective send. They are set only by
     * initTrace and stay null until it runs. Any send before then passes nulls as the first two
     * arguments.
     */
    private static String sGameObjectName;
    private static String sGameFunctionName;
    /**
     * Filled together by ivokeUnityActivity only after a send method is found. If the lookup
     * fails, both stay null and every callback is dropped without error, because the null check on
     * the method skips the invoke.
     */
    private static Object sUnityPlayerObject;
    private static Method sUnitySendMessageMethod;

    /**
     * Receiver names are stored before the activity lookup, so they are in place before any
     * callback can fire. The SDK is initialised only when an activity was found. Otherwise only a
     * failure line is logged, and nothing here retries; a later getter or data request runs the
     * lookup again.
     */
    public static void initTrace(final String gameObject,final String functionName,String appid,String appsecret,int oversea) {
         setGameObjectName(gameObject);
         setGameFunctionName(functionName);
         tryToGetGameActivity();
         if(getActivity() != null) {
             ALYAnalysis.initWithZone(getActivity(), appid, appsecret,oversea);
             Log.i("UPProxy ===>", "---- unity iniAndroidSDK(" + appid +","+oversea+ ") Susscess-----");
         }else{
             Log.i("UPProxy ===>", "---- unity iniAndroidSDK(" + appid +","+oversea+ ") Fail-----");
         }
    }

    /**
     * Nothing is logged when the JSON is empty, unparsable, or has no entries array. The catch
     * also covers exceptions thrown by ALYAnalysis.log, so a failing log call never reaches the
     * caller.
     */
    public static void logMap(String eventName,String mapJson) {
        if(TextUtils.isEmpty(mapJson))
            return ;
        try {
            HashMap<String, String> map = convertJsonToMap(mapJson);
            if(map != null)
                ALYAnalysis.log(eventName, map);
        }catch (Exception e){
            return ;
        }
    }
    /***
     * 将json串对象转化为map
     */
    public static  HashMap<String,String> convertJsonToMap(String json){
        HashMap<String, String> map = null;
        if(TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("array");
            if(jsonArray != null && jsonArray.length() > 0){
                map = new HashMap<String,String>();
                for (int i=0;i<jsonArray.length();i++){
                    // getJSONObject throws if an element is not an object. That abandons the whole
                    // map and returns null, even when earlier entries were read successfully.
                    JSONObject entry = jsonArray.getJSONObject(i);
                    // optString turns a missing name into "" and a non-string value into its text,
                    // so a numeric 3 becomes "3".
                    String key = entry.optString("k");
                    String value = entry.optString("v");
                    if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
                        map.put(key, value);
                    }
                }
                return map;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same parsing and null rules as convertJsonToMap. The map is typed Object, but every
     * stored value is still a String.
     */
    public static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = null;
        if(TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray("array");

            if(jsonArray != null && jsonArray.length() > 0){
                map = new HashMap<String,Object>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject entry = jsonArray.getJSONObject(i);
                    String key = entry.optString("k");
                    String value = entry.optString("v");
                    if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value))
                        map.put(key,value);
                }
                return map;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public static void logString(String eventName,String eventValue) {
        ALYAnalysis.log(eventName,eventValue);
    }
    public static void enalbeDebugMode(boolean enable){
        ALYAnalysis.enalbeDebugMode(enable);
    }
    public static void logKey(String key){
        ALYAnalysis.log(key);
    }
    public static void countKey(String key){
        ALYAnalysis.count(key);
    }
    public static void disableAccessPrivacyInformation(){
        ALYAnalysis.disableAccessPrivacyInformation();
    }
    public static void setCustomerId(String customerId){
        ALYAnalysis.setCustomerId(customerId);
    }
    public static String getCustomerId(){
        return ALYAnalysis.getCustomerId();
    }
    /**
     * The activity is looked up lazily, so this works even when initTrace found none. It returns
     * "" rather than null when no activity can be obtained.
     */
    public static String getOpenId(){
        Activity activity = getActivity();
        if(activity == null) {
            tryToGetGameActivity();
            activity = getActivity();
            if (activity == null) {
                Log.i("UPProxy ===>", "Fail to Call getOpenId(), because of the activity object is not got.");
                return "";
            }
        }
        // The open id is read through the application context, not the activity itself.
        return ALYAnalysis.getOpenId(activity.getApplicationContext());
    }
    public static String getUserId(){
        // The activity serves only as a readiness check here; the user id call does not receive
        // it.
        if(getActivity() == null) {
            tryToGetGameActivity();
            if (getActivity() == null) {
                Log.i("UPProxy ===>", "Fail to Call getUserId(), because of the activity object is not got.");
                return "";
            }
        }
        return ALYAnalysis.getUserId();
    }

    public static void logReportWithServer(String product,String typeId,String errorCode, String errorMessage) {
        ZFLogReport.logReportWithServer(product, typeId, errorCode, errorMessage);
    }
    public static void logReportWithServerAndExtraJson(String product,String typeId,String errorCode, String errorMessage,String extra) {
        // extra goes through convertJsonToMap, so an empty or malformed extra reaches the report
        // as a null map rather than failing.
        ZFLogReport.logReportWithServerAndExtraMap(product, typeId, errorCode, errorMessage, convertJsonToMap(extra));
    }
    public static void logReport(String typeId,String product, String errorMessage) {
        ZFLogReport.logReport( typeId, product, errorMessage);
    }
    public static void logReportWithExtraJson(String typeId,String product, String errorMessage,String extra) {
        ZFLogReport.logReportWithExtraMap( typeId, product, errorMessage, convertJsonToMap(extra));
    }

    public static void guestLogin(String playerId){
        ALYLogin.guestLogin(playerId);
    }
    public static void commonLogin(String loginType,String playerId,String accountData  ){
        ALYLogin.commonLogin(loginType,playerId ,accountData);
    }
    public static void commonLogin(String loginType,String playerId,String accountData,String extra  ){
        // As with other extra parameters, an unusable extra string becomes a null map.
        ALYLogin.commonLogin(loginType, playerId , accountData, convertJsonToMap(extra));
    }
    public static void huaWeiLoginNonAuth(String appId,String cpId,String playerId,String gameServerId  ){
        ALYLogin.huaWeiLoginNonAuth(appId, cpId, playerId, gameServerId);
    }
    public static void huaWeiLogin(String appId,String cpId,String playerId,String gameServerId,String playerSSign,String playerLevel,String timeStamp,String displayName  ){
        ALYLogin.huaWeiLogin(appId, cpId,playerId,gameServerId, playerSSign, playerLevel,timeStamp,displayName);
    }
    public static void facebookLogin(String playerId,String appId,String accessToken ){
        ALYLogin.facebookLogin(playerId,appId,accessToken);
    }

    public static void initReport(String game,String loginType,String channel,String version  ){
        DurationReport.initReport(game, loginType, channel, version);
    }

    public static void onAppPause(){
        DurationReport.onAppPause();
    }

    public static void onAppResume(){
        DurationReport.onAppResume();
    }

    /**
     * The userId parameter is parsed as the numeric id. Empty, non-numeric or out-of-range text
     * gives 0. Example: "12345" gives 12345L, and "abc" gives 0.
     */
    public static void twitterLogin(String playerId,String userId,String userName,String authToken ){
        // 0 is the fallback passed on whenever userId is empty or does not parse.
        long twitterId =0;
        if(!TextUtils.isEmpty(userId)){
            try {
                twitterId =Long.parseLong(userId);
            }catch (NumberFormatException e){
                e.printStackTrace();
                twitterId =0;
            }
        }
        ALYLogin.twitterLogin(playerId,twitterId,userName,authToken);
    }

    public static void portalLogin(String playerId,String portalId){
        ALYLogin.portalLogin(playerId,portalId);
    }

    public static void setAFId(String afid){
        ALYAnalysis.setAFId(afid);
    }
    public static void loginWithAASDK(String accountType,String playerId,String ggid,String accountData,String extra){
        ALYLogin.loginWithAASDK(accountType, playerId, ggid, accountData, convertJsonToMap(extra));
    }

    /**
     * Runs a two-stage fallback: reflection into the Unity classes first, then the base class's
     * current activity. Each stage runs only while no activity is set, so an activity that is
     * already known is never replaced.
     */
    private static void tryToGetGameActivity(){
        if(getActivity()== null)
            ivokeUnityActivity();
        if(getActivity()== null)
            UPBaseProxy.setsActivity(UPBaseProxy.getCurrentActivity());
    }

    /**
     * Reads a named static field of the Unity class as the activity. If that is not an Activity,
     * it takes the first declared field whose type name matches the activity class name. It then
     * walks the activity's class hierarchy for a field of the Unity class type and caches that
     * object's send method. Any exception is printed and leaves the stored state as it was.
     */
    private static void ivokeUnityActivity(){
        try {
            Class<?> c = Class.forName(ALYStr.SDK_PLUGIN_UNTIY_CLASS_NAME);
            if (c != null) {
                //第一步：获取UnityPlayer中的字段
                Field declaredField = c.getDeclaredField(ALYStr.SDK_PLUGIN_UNTIY_CLASS_OBJECT);
                declaredField.setAccessible(true);
                //获取到的field为null,我们传null进去,默认为获取静态变量
                Object unityObject = declaredField.get(null);
                // instanceof is already false for null, so this branch covers both a null value
                // and a non-Activity value.
                if(unityObject != null && unityObject instanceof Activity) {
                    setsActivity((Activity) unityObject);
                }else {
                    //第二步 获取该类中的所有的字段
                    Field[] declaredFields = c.getDeclaredFields();
                    if(declaredFields != null){
                        for (Field activityField : declaredFields) {
                            Class<?> type = activityField.getType();
                            String name = type.getName();
                            if(name.equals(ALYStr.SDK_PLUGIN_ANDROID_ACTIVITY_CLASS_NAME)){
                                //设置可访问
                                activityField.setAccessible(true);
                                // The cast and the static read both throw on mismatch. The outer
                                // catch then ends the lookup, so no player object is searched for.
                                setsActivity((Activity) activityField.get(null));
                                break;
                            }
                        }
                    }
                }
                Object unityPlayerObject = null;
                // An activity found by reflection or set earlier is used here. The player search
                // is skipped when none exists.
                Activity activity = getActivity();
                if(activity != null) {
                    Class<? extends Activity> activityClass = activity.getClass();
                    // Hidden and inherited fields live on superclasses, so the walk climbs toward
                    // Object until a player object is found.
                    while (activityClass != null && unityPlayerObject == null) {
                        //在Activity类及其父类中查找UnityPlayer类型的字段
                        try {
                            Field[] activityFields = activityClass.getDeclaredFields();//这样找，才能找到隐藏的全部字段
                            if(activityFields != null) {
                                for (Field field : activityFields) {
                                    Class<?> fieldType = field.getType();
                                    String fieldTypeName = fieldType.getName();
                                    if (ALYStr.SDK_PLUGIN_UNTIY_CLASS_NAME.equals(fieldTypeName)) {
                                        //获取该字段
                                        field.setAccessible(true);
                                        // The field is read from this activity instance, so
                                        // instance fields declared on any of its superclasses are
                                        // reachable as well.
                                        unityPlayerObject = field.get(activity);
                                        // This break leaves only the field loop; the walk stops
                                        // once the player object is found, so a superclass field
                                        // cannot replace it.
                                        break;
                                    }
                                }
                            }
                        }catch (Throwable throwable){
                            throwable.printStackTrace();
                        }
                        // The cast is unchecked but erased at runtime. getSuperclass returns null
                        // past Object, which ends the loop if no player field exists anywhere.
                        activityClass = (Class<? extends Activity>)activityClass.getSuperclass();
                    }

                    // The method is chosen by name only: it is the first declared method with that
                    // name on the object's exact runtime class, and inherited methods are not
                    // searched. Example: if two overloads share the name, whichever
                    // getDeclaredMethods lists first is kept.
                    if(unityPlayerObject != null){
                        Method[] methods = unityPlayerObject.getClass().getDeclaredMethods();
                        if(methods != null){
                            for(Method method : methods){
                                if(method.getName().equals(ALYStr.SDK_PLUGIN_UNTIY_SENDMESSAGE)){
                                    method.setAccessible(true);
                                    setUnitySendMessageMethod(method);
                                    setUnityPlayerObject(unityPlayerObject);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
    }
    private static void setGameObjectName(String gameObjectName) {
        sGameObjectName = gameObjectName;
    }
    private static String getGameObjectName() {
        return sGameObjectName;
    }
    private static void setGameFunctionName(String functionName) {
        sGameFunctionName = functionName;
    }
    private static void setUnityPlayerObject(Object object) {
        sUnityPlayerObject = object;
    }
    private static Object getUnityPlayerObject() {
        return sUnityPlayerObject;
    }
    private static void setUnitySendMessageMethod(Method method) {
        sUnitySendMessageMethod = method;
    }
    private static Method getUnitySendMessageMethod() {
        return sUnitySendMessageMethod;
    }
    /**
     * Builds the same payload as polyProxyCallback but also adds the cpadsid field. It does
     * nothing when no send method was found.
     */
    private void invokeUnitySendMessage(String unityMethod, String unityParamJson,String cpadsid) {
        Method method = getUnitySendMessageMethod();
        if(method != null) {
            try {
                JSONObject payload = new JSONObject();
                payload.put(ALYStr.ALY_KEY_DYNAMIC_function, unityMethod);
                payload.put(ALYStr.ALY_KEY_DYNAMIC_message, unityParamJson);
                payload.put(ALYStr.ALY_KEY_DYNAMIC_cpadsid, cpadsid);
                String paramString = payload.toString();
                // Passes the stored object name, function name and the serialised payload as the
                // three arguments of the cached method.
                method.invoke(getUnityPlayerObject(), sGameObjectName, sGameFunctionName, paramString);
                debugLog(paramString, ALYStr.ALY_KEY_DYNAMIC_invokeUnitySendMessage);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without any callback when no activity can be found, so the game receives neither
     * success nor failure in that case.
     */
    public static void getConversionData(String customMapJson){
        tryToGetGameActivity();
        if(getActivity() == null )return ;
        if(!TextUtils.isEmpty(customMapJson)){
            try {
                jsonToMap(customMapJson);
            }catch (Exception e){
            }
        }

        // The listener may fire later on another call path. Its result is forwarded through
        // polyProxyCallback with an empty cpadsid, which that callback leaves out of the payload.
        ALYAnalysis.getConversionData(customMapJson, new AFConversionDataResultListener() {
            @Override
            public void onSuccess(String conversionData) {
                polyProxyCallback.invokeUnitySendMessage(Function_AFConversion_Success,conversionData,"");
            }

            @Override
            public void onFail(String error) {
                polyProxyCallback.invokeUnitySendMessage(Function_AFConversion_Fail,error,"");
            }
        });
    }

    /**
     * Follows the same activity check and callback pattern as getConversionData, using the
     * pay-user-layer function names.
     */
    public static void getPayUserLayer(){
        tryToGetGameActivity();
        if(getActivity() == null )return ;
        ALYAnalysis.getPayUserLayerData(new PayUserLayerDataListener() {
            @Override
            public void onSuccess(String data) {
                debugLog(" getPayUserLayer onSuccess ",data);
                polyProxyCallback.invokeUnitySendMessage(Function_PayUserLayer_Success,data,"");
            }

            @Override
            public void onFail(String error) {
                debugLog(" getPayUserLayer onFail ",error);
                polyProxyCallback.invokeUnitySendMessage(Function_PayUserLayer_Fail,error,"");
            }
        });
    }

    /**
     * Follows the same pattern again, with the user-ad-layer success and fail names.
     */
    public static void getUserAdLayer(){
        tryToGetGameActivity();
        if(getActivity() == null )return ;
        ALYAnalysis.getUserAdLayerData(new UserAdLayerDataListener() {
            @Override
            public void onSuccess(String data) {
                debugLog(" getUserAdLayer onSuccess ",data);
                polyProxyCallback.invokeUnitySendMessage(Function_UserAdLayer_Success,data,"");
            }

            @Override
            public void onFail(String error) {
                debugLog(" getUserAdLayer onFail ",error);
                polyProxyCallback.invokeUnitySendMessage(Function_UserAdLayer_Fail,error,"");
            }
        });
    }


    /**
     * A single static callback shared by every data request listener. Its payload holds only the
     * function and message fields under the ALYStr key names, and the cpadsid argument is ignored.
     * Example: getPayUserLayer failing with "timeout" sends function OnPayUserLayerFail and
     * message timeout.
     */
    private static  UPTraceProxyCallback polyProxyCallback = new UPTraceProxyCallback() {
        @Override
        public void invokeUnitySendMessage(String unityMethod, String unityParamJson,String cpadsid) {
            Method method = getUnitySendMessageMethod();
            if(method != null) {
                try {
                    JSONObject payload = new JSONObject();
                    payload.put(ALYStr.ALY_KEY_DYNAMIC_function, unityMethod);
                    payload.put(ALYStr.ALY_KEY_DYNAMIC_message, unityParamJson);

                    String paramString = payload.toString();
                    // The invoke target may be null if the player object was never stored. In that
                    // case the resulting exception is caught and printed here.
                    method.invoke(getUnityPlayerObject(), sGameObjectName, sGameFunctionName, paramString);
                    debugLog(paramString, ALYStr.ALY_KEY_DYNAMIC_invokeUnitySendMessage);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private static void debugLog(String message, String methodName) {
    }

}
