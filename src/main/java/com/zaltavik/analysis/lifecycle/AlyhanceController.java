/*
 * Runs the analytics event pipeline on a dedicated HandlerThread. The constructor starts the
 * thread and posts initialize, which opens the SQLite store, attaches the session observer, starts
 * app-state monitoring, flushes buffered events, handles referrer fetching and registers activity
 * lifecycle callbacks, in that order. Events arrive through enqueue, which encodes each one into a
 * DbOrder for the database manager. When callbacks cannot be registered on an Activity or an
 * Application, LifecycleDispatcher forwards start and stop by hand through the dispatch methods.
 * All initialization work, including its sleeps, runs on the handler thread rather than the
 * caller's.
 */
package com.zaltavik.analysis.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.manager.DbManager;
import com.zaltavik.analysis.db.manager.SqliteDbManager;
import com.zaltavik.analysis.event.AnalysisEvent;
import com.zaltavik.analysis.event.EventEncoder;
import com.zaltavik.analysis.referrer.ReferrerTracker;
import com.zaltavik.analysis.sessionevent.Controller;
import com.zaltavik.analysis.sessionevent.LifecycleCallbacks;
import com.zaltavik.analysis.sessionevent.SessionEventObserver;
import com.zaltavik.analysis.service.state.AppStateMonitor;
import com.zaltavik.analysis.task.HandlerTask;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.sp.SpUtil;

import java.util.Vector;

/**
 * <p>事件的各种处理流程</p>
 */
final class AlyhanceController implements Controller {

    private static final int MAX_PENDING = 256;

    /**
     * Starts as the context passed in. After registering through an Activity, it is replaced with
     * the application context.
     */
    private Context context;
    /**
     * True once callbacks are registered with the Application. Manual dispatch only acts while
     * this is false.
     */
    private boolean registered;
    private final Handler handler;
    // 生命周期回调
    private LifecycleCallbacks lifecycleCallbacks;
    // 数据库管理
    private DbManager dbManager = new SqliteDbManager();
    // 在数据库没有打开前先将事件缓存
    private Vector<AnalysisEvent> pendingEvents = new Vector<AnalysisEvent>(10);

    AlyhanceController(final Context context) {
        this.context = context;
        // 初始化函数执行
        final HandlerThread thread = new HandlerThread("alyhance_controller");
        thread.start();
        // Tasks posted to this handler run one at a time on the new thread, so initialize finishes
        // before any task posted after it.
        this.handler = new Handler(thread.getLooper());
        if (!SpUtil.isFresh()) {
            SpUtil.markFresh(this.context);
        }

        // 异步初始化
        final HandlerTask runnable = new HandlerTask();
        runnable.setRunnable(new Runnable() {
            @Override
            public void run() {
                AlyhanceController.this.initialize();
            }
        });
        // Initialization is posted rather than run inline, so the constructor returns before the
        // database is opened.
        this.handler.post(runnable);
    }

    /**
     * 初始化
     */
    private void initialize() {
        // 打开数据库
        this.dbManager.open(this.context, ParamKeys.DB_NAME_PREFIX + CommonUtils.getAppKey(this.context) + ".db", 4);

        // 注册一个通知
        final SessionEventObserver observer = new SessionEventObserver(this.context.getApplicationContext());
        // The observer is given the manager before it starts and before it is registered as the
        // session-table listener, so it already holds the manager when the first table
        // notification arrives.
        observer.setDbManager(this.dbManager);
        observer.start();
        this.dbManager.registerTableListener(ParamKeys.SESSION_TABLE, observer);

        // 应用状态监测
        if (!AppStateMonitor.getInstance().isMonitoring()) {
            final Context ctx = this.context.getApplicationContext();
            AppStateMonitor.getInstance().start(ctx);
        }

        // 后续
        this.flushPending();
        // Runs after the database is open and pending events are flushed. It may sleep this thread
        // for up to 300 ms, which delays the lifecycle registration that follows.
        this.trackReferrer();
        this.registerLifecycle();
    }

    /**
     * 将缓存的数据flush到数据库中
     */
    private void flushPending() {
        if (this.pendingEvents.size() > 0) {
            try {
                // Copying and clearing first means any event that enqueue puts back into
                // pendingEvents is not picked up by this same loop.
                final Vector<AnalysisEvent> temp = new Vector<AnalysisEvent>(this.pendingEvents);
                this.pendingEvents.clear();

                // 开始转移
                int len = temp.size();
                while (len > 0) {
                    // remove(0) drains the copy from the front, so events keep their arrival
                    // order.
                    this.enqueue(temp.remove(0));
                    len -= 1;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 注册生命周期监听
     */
    private void registerLifecycle() {
        // This guard keeps the callbacks from being registered twice.
        if (this.registered) {
            return;
        }

        // 初始化回调
        this.lifecycleCallbacks = new LifecycleCallbacks(this);
        // Below API 14 registration is unavailable, so the callbacks object is kept and registered
        // stays false. Start and stop are then left to the manual dispatch methods.
        if (Build.VERSION.SDK_INT < 14) {
            return;
        }

        if (this.context instanceof Activity) {
            ((Activity) this.context).getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.registered = true;
            // The already-running Activity is recorded as current. The field then switches to the
            // application context, so the Activity itself is no longer held here.
            this.lifecycleCallbacks.setCurrentActivityName(((Activity) this.context).getClass().getSimpleName());
            this.context = this.context.getApplicationContext();
        } else if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            this.registered = true;
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // After a successful registration the reference is dropped, which turns both dispatch
        // methods into no-ops. If neither branch matched, the callbacks stay for manual dispatch.
        if (this.registered) {
            this.lifecycleCallbacks = null;
        }
    }

    /**
     * 处理Referrer的逻辑
     * 1. flag存在且gaid不为空时，启动获取
     * 2. 否则恢复状态
     */
    private void trackReferrer() {
        // Once the tracker reports done, nothing is fetched or restored again.
        if (ReferrerTracker.isDone()) {
            return;
        }

        // Without the referrer flag key, the tracker only restores its saved state.
        if (!CommonUtils.hasKey(ParamKeys.REFERRER_FLAG)) {
            ReferrerTracker.restore(this.context);
            return;
        }

        String gaid = CommonUtils.getGaid(this.context);
        // Only a null GAID gets the single 300 ms retry; an empty string goes straight to restore.
        if (gaid == null) {
            // 过300ms再取一次
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gaid = CommonUtils.getGaid(this.context);
        }

        if (!TextUtils.isEmpty(gaid)) {
            ReferrerTracker.startFetch(this.context);
        } else {
            ReferrerTracker.restore(this.context);
        }
    }

    @Override
    public void enqueue(AnalysisEvent analysisEvent) {
        // Each event is encoded into a DbOrder and handed to the manager. A null event is ignored.
        if (analysisEvent != null && this.dbManager != null) {
            // 数据保存到数据库
            DbOrder order = EventEncoder.toDbOrder(analysisEvent);
            this.dbManager.enqueue(order);
        } else if (analysisEvent != null) {
            if (this.pendingEvents.size() > MAX_PENDING) {
                int len = 1;
                while (len++ < 4) {
                    this.pendingEvents.remove(0);
                }
            }

            this.pendingEvents.add(analysisEvent);
        }
    }

    protected void dispatchActivityStart() {
        // Forwards with a null activity. It only acts when callbacks were created but not
        // registered, for example below API 14 or with a context that is neither an Activity nor
        // an Application.
        if (!this.registered && this.lifecycleCallbacks != null) {
            this.lifecycleCallbacks.onActivityStarted(null);
        }
    }

    protected void dispatchActivityStop() {
        if (!this.registered && this.lifecycleCallbacks != null) {
            this.lifecycleCallbacks.onActivityStopped(null);
        }
    }
}
