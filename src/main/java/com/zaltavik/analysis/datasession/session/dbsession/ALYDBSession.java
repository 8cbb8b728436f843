/*
 * Moves stored events from the SQLite event table to an HTTP session in batches and settles them
 * once each send completes. requestQueryEventForSending queues a timestamped request and posts
 * tryExeQueryRequestRun on mHandler. That runnable waits until the callback reports a user id,
 * then drains the queue and hands doQueryEventInDBThread to the callback as a database order. The
 * query trims stale and excess rows, marks up to 200 matching rows as sendState 2, passes them to
 * mHttpSession, and reposts itself while rows remain. requestComplete, which this class registers
 * with its HTTP session, deletes sent rows or resets failed ones and may start another query.
 */
package com.zaltavik.analysis.datasession.session.dbsession;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.datasession.ALYDBSessionCallback;
import com.zaltavik.analysis.datasession.ALYDBSessionProxy;
import com.zaltavik.analysis.datasession.session.ALYSession;
import com.zaltavik.analysis.datasession.session.httpsession.ALYHttpSession;
import com.zaltavik.analysis.datasession.session.httpsession.ALYHttpSessionCallback;
import com.zaltavik.analysis.datasession.session.httpsession.ALYHttpSessionRequest;
import com.zaltavik.analysis.db.ALYDBConstant;
import com.zaltavik.analysis.db.helper.ALYResultSet;
import com.zaltavik.analysis.db.order.ALYDBOrder;
import com.zaltavik.analysis.db.order.ALYDBOrderCallback;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ALYDBSession extends ALYSession<ALYDBSessionRequest> implements ALYDBSessionProxy, ALYHttpSessionCallback {

    /**
     * Set through setDBSessionCallback. The runnable and requestComplete skip their database work
     * while it is null.
     */
    private ALYDBSessionCallback mSessionCallback;
    private ALYHttpSession mHttpSession;
    /**
     * Set by each batch query when matching rows remain. requestComplete reads it to decide
     * whether to query again.
     */
    private boolean isExistMoreData;

    public ALYDBSession() {
        this.mHttpSession = new ALYHttpSession();
        // Registering this object is what routes finished sends back into requestComplete.
        this.mHttpSession.setHttpSessionCallback(this);
    }

    @Override
    public boolean isNetworkConneted() {
        return mSessionCallback.isNetworkConneted();
    }

    @Override
    public void requestQueryEventForSending() {
        // When the HTTP session already holds more than Max_Http_Session_Request_Count requests,
        // nothing is queued. A later requestComplete can still start a query.
        if (null != this.mHttpSession && this.mHttpSession.requestCountUnSafe() > ALYDBConstant.Max_Http_Session_Request_Count) {
            return;
        }
        // The request is added and both flags are read under one write lock, so the decision below
        // uses a consistent snapshot.
        lockWrite();
        ALYDBSessionRequest request = ALYDBSessionRequest.generateAtNow();
        mOrderList.add(request);
        boolean running = glRunning;
        boolean delayed = existDelayTrying;
        unlockWrite();
        // At most one delayed run is posted. If a run is active or pending, the new request waits
        // in mOrderList and the drain loop picks it up.
        if (!running && !delayed) {
            existDelayTrying = true;
            this.mHandler.postDelayed(this.tryExeQueryRequestRun, 10L);
        }
    }

    private Runnable tryExeQueryRequestRun = new Runnable() {
        public void run() {
            lockRead();
            // Clearing the pending flag and marking the run active makes new requests queue
            // without posting another runnable.
            existDelayTrying = false;
            glRunning = true;
            unlockRead();
            boolean run = true;
            //UserId 流程
            if (mSessionCallback != null && !isHasGetUserId) {
                if (!isWaiUserIdGot) {
                    isHasGetUserId = mSessionCallback.isUserIdReady();
                }
                if (!isHasGetUserId) {
                    isWaiUserIdGot = true;
                    if(ALYSDKConstant.sOpenLog) {
                        ALYLog.i("tryExeQueryRequest, userid，未获取");
                    }
                    run = false;
                }
            }
            while (run) {
                ALYDBSessionRequest request = null;
                lockRead();
                if (mOrderList.size() > 0) {
                    request = mOrderList.remove(0);
                } else {
                    run = false;
                    // Cleared under the lock, so a request from now on posts a new run.
                    glRunning = false;
                }
                unlockRead();
                if (request != null) {
                    // Skips requests whose time lies within 20 ms of the last queued query, on
                    // either side. For example, with mLastQueryDate 1000, a request dated 1015 is
                    // dropped and one dated 1025 is queried.
                    if ((mLastQueryDate > 0 && request.date > 0 && Math.abs(request.date - mLastQueryDate) < 20)) {
                        continue;
                    }
                    if (mSessionCallback != null) {
                        // Stamped before the order is queued, so the requests still in the list
                        // are compared against this query.
                        mLastQueryDate = System.currentTimeMillis();
                        // The query runs inside the order's onExeVoidCall with the database it
                        // supplies. Throwables are caught there, so a failing query does not stop
                        // the order. The other two callbacks do nothing.
                        mSessionCallback.requestAddQueryOrderByDbSession(
                                new ALYDBOrderCallback() {
                                    @Override
                                    public void onExeVoidCall(ALYDBOrder order, SQLiteDatabase database) {
                                        try {
                                            doQueryEventInDBThread(database);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onExeSqlFinish(ALYDBOrder order, boolean result) {

                                    }

                                    @Override
                                    public void onQueryFinish(ALYDBOrder order, ALYResultSet resultSet) {

                                    }
                                }, null);
                    } else {
                        if (ALYSDKConstant.sOpenLog) {
                            ALYLog.i("tryExeQueryRequest, 未设置_dbSessionCallback，无法查询发送数据");
                        }
                    }
                }
            }
            // Also resets the flag on the path where the user-id gate kept the loop from running.
            lockRead();
            glRunning = false;
            unlockRead();
        }
    };

    //在当前的 数据库 线程队列 运行
    void doQueryEventInDBThread(SQLiteDatabase database) {
        // A null database returns before mQueryTimes is counted, so the 5 and 10 cadences do not
        // advance.
        if (database == null) {
            return;
        }
        // Both cadences use the count from before the increment below. For example, 0 runs the
        // stale delete and the row-limit check, 5 runs only the delete, and 10 runs both.
        boolean checkRowLimit = (0 == mQueryTimes % 10);
        //移除超过 有效数值的数据
        if (0 == mQueryTimes % 5) {
            // Deletes every row with extra_int above 16, whatever its send state.
            database.execSQL(ALYStr.SQL_DELETE_TABLE + ALYStr.EventTableName + " WHERE extra_int > 16");
        }
        long currentTime = System.currentTimeMillis();
        // The filter embeds the current time and ends by requiring failtime to be more than 20
        // seconds old.
        String queryString = ALYStr.ALY_KEY_sql_where_lookup + currentTime
                + "-failtime>20*1000)";
        String queryCount = ALYStr.SQL_SELECT_COUNT_TABLE + ALYStr.EventTableName + queryString;
        ALYResultSet resultSet = new ALYResultSet();
        Cursor cursor = database.rawQuery(queryCount, null);
        resultSet.bindCursor(cursor);
        int counts = 0;
        if (resultSet.hasNext()) {
            resultSet.moveToFirst();
            // counts stays 0 when the count query returns no row.
            counts = resultSet.intForColumnIndex(0, 0);
        }
        resultSet.unbindCursor();
        mQueryTimes += 1;
        // For example, if counts is Max_Rows_IN_Event_Table plus 30, the 30 matching rows with the
        // lowest level and then the oldest date are deleted.
        if (checkRowLimit && counts > ALYDBConstant.Max_Rows_IN_Event_Table) {
            int delCount = counts - ALYDBConstant.Max_Rows_IN_Event_Table;
            String queryOrder = " ORDER  BY level ASC, date ASC LIMIT " + delCount + " OFFSET 0 ";
            String overflowIdQuery = "SELECT id FROM " + ALYStr.EventTableName + queryString + queryOrder;
            String sql = ALYStr.SQL_DELETE_TABLE + ALYStr.EventTableName + " WHERE ID in (" + overflowIdQuery + ")";
            database.execSQL(sql);
            String queryAllCount = ALYStr.SQL_SELECT_COUNT_TABLE + ALYStr.EventTableName;
            resultSet = new ALYResultSet();
            // The recount has no filter, so after a trim counts covers every row in the table, not
            // only the matching ones.
            cursor = database.rawQuery(queryAllCount, null);
            resultSet.bindCursor(cursor);
            if (resultSet.hasNext()) {
                resultSet.moveToFirst();
                counts = resultSet.intForColumnIndex(0, 0);
            }
            resultSet.unbindCursor();
        }
        if (counts > 0) {
            // SQLite accepts OFFSET only after LIMIT, so this suffix caps each batch at 200 rows.
            String queryOrder = ALYStr.SQL_SELECT_ORDER_BY_LEVEL_DATE + "200  OFFSET 0 ";
            String queryData = "SELECT ID,key,value FROM " + ALYStr.EventTableName + queryString + queryOrder;
            resultSet = new ALYResultSet();
            cursor = database.rawQuery(queryData, null);
            resultSet.bindCursor(cursor);
            if (resultSet.hasNext()) {
                resultSet.moveToFirst();
                ArrayList<Map<String, Object>> rows = new ArrayList<>();

                resultSet.moveToFirst();

                // The ids are collected as "( 4,7," and closed after the loop.
                StringBuilder updateString = new StringBuilder();
                updateString.append(" ( ");
                while (resultSet.hasNext()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put(ALYStr.ALY_KEY_DYNAMIC_ID, resultSet.intForColumn(ALYStr.ALY_KEY_DYNAMIC_ID));
                    map.put(ALYStr.ALY_KEY_DYNAMIC_key, resultSet.textForColumn(ALYStr.ALY_KEY_DYNAMIC_key));
                    map.put(ALYStr.ALY_KEY_DYNAMIC_value, resultSet.textForColumn(ALYStr.ALY_KEY_DYNAMIC_value));
                    rows.add(map);
                    updateString.append(resultSet.intForColumn(ALYStr.ALY_KEY_DYNAMIC_ID));
                    updateString.append(",");
                    resultSet.moveToNext();
                }
                resultSet.unbindCursor();
                //批量修改为 发送中
                if (rows.size() > 0) {
                    // Removes the trailing comma, so "( 4,7," becomes "( 4,7 ) ".
                    updateString.deleteCharAt(updateString.length() - 1);
                    updateString.append(" ) ");
                    database.execSQL("UPDATE " + ALYStr.EventTableName + " set sendState='2' WHERE ID IN " + updateString.toString());

                    // Decides whether to poll again. For example, 450 matching rows minus 200
                    // queued leaves 250. Another query then follows after 20 ms, past the 20 ms
                    // skip of tryExeQueryRequestRun, unless the HTTP session is very busy or
                    // offline.
                    counts = counts - rows.size();
                    // Each row is handed over as a map of its ID, key and value.
                    this.mHttpSession.addQueryList(rows);
                } else {
                    if (ALYSDKConstant.sDebugLog) {
                        ALYLog.i("doQueryEventInDBGcd, 当前表中没有符合条件的数据: ");
                    }
                }
                if(counts > 0 ){
                    isExistMoreData = true;
                    // While the HTTP session is very busy, no repost is made. requestComplete
                    // re-queries later through isExistMoreData.
                    if( !this.mHttpSession.isVeryBusy()){
                        if (this.mSessionCallback.isNetworkConneted()) {
                            //延时20毫秒后继续查询
                            this.mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestQueryEventForSending();
                                }
                            }, 20);
                        } else {
                            if (ALYSDKConstant.sOpenLog) {
                                ALYLog.i("网络未连接，放弃本次数据库轮循");
                            }
                        }
                    }
                } else {
                    // With no rows left, requestComplete only re-queries once the HTTP session
                    // holds no requests.
                    isExistMoreData = false;
                }
            }
            resultSet.unbindCursor();
        }
    }

    //userId获取 后、通知继续操作
    private boolean isWaiUserIdGot;
    /**
     * Once true it stays true, and the runnable stops asking isUserIdReady.
     */
    private boolean isHasGetUserId;
    /**
     * Counts the batch queries that reached the count step and drives the every-5 and every-10
     * maintenance.
     */
    private int mQueryTimes;
    /**
     * Wall-clock milliseconds of the last queued query order. While it is 0, the 20 ms skip is
     * off.
     */
    private long mLastQueryDate;
    @Override
    public void notifyUserIdGot() {
        // Acts only when a run was held back by the user-id gate. Clearing the flag makes the next
        // run ask isUserIdReady again.
        if(isWaiUserIdGot){
            isWaiUserIdGot = false;
            this.requestQueryEventForSending();
        }
    }

    @Override
    public void setDBSessionCallback(ALYDBSessionCallback callback) {
        this.mSessionCallback = callback;
    }

    @Override
    public void requestComplete(final ALYHttpSessionRequest request, final boolean success) {
        // Without a callback the outcome is dropped, and the rows keep the sendState 2 set when
        // they were queried.
        if (mSessionCallback != null) {
            mSessionCallback.requestAddQueryOrderByDbSession(new ALYDBOrderCallback() {
                @Override
                public void onExeVoidCall(ALYDBOrder order, SQLiteDatabase database) {
                    if (request != null) {
                        // obj is expected to carry the id list passed as the second argument at
                        // the end of this call.
                        String queryString = (String) order.obj;
                        if(null != queryString) {
                            // On failure the ids come from request.mergeLeftDataIds() instead of
                            // the stored list.
                            queryString = success ? queryString : request.mergeLeftDataIds();
                            // Strips one trailing comma, so "4,7," gives " WHERE ID IN (4,7)".
                            String whereClause = " WHERE ID IN (" + (queryString.endsWith(",") ? queryString.substring(0, queryString.length() - 1) : queryString) + ")";
                            if (!success) {
                                doResetEventInDBThread(database, whereClause);
                            } else {
                                doDeleteEventInDBThread(database, whereClause);
                            }
                        }
                    }
                    // Queries again when more rows wait and the HTTP session is not very busy, or
                    // whenever it holds no requests at all.
                    if((isExistMoreData && !mHttpSession.isVeryBusy()) || mHttpSession.requestCount() == 0) {
                        requestQueryEventForSending();
                    }
                }

                @Override
                public void onExeSqlFinish(ALYDBOrder order, boolean result) {

                }

                @Override
                public void onQueryFinish(ALYDBOrder order, ALYResultSet resultSet) {

                }
            }, request.getIdList());
        }
    }

    private void doResetEventInDBThread(SQLiteDatabase database, String whereClause) {
        if (whereClause == null || whereClause.length() < 3) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The current time in milliseconds is placed between the update fragment and the WHERE
        // clause.
        database.execSQL("UPDATE  " + ALYStr.EventTableName + ALYStr.ALY_KEY_sql_UPDATE_SEND_STATUS + currentTime + whereClause);
    }

    private void doDeleteEventInDBThread(SQLiteDatabase database, String whereClause) {
        // Unlike the reset, there is no length check here. The rows whose send succeeded are
        // deleted outright.
        database.execSQL(ALYStr.SQL_DELETE_TABLE + ALYStr.EventTableName + whereClause);
    }
}
