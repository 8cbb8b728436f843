/*
 * Checks that encodeIfNeeded returns a string of plain letters and digits unchanged.
 */
package com.zaltavik.analysis.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ALYUtilsTest {

    @Test
    public void encodeIfNeededKeepsAValueThatIsAlreadySafe() {
        assertEquals("abc123", ALYUtils.encodeIfNeeded("abc123"));
    }
}
