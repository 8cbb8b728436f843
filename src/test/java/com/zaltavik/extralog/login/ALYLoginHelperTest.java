package com.zaltavik.extralog.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltavik.account.ALYLogin;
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
        BackendStandIn.start();
        ALYAnalysis.enalbeDebugMode(true);
        BlockingQueue<String> ids = new LinkedBlockingQueue<>();
        ALYAnalysis.registGetUserIdListener(ids::add);
        ALYAnalysis.init(RuntimeEnvironment.getApplication(), "p-login", "ch1");
        assertNotNull(ids.poll(10, TimeUnit.SECONDS));

        ALYLogin.guestLogin("p-guest");
        long end = System.currentTimeMillis() + 10000;
        while (results().stream().noneMatch(msg -> msg.contains(ALYStr.ALY_KEY_DYNAMIC_S + "=1"))) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(1, results().size());
        assertEquals(1, BackendStandIn.requests("/v1.0/account/trace").size());
    }

    /** The login result events logged so far. */
    private static List<String> results() {
        return ShadowLog.getLogsForTag("ALYAnalysis").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("logEvent key: " + ALYStr.ALY_KEY_DYNAMIC_GIB + ","))
                .collect(Collectors.toList());
    }
}
