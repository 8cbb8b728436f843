/*
 * Runs database work on one background HandlerThread. enqueue appends orders to a shared pending
 * list and, when no pass is running or scheduled, posts processRunnable after a 50 ms delay. open
 * must be called first, since it builds the helper, the lock, the list and the handler that
 * enqueue uses. Each pass lazily opens the writable database and then drains the list: a run of
 * leading insert orders is committed in one transaction and the changed tables' listeners are told
 * afterwards, while every other order runs alone and reports through its callback.
 */
package com.zaltavik.analysis.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.callback.DbOrderType;
import com.zaltavik.analysis.db.helper.DbOpenHelper;
import com.zaltavik.analysis.db.helper.SdkEventCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SqliteDbManager implements DbManager {
    private ReadWriteLock rwLock;
    private Lock writeLock;
    private Lock readLock;
    /**
     * FIFO queue shared between caller threads in enqueue and the worker thread, accessed while
     * holding rwLock.
     */
    private List<DbOrder> pendingOrders;
    private Handler mHandler;
    private DbOpenHelper dbOpenHelper;
    private SQLiteDatabase database;
    /**
     * True while the worker loop drains the list, so an enqueue only appends: the loop keeps
     * re-reading the list until it is empty.
     */
    private boolean running;
    /**
     * True from posting processRunnable until it starts, so repeated enqueues within the 50 ms
     * delay post it only once.
     */
    private boolean scheduled;
    /**
     * Stays false until getWritableDatabase succeeds, so each pass retries opening until then.
     */
    private boolean opened;
    /**
     * Created on first registration and holds one listener per table name; registering the same
     * name again replaces the earlier listener.
     */
    private Map<String,SdkEventCallback> tableListeners;

    @Override
    public void enqueue(DbOrder order) {
        this.writeLock.lock();
        // Duplicates are found with DbOrder.equals, so an order that is already waiting is not
        // queued twice.
        if(!this.pendingOrders.contains(order)) {
            this.pendingOrders.add(order);
        }

        boolean wasRunning = this.running;
        boolean wasScheduled = this.scheduled;
        this.writeLock.unlock();
        if(!wasRunning && !wasScheduled) {
            this.scheduled = true;
            // The delay lets orders enqueued in quick succession collect first, so consecutive
            // inserts can share one transaction.
            this.mHandler.postDelayed(this.processRunnable, 50L);
        }
    }

    @Override
    public void registerTableListener(String tableName, SdkEventCallback sdkEventCallback) {
        if(tableName != null && sdkEventCallback != null) {
            if(this.tableListeners == null) {
                this.tableListeners = new ConcurrentHashMap<>();
            }
            this.tableListeners.put(tableName, sdkEventCallback);
        }
    }

    @Override
    public void open(Context context, String name, int dbVersion) {
        this.dbOpenHelper = new DbOpenHelper(context, name, null, dbVersion);
        // Fair mode hands the lock to waiting threads roughly in arrival order.
        this.rwLock = new ReentrantReadWriteLock(true);
        this.readLock = this.rwLock.readLock();
        this.writeLock = this.rwLock.writeLock();
        this.pendingOrders = new ArrayList<>();
        HandlerThread thread = new HandlerThread("channelSDK");
        thread.start();
        // All database work runs on this looper, so orders are executed one at a time in queue
        // order.
        this.mHandler = new Handler(thread.getLooper());
    }

    private Runnable processRunnable = new Runnable() {
        public void run() {
            SqliteDbManager.this.scheduled = false;
            if(!SqliteDbManager.this.opened) {
                try {
                    SqliteDbManager.this.database = SqliteDbManager.this.dbOpenHelper.getWritableDatabase();
                    SqliteDbManager.this.opened = SqliteDbManager.this.database != null && SqliteDbManager.this.database.isOpen();
                } catch (Exception e) {
                    // On failure opened stays false and the orders keep waiting; only a later
                    // enqueue posts another pass to retry.
                    e.printStackTrace();
                }
            }

            if(SqliteDbManager.this.opened) {
                ArrayList<DbOrder> insertList = new ArrayList<>();
                DbOrder latestOrder = null;
                boolean doAction = true;
                SqliteDbManager.this.running = true;

                while(doAction) {
                    insertList.clear();
                    SqliteDbManager.this.readLock.lock();
                    if(SqliteDbManager.this.pendingOrders.size() > 0) {
                        // leading insert orders are batched; any other order is taken alone
                        do {
                            latestOrder = SqliteDbManager.this.pendingOrders.get(0);
                            // Example: with [insert A, insert B, query Q, insert C], this pass
                            // takes A and B and stops at Q, leaving it first; the next pass takes
                            // Q alone, and the one after takes C.
                            if(latestOrder.type != DbOrderType.ALYDBOrderTypeInsertData) {
                                // A non-insert order is removed only when no insert was collected,
                                // so an order that ends a batch stays queued for the next pass.
                                if(insertList.size() == 0) {
                                    SqliteDbManager.this.pendingOrders.remove(latestOrder);
                                }

                                break;
                            }

                            insertList.add(latestOrder);
                            SqliteDbManager.this.pendingOrders.remove(latestOrder);
                        } while(SqliteDbManager.this.pendingOrders.size() > 0);
                    } else {
                        doAction = false;
                        // Cleared under the lock, so an enqueue from now on schedules a new pass.
                        SqliteDbManager.this.running = false;
                    }

                    SqliteDbManager.this.readLock.unlock();
                    if(doAction) {
                        boolean done;
                        ArrayList<String> changedTables;
                        try {
                            if(insertList.size() > 0) {
                                changedTables = null;
                                if(SqliteDbManager.this.tableListeners != null) {
                                    changedTables = new ArrayList<>();
                                }

                                // The batch shares one transaction, so one failing statement rolls
                                // back every insert in it.
                                SqliteDbManager.this.database.beginTransaction();
                                done = false;

                                try {
                                    Iterator<DbOrder> orderIterator = insertList.iterator();

                                    while(orderIterator.hasNext()) {
                                        DbOrder insertOrder = orderIterator.next();
                                        // An insert with empty SQL runs nothing but still marks
                                        // its table as changed.
                                        if(!TextUtils.isEmpty(insertOrder.sql)) {
                                            SqliteDbManager.this.database.execSQL(insertOrder.sql);
                                        }

                                        // Each table is listed once, so its listener fires once
                                        // per batch however many rows went in.
                                        if(SqliteDbManager.this.tableListeners != null && !TextUtils.isEmpty(insertOrder.tableName) && changedTables != null && !changedTables.contains(insertOrder.tableName)) {
                                            changedTables.add(insertOrder.tableName);
                                        }
                                    }

                                    SqliteDbManager.this.database.setTransactionSuccessful();
                                    SqliteDbManager.this.database.endTransaction();
                                    done = true;
                                    // Listeners run only after the commit, on the worker thread;
                                    // done stops an exception thrown by a listener from ending the
                                    // transaction a second time.
                                    if(changedTables != null && changedTables.size() > 0) {
                                        Iterator<String> tableIterator = changedTables.iterator();

                                        while(tableIterator.hasNext()) {
                                            String changedTable = tableIterator.next();
                                            SdkEventCallback listener = SqliteDbManager.this.tableListeners.get(changedTable);
                                            if(listener != null) {
                                                listener.onTableUpdated(changedTable);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    // Ending without setTransactionSuccessful discards the batch,
                                    // and no listener is called.
                                    if(!done) {
                                        try {
                                            SqliteDbManager.this.database.endTransaction();
                                        } catch (Throwable ignored) {
                                        }
                                    }

                                    e.printStackTrace();
                                } finally {
                                    insertList.clear();
                                }
                                continue;
                            }

                            if(latestOrder == null) {
                                continue;
                            }

                            Cursor cursor;
                            if(!TextUtils.isEmpty(latestOrder.sql) && latestOrder.type == DbOrderType.ALYDBOrderTypeQueryData) {
                                cursor = null;

                                try {
                                    cursor = SqliteDbManager.this.database.rawQuery(latestOrder.sql, null);
                                    DbCursor dbCursor = new DbCursor();
                                    dbCursor.setCursor(cursor);
                                    // Ownership of the cursor passes to the callback: continue
                                    // skips the close below, so the callback must close the
                                    // DbCursor.
                                    if(latestOrder.callback != null) {
                                        latestOrder.callback.onQueryResult(latestOrder, dbCursor);
                                        continue;
                                    }

                                    // Without a callback the result is discarded and the cursor is
                                    // closed here.
                                    if(cursor != null) {
                                        cursor.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if(cursor != null) {
                                        cursor.close();
                                    }
                                }

                                continue;
                            }

                            if(latestOrder.type == DbOrderType.ALYDBOrderTypeExeVoidCall) {
                                if(latestOrder.callback != null) {
                                    // The callback gets the open database and runs on the worker
                                    // thread, in order with the rest of the queue.
                                    latestOrder.callback.onVoidCallDone(latestOrder, SqliteDbManager.this.database);
                                }
                                continue;
                            }

                            // These three types are handled alike: each runs a single statement
                            // and reports success.
                            if(!TextUtils.isEmpty(latestOrder.sql) && (latestOrder.type == DbOrderType.ALYDBOrderTypeExeSql || latestOrder.type == DbOrderType.ALYDBOrderTypeResetSendState || latestOrder.type == DbOrderType.ALYDBOrderTypeDeleteData)) {
                                done = false;

                                try {
                                    SqliteDbManager.this.database.execSQL(latestOrder.sql);
                                    done = true;
                                } catch (Exception e) {
                                    // A failure reaches the callback only as false; the exception
                                    // itself is dropped.
                                    done = false;
                                }

                                if(latestOrder.callback != null) {
                                    latestOrder.callback.onSqlDone(latestOrder, done);
                                }
                                continue;
                            }

                            // Orders of any other type, or with empty SQL, are dropped without a
                            // callback.
                            continue;
                        } catch (Throwable t) {
                            // An error thrown from a callback is logged, and the loop moves on to
                            // the next order.
                            t.printStackTrace();
                        }
                    }
                }

                SqliteDbManager.this.running = false;
            }
        }
    };

}
