/*
 * Queues database orders from any thread and runs them in order on one background handler thread.
 * addOrder adds to a shared list under the write lock and, if no run is active or pending, posts
 * the runnable with a 50 ms delay. The runnable opens the writable database on first use, then
 * takes orders from the head of the list in a loop. Consecutive insert orders share one
 * transaction, and the observers of their tables are told afterwards; any other order runs alone
 * as a query, a callback or a plain statement. initDBWith must be called before addOrder, because
 * it creates the lock, the list and the handler.
 */
package com.zaltavik.analysis.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.db.base.ALYDBObserver;
import com.zaltavik.analysis.db.base.ALYDatabase;
import com.zaltavik.analysis.db.order.ALYDBOrder;
import com.zaltavik.analysis.db.order.ALYDBOrderType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 数据库处理
 */
public class ALYDBServiceImpl implements ALYDBService {
    /**
     * Helper that creates or upgrades the schema; it is built in initDBWith.
     */
    private ALYDatabase mDb;
    /**
     * Fair lock that guards mOrderList and the flag reads done in addOrder.
     */
    private ReadWriteLock mLock;
    private Lock mReadLock;
    private Lock mWriteLock;
    private Handler mHandler;
    /**
     * Pending orders in arrival order; index 0 is the next one taken.
     */
    private List<ALYDBOrder> mOrderList;
    /**
     * One observer per table name, keyed by name. Stays null until the first addDBInsertObserver
     * call.
     */
    private Map<String, ALYDBObserver> mObservers;
    /**
     * Opened by the runnable on the handler thread and handed to callbacks.
     */
    private SQLiteDatabase mDatabase;

    private boolean isDbConnected;
    /**
     * True from the moment addOrder posts the runnable until that run starts.
     */
    private boolean isExistDelayRunnable;
    /**
     * True while the runnable is draining the queue; addOrder posts no new run while it is set.
     */
    private boolean isBusy;


    // 准备处理订单
    private Runnable mExeOrderRun = new Runnable() {
        @Override
        public void run() {
            // Cleared at the start of the run. Between here and the point where isBusy is set, an
            // addOrder call may post one more run.
            isExistDelayRunnable = false;

            // The database is opened once and reused. If opening fails, the run returns and leaves
            // the orders queued; they are tried again only when a later addOrder posts another
            // run.
            if (!ALYDBServiceImpl.this.isDbConnected) {
                try {
                    mDatabase = mDb.getWritableDatabase();
                    isDbConnected = mDatabase != null && mDatabase.isOpen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!ALYDBServiceImpl.this.isDbConnected) {
                return;
            }

            ArrayList<ALYDBOrder> insertOrderList = new ArrayList<ALYDBOrder>();
            ALYDBOrder orderDoing;
            boolean doOrder = true;
            Cursor queryCursor = null;
            isBusy = true;
            while (doOrder) {
                insertOrderList.clear();
                orderDoing = null;
                queryCursor = null;
                mReadLock.lock();
                // Takes the leading run of insert orders. With a queue of [insert A, insert B,
                // query Q], A and B move to insertOrderList and orderDoing ends on Q, which stays
                // queued for the next pass.
                if (mOrderList.size() > 0) {
                    orderDoing = mOrderList.get(0);
                    while (orderDoing.type == ALYDBOrderType.ALYDBOrderTypeInsertData) {
                        insertOrderList.add(orderDoing);
                        mOrderList.remove(orderDoing);
                        if (mOrderList.size() > 0) {
                            orderDoing = mOrderList.get(0);
                        } else {
                            orderDoing = null;
                            break;
                        }
                    }
                    // 查询或者其他类的sql语句
                    if (insertOrderList.size() == 0) {
                        mOrderList.remove(orderDoing);
                    }
                } else {
                    // Nothing is left, so the loop ends at the continue below, which tests the
                    // while condition again.
                    doOrder = false;
                    // Cleared under the lock, so an addOrder from now on posts a new run.
                    isBusy = false;
                }
                mReadLock.unlock();
                if (!doOrder) {
                    continue;
                }
                // 处理批量插入
                try {
                    if (insertOrderList.size() > 0) {
                        ArrayList<String> tableNameList = null;
                        // The list of table names is built only when at least one observer has
                        // been registered.
                        if (mObservers != null) {
                            tableNameList = new ArrayList<String>();
                        }
                        boolean isSucTrans = false;
                        // All batched statements run in one transaction. An exception in any of
                        // them skips setTransactionSuccessful, so endTransaction in the catch
                        // rolls back the whole batch. Those orders are already off the queue and
                        // are not retried.
                        mDatabase.beginTransaction();
                        try {
                            for (ALYDBOrder order : insertOrderList) {
                                if (!TextUtils.isEmpty(order.sql)) {
                                    mDatabase.execSQL(order.sql);
                                }
                                // Each table is collected once. Inserts into t1, t1, t2 lead to
                                // one notification for t1 and one for t2.
                                if ((mObservers != null) && !TextUtils.isEmpty(order.tableName)
                                        && (tableNameList != null) && !tableNameList.contains(order.tableName)) {
                                    tableNameList.add(order.tableName);
                                }
                            }
                            mDatabase.setTransactionSuccessful();
                            mDatabase.endTransaction();
                            isSucTrans = true;
                            // Observers are called on the handler thread after the commit. If an
                            // observer throws, isSucTrans is already true, so the catch does not
                            // end the transaction a second time.
                            if ((tableNameList != null) && (tableNameList.size() > 0)) {
                                for (String tableName : tableNameList) {
                                    ALYDBObserver observer = mObservers.get(tableName);
                                    if (observer != null) {
                                        observer.onDBInserted(tableName);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            if (!isSucTrans) {
                                try {
                                    mDatabase.endTransaction();
                                } catch (Throwable ignored) {
                                }
                            }
                            try {
                                e.printStackTrace();
                            } finally {
                                insertOrderList.clear();
                            }
                        }
                        insertOrderList.clear();
                        // A batch pass never handles a non-insert order; the loop goes back to the
                        // queue.
                        continue;
                    }

                    // 处理查询
                    if (orderDoing != null) {
                        // The open cursor is wrapped in an ALYResultSet and passed to the
                        // callback. The callback then owns the cursor and must close it through
                        // unbindCursor. When there is no callback, the cursor is closed here.
                        if (!TextUtils.isEmpty(orderDoing.sql) && (orderDoing.type == ALYDBOrderType.ALYDBOrderTypeQueryData)) {
                            try {
                                queryCursor = mDatabase.rawQuery(orderDoing.sql, null);
                                ALYResultSet rs = new ALYResultSet();
                                rs.bindCursor(queryCursor);
                                if (orderDoing.callback != null) {
                                    orderDoing.callback.onQueryFinish(orderDoing, rs);
                                } else if (queryCursor != null) {
                                    queryCursor.close();
                                    queryCursor = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (queryCursor != null) {
                                    queryCursor.close();
                                    queryCursor = null;
                                }
                            }
                        } else if (orderDoing.type == ALYDBOrderType.ALYDBOrderTypeExeVoidCall) {
                            if (orderDoing.callback != null) {
                                // Gives the callback the open database on the handler thread so it
                                // can run its own statements.
                                orderDoing.callback.onExeVoidCall(orderDoing, mDatabase);
                            }
                        } else if (!TextUtils.isEmpty(orderDoing.sql) && ((orderDoing.type == ALYDBOrderType.ALYDBOrderTypeExeSql) || (orderDoing.type == ALYDBOrderType.ALYDBOrderTypeResetSendState) || (orderDoing.type == ALYDBOrderType.ALYDBOrderTypeDeleteData))) {
                            boolean isSuccessful = false;
                            try {
                                mDatabase.execSQL(orderDoing.sql);
                                isSuccessful = true;
                            } catch (Exception e) {
                            }
                            if (orderDoing.callback != null) {
                                orderDoing.callback.onExeSqlFinish(orderDoing, isSuccessful);
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            isBusy = false;
        }
    };

    @Override
    public void initDBWith(Context context, String dbName, int version) {
        // The version given here is what the helper compares against the stored one when it
        // decides whether to call onUpgrade.
        mDb = new ALYDatabase(context, dbName, null, version);
        mLock = new ReentrantReadWriteLock(true);
        mReadLock = mLock.readLock();
        mWriteLock = mLock.writeLock();
        mOrderList = new ArrayList<ALYDBOrder>();

        // Every run executes on this thread's looper, one at a time in posting order.
        HandlerThread handlerThread = new HandlerThread("channelSDK");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void addOrder(final ALYDBOrder order) {
        mWriteLock.lock();
        // An order equal to one already queued is not added again.
        if (!mOrderList.contains(order)) {
            mOrderList.add(order);
        }
        // Both flags are read under the lock, and the post decision is made after it is released.
        boolean isDoing = this.isBusy;
        boolean hasDelayRun = this.isExistDelayRunnable;
        mWriteLock.unlock();

        // Only one run is pending at a time. While a run is busy, its loop picks up the new order.
        // The 50 ms delay lets more orders collect, so consecutive inserts can share one
        // transaction.
        if (!isDoing && !hasDelayRun) {
            this.isExistDelayRunnable = true;
            mHandler.postDelayed(mExeOrderRun, 50);
        }
    }

    @Override
    public void addDBInsertObserver(String tableName, ALYDBObserver observer) {
        // Null arguments are ignored. Registering again for the same table replaces the earlier
        // observer.
        if (tableName == null || observer == null) {
            return;
        }
        if (mObservers == null) {
            mObservers = new ConcurrentHashMap<String, ALYDBObserver>();
        }
        mObservers.put(tableName, observer);
    }
}
