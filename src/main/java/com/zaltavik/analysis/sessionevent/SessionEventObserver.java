/*
 * Uploads stored analytics events one at a time and keeps their database rows in step with each
 * result. A load runs on the DbManager queue, pulls up to 64 ready rows into pendingEvents and
 * marks them in flight. flushTask, on its own handler thread, sends the head of that list, and the
 * request callback then deletes the row or records the failure before scheduling the next send.
 * When the list empties, another load runs, and the cycle stops once a load finds nothing.
 * setDbManager must be called first, because every DB step is skipped while dbManager is null.
 */
package com.zaltavik.analysis.sessionevent;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavik.analysis.app.state.AppStateListener;
import com.zaltavik.analysis.app.state.AppStateMonitor;
import com.zaltavik.analysis.config.ParamKeys;
import com.zaltavik.analysis.db.callback.DbCallback;
import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.callback.DbOrderFactory;
import com.zaltavik.analysis.db.callback.DbOrderType;
import com.zaltavik.analysis.db.manager.DbCursor;
import com.zaltavik.analysis.db.manager.DbManager;
import com.zaltavik.analysis.db.observer.SdkEventCallback;
import com.zaltavik.analysis.event.record.EventRecord;
import com.zaltavik.analysis.event.record.EventRecordStore;
import com.zaltavik.analysis.request.RequestCallback;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.task.HandlerTask;
import com.zaltavik.analysis.utils.CommonUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SessionEventObserver implements SdkEventCallback {
    /**
     * True while a loaded batch is still being worked through; together with flushing, it stops
     * onSdkEvent from starting a second load.
     */
    private AtomicBoolean hasPendingEvents = new AtomicBoolean(false);
    private Context context;
    private ArrayList<PendingEvent> pendingEvents = new ArrayList<>(24);
    private DbManager dbManager;
    private final Handler handler;
    private boolean flushing;

    /**
     * Counts loads so that pruning of repeatedly failed rows runs only on every PRUNE_FACTOR-th
     * load.
     */
    private int flushCount;

    public SessionEventObserver(Context context) {
        this.context = context;
        // Uploads are started from this dedicated thread rather than from the DB queue or the
        // caller's thread.
        HandlerThread thread = new HandlerThread("alyhance_sessionevent_observer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    // Loads a batch of events in the given send state and, unless they are already in flight (state 2), marks them as in flight.
    private int loadPendingBatch(SQLiteDatabase db, int state) {
        int numEvents = 0;
        // With PRUNE_FACTOR 5, the prune runs on loads 0, 5, 10 and so on. markFailed raises
        // extra_int by one per failed upload, so a row whose count reaches 6 (6 > 5) is deleted at
        // the next prune.
        if (flushCount % PRUNE_FACTOR == 0) {
            db.execSQL("DELETE from " + ParamKeys.TABLE_NAME + " WHERE extra_int > " + FAILED_THRESHOLD);
        }
        flushCount++;
        // A row is picked only if it has never failed (failtime 0) or failed more than 60 seconds
        // ago, so a row that just failed waits at least a minute before it is retried.
        String selection = " WHERE sendState='" + state + "' AND (failtime=0 OR " + System.currentTimeMillis() + "-failtime>60*1000)";

        // Higher-level rows go first, and within a level the oldest date goes first; at most 64
        // rows are read per load.
        String condition = selection + " ORDER  BY level DESC, date ASC LIMIT " + MAX_FETCH_SIZE + "  OFFSET 0 ";
        String cmd = (ALYSDKConstant.INCLUDE_EXTRA_INT ? "SELECT ID,value,msgKey,failtime" + ",extra_int" : "SELECT ID,value,msgKey,failtime");
        cmd += " FROM " + ParamKeys.TABLE_NAME + condition;
        DbCursor cursor = new DbCursor();
        cursor.setCursor(db.rawQuery(cmd, null));
        if (cursor.hasNext()) {
            cursor.moveToFirst();
            numEvents = cursor.getCount();
            StringBuilder ids = new StringBuilder();
            ids.append(" ( ");
            while (cursor.hasNext()) {
                PendingEvent pendingEvent = new PendingEvent();
                pendingEvent.id = cursor.getIntByName(ParamKeys.COLUMN_ID);
                pendingEvent.msgKey = cursor.getStringByName(ParamKeys.COLUMN_MSG_KEY);
                pendingEvent.value = cursor.getStringByName(ParamKeys.COLUMN_VALUE);
                pendingEvents.add(pendingEvent);
                cursor.moveToNext();
                if (state != 2) {
                    ids.append(pendingEvent.id);
                    ids.append(",");
                }
            }
            if (state != 2) {
                if (numEvents > 0 && pendingEvents.size() > 0) {
                    // Drops the trailing comma, so ids 3 and 7 give " ( 3,7 ) " for the IN clause
                    // that marks them in flight.
                    ids.deleteCharAt(ids.length() - 1);
                    ids.append(" ) ");
                    db.execSQL(ParamKeys.UPDATE_PREFIX + ParamKeys.TABLE_NAME + " set sendState='" + 2 + "'" + " WHERE ID IN " + ids.toString());
                }
            }

        }
        cursor.close();
        return numEvents;
    }

    private void deleteEvent(final int id) {
        executeTask(new DbCallback() {
            @Override
            public void onVoidCallDone(DbOrder order, SQLiteDatabase db) {
                try {
                    String condition = " WHERE ID=" + id + " ";
                    db.execSQL(ParamKeys.DELETE_PREFIX + ParamKeys.TABLE_NAME + condition);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the chain moves on to the next pending event, or to a
                    // new load, even when the delete throws.
                    scheduleFlush();
                }
            }

            @Override
            public void onQueryResult(DbOrder order, DbCursor cursor) {

            }

            @Override
            public void onSqlDone(DbOrder order, boolean ret) {

            }
        }, null);
    }

    private void loadReadyBatch(final SQLiteDatabase db) {
        loadPendingBatch(db, 1);
    }

    /**
     * Does nothing when no DbManager has been set, in which case the callback never runs.
     */
    private void executeTask(DbCallback callback, Object object) {
        if (dbManager != null) {
            DbOrder order = DbOrderFactory.create(callback, object);
            dbManager.enqueue(order);
        }
    }

    /**
     * This is the single step of the loop: with events left in memory the next upload is posted to
     * the handler thread; otherwise the observer goes idle and asks the database for another
     * batch.
     */
    private void scheduleFlush() {
        if (this.pendingEvents.size() > 0) {
            handler.post(flushTask);
        } else {
            setIdle();
        }
    }

    private void setIdle() {
        hasPendingEvents.set(false);
        flushPending();
    }

    private static final int MAX_FETCH_SIZE = 64;
    private static final int PRUNE_FACTOR = 5;
    private static final int FAILED_THRESHOLD = 5;

    HandlerTask flushTask = new HandlerTask(new Runnable() {
        @Override
        public void run() {
            // Without a network, wait for the state listener to resume the flush
            if (context != null && !CommonUtils.isNetworkAvailable(context)) {
                // Registers the listener only once per wait; the event stays at the head of the
                // list and is sent when the flush resumes.
                if (!awaitingNetwork) {
                    AppStateMonitor.getInstance().register(appStateListener);
                    awaitingNetwork = true;
                }
                return;
            }
            // Upload mechanism
            if (pendingEvents.size() > 0) {
                // Only the head is sent per run, and the next run is posted only after that
                // request's callback finishes its DB step, so uploads never overlap.
                final PendingEvent pendingEvent = pendingEvents.get(0);
                if (pendingEvent != null) {
                    final EventRecord payload = EventRecordStore.forMsgKey(pendingEvent.msgKey);
                    boolean parseSucceeded = payload.parse(pendingEvent.value) != null;
                    if (!parseSucceeded) {
                        // An event that fails to parse is dropped from memory only; its row keeps
                        // its sendState in the database, and the loop moves straight on to the
                        // next event.
                        pendingEvents.remove(pendingEvent);
                        scheduleFlush();
                        return;
                    }

                    EventUploadRequest uploadRequest = new EventUploadRequest(context);
                    uploadRequest.setPayload(payload);
                    uploadRequest.setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(String url, int statusCode) {
                            pendingEvents.remove(pendingEvent);
                            deleteEvent(pendingEvent.id);
                        }
                        @Override
                        public void onFailure(String url, int statusCode) {
                            pendingEvents.remove(pendingEvent);
                            markFailed(pendingEvent.id);
                        }
                    });
                    uploadRequest.startRequest();
                }
            } else {
                setIdle();
            }
        }
    });

    private void flushPending() {
        // Set before the load is queued so that onSdkEvent calls arriving while it waits do not
        // queue a second load.
        flushing = true;
        executeTask(new DbCallback() {
            @Override
            public void onVoidCallDone(DbOrder order, SQLiteDatabase db) {
                try {
                    loadReadyBatch(db);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                flushing = false;
                hasPendingEvents.set(pendingEvents.size() > 0);
                // When the load found nothing, the chain ends here and waits for the next
                // onSdkEvent.
                if (pendingEvents.size() > 0) {
                    scheduleFlush();
                }
            }

            @Override
            public void onQueryResult(DbOrder order, DbCursor cursor) {

            }

            @Override
            public void onSqlDone(DbOrder order, boolean ret) {

            }
        }, null);
    }

    private void submitOrder(DbOrder dbOrder) {
        if (dbManager != null && dbOrder != null) {
            dbManager.enqueue(dbOrder);
        }
    }

    private void markFailed(final int id) {
        executeTask(new DbCallback() {
            @Override
            public void onVoidCallDone(DbOrder order, SQLiteDatabase db) {
                try {
                    String condition = " WHERE ID=" + id + " ";
                    long currentTime = System.currentTimeMillis();
                    // Bumps the failure count used by the prune, returns the row to ready (1) and
                    // stamps failtime so the 60-second wait in the selection applies.
                    db.execSQL(ParamKeys.UPDATE_PREFIX + ParamKeys.TABLE_NAME + " set extra_int = extra_int + 1, sendState='1',failtime= " + currentTime + condition);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    scheduleFlush();
                }
            }
            @Override
            public void onQueryResult(DbOrder order, DbCursor cursor) {

            }

            @Override
            public void onSqlDone(DbOrder order, boolean ret) {

            }
        }, null);
    }

    public void setDbManager(DbManager dbManager) {
        this.dbManager = dbManager;
    }

    @Override
    public void onSdkEvent(String eventName) {
        // The event name is not used; any SDK event triggers a load, but only when no load is
        // running and no batch is being worked.
        boolean hasEvents = hasPendingEvents.get();
        if (!flushing && !hasEvents) {
            flushPending();
        }
    }

    public void resetSendState() {
        // Returns every row that is in flight or has a failure time to ready with failtime 0, so
        // the next load can pick them all right away.
        DbOrder order = DbOrderFactory.createSqlOrder(ParamKeys.UPDATE_PREFIX + ParamKeys.TABLE_NAME + " set sendState='1',failtime=0" + " WHERE sendState!='1' OR failtime!=0", DbOrderType.ALYDBOrderTypeResetSendState);
        submitOrder(order);
    }

    private boolean awaitingNetwork;

    AppStateListener appStateListener = new AppStateListener() {
        @Override
        public void onStateChanged(boolean isForeground, boolean result) {
            // Reacts only to a move to the foreground and does not check the network, so flushTask
            // checks it again and re-registers if still offline. With no pending events, the
            // listener stays registered and awaitingNetwork stays true.
            if (isForeground) {
                if (awaitingNetwork) {
                    if (pendingEvents.size() > 0) {
                        awaitingNetwork = false;
                        AppStateMonitor.getInstance().unregister(this);
                        scheduleFlush();
                    }
                }
            }
        }
    };
}
