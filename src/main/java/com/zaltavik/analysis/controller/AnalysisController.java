/*
 * Runs the analytics SDK's central state: it collects events, writes them through a database
 * manager, and holds the user id, customer id, privacy flag and downloaded event config.
 * initialize opens the database, starts a background handler thread and posts initCore to it.
 * initCore restores saved preferences, resets send state, requests a user id, loads the cached
 * config and replays events buffered before initialization. Events from addEvent and database
 * callbacks from onDbEvent both end up as orders queued on the database manager. A single shared
 * instance is reached through getInstance.
 */
package com.zaltavik.analysis.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.db.callback.DbCallback;
import com.zaltavik.analysis.db.callback.DbOperator;
import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.callback.DbOrderType;
import com.zaltavik.analysis.db.listener.SdkEventCallback;
import com.zaltavik.analysis.db.manager.DbManager;
import com.zaltavik.analysis.db.manager.SqliteDbManager;
import com.zaltavik.analysis.event.AnalysisEvent;
import com.zaltavik.analysis.event.EventEncoder;
import com.zaltavik.analysis.lifecycle.monitor.AppStateMonitor;
import com.zaltavik.analysis.params.ParamKeys;
import com.zaltavik.analysis.request.RequestManager;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.AnalysisCallback;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.tracking.DbSessionHandle;
import com.zaltavik.analysis.tracking.EventSink;
import com.zaltavik.analysis.db.event.DbEventWriter;
import com.zaltavik.analysis.utils.ALYSDCardUtil;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.sp.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the table listener registered with the database manager and as the session handle
 * given to the event sink, so both report back to this one object.
 */
public class AnalysisController implements SdkEventCallback, DbSessionHandle {
    private Context mContext;
    /**
     * Bound to the "analysis_controller" thread created in init; it stays null until initialize
     * has run.
     */
    private Handler mHandler;

    /**
     * Size limit for the pre-initialization buffer; addEvent trims it when the limit is passed.
     */
    private static final int MAX_PENDING_EVENTS = 512;

    /**
     * Time of the last accepted onRefresh, used to ignore refreshes that arrive within 12 ms of
     * it.
     */
    private long lastRefreshMillis;

    private EventSink eventSink;
    private DbManager dbManager;

    private RequestManager configSyncer;

    private SdkInfo sdkInfo;

    private List<GetUerIdListener> userIdListeners;

    private AnalysisCallback analysisCallback;

    /**
     * Holds events received before initialization; initCore replays them in arrival order. Vector
     * synchronizes each single add and remove.
     */
    private Vector<AnalysisEvent> pendingEvents;

    /**
     * Set only after initialize has posted initCore. It decides whether addEvent buffers or
     * queues, and it turns repeated initialize calls into no-ops.
     */
    private boolean initialized;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile AnalysisController instance;

    /**
     * May be set by disableAccessPrivacyInformation before initCore runs; initCore then persists
     * it, or otherwise loads the stored flag.
     */
    private boolean disableAccessPrivacy;

    /**
     * Customer id supplied by the caller. It may arrive before initCore, which reconciles it with
     * the stored value.
     */
    private String customerId;

    public AnalysisController() {
        sdkInfo = new SdkInfo();
        dbManager = new SqliteDbManager();
        eventSink = new DbEventWriter();
        pendingEvents = new Vector<>(10);
    }

    public static AnalysisController getInstance() {
        if (instance == null) {
            synchronized (AnalysisController.class) {
                if (instance == null) {
                    instance = new AnalysisController();
                }
            }
        }

        return instance;
    }

    /**
     * Any throwable is swallowed. If one occurs before the final step, initialized stays false and
     * a later call runs the whole sequence again.
     */
    public void initialize(Context context, String appKey, String channelId, boolean isLogEnabled, AnalysisCallback callback) {
        if (initialized) {
            return;
        }

        try {
            // Must run first because it sets mContext and mHandler, which the database open and
            // postDelayed below depend on.
            init(context);

            this.analysisCallback = callback;

            ALYSDKConstant.isLogEnabled = isLogEnabled;

            sdkInfo.channel = channelId;
            sdkInfo.appKey = appKey;

            dbManager.open(mContext,
                    ParamKeys.DB_NAME_PREFIX + CommonUtils.getChannelId(mContext) + ".db",
                    4);
            dbManager.registerTableListener(ParamKeys.TABLE_NAME, this);

            // initCore runs on the background thread, so the caller returns before preferences are
            // read, the user id is requested or buffered events are replayed.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        initCore(analysisCallback);
                    } catch (Throwable t) {
                    }
                }
            }, 0L);

            initialized = true;
        } catch (Throwable t) {
        }
    }

    private void init(Context context) {
        try {
            mContext = context.getApplicationContext();

            HandlerThread handlerThread = new HandlerThread("analysis_controller");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper());//子线程handler

            eventSink.setDbSession(this);

            if (!SpUtil.isInitialized()) {
                SpUtil.init(mContext);
            }
        } catch (Throwable th) {
        }
    }

    private void initCore(AnalysisCallback callback) {
        // A failed parameter check is only logged, and initialization continues.
        if (!ParamKeys.checkFreshValues()) {
            Logger.log("freshValues failed, exist empty values.");//参数检测失败
        }

        checkExternalDataDir();

        resetSendState();

        if (!AppStateMonitor.getInstance().isRegistered()) {
            AppStateMonitor.getInstance().register(mContext);
        }

        // An in-memory request to disable privacy access wins and is persisted as 1; otherwise the
        // stored value is loaded, and only 1 counts as disabled.
        if (disableAccessPrivacy) {
            SpUtil.putInt(ParamKeys.KEY_DISABLE_PRIVACY, 1);
        } else {
            disableAccessPrivacy = SpUtil.getInt(ParamKeys.KEY_DISABLE_PRIVACY) == 1;
        }
        sdkInfo.disableAccessPrivacy = disableAccessPrivacy;

        // 已设置的customerId优先于已保存的值
        String resolvedCustomerId = SpUtil.getString(ParamKeys.KEY_CUSTOMER_ID);
        // Example: stored "A" and set "B" resolves to "B" and stores it. Stored "A" with nothing
        // set resolves to "A" and copies it into the field. Nothing stored and set "B" stores "B".
        // When both are empty, the result is empty.
        if (!TextUtils.isEmpty(resolvedCustomerId)) {
            if (!TextUtils.isEmpty(customerId) && !resolvedCustomerId.equals(customerId)) {
                resolvedCustomerId = customerId;
                SpUtil.putString(ParamKeys.KEY_CUSTOMER_ID, resolvedCustomerId);
            } else {
                customerId = resolvedCustomerId;
            }
        } else {
            if (!TextUtils.isEmpty(customerId)) {
                resolvedCustomerId = customerId;
                SpUtil.putString(ParamKeys.KEY_CUSTOMER_ID, resolvedCustomerId);
            }
        }

        sdkInfo.customerId = resolvedCustomerId;

        if (ALYSDKConstant.isDebugEnabled) {
            Logger.log("===> xxx customerid: " + resolvedCustomerId);
            Logger.log("===> xxx customerid: " + resolvedCustomerId);
            Logger.log("===> xxx disableAccessPrivacyInfo: " + disableAccessPrivacy);
            Logger.log("===> xxx disableAccessPrivacyInfo: " + disableAccessPrivacy);
        }

        sdkInfo.userId = SpUtil.getString(ParamKeys.KEY_USER_ID);
        sdkInfo.appVersion = CommonUtils.getAppVersion(mContext);
        sdkInfo.lastSyncTime = SpUtil.getLong(ParamKeys.KEY_LAST_SYNC_TIME);//拿时间

        // The flag is rewritten to "_CI" with a synchronous commit only when some value is already
        // stored.
        if (!TextUtils.isEmpty(SpUtil.getString(ParamKeys.KEY_CI_FLAG))) {
            SpUtil.putStringCommit(ParamKeys.KEY_CI_FLAG, "_CI");
        }

        eventSink.saveEvent();

        if (configSyncer == null) {
            configSyncer = new RequestManager();
        }

        // When no user id is stored, one is requested on every run.
        if (TextUtils.isEmpty(sdkInfo.userId)) {
            configSyncer.requestUserId();
        } else {
            // 最多重试3次，拿到设备ID后不再重试
            int retryCnt = SpUtil.getInt(ParamKeys.KEY_RETRY_COUNT);
            // Example: a stored count of 1 with an empty device id requests again and stores 2. A
            // non-empty device id stores 3, so later runs skip this block.
            if (retryCnt < 3) {
                if (TextUtils.isEmpty(CommonUtils.getDeviceId(mContext))) {
                    configSyncer.requestUserId();
                    SpUtil.putInt(ParamKeys.KEY_RETRY_COUNT, ++retryCnt);
                } else {
                    SpUtil.putInt(ParamKeys.KEY_RETRY_COUNT, 3);
                }
            }
        }

        // Applies the config that saveConfig wrote on an earlier run before startConfigRequest is
        // called; saveConfig rewrites the same file with the same text.
        File dir = mContext.getFilesDir();
        if (dir.exists()) {
            File file = new File(dir, ParamKeys.FILE_PREFIX + "_" + CommonUtils.getChannelId(mContext) + ".txt");
            String content = CommonUtils.readFileToString(file);
            if (!TextUtils.isEmpty(content)) {
                saveConfig(content);
            }
        }

        configSyncer.startConfigRequest();

        // The callback and the session refresh happen only when CommonUtils reports the main
        // process.
        if (CommonUtils.isMainProcess(mContext)) {
            if (null != callback) {
                callback.doBackgroundOnInting(SpUtil.getString(ParamKeys.KEY_PROMOTION_INFO), sdkInfo.userId);//something to do in work-thread on initing.
            }

            // isConfigExpired also saves the current time when no sync time is stored, so a first
            // run with initialized set triggers a refresh.
            if (isConfigExpired()) {
                AnalysisApi.refreshSession();
            }
        }

        // Copies and then clears the buffer so the replay loop does not walk a Vector that other
        // threads may still append to. Each copied event goes back through addEvent, which queues
        // it directly once initialized is set.
        if (pendingEvents.size() > 0) {
            try {
                Vector<AnalysisEvent> allEvents = new Vector<>(pendingEvents);
                pendingEvents.clear();
                for (int count = allEvents.size(); count > 0; count--) {
                    addEvent(allEvents.remove(0));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs only while debug logging is off. It turns debug on when a marker file exists under the
     * external storage path, and any failure is only printed.
     */
    private void checkExternalDataDir() {
        if (!ALYSDKConstant.isDebugEnabled) {
            try {
                String storageId = ALYSDCardUtil.getExternalSDPath(mContext);
                Logger.log("xxx ==> dataDir: " + storageId);
                if (!TextUtils.isEmpty(storageId)) {
                    File file = new File(storageId);
                    if (file.exists()) {
                        File filePath = new File(file, ParamKeys.DATA_DIR_MARKER_FILE);
                        ALYSDKConstant.isDebugEnabled = filePath.exists();
                        Logger.log("xxx ==> dataDir exist: " + ALYSDKConstant.isDebugEnabled);
                    } else {
                        Logger.log("xxx ==> dataDir path not exist ");
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Queues an update that sets sendState to '1' and failtime to 0 on every row where either
     * differs.
     */
    private void resetSendState() {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append(ParamKeys.TABLE_NAME).append(" set sendState='1',failtime=0 ");
        sql.append("WHERE sendState!='1' OR failtime!=0");
        enqueueOrder(DbOperator.createOrder(sql.toString(), DbOrderType.ALYDBOrderTypeResetSendState));
    }

    /**
     * Once initialized, an event is encoded into a DbOrder and queued; before that it is buffered.
     * Null events are ignored on both paths.
     */
    public void addEvent(AnalysisEvent event) {
        if (null != event && null != dbManager && initialized) {
            DbOrder order = EventEncoder.encode(event);
            dbManager.enqueue(order);
        } else if (null != event) {
            // 缓存过多时丢弃最早的几条
            if (pendingEvents.size() > MAX_PENDING_EVENTS) {
                // Example: with 513 buffered, the loop removes for i = 1 to 7, dropping the seven
                // oldest, and the new event brings the count to 507.
                int i = 0;
                while (++i < 8) {
                    pendingEvents.remove(0);
                }
            }
            pendingEvents.add(event);
        }
    }

    @Override
    public void onDbEvent(DbCallback event, Object callParams) {
        if (null != dbManager) {
            DbOrder order = DbOperator.createCallbackOrder(event, callParams);
            dbManager.enqueue(order);
        }
    }

    @Override
    public void onRefresh(String reason) {
        // Example: a refresh 5 ms after the last accepted one is ignored. One 12 ms or more later
        // calls saveEvent and updates the timestamp.
        if (lastRefreshMillis > 0 && System.currentTimeMillis() - lastRefreshMillis < 12L) {
            return;
        }

        lastRefreshMillis = System.currentTimeMillis();
        if (null != eventSink) {
            eventSink.saveEvent();
        }
    }

    /**
     * Empty ids are ignored. A new or changed id is stored with a commit, then the sink flushes
     * events and listeners are notified; a repeated id goes straight to the promotion check below.
     */
    public void onUserIdReceived(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (TextUtils.isEmpty(sdkInfo.userId) || !sdkInfo.userId.equals(userId)) {
            sdkInfo.userId = userId;
            SpUtil.putStringCommit(ParamKeys.KEY_USER_ID, userId);

            if (!TextUtils.isEmpty(userId)) {
                eventSink.flushEvents();
                notifyUserIdListeners();
            }
        }

        // When promotion applies, doSomethingAfterInit runs on the handler thread 1000 ms later,
        // whether or not the id changed.
        if (analysisCallback != null &&
                (analysisCallback.isApkPromotion() ||
                        !TextUtils.isEmpty(SpUtil.getString(ParamKeys.KEY_PROMOTION_INFO)))) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != analysisCallback) {
                        analysisCallback.doSomethingAfterInit();//after receiving userId.
                    }
                }
            }, 1000L);
        }
    }

    @Override
    public boolean hasUserId() {
        return !TextUtils.isEmpty(getSdkInfo().userId);//是否有userId
    }

    @Override
    public boolean isNetworkAvailable() {
        // Reports true when there is no context, that is, before initialize.
        return null != mContext ? CommonUtils.isMainProcessOrNetwork(mContext) : true;
    }

    /**
     * Copies the listeners under the list lock and calls them outside it, so a listener can
     * register or unregister during its callback. An exception from one listener silently skips
     * the rest.
     */
    private void notifyUserIdListeners() {
        if (null != userIdListeners) {
            if (!TextUtils.isEmpty(sdkInfo.userId)) {
                try {
                    ArrayList<GetUerIdListener> allListeners = new ArrayList<>();
                    synchronized (userIdListeners) {
                        allListeners.addAll(userIdListeners);
                    }
                    for (GetUerIdListener listener : allListeners) {
                        listener.onSuccess(sdkInfo.userId);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Events absent from the config are enabled; only an entry that is a JSONObject can disable
     * one. Keys that fail isValidKey always report false.
     */
    public boolean isEnabledFor(String eventId) {
        if (!isValidKey(eventId)) {
            return false;
        }

        if (null != sdkInfo && null != sdkInfo.configMap) {
            Object mapObj = sdkInfo.configMap.get(ParamKeys.KEY_CONFIG_MAP);
            if (null != mapObj && mapObj instanceof Map) {
                Map<String, Object> eventMap = (Map<String, Object>) mapObj;
                if (eventMap.containsKey(eventId)) {
                    Object eventObj = eventMap.get(eventId);
                    if (eventObj instanceof JSONObject) {
                        JSONObject event = (JSONObject) eventObj;
                        // optString returns "" for a missing key, so an entry without the enabled
                        // field counts as disabled. Only "1" enables; for example, "0" or "" gives
                        // false.
                        String enabled = event.optString(ParamKeys.JSON_KEY_ENABLED);
                        if (null != enabled) {
                            return enabled.equals("1");
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Accepts 1 to 128 characters, each between space and '~' inclusive, since '\177' is the first
     * excluded code. For example, "page_view" passes, while a tab or 'é' fails.
     */
    private boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        int length = key.length();
        if (length > 128) {
            if (ALYSDKConstant.isDebugEnabled) {
                Logger.log("the key's length: " + length);
            }
            return false;
        }

        for (char ch : key.toCharArray()) {
            if (ch >= ' ' && ch < '\177') {
                continue;
            }
            if (ALYSDKConstant.isDebugEnabled) {
                Logger.log("the key invalid char: " + ch);
            }
            return false;
        }

        return true;
    }

    /**
     * Sets the in-memory flag and, since sdkInfo is created in the constructor, also persists it
     * and updates sdkInfo; initCore reads the same stored flag.
     */
    public void disableAccessPrivacyInformation() {
        this.disableAccessPrivacy = true;
        AnalysisController controller = getInstance();
        if (null != controller.getSdkInfo()) {
            SpUtil.putInt(ParamKeys.KEY_DISABLE_PRIVACY, 1);
            controller.getSdkInfo().disableAccessPrivacy = true;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Prefers the resolved id in sdkInfo and falls back to the caller-set field when that one is
     * empty.
     */
    public String getCustomerId() {
        AnalysisController controller = getInstance();
        if (null == controller.getSdkInfo()) {
            return customerId;
        } else {
            String oldCustomerId = controller.getSdkInfo().customerId;
            return TextUtils.isEmpty(oldCustomerId) ? customerId : oldCustomerId;
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Creates the list lazily under this object's lock and adds each listener once. It calls the
     * listener at once when a user id is already known, so a late registrant still receives it.
     */
    public void registGetUserIdListener(GetUerIdListener listener) {
        if (null == listener) {
            return;
        }

        if (null == userIdListeners) {
            synchronized (this) {
                if (null == userIdListeners) {
                    userIdListeners = new ArrayList<>();
                }
            }
        }

        synchronized (userIdListeners) {
            if (!userIdListeners.contains(listener)) {
                userIdListeners.add(listener);
            }
        }

        if (!TextUtils.isEmpty(sdkInfo.userId)) {
            listener.onSuccess(sdkInfo.userId);
        }
    }

    /**
     * The field is updated even for an empty id. Storing it, updating sdkInfo and requesting a new
     * user id happen only for a non-empty id that differs from the current one.
     */
    public void setCustomerId(String newCustomerId) {
        this.customerId = newCustomerId;

        AnalysisController controller = getInstance();
        if (null == controller.getSdkInfo()) {
            return;
        } else {
            if (TextUtils.isEmpty(customerId)) {
                return;
            }
            String oldCustomerId = controller.getSdkInfo().customerId;
            if (TextUtils.isEmpty(oldCustomerId) || !oldCustomerId.equals(customerId)) {
                SpUtil.putString(ParamKeys.KEY_CUSTOMER_ID, customerId);
                controller.getSdkInfo().customerId = customerId;
                if (null != configSyncer) {
                    configSyncer.requestUserId();
                }
            }
        }
    }

    public void unregistGetUserIdListener(GetUerIdListener listener) {
        if (null == listener || null == userIdListeners) {
            return;
        }
        synchronized (userIdListeners) {
            if (userIdListeners.contains(listener)) {
                userIdListeners.remove(listener);
            }
        }
    }

    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    /**
     * Returns false before initialization. A zero lastSyncTime means no sync was recorded, so the
     * current time is saved and true returned. Example: lastSyncTime 1000 and now 21597000 give
     * 21596000, which is above 21595000, so the config is expired.
     */
    public boolean isConfigExpired() {
        if (null == sdkInfo || !initialized) {
            return false;
        }
        if (0 == sdkInfo.lastSyncTime) {
            saveSyncTime();
            return true;
        } else if (System.currentTimeMillis() - sdkInfo.lastSyncTime > 21595000L) {
            return true;
        }
        return false;
    }

    /**
     * Persisting the time lets initCore restore it as lastSyncTime on the next launch.
     */
    public void saveSyncTime() {
        if (null != sdkInfo) {
            SpUtil.putLong(ParamKeys.KEY_LAST_SYNC_TIME, System.currentTimeMillis());
            sdkInfo.lastSyncTime = System.currentTimeMillis();//最近同步时间
        }
    }

    public void enqueueOrder(DbOrder order) {
        if (null != order && null != dbManager) {
            dbManager.enqueue(order);
        }
    }

    /**
     * Ignores empty input and the literal "null". It writes the raw text to the channel-specific
     * file before parsing, so the copy is kept even when parsing then fails.
     */
    public void saveConfig(String config) {
        if (TextUtils.isEmpty(config) || "null".equals(config)) {
            return;
        }
        try {
            File file = mContext.getFilesDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            CommonUtils.writeStringToFile(config,
                    new File(file, ParamKeys.FILE_PREFIX + "_" + CommonUtils.getChannelId(getContext()) + ".txt"));

            JSONObject json = new JSONObject(config);
            String version = json.optString(ParamKeys.JSON_KEY_VERSION);
            String jsonConfigMap = json.optString(ParamKeys.JSON_KEY_CONFIG);

            // Two entries are kept: the version string, and the map from event id to JSONObject
            // that isEnabledFor reads.
            if (null == sdkInfo.configMap) {
                sdkInfo.configMap = new ConcurrentHashMap<>();
            }

            Map<String, JSONObject> configMap = parseConfigMap(jsonConfigMap);

            // The clear and both puts happen together under the map's lock.
            synchronized (sdkInfo.configMap) {
                sdkInfo.configMap.clear();
                sdkInfo.configMap.put(ParamKeys.KEY_CONFIG_VERSION, version);
                sdkInfo.configMap.put(ParamKeys.KEY_CONFIG_MAP, configMap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map for empty or unparseable input. Each value is turned into a string and
     * parsed again; a value that is not a JSON object, such as a number, throws JSONException and
     * is skipped while the other keys carry on.
     */
    private Map<String, JSONObject> parseConfigMap(String config) {
        Map<String, JSONObject> configMap = new ConcurrentHashMap<>();

        if (TextUtils.isEmpty(config)) {
            return configMap;
        }

        try {
            JSONObject jConfigs = new JSONObject(config);
            Iterator<String> keys = jConfigs.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String eventConfig = jConfigs.get(key).toString();
                try {
                    configMap.put(key, new JSONObject(eventConfig));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return configMap;
    }
}
