/*
 * Reads sendable event rows from the SQLite events table in pages, feeds them to a BatchSender,
 * and deletes or marks those rows as the sender reports each batch. saveEvent queues a
 * QueryRequest and posts processTask, which waits until the session reports a user id and then
 * submits processEvents to the database session for each request not made within 20 ms of the last
 * submit. processEvents trims rows, selects up to 200, sets their sendState to 2 and hands them to
 * the sender; sendBatch then deletes sent rows or stamps a fail time. Both paths call saveEvent
 * again while rows remain and the sender is not backed up, keeping the polling going.
 */
package com.zaltavik.analysis.db.event;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.db.batch.BatchSender;
import com.zaltavik.analysis.db.batch.BatchSink;
import com.zaltavik.analysis.db.batch.EventBatch;
import com.zaltavik.analysis.db.callback.DbCallback;
import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.manager.DbCursor;
import com.zaltavik.analysis.report.DbSessionHandle;
import com.zaltavik.analysis.report.EventSink;
import com.zaltavik.analysis.report.queue.QueueBase;
import com.zaltavik.analysis.schema.ParamKeys;
import com.zaltavik.analysis.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbEventWriter extends QueueBase<QueryRequest> implements BatchSink, EventSink {

    /**
     * Runs database work and answers user id and network checks; processTask and sendBatch submit
     * nothing while it is null.
     */
    private DbSessionHandle dbSession;
    /**
     * Counts processEvents runs; drives the every-5th cleanup and every-10th overflow check.
     */
    private int runCount;
    /**
     * Time of the last submit, compared with each request's createTime to skip near-simultaneous
     * requests.
     */
    private long lastSendTime;
    /**
     * Set when the last query left unsent rows; sendBatch uses it to decide whether to query
     * again.
     */
    private boolean hasMoreEvents;
    /**
     * Set once a run found no user id; while set, runs skip hasUserId and exit, until
     * onUserIdReady clears it and restarts processing.
     */
    private boolean userIdRequested;
    /**
     * Once true it stays true, so later runs skip the user id check.
     */
    private boolean userIdReady;

    @Override
    public void setDbSession(DbSessionHandle session) {
        dbSession = session;
    }

    /**
     * Registers itself as the sender's sink, so finished batches come back through sendBatch and
     * network checks through isNetworkAvailable.
     */
    public DbEventWriter() {
        this.batchSender = new BatchSender();
        this.batchSender.setListener( this );
    }

    private BatchSender batchSender;

    private Runnable processTask = new Runnable() {
        @Override
        public void run() {
            lock();
            scheduled = false;
            running = true;
            unlock();

            // userId 未就绪时不处理队列，等待 onUserIdReady() 重新触发
            boolean processQueue = true;
            if ( dbSession != null && !userIdReady ) {
                if ( !userIdRequested ) {
                    userIdReady = dbSession.hasUserId();
                }
                if ( userIdReady ) {
                    processQueue = true;
                } else {
                    userIdRequested = true;
                    if ( ALYSDKConstant.sLogEnabled ) {
                        Logger.d( "tryExeQueryRequest, userid，未获取" );
                    }
                    processQueue = false;
                }
            }

            while ( processQueue ) {

                QueryRequest requestData = null;
                lock();
                if ( queue.size() > 0 ) {
                    // Each request is removed and handled in turn; the loop ends once the queue is
                    // empty.
                    requestData = (QueryRequest) queue.remove( 0 );
                } else {
                    processQueue = false;
                }
                unlock();

                // A request is dropped, not requeued, when both times are set and lie within 20
                // ms; with lastSendTime 1000 and createTime 1015 the difference of 15 skips it, so
                // a burst of saveEvent calls leads to few queries.
                if ( requestData != null && (
                        lastSendTime <= 0 || requestData.createTime <= 0 || Math.abs( requestData.createTime - lastSendTime ) >= 20
                ) ) {
                    if ( dbSession != null ) {
                        // Stamped at submit time, before the database work runs.
                        lastSendTime = System.currentTimeMillis();
                        dbSession.submit( new DbCallback() {
                            @Override
                            public void onVoidCallDone(DbOrder order, SQLiteDatabase db) {
                                try {
                                    processEvents( db );
                                } catch ( Throwable ex ) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onQueryResult(DbOrder order, DbCursor cursor) {

                            }

                            @Override
                            public void onSqlDone(DbOrder order, boolean success) {

                            }
                        }, null );

                    } else {
                        if ( ALYSDKConstant.sLogEnabled ) {
                            Logger.d( "tryExeQueryRequest, 未设置_dbSessionCallback，无法查询发送数据" );
                        }
                    }
                }
            }

            lock();
            running = false;
            unlock();
        }
    };

    private void markFailedRows(SQLiteDatabase db, String whereClause) {
        // Stamps failtime with the current time on the matched rows; clauses shorter than 3
        // characters are ignored.
        if ( whereClause != null && whereClause.length() >= 3 ) {

            // failtime 为当前系统时间
            long now = System.currentTimeMillis();
            String sql = "UPDATE  " + ParamKeys.TABLE_EVENTS + ParamKeys.SQL_SET_FAIL_TIME + now + whereClause;
            db.execSQL( sql );
        }
    }

    private void deleteWhere(SQLiteDatabase db, String whereClause) {
        String sql = ParamKeys.SQL_DELETE_FROM + ParamKeys.TABLE_EVENTS + whereClause;
        db.execSQL( sql );
    }

    void processEvents(SQLiteDatabase db) {
        if ( db == null ) {
            return;
        }

        // Both checks use runCount before the increment below, so the first call, with runCount 0,
        // does both; afterwards cleanup runs every 5th call and the overflow check every 10th.
        boolean checkEventCount = (runCount % 10 == 0);
        boolean cleanupInvalid = (runCount % 5 == 0);

        if ( cleanupInvalid ) {
            String cleanupSql = ParamKeys.SQL_DELETE_FROM + ParamKeys.TABLE_EVENTS + " WHERE extra_int > 16";
            db.execSQL( cleanupSql );
        }

        long now = System.currentTimeMillis();
        // The condition ends with now-failtime>20*1000, so rows stamped by markFailedRows qualify
        // again only 20 seconds later.
        String finishCondition = ParamKeys.SQL_WHERE_SENDABLE + now + "-failtime>20*1000)";
        String countSql = ParamKeys.SQL_SELECT_COUNT_FROM + ParamKeys.TABLE_EVENTS + finishCondition;

        DbCursor cursor = new DbCursor();
        cursor.setCursor( db.rawQuery( countSql, null ) );

        int eventCount = 0;
        if ( cursor.hasNext() ) {
            cursor.moveToFirst();
            eventCount = cursor.getIntAtIndexOrDefault( 0, 0 );
        }
        cursor.close();

        runCount++;

        if ( checkEventCount && eventCount > 6000 ) {
            // 超过 6000 条时删除多余的数据
            String limitCondition = finishCondition + " ORDER  BY level ASC, date ASC LIMIT " + (eventCount - 6000) + " OFFSET 0 ";
            String rawQueryLimit = "SELECT id FROM " + ParamKeys.TABLE_EVENTS + limitCondition;
            String deleteSql = ParamKeys.SQL_DELETE_FROM + ParamKeys.TABLE_EVENTS + " WHERE ID in (" + rawQueryLimit + ")";
            db.execSQL( deleteSql );

            // 重新查询数量
            String totalCountSql = ParamKeys.SQL_SELECT_COUNT_FROM + ParamKeys.TABLE_EVENTS;
            DbCursor totalCursor = new DbCursor();
            totalCursor.setCursor( db.rawQuery( totalCountSql, null ) );
            if ( totalCursor.hasNext() ) {
                totalCursor.moveToFirst();
                eventCount = totalCursor.getIntAtIndexOrDefault( 0, 0 );
                totalCursor.close();
            }
        }

        if ( eventCount <= 0 ) {
            return;
        }

        // At most 200 rows per query.
        String selectCondition = finishCondition + ParamKeys.SQL_ORDER_LIMIT + 200 + "  OFFSET 0 ";
        String selectSql = "SELECT ID,key,value FROM " + ParamKeys.TABLE_EVENTS + selectCondition;

        DbCursor rowCursor = new DbCursor();
        rowCursor.setCursor( db.rawQuery( selectSql, null ) );

        if ( !rowCursor.hasNext() ) {
            return;
        }
        rowCursor.moveToFirst();

        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        rowCursor.moveToFirst();

        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append( " ( " );

        while ( rowCursor.hasNext() ) {
            // Each row becomes a map keyed by id, key and value, the shape EventBatch reads, and
            // its id is collected for the update below.
            Map<String, Object> row = new HashMap<String, Object>();
            row.put( ParamKeys.COLUMN_ID, rowCursor.getIntByName( ParamKeys.COLUMN_ID ) );
            row.put( ParamKeys.COLUMN_KEY, rowCursor.getStringByName( ParamKeys.COLUMN_KEY ) );
            row.put( ParamKeys.COLUMN_VALUE, rowCursor.getStringByName( ParamKeys.COLUMN_VALUE ) );

            rows.add( row );
            idBuilder.append( rowCursor.getIntByName( ParamKeys.COLUMN_ID ) ).append( "," );
            rowCursor.moveToNext();
        }
        rowCursor.close();

        if ( rows.size() > 0 ) {
            // Drops the trailing comma and closes the list, so " ( 3,5," becomes " ( 3,5 ) ".
            String idList = idBuilder.deleteCharAt( idBuilder.length() - 1 ).append( " ) " ).toString();

            // 更改sendState状态：2
            String updateSql = "UPDATE " + ParamKeys.TABLE_EVENTS + " set sendState='2' WHERE ID IN " + idList;
            // Marks the selected rows with sendState 2 before they reach the sender.
            db.execSQL( updateSql );

            // What remains estimates rows still waiting; 450 minus the 200 taken leaves 250, so
            // another query is considered.
            eventCount -= rows.size();
            batchSender.addRecords( rows );
        } else {
            // 当前表中没有符合条件的数据
            if ( ALYSDKConstant.sDebugLog ) {
                Logger.d( "doQueryEventInDBGcd, 当前表中没有符合条件的数据: " );
            }
        }

        if ( eventCount > 0 ) {
            hasMoreEvents = true;
            // Queries again 10 ms later only while the sender holds fewer than 2 batches and the
            // network is up; otherwise sendBatch restarts polling as batches finish.
            if ( !batchSender.hasBacklog() ) {
                if ( dbSession.isNetworkAvailable() ) {
                    mHandler.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            saveEvent();
                        }
                    }, 10 );
                } else if ( ALYSDKConstant.sLogEnabled ) {
                    Logger.d( "网络未连接，放弃本次数据库轮循" );
                }
            }

        } else {
            // 没有剩余数据
            hasMoreEvents = false;
        }
    }

    @Override
    public void sendBatch(final EventBatch batch, final boolean remove) {
        if ( dbSession != null ) {
            dbSession.submit( new DbCallback() {
                @Override
                public void onVoidCallDone(DbOrder order, SQLiteDatabase db) {
                    EventBatch target = batch;
                    String data = (String) order.obj;

                    if ( target != null && data != null ) {
                        if ( !remove ) {
                            data = target.buildIdList();
                        }

                        // Strips one trailing comma, so "4,7," becomes "4,7".
                        String whereIn = data.endsWith( "," ) ? data.substring( 0, data.length() - 1 ) : data;
                        String whereClause = " WHERE ID IN (" + whereIn + ")";
                        if ( !remove ) {
                            markFailedRows( db, whereClause );
                        } else {
                            deleteWhere( db, whereClause );
                        }
                    }

                    // 仍有剩余数据且发送队列未积压，或发送队列已空时，继续查询
                    if ( ( hasMoreEvents && !batchSender.hasBacklog() ) || batchSender.pendingCount() == 0 ) {
                        saveEvent();
                    }
                }

                @Override
                public void onQueryResult(DbOrder order, DbCursor cursor) {

                }

                @Override
                public void onSqlDone(DbOrder order, boolean success) {

                }
            }, batch.getIdsChunk() );
        }
    }

    @Override
    public void saveEvent() {
        // Skips queuing while more than 16 batches wait in the sender, reading the count without
        // the lock.
        if ( batchSender != null && batchSender.pendingCountUnlocked() > 16 ) {
            return;
        }

        lockQueue();
        queue.add( QueryRequest.create() );
        boolean alreadyRequesting = running;
        boolean callbackAlreadyRequested = scheduled;
        unlockQueue();
        // Posts processTask only if no run is active or already posted; a running loop drains the
        // new request itself.
        if ( !alreadyRequesting && !callbackAlreadyRequested ) {
            scheduled = true;
            mHandler.postDelayed( processTask, 10 );
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return dbSession.isNetworkAvailable();
    }

    @Override
    public void onUserIdReady() {
        // Acts only if a run was blocked on the user id, so extra notifications queue nothing.
        if ( userIdRequested ) {
            userIdRequested = false;
            saveEvent();
        }
    }
}
