/*
 * Opens the platform SQLite helper and, on first creation or on an upgrade from a version below 4,
 * runs the two table-creation statements held in ALYStr.
 */
package com.zaltavik.analysis.db.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavik.analysis.string.ALYStr;

/**
 * 基础数据库
 */
public class ALYDatabase extends SQLiteOpenHelper {

    public ALYDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        creatNewEventTabel(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade from version 3 or lower runs the same statements as onCreate. Upgrades that
        // start at version 4 or higher leave the schema as it is.
        if (oldVersion < 4) {
            creatNewEventTabel(db);
        }
    }

    private void creatNewEventTabel(SQLiteDatabase db) {
        db.execSQL(ALYStr.SQL_CREATE_TABLE);
        db.execSQL(ALYStr.SQL_CREATE_TEMP_TABLE);
    }

    private void convertDataIntoNewTable() {
    }

    @Override
    public void close() {
        super.close();
    }
}
