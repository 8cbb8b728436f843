/*
 * Sends a login request for each account type to the analytics server and reports each outcome as
 * a login-state event. The public entry points post to the controller's handler, which runs
 * sendLogin. sendLogin builds the request parameters into a LoginAccount, keeps it in
 * pendingLogins under its account type and hands it to processLogin. processLogin decides whether
 * to wait for a user id, start the request or give up. LoginAccount calls processLogin again when
 * a user id arrives or the network comes back, and its completion callback either retries or
 * reports the final result.
 */
package com.zaltavik.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.RequestCallback;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.monitor.state.AppStateListener;
import com.zaltavik.analysis.monitor.state.AppStateMonitor;
import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LoginManager {

    /**
     * Pending logins keyed by account type, not account id, so a new login of the same type
     * replaces the entry. sendLogin creates the map before any LoginAccount exists.
     */
    private Map<String, LoginAccount> pendingLogins;
    private static LoginManager instance;

    /**
     * The account type goes in the account-id field, with "1" or "0" for success. shouldRetry
     * sends a "0" once per retry, and the final outcome sends one more event.
     */
    private void reportLoginState(String accountKey, boolean success) {
        String eventName = ParamKeys.LOGIN_STATE_EVENT;
        HashMap<String, String> params = new HashMap<>(2);
        params.put(ParamKeys.KEY_ACCOUNT_ID, accountKey);
        params.put(ParamKeys.KEY_SUCCESS, success ? "1" : "0");
        AnalysisApi.logEventMap(eventName, params);
    }

    /**
     * Returns true only when the account is now waiting on a user id or a started request, which
     * tells sendLogin not to build a new one. False means nothing was started: null, already
     * running, network down or retries exhausted. With the network down the account stays pending
     * and registered, and onNetworkChanged brings it back here.
     */
    private boolean processLogin(LoginAccount account) {
        if (account == null) {
            return false;
        }
        if (account.isRunning()) {
            return false;
        }
        if (!account.hasUserId()) {
            // onSuccess fills in the user id and calls processLogin again.
            account.registerUserIdListener();
            return true;
        } else if (AnalysisController.getInstance().isNetworkAvailable()) {
            // Only the retries left are checked here: shouldRetry would also send a failed
            // login-state event, and no request has failed at this point.
            if (account.getRetryCount() < 5) {
                account.startRequest();
                return true;
            } else {
                // Giving up: drop the pending entry, stop network callbacks and report failure,
                // because no later callback would retry this account.
                pendingLogins.remove(account.accountKey);
                AppStateMonitor.getInstance().removeListener(account);
                reportLoginState(account.accountKey, false);
            }
        }
        return false;
    }

    /**
     * Created lazily, with the null check repeated under the class lock so two threads racing past
     * the first check still build one instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the handler thread. If a pending login of the same type exists and processLogin can
     * move it along, that login is kept and the new token and id are not used. Otherwise a fresh
     * LoginAccount replaces it.
     */
    private void sendLogin(String accountType, String token, String accountId) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            // This throws on the handler thread, not to the caller of the public entry point,
            // because sendLogin only runs inside the posted Runnable.
            throw new IllegalArgumentException("context is null, AnalysisSDK is not inited successfully,please init again.");
        }

        if (pendingLogins != null && pendingLogins.get(accountType) != null) {
            if (processLogin(pendingLogins.get(accountType))) {
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.LOGIN_KEY_PACKAGE_NAME, context.getPackageName());
        params.put(ParamKeys.KEY_ACCOUNT, accountId);
        params.put(ParamKeys.KEY_TYPE, accountType);
        params.put(ParamKeys.KEY_TOKEN, token);
        params.put(ParamKeys.KEY_CHANNEL, ParamKeys.CHANNEL_VALUE);
        // The user-id slot starts as the SDK device id. If that is empty, hasUserId fails and
        // processLogin waits for the user-id listener instead of sending.
        params.put(ParamKeys.LOGIN_KEY_USER_ID, AnalysisController.getInstance().getSdkInfo().deviceId);

        // the device id may not be ready yet, wait for it a few times
        String devId = CommonUtils.getDeviceId(context);
        int retry = 0;
        // Worked case: retry++ < 3 allows three 200 ms sleeps, so at most four lookups and 600 ms
        // of blocking. An empty id is still stored if none appears.
        while (TextUtils.isEmpty(devId) && retry++ < 3) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            devId = CommonUtils.getDeviceId(context);
        }
        params.put(ParamKeys.LOGIN_KEY_DEVICE_ID, devId);

        params.put(ParamKeys.LOGIN_KEY_CONFIG, CommonUtils.getConfigValue(context));
        params.put(ParamKeys.KEY_VERSION, "" + CommonUtils.getVersionCode(context));
        params.put(ParamKeys.KEY_AMOUNT, "0.0");
        // The constructor registers the account for network changes, so it stays registered until
        // it completes or is given up.
        LoginAccount loginAccount = new LoginAccount(params, accountType);
        if (pendingLogins == null) {
            pendingLogins = new ConcurrentHashMap<>();
        }
        pendingLogins.put(accountType, loginAccount);
        // The result can be ignored here: false leaves the account pending for a later network
        // change.
        processLogin(loginAccount);
    }

    /**
     * Every entry point posts to the controller's handler, and the call is silently dropped if the
     * SDK has no handler yet.
     */
    public void accountLogin(final String accountId, final String token) {
        Handler mainHandler = AnalysisController.getInstance().getHandler();
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendLogin(ParamKeys.LOGIN_ACCOUNT, token, accountId);
            }
        });
    }

    public void facebookLogin(final String accountId, final String amount, final String token) {
        Handler mainHandler = AnalysisController.getInstance().getHandler();
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendLogin(ParamKeys.LOGIN_FACEBOOK, token, accountId);
            }
        });
    }

    public void guestLogin(final String accountId) {
        Handler mainHandler = AnalysisController.getInstance().getHandler();
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Guests send an empty token.
                sendLogin(ParamKeys.LOGIN_GUEST, "", accountId);
            }
        });
    }

    public void portalLogin(final String accountId, final String portalId) {
        Handler mainHandler = AnalysisController.getInstance().getHandler();
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The portal id travels in the token slot of the request.
                sendLogin(ParamKeys.LOGIN_PORTAL, portalId, accountId);
            }
        });
    }

    /**
     * A chain of login attempts for one account type. It is its own request callback, user-id
     * listener and network listener, so each of those events leads back to processLogin or to the
     * final report.
     */
    private class LoginAccount extends HttpRequestTask implements RequestCallback, GetUerIdListener, AppStateListener {

        Map<String, String> params;
        String accountKey;


        LoginAccount(Map param, String key) {
            params = param;
            accountKey = key;
            // Registered for network changes at construction. It is unregistered on the final path
            // of onRequestCompleted, or when processLogin gives it up.
            AppStateMonitor.getInstance().addListener(this);
            setCallback(this);
        }

        @Override
        public void onRequestCompleted(String result, int code) {

            if (ALYSDKConstant.DEBUG_ENABLED) {
                Logger.debug("LoginAccount onHttpRequestCompleted: " + result);
            }
            // Removed first, so while this account retries or after it ends, a new sendLogin of
            // the same type builds a fresh account instead of reusing this one.
            pendingLogins.remove(accountKey);

            // Empty, error-prefixed or "null" results retry at once when shouldRetry allows. Once
            // it refuses, the result falls through to the parse below.
            if (TextUtils.isEmpty(result) || result.startsWith(ParamKeys.ERROR_PREFIX_1)
                    || result.startsWith(ParamKeys.ERROR_PREFIX_2) || "null".equals(result)) {
                if (shouldRetry()) {
                    startRequest();
                    return;
                }
            }

            boolean succeeded = false;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.optInt(ParamKeys.KEY_CODE);
                // succeeded becomes true only for code 200 with the OK message.
                if (200 == resultCode) {
                    String message = jsonObject.optString(ParamKeys.KEY_MESSAGE);
                    if (message != null && message.equals(ParamKeys.VALUE_OK)) {
                        succeeded = true;
                    }
                }
            } catch (Exception e) {
                // A body that fails to parse leaves succeeded false and goes to the retry check
                // below.
                e.printStackTrace();
            }

            // Worked case: a login that fails twice and then succeeds emits two "0" events from
            // shouldRetry and one "1" event below.
            if (!succeeded && shouldRetry()) {
                startRequest();
                return;
            }

            // Reached on success, or on failure once retries run out; the outcome is reported.
            AppStateMonitor.getInstance().removeListener(this);
            reportLoginState(accountKey, succeeded);
        }

        @Override
        public void onError(String code, int responseCode) {
        }

        @Override
        public void onNetworkChanged(boolean isNetworkAvailable, boolean available) {
            // Only the first flag is read. processLogin skips an account that is already running,
            // so a network flap does not start a second request.
            if (isNetworkAvailable) {
                if (ALYSDKConstant.sDebugLog) {
                    Logger.debug("LoginAccount after network ok, try do again!");
                }
                processLogin(this);
            }
        }

        @Override
        public String getBody() {
            return null;
        }

        @Override
        public boolean shouldRetry() {
            // Worked case: a retry count of 4 still allows a retry and 5 does not; no network also
            // stops it. Each true result sends a failed login-state event as a side effect.
            final boolean retry = getRetryCount() < 5 && AnalysisController.getInstance().isNetworkAvailable();
            if (retry) {
                reportLoginState(accountKey, false);
            }
            return retry;
        }

        @Override
        public boolean usesPost() {
            return true;
        }

        @Override
        public String getUrl() {
            return ParamKeys.URL_LOGIN;
        }

        @Override
        public void onSuccess(String userId) {
            if (params == null) {
                return;
            }
            // This fills the slot that hasUserId checks, then unregisters the listener before
            // re-entering processLogin.
            params.put(ParamKeys.LOGIN_KEY_USER_ID, userId);
            AnalysisApi.unregistGetUserIdListener(this);
            if (ALYSDKConstant.DEBUG_ENABLED) {
                Logger.debug("LoginAccount after userid ok, try do again!");
            }
            processLogin(this);
        }

        @Override
        public Map getParams() {
            return params;
        }

        @Override
        public boolean allowsNullParams() {
            return false;
        }

        void registerUserIdListener() {
            AnalysisApi.registGetUserIdListener(this);
        }

        boolean hasUserId() {
            if (params != null && params.containsKey(ParamKeys.LOGIN_KEY_USER_ID)) {
                // A key present with an empty value counts as missing. That is the case when the
                // SDK device id was empty in sendLogin.
                return !TextUtils.isEmpty(params.get(ParamKeys.LOGIN_KEY_USER_ID));
            }
            return false;
        }
    }

}
