/*
 * Callback an order carries to report a query's rows or an SQL statement's success, or to hand
 * over the database for custom work.
 */
package com.zaltavik.analysis.db.order;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.db.helper.ALYResultSet;

public interface ALYDBOrderCallback {

    void onQueryFinish(ALYDBOrder order, ALYResultSet resultSet);
    void onExeSqlFinish(ALYDBOrder order,boolean isSuccess);
    void onExeVoidCall(ALYDBOrder order, SQLiteDatabase db);
}
