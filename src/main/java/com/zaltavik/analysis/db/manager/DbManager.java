/*
 * open prepares a named, versioned database, enqueue queues orders for later execution, and
 * registerTableListener attaches one callback per table name.
 */
package com.zaltavik.analysis.db.manager;

import android.content.Context;

import com.zaltavik.analysis.db.callback.DbOrder;
import com.zaltavik.analysis.db.helper.SdkEventCallback;

public interface DbManager {

    void open(Context context, String name, int version);

    void enqueue(DbOrder order);

    void registerTableListener(String tableName, SdkEventCallback sdkEventCallback);
}
