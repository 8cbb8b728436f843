/*
 * Singleton that drives the SDK. It starts a background handler thread and opens a database for
 * each process, then runs deferred setup that restores saved ids, flags and config and requests
 * fresh data. Events come in through dispatchEvent, which turns each one into a DB order. Before
 * setup finishes, events are cached instead and replayed at the end of the deferred setup. Inserts
 * into the event table call back onDBInserted, which asks the session to query events for sending;
 * the session in turn queues its own database work and checks network and user-id readiness
 * through this class, and ids, flags and send rules live in one shared ALYGlobalParam.
 */
package com.zaltavik.analysis.eventcontroller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.basicdata.ALYBasicDataGetter;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.datasession.ALYDBSessionCallback;
import com.zaltavik.analysis.datasession.ALYDBSessionProxy;
import com.zaltavik.analysis.datasession.session.dbsession.ALYDBSession;
import com.zaltavik.analysis.db.ALYDBConstant;
import com.zaltavik.analysis.db.base.ALYDBObserver;
import com.zaltavik.analysis.db.helper.ALYDBService;
import com.zaltavik.analysis.db.helper.ALYDBServiceImpl;
import com.zaltavik.analysis.db.order.ALYDBOrder;
import com.zaltavik.analysis.db.order.ALYDBOrderCallback;
import com.zaltavik.analysis.db.order.ALYDBOrderFactory;
import com.zaltavik.analysis.db.order.ALYDBOrderType;
import com.zaltavik.analysis.eventmode.ALYEvent;
import com.zaltavik.analysis.eventmode.ALYEventTransform;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.sdk.api.ALYInitDelegate;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYSDCardUtil;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.Map2Json;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ALYController implements ALYDBSessionCallback, ALYDBObserver {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ALYController sInstance;

    /**
     * Never reassigned after construction, so getGlobalPraram always returns this same object.
     */
    private ALYGlobalParam mGlobalParam = new ALYGlobalParam();
    private Context mContext;
    /**
     * Bound to the looper of the thread started in init; null until initSdkWith runs.
     */
    private Handler mHandler;
    private ALYDBService mDbService = new ALYDBServiceImpl();
    /**
     * Set once in initSdkWith; until then dispatchEvent caches events and needCheckIn returns
     * false.
     */
    private boolean mHasInited = false;
    private ALYDBSessionProxy mDBSessionProxy = new ALYDBSession();
    /**
     * Holds events dispatched before initialization; doSomeThingAfterIniting empties it.
     */
    private Vector<ALYEvent> mCacheEvents = new Vector<ALYEvent>(10);
    private static final int MAX_CACHE_EVENT_COUNT = 512; //最多缓存512条事件

    /**
     * Time of the last insert notification that was acted on; onDBInserted uses it to drop bursts.
     */
    private long mLastInsertDataCallDate;
    private ALYInitDelegate mInitDelegate;
    /**
     * Customer id set by the host app, possibly before init; doSomeThingAfterIniting reconciles it
     * with the saved value.
     */
    private String mCustomerId;

    /**
     * Set by disableAccessPrivacyInformation; once true, the saved flag keeps it true on later
     * launches.
     */
    private boolean mDisableAccessPrivacyInfo;
    /**
     * Created lazily on first registration and guarded by synchronizing on the list itself.
     */
    private List<GetUerIdListener> mUserIdListeners;

    /**
     * Created lazily by whichever method needs it first, so the request methods also work before
     * init.
     */
    private ALYBasicDataGetter mBasicDataGetter;

    /**
     * 为了外面调用方便写的一个静态方法
     *
     * @return
     */
    public static ALYController getInstance() {
        if (sInstance == null) {
            synchronized (ALYController.class) {
                if (sInstance == null) {
                    sInstance = new ALYController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context rather than the caller's context, and starts the thread whose
     * looper runs all deferred setup; any failure is swallowed and leaves mHandler null.
     */
    private void init(Context context) {
        try {
            mContext = context.getApplicationContext();
            HandlerThread handlerThread = new HandlerThread("analysis_controller");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());

            mDBSessionProxy.setDBSessionCallback(this);
            // Preferences must exist before doSomeThingAfterIniting reads from them.
            if (!ALYSharePrefer.isCreated()){
                ALYSharePrefer.createSharePrefers(mContext);
            }
        } catch (Throwable t) {

        }
    }

    public ALYGlobalParam getGlobalPraram(){
        return this.mGlobalParam;
    }

    /**
     * Only the first call has any effect; later calls return at once, even with different
     * arguments.
     */
    public void initSdkWith(Context context, String productId, String channelId, boolean isForeign, ALYInitDelegate initDelegate) {
        if (mHasInited) {
            return;
        }
        try {
            init(context);
            mInitDelegate = initDelegate;

            ALYSDKConstant.isForeign = isForeign;
            mGlobalParam.channelId = channelId;
            mGlobalParam.productId = productId;

            // The process name is part of the file name, so each process of the app opens its own
            // database.
            String databaseName = ALYStr.DATABASE_NAME + ALYUtils.getProcessName(mContext) + ".db";
            mDbService.initDBWith(mContext,databaseName,ALYDBConstant.DATABASE_VERSION);
            // Registers this class for inserts into the event table, which leads to onDBInserted.
            mDbService.addDBInsertObserver(ALYStr.EventTableName, this);

            // Until this flag is true, dispatchEvent caches events instead of writing them. It is
            // set before the rest of setup is posted, so the replay at the end of
            // doSomeThingAfterIniting writes the cached events instead of caching them again.
            mHasInited = true;
            // A zero delay still moves the rest of setup onto the handler thread, so this method
            // returns without waiting for disk or preference reads.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        doSomeThingAfterIniting(mInitDelegate);
                    } catch (Throwable t) {

                    }
                }
            }, 0);

        } catch (Throwable t) {

        }
    }

    /**
     * Turns logging on when a file named by ALY_KEY_DYNAMIC_logtext exists under the external
     * path; if logging is already on, nothing is checked.
     */
    private void resetDebugFlag() {
        if (!ALYSDKConstant.sOpenLog) {
            try {
                String dataDir = ALYSDCardUtil.getExternalSDPath(mContext);
                ALYLog.i("xxx ==> dataDir: " + dataDir);
                if (!TextUtils.isEmpty(dataDir )) {
                   File file = new File(dataDir);

                    if (file.exists()) {
                        file = new File(file ,ALYStr.ALY_KEY_DYNAMIC_logtext);
                        ALYSDKConstant.sOpenLog = file.exists();
                        ALYLog.i("xxx ==> dataDir exist: " + ALYSDKConstant.sOpenLog);
                    } else {
                        ALYLog.i("xxx ==> dataDir path not exist ");
                    }

                }
            } catch(Throwable t) {
                t.printStackTrace();

            }
        }
    }

    /**
     * Runs on the handler thread. Saved state is loaded before the requests that use it, and
     * cached events are replayed last.
     */
    private void doSomeThingAfterIniting(ALYInitDelegate initDelegate) {
        if (!ALYStr.freshValues()){
            ALYLog.i("freshValues failed, exist empty values.");
        }

        resetDebugFlag();

        //重置失败或者正在发送的事件
        this.resetEventStateAfterLaunchAgain();
        // The monitor reports whether it is already bound, so it is bound only once per process.
        if (!ALYNetWorkMonitor.getInstance().isBinded()) {
            ALYNetWorkMonitor.getInstance().bindIntoConnectivity(mContext);
        }
        // A disable request made before this point is saved here; otherwise the saved flag is
        // read, so a value of 1 from any earlier launch keeps access disabled.
        if (!mDisableAccessPrivacyInfo) {
            int disableFlag = ALYSharePrefer.getInt(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO);
            mDisableAccessPrivacyInfo = (disableFlag == 1);
        } else {
            ALYSharePrefer.putInt(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO, 1);
        }
        mGlobalParam.disableAccessPrivacyInfo = mDisableAccessPrivacyInfo;

        String customerId = ALYSharePrefer.getString(ALYStr.SQL_KEY_CUSTOMER_ID);

        // A non-empty id set by the host wins and is saved; otherwise the saved id is adopted.
        // Example: saved A and host B gives B, which is stored; saved A and no host id makes
        // mCustomerId A.
        if (!TextUtils.isEmpty(customerId)) {
            if (!TextUtils.isEmpty(mCustomerId) && !customerId.equals(mCustomerId)) {
                customerId = mCustomerId;
                ALYSharePrefer.putString(ALYStr.SQL_KEY_CUSTOMER_ID, customerId);
            } else {
                mCustomerId = customerId;
            }
        } else if (!TextUtils.isEmpty(mCustomerId)) {
            customerId = mCustomerId;
            ALYSharePrefer.putString(ALYStr.SQL_KEY_CUSTOMER_ID, customerId);
        }

        mGlobalParam.customerId = customerId;

        if (ALYSDKConstant.sOpenLog) {
            ALYLog.i("===> xxx customerid: " + customerId);
            ALYLog.i("===> xxx customerid: " + customerId);
            ALYLog.i("===> xxx disableAccessPrivacyInfo: " + mDisableAccessPrivacyInfo);
            ALYLog.i("===> xxx disableAccessPrivacyInfo: " + mDisableAccessPrivacyInfo);
        }

        mGlobalParam.userId = ALYSharePrefer.getString(ALYStr.SQL_KEY_USER_ID);
        mGlobalParam.appVersionCode = ALYUtils.getVersionCode(mContext);
        mGlobalParam.lastCheckInTime = ALYSharePrefer.getLong(ALYStr.SP_KEY_LAST_CHECKIN_TIME);

        String checkInValue = ALYSharePrefer.getString(ALYStr.SQL_KEY_CHECKIN_KEY );
        if (!TextUtils.isEmpty(checkInValue)) {
            ALYSharePrefer.setFileData(ALYStr.SQL_KEY_CHECKIN_KEY,"_CI");
        }

        // Asks the session to look for events left over from earlier launches that can now be
        // sent.
        this.mDBSessionProxy.requestQueryEventForSending();

        if (mBasicDataGetter == null) {
            mBasicDataGetter = new ALYBasicDataGetter();
        }
        // Without a user id, one is requested. With one, up to three launches retry while the gaid
        // is empty. Example: counter 0 and an empty gaid sends a request and stores 1; once the
        // counter is 3, or a gaid is found and 3 is stored, no retry happens.
        if (TextUtils.isEmpty(this.mGlobalParam.userId)) {
            this.mBasicDataGetter.toRequestUserId();
        } else {
            int gaidRetryTimes = ALYSharePrefer.getInt(ALYStr.SQL_KEY_GAID_RETRY_TIMES);
            if (gaidRetryTimes < 3) {
                String gaid = ALYUtils.getGaid(mContext);
                if (TextUtils.isEmpty(gaid)) {
                    this.mBasicDataGetter.toRequestUserId();
                    gaidRetryTimes ++;
                    ALYSharePrefer.putInt(ALYStr.SQL_KEY_GAID_RETRY_TIMES, gaidRetryTimes);
                } else {
                    ALYSharePrefer.putInt(ALYStr.SQL_KEY_GAID_RETRY_TIMES, 3);
                }
            }
        }

        // The config saved by setConfig on an earlier launch is applied first, so send rules hold
        // before toRequestConfig fetches a new one.
        File fileDir = mContext.getFilesDir();
        if (fileDir.exists()) {
            String configPath = ALYStr.SQL_KEY_Config_JSON + "_" + ALYUtils.getProcessName(mContext) + ".txt";

            String configJson = ALYUtils.readFileAsText(new File(fileDir, configPath));
            if (!TextUtils.isEmpty(configJson)) {
                this.setConfig(configJson);
            }
        }
        this.mBasicDataGetter.toRequestConfig();

        // The delegate callback and the check-in run only in the main process; the rest of setup
        // runs in every process.
        if (ALYUtils.isMainProcess(mContext)) {

            if (initDelegate != null) {
                String receivedReferrer = ALYSharePrefer.getString(ALYStr.SQL_KEY_RECEIVE_REFFER);
                String userId = mGlobalParam.userId;
                initDelegate.doBackgroundOnInting(receivedReferrer, userId);
            }

            if (this.needCheckIn()) {
                ALYAnalysisApi.checkInEvent();
            }
        }

        // The queue is copied and cleared before its events go to dispatchEvent in arrival order;
        // an exception stops the replay and drops the rest of the copy.
        if (mCacheEvents.size() > 0) {
            try {
                Vector<ALYEvent> temp = new Vector<>(mCacheEvents);
                mCacheEvents.clear();
                int count = temp.size();
                while (count > 0) {
                    ALYEvent event = temp.remove(0);
                    this.dispatchEvent(event);
                    count--;
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Stores the id right away. Only a non-empty id that differs from the current global one is
     * saved, published and followed by a new user id request; if no getter exists yet, no request
     * is made.
     */
    public void setCustomerId(String customerId) {
        mCustomerId = customerId;

        if (ALYController.getInstance().getGlobalPraram() != null
                && !TextUtils.isEmpty(mCustomerId)) {
            String oldCustomerId = ALYController.getInstance().getGlobalPraram().customerId;

            if (TextUtils.isEmpty(oldCustomerId) || !oldCustomerId.equals(mCustomerId)) {
                ALYSharePrefer.putString(ALYStr.SQL_KEY_CUSTOMER_ID, mCustomerId);
                ALYController.getInstance().getGlobalPraram().customerId = mCustomerId;
                if (mBasicDataGetter != null) {
                    mBasicDataGetter.toRequestUserId();
                }
            }
        }
    }

    /**
     * Prefers the id in the global state and falls back to the one set by the host.
     */
    public String getCustomerId() {
        if (ALYController.getInstance().getGlobalPraram() == null) {
            return mCustomerId;
        }

        String oldCustomerId = ALYController.getInstance().getGlobalPraram().customerId;
        return TextUtils.isEmpty(oldCustomerId) ? mCustomerId : oldCustomerId;
    }

    /**
     * The flag is saved at once and saved again during deferred setup, so it survives restarts.
     */
    public void disableAccessPrivacyInformation() {
        mDisableAccessPrivacyInfo = true;
        if (getInstance().getGlobalPraram() != null) {
            ALYSharePrefer.putInt(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO, 1);
            getInstance().getGlobalPraram().disableAccessPrivacyInfo = true;
        }
    }

    /**
     * Returns false before init. With no check-in recorded, it records the current time and
     * returns true; otherwise it returns true once more than 21,595,000 ms, five seconds short of
     * six hours, have passed.
     */
    public boolean needCheckIn() {
        boolean need = false;
        if (mGlobalParam != null && mHasInited) {
            if (mGlobalParam.lastCheckInTime == 0) {
                this.updateCheckInTime();
                need = true;
            } else {
                long diff = System.currentTimeMillis() - mGlobalParam.lastCheckInTime;
                if (diff > 21595000L) {
                    need = true;
                }
            }
        }
        return need;
    }

    /**
     * Writes the time both to preferences and to the global state, so a restart reads it back in
     * doSomeThingAfterIniting.
     */
    public void updateCheckInTime() {
        if (mGlobalParam != null) {
            ALYSharePrefer.putLong(ALYStr.SP_KEY_LAST_CHECKIN_TIME, System.currentTimeMillis());
            mGlobalParam.lastCheckInTime = System.currentTimeMillis();
        }
    }

    /**
     * A listener that is not in the list, or a list that does not exist yet, is ignored.
     */
    public void unregistGetUserIdListener(GetUerIdListener getUerIdListener) {
        if (getUerIdListener != null) {
            if (mUserIdListeners != null) {
                synchronized (mUserIdListeners) {
                    if (mUserIdListeners.contains(getUerIdListener)) {
                        mUserIdListeners.remove(getUerIdListener);
                    }
                }
            }
        }
    }

    /**
     * Adds the listener only once. If a user id is already known, the listener is called back at
     * once on the caller's thread; later ids arrive through notifyUserIdListener.
     */
    public void registGetUserIdListener(GetUerIdListener getUerIdListener) {
        if (getUerIdListener == null) {
            return;
        }

        // Double-checked creation so that concurrent first registrations share one list.
        if (mUserIdListeners == null) {
            synchronized (this) {
                if (mUserIdListeners == null) {
                    mUserIdListeners = new ArrayList<>();
                }
            }
        }
        synchronized (mUserIdListeners) {
            if (!mUserIdListeners.contains(getUerIdListener)) {
                mUserIdListeners.add(getUerIdListener);
            }
        }

        if (!TextUtils.isEmpty(mGlobalParam.userId)) {
            getUerIdListener.onSuccess(mGlobalParam.userId);
        }
    }

    /**
     * An empty id is ignored. Only a changed id is stored and announced to the session and the
     * listeners, but the delayed delegate step below runs on every call with a non-empty id.
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(mGlobalParam.userId) || !mGlobalParam.userId.equals(userId)) {
            mGlobalParam.userId = userId;
            ALYSharePrefer.setFileData(ALYStr.SQL_KEY_USER_ID, userId);
            if (!TextUtils.isEmpty(userId)) {
                this.mDBSessionProxy.notifyUserIdGot();
                this.notifyUserIdListener();
            }
        }

        // When the delegate reports a promotion install or a referrer was saved, its follow-up
        // runs one second later on the handler thread.
        if (this.mInitDelegate != null &&
                (mInitDelegate.isApkPromotion()
                        || !TextUtils.isEmpty(ALYSharePrefer.getString(ALYStr.SQL_KEY_RECEIVE_REFFER)))
                ) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInitDelegate != null) {
                        mInitDelegate.doSomethingAfterInit();
                    }
                }
            }, 1000L);

        }
    }

    /**
     * Copies the listeners under the lock and calls them outside it, so a listener may register or
     * unregister during its callback; an exception from one listener skips the rest.
     */
    private void notifyUserIdListener() {
        if (mUserIdListeners != null && !TextUtils.isEmpty(mGlobalParam.userId)) {
            try {
                ArrayList<GetUerIdListener> temp = new ArrayList<>();
                synchronized (mUserIdListeners) {
                    temp.addAll(mUserIdListeners);
                }
                for (GetUerIdListener getUerIdListener : temp) {
                    getUerIdListener.onSuccess(mGlobalParam.userId);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A key is valid when it has 1 to 128 chars and each char is printable ASCII, from space
     * (0x20) to 0x7E. Example: a 129-char key or one holding a tab fails.
     */
    private boolean isValidKey(String key) {
        boolean isValid = true;
        if (TextUtils.isEmpty(key)) {
            isValid = false;
        } else {
            int len = key.length();
            if (len > 128) {
                if (ALYSDKConstant.sOpenLog) {
                    ALYLog.i("the key's length: " + len);
                }
                isValid = false;
            } else {
                char[] chars = key.toCharArray();
                int count = chars.length;
                for (int i = 0; i < count; i++) {
                    char c = chars[i];
                    if (c < ' ' || c >= 0x7f) {
                        if (ALYSDKConstant.sOpenLog) {
                            ALYLog.i("the key invalid char: " + c);
                        }
                        isValid = false;
                        break;
                    }
                }
            }
        }

        return isValid;
    }

    /**
     * Invalid keys are refused. A valid key passes unless the rule map holds a JSONObject entry
     * for it; then its open field must equal "1", and since optString gives an empty string for a
     * missing field, such a rule blocks the key.
     */
    public boolean canDispatchKey(String eventKey) {
        boolean can = true;
        if (this.isValidKey(eventKey)) {
            if (mGlobalParam != null && mGlobalParam.sendRule != null) {
                Object rules = mGlobalParam.sendRule.get(ALYStr.SQL_KEY_CONFIG_KEY);
                if (rules != null && rules instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) rules;
                    if (map.containsKey(eventKey)) {
                        Object rule = map.get(eventKey);
                        if (rule instanceof JSONObject) {
                            JSONObject json = (JSONObject) rule;
                            String openStr = json.optString(ALYStr.JSON_KEY_CONFIG_KEY_OPEN);
                            if (openStr != null) {
                                can = openStr.equals("1");
                            }
                        }
                    }
                }
            }
        } else {
            can = false;
        }

        return can;
    }

    /**
     * Ignores empty text and the literal text null. The raw text is saved to a per-process file
     * before parsing, and that file is what the next launch reads back; if parsing then fails, the
     * current rules stay as they were.
     */
    public void setConfig(String configJson) {
        if (!TextUtils.isEmpty(configJson) && !"null".equals(configJson)) {
            try {
                File fileDir = mContext.getFilesDir();
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                String configPath = ALYStr.SQL_KEY_Config_JSON + "_" + ALYUtils.getProcessName(mContext) + ".txt";

                ALYUtils.saveFileAsText(configJson, new File(fileDir, configPath));

                JSONObject json = new JSONObject(configJson);
                String version = json.optString(ALYStr.JSON_KEY_CONFIG_VERSION);

                String configRule = json.optString(ALYStr.JSON_KEY_CONFIG_KEY);
                if (mGlobalParam.sendRule == null) {
                    mGlobalParam.sendRule = new ConcurrentHashMap<>();
                }
                // The map is built outside the synchronized block, so the block covers only the
                // clear and the two puts.
                Map<String, JSONObject> map = parserToHashMap(configRule);
                synchronized (mGlobalParam.sendRule) {
                    mGlobalParam.sendRule.clear();
                    mGlobalParam.sendRule.put(ALYStr.SQL_KEY_CONFIG_VERSION, version);
                    mGlobalParam.sendRule.put(ALYStr.SQL_KEY_CONFIG_KEY, map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Turns JSON object text into a map from key to JSONObject. Values that do not parse as
     * objects are skipped, and empty or malformed text gives an empty map. Example:
     * {"a":{"open":"1"},"b":2} yields only a.
     */
    private Map<String, JSONObject> parserToHashMap(String from) {
        Map<String, JSONObject> data = new ConcurrentHashMap<>();

        if (TextUtils.isEmpty(from)) {
            return data;
        }

        try {
            JSONObject json = new JSONObject(from);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                String valueText = value.toString();

                try {
                    data.put(key, new JSONObject(valueText));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * context
     *
     * @return
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * handler
     *
     * @return
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Every event row whose sendState is not '1' or whose failtime is non-zero is set back to
     * sendState '1' with failtime 0, so the session's next query picks those rows up again.
     */
    private void resetEventStateAfterLaunchAgain() {
        String sql = "UPDATE " + ALYStr.EventTableName + " set sendState='1',failtime=0 WHERE sendState!='1' OR failtime!=0";
        ALYDBOrder order = ALYDBOrderFactory.generateWithSql(sql, ALYDBOrderType.ALYDBOrderTypeResetSendState);
        this.sendOrdor(order);
    }

    /**
     * A null order is dropped silently.
     */
    public void sendOrdor(ALYDBOrder order) {
        if (order != null && mDbService != null) {
            mDbService.addOrder(order);
        }
    }

    /**
     * Null events are ignored. After init each event becomes a DB order; before init it is cached.
     */
    public void dispatchEvent(ALYEvent event) {
        if (event != null && mDbService != null && mHasInited) {
            ALYDBOrder order = ALYEventTransform.getDBOderFromALYEvent(event);
            mDbService.addOrder(order);
        } else if (event != null) {
            // Once the cache holds more than 512 events, the loop runs with count 1 to 7 and
            // removes the seven oldest before adding. Example: 513 cached drop to 506, then the
            // new event makes 507.
            if (mCacheEvents.size() > MAX_CACHE_EVENT_COUNT) {
                int count = 1;
                while (count++ < 8) {
                    mCacheEvents.remove(0);
                }
            }
            mCacheEvents.add(event);
        }
    }

    @Override
    public void onDBInserted(String tableName) {
        if (this.mLastInsertDataCallDate > 0
                && (System.currentTimeMillis() - this.mLastInsertDataCallDate < 12)) {
            return;
        }
        this.mLastInsertDataCallDate = System.currentTimeMillis();
        if (this.mDBSessionProxy != null) {
            this.mDBSessionProxy.requestQueryEventForSending();
        }
    }

    @Override
    public void requestAddQueryOrderByDbSession(ALYDBOrderCallback callback, Object object) {
        if (mDbService != null) {
            ALYDBOrder order = ALYDBOrderFactory.generateWithExeVoidCall(callback, object);
            mDbService.addOrder(order);
        }
    }

    @Override
    public boolean isNetworkConneted() {
        if (mContext != null) {
            return ALYUtils.isNetworkAvailable(mContext);
        } else {
            return true;
        }
    }

    @Override
    public boolean isUserIdReady() {
        String userId = getGlobalPraram().userId;
        return !TextUtils.isEmpty(userId);
    }

    /**
     * A null or empty map only logs an error and the listener is never called; otherwise the map
     * goes to the string overload as JSON text.
     */
    public void registGetAFconversionListener(Map<String, Object> conversionData, AFConversionDataResultListener listener) {
        if (conversionData != null && !conversionData.isEmpty()) {
            String json = Map2Json.map2json(conversionData);
            this.registGetAFconversionListener(json, listener);
        }else{
            ALYLog.e("conversionData should not be null or empty");
        }
    }

    /**
     * A null listener is ignored.
     */
    public void registGetAFconversionListener(String json, AFConversionDataResultListener listener) {
        if (listener == null) {
            return;
        }
        if (mBasicDataGetter == null) {
            mBasicDataGetter = new ALYBasicDataGetter();
        }
        this.mBasicDataGetter.toRequestAFConversion(json, listener);
    }

    public void registGetPayUserLayerListener(PayUserLayerDataListener listener) {
        if (listener == null) {
            return;
        }
        if (mBasicDataGetter == null) {
            mBasicDataGetter = new ALYBasicDataGetter();
        }
        this.mBasicDataGetter.toRequestPayUserLayer(listener);
    }

    public void registGetUserAdLayerListener(UserAdLayerDataListener listener) {
        if (listener == null) {
            return;
        }
        if (mBasicDataGetter == null) {
            mBasicDataGetter = new ALYBasicDataGetter();
        }
        this.mBasicDataGetter.toRequestUserAdLayer(listener);
    }


    /**
     * Passes the id on as given, creating the getter first if needed.
     */
    public void setAFid(String afid) {
        if (mBasicDataGetter == null) {
            mBasicDataGetter = new ALYBasicDataGetter();
        }
        this.mBasicDataGetter.toSendAFId(afid);
    }

}
