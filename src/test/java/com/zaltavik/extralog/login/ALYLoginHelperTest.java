/*
 * Runs guest logins against BackendStandIn and reads their outcome from the debug log. startSdk
 * starts the back end, turns on debug mode, inits the SDK and waits for a user id. results() keeps
 * the logged events whose key is ALY_KEY_DYNAMIC_GIB; the S field marks success with 1 and failure
 * with 0. Server-side attempts are counted on /v1.0/account/trace.
 */
package com.zaltavik.extralog.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.basicdata.BackendJobsTest;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.backend.BackendStandIn;
import com.zaltavik.sdk.ALYAnalysis;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Account logins against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ALYLoginHelperTest {

    @Test
    public void anAcceptedLogin_logsOnlyItsSuccess() throws Exception {
        startSdk();
        ALYLogin.guestLogin("p-guest");
        // Waits for a success record, then requires it to be the only result and the only trace
        // request, so no failed attempt came first.
        BackendJobsTest.await(() -> results().stream().anyMatch(msg -> msg.contains(ALYStr.ALY_KEY_DYNAMIC_S + "=1")));
        assertEquals(1, results().size());
        assertEquals(1, BackendStandIn.requests("/v1.0/account/trace").size());
    }

    @Test
    public void aLoginTheServerKeepsRefusing_isTriedAgainThenLogsItsFailure() throws Exception {
        startSdk();
        // A user id the back end never gave, so it refuses each try.
        ALYController.getInstance().getGlobalPraram().userId = "no-such-user";
        ALYLogin.guestLogin("p-guest");
        // Five tries again, each logged as a failed attempt, then the final failure.
        BackendJobsTest.await(() -> results().size() == 6);
        // Gives any further request time to arrive before the count below.
        Thread.sleep(300);
        // Counts only requests carrying the bad token, because BackendStandIn.start may leave
        // earlier tests' requests in the log.
        assertEquals(6, BackendStandIn.requests("/v1.0/account/trace").stream()
                .filter(p -> "no-such-user".equals(p.get(ALYStr.ALY_KEY_DYNAMIC_staToken))).count());
        assertTrue(results().stream().allMatch(msg -> msg.contains(ALYStr.ALY_KEY_DYNAMIC_S + "=0")));
    }

    private static void startSdk() throws Exception {
        BackendStandIn.start();
        // Debug mode is needed because results() reads the events from the ALYAnalysis log tag.
        ALYAnalysis.enalbeDebugMode(true);
        BlockingQueue<String> ids = new LinkedBlockingQueue<>();
        ALYAnalysis.registGetUserIdListener(ids::add);
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "p-login", "ch1");
        assertNotNull(ids.poll(10, TimeUnit.SECONDS));
    }

    /** The login result events logged so far. */
    private static List<String> results() {
        return ShadowLog.getLogsForTag("ALYAnalysis").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("logEvent key: " + ALYStr.ALY_KEY_DYNAMIC_GIB + ","))
                .collect(Collectors.toList());
    }
}
