/*
 * Binds a one-row MatrixCursor to ALYResultSet, where hasNext is true after moveToFirst. It checks
 * that hasNext turns false once the cursor is closed and stays false after unbindCursor.
 */
package com.zaltavik.analysis.db.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ALYResultSetTest {

    @Test
    public void hasNextEndsOnceTheCursorIsClosedOrUnbound() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"id"});
        cursor.addRow(new Object[] {1});
        ALYResultSet rs = new ALYResultSet();
        rs.bindCursor(cursor);
        rs.moveToFirst();
        // With a single row, true here means the current row after moveToFirst is readable.
        assertTrue(rs.hasNext());

        cursor.close();
        assertFalse("closed", rs.hasNext());
        rs.unbindCursor();
        assertFalse("unbound", rs.hasNext());
    }
}
