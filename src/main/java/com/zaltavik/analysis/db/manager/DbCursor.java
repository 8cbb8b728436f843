/*
 * Wraps an Android Cursor so getters return a default instead of reading when no cursor is set,
 * the index is out of range or the column name is unknown. The defaults are -1, a caller-given
 * value, null or 0, depending on the getter. close releases the cursor and drops the reference,
 * after which every call behaves as if no cursor had been set.
 */
package com.zaltavik.analysis.db.manager;

import android.database.Cursor;

public class DbCursor {
    private Cursor cursor;

    // true while there is no open cursor or it is not yet past the last row
    public boolean hasNext() {
        try {
            return cursor == null || cursor.isClosed() || !cursor.isAfterLast();
        } catch (Throwable e) {
            // The cursor is released before the error is rethrown, so a failing check leaves
            // nothing open.
            this.close();
            throw new RuntimeException(e);
        }
    }

    public void close() {
        if(this.cursor != null) {
            try {
                if(this.cursor.isClosed()) {
                    return;
                }

                this.cursor.close();
            } catch (Exception e) {
            } finally {
                // Cleared even when close throws, so later calls fall back to defaults instead of
                // touching a dead cursor.
                this.cursor = null;
            }

        }
    }

    /**
     * -1 is returned both for a missing cursor and for an index outside the columns.
     */
    public int getIntAtIndex(int index) {
        return this.getIntAtIndexOrDefault(index, -1);
    }

    public int getIntByName(String name) {
        return this.getIntByNameOrDefault(name, -1);
    }

    public int getIntAtIndexOrDefault(int index, int dftValue) {
        // Example: with 3 columns, index 3 or -1 returns dftValue, while index 2 reads the column.
        return this.cursor != null && index >= 0 && index < this.cursor.getColumnCount()?this.cursor.getInt(index):dftValue;
    }

    public int getIntByNameOrDefault(String name, int dftValue) {
        if(this.cursor != null && name != null) {
            // getColumnIndex yields -1 for a name not in the result, which selects the default.
            int index = this.cursor.getColumnIndex(name);
            return index >= 0?this.cursor.getInt(index):dftValue;
        } else {
            return dftValue;
        }
    }

    public long getLongByName(String name, long dftValue) {
        if(this.cursor != null && name != null) {
            int index = this.cursor.getColumnIndex(name);
            return index >= 0?this.cursor.getLong(index):dftValue;
        } else {
            return dftValue;
        }
    }

    public String getStringAtIndex(int index) {
        return this.cursor != null && index >= 0 && index < this.cursor.getColumnCount()?this.cursor.getString(index):null;
    }

    public String getStringByName(String name) {
        if(this.cursor != null && name != null) {
            int index = this.cursor.getColumnIndex(name);
            return index >= 0?this.cursor.getString(index):null;
        } else {
            return null;
        }
    }

    public void moveToFirst() {
        if(this.cursor != null) {
            this.cursor.moveToFirst();
        }
    }

    public void moveToNext() {
        if(this.cursor != null) {
            this.cursor.moveToNext();
        }
    }

    public int getColumnCount() {
        return this.cursor != null?this.cursor.getColumnCount():0;
    }

    public int getCount() {
        // Unlike getColumnCount, this also checks isClosed and reports 0 for a closed cursor.
        return this.cursor != null && !this.cursor.isClosed()?this.cursor.getCount():0;
    }

    public void setCursor(Cursor cursor) {
        // The cursor is stored as is, and one set before is not closed here.
        this.cursor = cursor;
    }
}
