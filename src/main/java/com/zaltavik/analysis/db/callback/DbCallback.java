/*
 * Receives the outcome of a queued database order: a success flag for plain statements, a cursor
 * for queries, or the open database itself.
 */
package com.zaltavik.analysis.db.callback;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.db.manager.DbCursor;

public interface DbCallback {

    void onSqlDone(DbOrder order, boolean success);

    void onQueryResult(DbOrder order, DbCursor cursor);

    void onVoidCallDone(DbOrder order, SQLiteDatabase db);
}
