/*
 * Checks that ALYHttpSession drops a batch whose sends fail and still handles the next one. With
 * the controller singleton cleared there is no user id, so each send fails at once. Each one-row
 * batch is followed by 100 ms of the session handler's looper, after which requestCount must be
 * back at 0.
 */
package com.zaltavik.analysis.datasession.session.httpsession;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.string.ALYStr;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ALYHttpSessionTest {

    /** Without a user id every send fails at once; without a callback the run still ends. */
    @Test
    public void failedSendsWithoutCallbackAreDroppedAndLaterOnesStillRun() {
        // Clearing the controller leaves no user id, which makes every send fail.
        ReflectionHelpers.setStaticField(ALYController.class, "sInstance", null);
        ALYHttpSession session = new ALYHttpSession();
        Handler handler = ReflectionHelpers.getField(session, "mHandler");

        for (int i = 1; i <= 2; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put(ALYStr.ALY_KEY_DYNAMIC_ID, i);
            row.put(ALYStr.ALY_KEY_DYNAMIC_value, "v" + i);
            List<Map<String, Object>> rows = new ArrayList<>();
            rows.add(row);
            session.addQueryList(rows);
            // Runs the tasks due within 100 ms on the session's looper; the assertion expects the
            // batch's tries to be used up by then.
            shadowOf(handler.getLooper()).idleFor(Duration.ofMillis(100));
            // Getting 0 again on the second pass shows the first failure did not stall the
            // session.
            assertEquals("request " + i + " dropped after its tries", 0, session.requestCount());
        }
    }
}
