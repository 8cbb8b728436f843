/*
 * Wraps the cursor given to a query callback and reads the current row by column index or by name.
 * It returns null or a default value instead of throwing when the cursor is absent or the column
 * is unknown. The holder moves through rows with moveToFirst, hasNext and moveToNext, and must
 * call unbindCursor to close the cursor.
 */
package com.zaltavik.analysis.db.helper;

import android.database.Cursor;

/**
 * 数据库查询结果集，用来才从数据库中读取查询结果
 */
public class ALYResultSet {
    /**
     * Set by bindCursor and owned here until unbindCursor closes it and clears the reference.
     */
    private Cursor cursor;

    /**
     * 绑定数据库游标
     *
     * @param cursor
     */
    public void bindCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * 获取查询到的数据库记录条数
     *
     * @return
     */
    public int rowNumerOfRecoard() {
        // A cursor that is unbound or closed counts as zero rows.
        if (cursor != null) {
            if (cursor.isClosed()) {
                return 0;
            } else {
                return cursor.getCount();
            }
        }
        return 0;
    }

    /**
     * 获取查询到的每一条数据库记录的列数
     *
     * @return
     */
    public int colNumberOfRecoard() {
        if (cursor != null) {
            return cursor.getColumnCount();
        }
        return 0;
    }

    public boolean hasNext() {
        try {
            // The usual loop is moveToFirst, then while hasNext read the row and call moveToNext.
            // Once the cursor moves past the last row, this returns false.
            return cursor != null && !cursor.isClosed() && !cursor.isAfterLast();
        } catch (Throwable t) {
            // On any cursor error, the cursor is closed and the error is rethrown unchecked.
            unbindCursor();
            throw new RuntimeException(t);
        }
    }

    /**
     * 查询跳转到第一条记录
     */
    public void moveToFirst() {
        if (cursor != null) {
            cursor.moveToFirst();
        }
    }

    /**
     * 查询跳转到下一条记录
     */
    public void moveToNext() {
        if (cursor != null) {
            cursor.moveToNext();
        }
    }

    /**
     * 从当前查询到的记录中获取给定的字段索引的对应的字符串
     *
     * @param index 字段索引
     * @return
     */
    public String textForColumnIndex(int index) {
        // An index outside 0 to columnCount-1 gives null instead of a cursor exception.
        if (cursor != null && index >= 0 && index < cursor.getColumnCount()) {
            return cursor.getString(index);
        }
        return null;
    }

    /**
     * 从当前查询到的记录中获取给定的字段名对应的字符串
     *
     * @param columnName 字段名
     * @return
     */
    public String textForColumn(String columnName) {
        if (cursor != null && columnName != null) {
            // getColumnIndex returns -1 for an unknown name, and that case gives null.
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                return cursor.getString(index);
            }
        }
        return null;
    }

    /**
     * 从当前查询到的记录中获取给定的字段索引的对应的整型值，默认-1
     *
     * @param index 字段索引
     * @return
     */
    public int intForColumnIndex(int index) {
        // With this overload, a stored -1 reads the same as a missing column.
        return intForColumnIndex(index, -1);
    }

    /**
     * 从当前查询到的记录中获取给定的字段索引的对应的整型值，默认值为defaultValue
     *
     * @param index        列索引
     * @param defaultValue 默认值
     * @return
     */
    public int intForColumnIndex(int index, int defaultValue) {
        if (cursor != null && index >= 0 && index < cursor.getColumnCount()) {
            return cursor.getInt(index);
        }
        return defaultValue;
    }

    /**
     * 从当前查询到的记录中获取给定的字段名对应的整型值,默认值-1
     *
     * @param columnName
     * @return
     */
    public int intForColumn(String columnName) {
        return intForColumn(columnName, -1);
    }

    /**
     * 从当前查询到的记录中获取给定的字段名对应的整型值,默认值为defaultValue
     *
     * @param columnName   字段名
     * @param defaultValue 默认值
     * @return
     */
    public int intForColumn(String columnName, int defaultValue) {
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                return cursor.getInt(index);
            }
        }
        return defaultValue;
    }

    /**
     * 从当前查询到的记录中获取给定的字段名对应的long值,默认值为defaultValue
     *
     * @param columnName   字段名
     * @param defaultValue 默认值
     * @return
     */
    public long longForColumn(String columnName, long defaultValue) {
        if (cursor != null && columnName != null) {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                return cursor.getLong(index);
            }
        }
        return defaultValue;
    }

    /**
     * 解绑游标，务必记得
     */
    public void unbindCursor() {
        // A cursor that is already closed is not closed again. The reference is cleared even if
        // close throws, so later reads return defaults and rowNumerOfRecoard returns 0.
        if (cursor != null) {
            try {
                if (cursor.isClosed()) {
                    return;
                }
                cursor.close();
            } catch (Exception exception) {

            } finally {
                cursor = null;
            }
        }
    }
}
