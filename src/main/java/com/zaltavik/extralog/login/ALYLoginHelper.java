/*
 * Reports game account logins to an account trace endpoint with an HTTP POST. Each public login
 * method posts work to the controller's handler. That work builds a map of device and account
 * fields and hands it to a LoginAccountSender, which is stored in mSenders under its login type. A
 * sender waits for the analysis user id if it is missing, retries when the network reconnects, and
 * retries empty or failed responses while canTryAgain allows. A sender that finishes or is given
 * up stops listening for network changes and logs one login event with its type and a success
 * flag.
 */
package com.zaltavik.extralog.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYHttpGetter;
import com.zaltavik.analysis.basicdata.ALYHttpGetterListener;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.monitor.ALYNetWorkCallback;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYDeviceInfo;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ALYLoginHelper {

    /**
     * Created lazily by getInstance under the class lock; every public method works on this one
     * object's sender map.
     */
    private static ALYLoginHelper sInstance;
    /**
     * Pending senders keyed by login type, so at most one is stored per type. The send methods
     * create the map on first use, and an entry leaves when its request completes or its retries
     * run out.
     */
    private Map<String, LoginAccountSender> mSenders;

    public static ALYLoginHelper getInstance() {
        if (sInstance == null) {
            synchronized (ALYLoginHelper.class) {
                if (sInstance == null)
                    sInstance = new ALYLoginHelper();
            }
        }
        return sInstance;
    }


    /**
     * Runs the report on the controller's handler thread with the guest type and an empty token;
     * does nothing when the controller has no handler yet.
     */
    public void guestLogin(final String playerId) {
        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                sendAccountLogin(ALYStr.LOGIN_TYPE_GUEST, "", playerId);
            }
        });

    }


    /**
     * Rejects an empty type before posting, because the type is both the mSenders key and the
     * reported login name; openToken is sent as the third-party token.
     */
    @Deprecated
    public void commonLogin(final String type, final String playerId, final String openToken) {

        if (TextUtils.isEmpty(type)) {
            ALYLog.i("commonLogin(), type can't be null and empty.");
            return;
        }

        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                sendAccountLogin(type, openToken, playerId);
            }
        });
    }

    /**
     * Follows the same handler flow as the other login methods but builds its request with
     * sendAccountLoginWithAASDK, which also sends the ggid and the extra map entries.
     */
    public void loginWithGGidAndExtMap(final String type,
                                       final String gameAccountId,
                                       final String ggid, final String openToken, final Map<String, String> extMap
    ) {

        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                sendAccountLoginWithAASDK(type, gameAccountId, ggid, openToken, extMap);
            }
        });
    }


    /**
     * Sends the Facebook login type with openToken as the third-party token.
     */
    public void facebookLogin(final String playerId, String appId, final String openToken) {
        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                sendAccountLogin(ALYStr.LOGIN_TYPE_FACEBOOK, openToken, playerId);
            }
        });

    }

    /**
     * The twitterJson string is sent in the third-party token field.
     */
    public void twitterLogin(final String playerId, final String twitterJson) {
        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                sendAccountLogin(ALYStr.LOGIN_TYPE_TWITTER, twitterJson, playerId);
            }
        });
    }


    /**
     * The portalId is sent in the third-party token field.
     */
    public void portalLogin(final String playerId, final String portalId) {
        Handler handler = ALYController.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {

                sendAccountLogin(ALYStr.LOGIN_TYPE_PORTAL, portalId, playerId);
            }
        });

    }


    /**
     * Runs on the handler thread. If a stored sender for this type can be started or is waiting
     * for the user id, that sender is reused with its old parameters, and this call's playerId and
     * token are not sent.
     */
    private void sendAccountLogin(final String type, final String openToken, final String playerId) {

        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            // Thrown on the handler thread, not to whoever called the public login method.
            throw new IllegalArgumentException("context is null, AnalysisSDK is not inited successfully,please init again.");
        }

        if (mSenders != null) {
            LoginAccountSender sender = mSenders.get(type);
            // False means there is no sender, one is already running, the network is down or the
            // retries are used up; in each case a new sender is built below and replaces the
            // stored one.
            if (tryToDoTheAccountRequest(sender))
                return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(ALYStr.ALY_KEY_DYNAMIC_packageName, context.getPackageName());
        params.put(ALYStr.ALY_KEY_DYNAMIC_gameAccountId, playerId);
        params.put(ALYStr.ALY_KEY_DYNAMIC_thirdPartyName, type);
        params.put(ALYStr.ALY_KEY_DYNAMIC_thirdPartyToken, openToken);
        params.put(ALYStr.ALY_KEY_DYNAMIC_platform, ALYStr.ALY_KEY_DYNAMIC_android);
        // The user id may still be empty here; the sender then waits for it through listeneUserId
        // before sending.
        params.put(ALYStr.ALY_KEY_DYNAMIC_staToken, ALYController.getInstance().getGlobalPraram().userId);
        params.put(ALYStr.ALY_KEY_DYNAMIC_sdkVersion, ALYSDKConstant.SDK_VERSION_NAME);

        // retry fetching the gaid up to three times
        String gaid = ALYUtils.getGaid(context);
        // Worked count: the three retries pass with i at 0, 1 and 2, and the loop breaks at 3. So
        // getGaid runs at most four times and the handler thread sleeps at most 600 ms. An
        // interrupt only cuts one sleep short.
        int i = 0;
        while (TextUtils.isEmpty(gaid)) {
            if (i++ >= 3) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            gaid = ALYUtils.getGaid(context);

        }


        // Stored even if the gaid is still empty after the retries.
        params.put(ALYStr.ALY_KEY_DYNAMIC_gaid, gaid);
        params.put(ALYStr.ALY_KEY_DYNAMIC_androidId, ALYUtils.getAId(context));
        params.put(ALYStr.ALY_KEY_DYNAMIC_gameVersion, "" + ALYUtils.getVersionCode(context));

        params.put(ALYStr.ALY_KEY_DYNAMIC_accountKitVersion, "0.0");

        // Constructing the sender registers it for network changes, so it can retry on reconnect
        // even if this first attempt cannot send.
        LoginAccountSender sender = new LoginAccountSender(params, type);
        if (mSenders == null) {
            mSenders = new ConcurrentHashMap<>();
        }
        mSenders.put(type, sender);
        // The result is not needed: a new sender that cannot start now stays in mSenders and is
        // retried from onSuccess or onNetWorkChanged.
        tryToDoTheAccountRequest(sender);

    }


    /**
     * Same flow as sendAccountLogin, with a gameAccountId, an optional ggid and extra parameters
     * supplied by the caller.
     */
    private void sendAccountLoginWithAASDK(final String type,
                                           final String gameAccountId,
                                           final String ggid,
                                           final String openToken,
                                           final Map<String, String> extMap) {

        if (ALYSDKConstant.sOpenLog) {

            StringBuilder sb = new StringBuilder();

            sb.append("type = " + type);
            sb.append("gameAccountId = " + gameAccountId);
            sb.append("ggid = " + ggid);
            // A non-empty token is masked as ***; only an empty or null token is printed as it is.
            sb.append("openToken = " + (TextUtils.isEmpty(openToken) ? openToken : "***"));


            if (extMap != null && !extMap.isEmpty()) {
                Set<Map.Entry<String, String>> entries = extMap.entrySet();

                for (Map.Entry<String, String> entry : entries) {
                    sb.append("key is " + entry.getKey());
                    sb.append("  || valse is " + entry.getValue() + "\n");
                }
            }

            ALYLog.i("sendAccountLoginWithAASDK content is " + sb.toString());

        }

        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context is null, AnalysisSDK is not inited successfully,please init again.");
        }

        // As in sendAccountLogin, a stored sender for this type is reused with its old parameters,
        // and this call's ggid, token and extMap are then not sent.
        if (mSenders != null) {
            LoginAccountSender sender = mSenders.get(type);
            if (tryToDoTheAccountRequest(sender))
                return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put(ALYStr.ALY_KEY_DYNAMIC_packageName, context.getPackageName());
        params.put(ALYStr.ALY_KEY_DYNAMIC_thirdPartyName, type);

        params.put(ALYStr.ALY_KEY_DYNAMIC_gameAccountId, gameAccountId);

        params.put(ALYStr.ALY_KEY_DYNAMIC_thirdPartyToken, openToken);

        // The ggid key is left out of the request entirely when the ggid is null or empty.
        if (!TextUtils.isEmpty(ggid)) {
            params.put(ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid, ggid);
        }

        params.put(ALYStr.ALY_KEY_DYNAMIC_platform, ALYStr.ALY_KEY_DYNAMIC_android);
        params.put(ALYStr.ALY_KEY_DYNAMIC_staToken, ALYController.getInstance().getGlobalPraram().userId);


        // retry fetching the gaid up to three times
        String gaid = ALYUtils.getGaid(context);
        // Same bounded loop as in sendAccountLogin: at most four getGaid calls and 600 ms of
        // sleep.
        int i = 0;
        while (TextUtils.isEmpty(gaid)) {
            if (i++ >= 3) {
                break;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            gaid = ALYUtils.getGaid(context);

        }

        params.put(ALYStr.ALY_KEY_DYNAMIC_gaid, gaid);
        params.put(ALYStr.ALY_KEY_DYNAMIC_androidId, ALYUtils.getAId(context));

        params.put(ALYStr.ALY_KEY_DYNAMIC_gameVersion, "" + ALYUtils.getVersionCode(context));

        params.put(ALYStr.ALY_KEY_DYNAMIC_accountKitVersion, "0.0");

        params.put(ALYStr.ALY_KEY_DYNAMIC_sdkVersion, ALYSDKConstant.SDK_VERSION_NAME);

        //putExtra map content
        if (extMap != null && !extMap.isEmpty()) {
            Set<Map.Entry<String, String>> entries = extMap.entrySet();

            // Extra entries are put last, so they override built-in keys; an entry under the gaid
            // key, for example, replaces the gaid fetched above.
            for (Map.Entry<String, String> entry : entries) {

                String key = entry.getKey();

                // Entries with a null or empty key are skipped, while their values may be
                // anything.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                params.put(entry.getKey(), entry.getValue());
            }
        }

        LoginAccountSender sender = new LoginAccountSender(params, type);
        if (mSenders == null) {
            mSenders = new ConcurrentHashMap<>();
        }
        mSenders.put(type, sender);
        tryToDoTheAccountRequest(sender);


    }

    /**
     * Returns true when the sender was started or set to wait for the user id, so the caller need
     * not build a new one. Returns false for a null sender, a running sender, no network, or
     * exhausted retries. In the last case the sender is removed, stops listening for network
     * changes and a failure event is logged. A running sender also gives false, so callers build
     * and store a replacement.
     */
    private boolean tryToDoTheAccountRequest(LoginAccountSender sender) {
        if (sender == null) {
            return false;
        }
        if (!sender.isRunning()) {
            // The user id is checked before the network, so a sender without one waits even while
            // offline, and onSuccess calls back here once the id arrives.
            if (!sender.isUserIdExist()) {
                sender.listeneUserId();
                return true;
            } else if (ALYController.getInstance().isNetworkConneted()) {
                // Only the tries left are checked here: canTryAgain would also log a failed
                // attempt, and no request has failed at this point.
                if (sender.getTryTimes() < 5) {
                    sender.startRequest();
                    return true;
                } else {
                    // mSenders is already created here, because a send method stored a sender
                    // before any sender can reach this point.
                    mSenders.remove(sender.key);
                    ALYNetWorkMonitor.getInstance().removeNetworkCallback(sender);
                    accountLoginAnalysis(sender.key, false);
                }
            }
        }
        return false;
    }


    /**
     * Logs one analysis event whose fields are the login type and "1" for success or "0" for
     * failure.
     */
    private void accountLoginAnalysis(String type, boolean successed) {
        String eventID = ALYStr.ALY_KEY_DYNAMIC_GIB;
        final HashMap<String, String> eventMap = new HashMap<>(2);
        eventMap.put(ALYStr.ALY_KEY_DYNAMIC_M, type);
        eventMap.put(ALYStr.ALY_KEY_DYNAMIC_S, successed ? "1" : "0");
        ALYAnalysisApi.logEvent(eventID, eventMap);
    }

    /**
     * Registers for network changes on construction and stops listening at the end of
     * onHttpRequestCompleted or once tryToDoTheAccountRequest gives it up.
     */
    private class LoginAccountSender extends ALYHttpGetter implements ALYNetWorkCallback, GetUerIdListener, ALYHttpGetterListener {

        /**
         * The request parameters. getParamter returns this same map, so the user id that onSuccess
         * fills in is what the next request sends.
         */
        Map<String, String> mMaps;
        /**
         * The login type, used as the mSenders key and as the type in the logged event.
         */
        String key;

        /**
         * The raw Map is the HashMap built by a send method; the sender registers itself both as a
         * network callback and as its own HTTP listener.
         */
        LoginAccountSender(Map maps, String key) {
            this.mMaps = maps;
            this.key = key;
            ALYNetWorkMonitor.getInstance().addNetworkCallback(this);
            this.setHttpGetterListener(this);
        }

        /**
         * True only when the map holds a non-empty value under the staToken key; a null map gives
         * false.
         */
        boolean isUserIdExist() {
            if (mMaps == null || !mMaps.containsKey(ALYStr.ALY_KEY_DYNAMIC_staToken)) {
                return false;
            }
            return !TextUtils.isEmpty(mMaps.get(ALYStr.ALY_KEY_DYNAMIC_staToken));
        }

        @Override
        public Map getParamter() {
            return mMaps;
        }

        @Override
        public String getUrl() {
            return "https://account.example/v1.0/account/trace";
        }

        @Override
        public boolean isPostMethod() {
            return true;
        }

        @Override
        public String getUserAgent() {
            // Built from the controller's current context each time it is asked for.
            return ALYDeviceInfo.getUserAgent(ALYController.getInstance().getContext());
        }

        /**
         * Allows another try while getTryTimes() is under 5 and the network is up. Each time it
         * allows one, it also logs a failure event, so every retried response adds one failed
         * login event.
         */
        @Override
        public boolean canTryAgain() {
            boolean canTry = getTryTimes() < 5 && ALYController.getInstance().isNetworkConneted();
            if (canTry) {
                accountLoginAnalysis(key, false);
            }
            return canTry;
        }

        /**
         * Called with the analysis user id. It stores the id under staToken, stops listening for
         * more ids and tries the request again.
         */
        @Override
        public void onSuccess(String userId) {
            if (mMaps != null) {
                mMaps.put(ALYStr.ALY_KEY_DYNAMIC_staToken, userId);
                ALYAnalysisApi.unregistGetUserIdListener(this);
                if (ALYSDKConstant.sOpenLog) {

                    ALYLog.i("LoginAccount after userid ok, try do again!");

                }
                // If the network is down at this point, the sender stays in the map and
                // onNetWorkChanged retries it later.
                tryToDoTheAccountRequest(this);
            }
        }

        void listeneUserId() {
            ALYAnalysisApi.registGetUserIdListener(this);
        }

        @Override
        public void onNetWorkChanged(boolean isConnected, boolean isWifi) {
            // Only a connect event triggers a retry. tryToDoTheAccountRequest does nothing for a
            // running sender and registers the user id listener again for one still without an id.
            if (isConnected) {
                if (ALYSDKConstant.sDebugLog)
                    ALYLog.i("LoginAccount after network ok, try do again!");
                tryToDoTheAccountRequest(this);
            }
        }

        @Override
        public void onHttpRequestCompleted(String result, int status) {
            if (ALYSDKConstant.sOpenLog) {
                ALYLog.i("LoginAccount onHttpRequestCompleted: " + result);
            }
            // The sender leaves the map before any retry, so a new login of the same type made
            // during a retry builds a separate sender.
            mSenders.remove(key);
            // Empty, HTML-looking or literal "null" bodies count as failures and are retried at
            // once when canTryAgain allows. Otherwise they fall through, the JSON parse below
            // throws and is caught, and the result is a failure.
            if (TextUtils.isEmpty(result) ||
                    result.startsWith(ALYStr.ALY_KEY_DYNAMIC_html) || result.startsWith(ALYStr.ALY_KEY_DYNAMIC_DOCTYPE) || "null".equals(result)
                    ) {
                if (canTryAgain()) {
                    doTryAgain();
                    startRequest();
                    return;
                }
            }
            boolean successed = false;
            try {
                // Success needs both code 200 and a message equal to the success constant; any
                // parse error leaves successed false.
                JSONObject object = new JSONObject(result);
                if (object.optInt(ALYStr.ALY_KEY_DYNAMIC_code) == 200) {
                    String message = object.optString(ALYStr.ALY_KEY_DYNAMIC_message);
                    if (message != null && message.equals(ALYStr.ALY_KEY_DYNAMIC_success)) {
                        successed = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A JSON reply that is not a success gets the same retry check; when it says no, the
            // sender finishes as failed.
            if (!successed) {
                if (canTryAgain()) {
                    doTryAgain();
                    startRequest();
                    return;
                }
            }
            // Reached only when no retry was started: network listening stops and the final result
            // is logged once.
            ALYNetWorkMonitor.getInstance().removeNetworkCallback(this);
            accountLoginAnalysis(key, successed);
        }

        @Override
        public void onHttpRequestFail(String result, int status) {
        }

        @Override
        public boolean canRequestIfParamNull() {
            return false;
        }


    }
}
