/*
 * Drives UPTraceProxy's log report, login and install referrer calls under Robolectric with no
 * back end answering, and checks what the SDK leaves behind: the steps handed to the report
 * listener, its debug log lines (read through UnityTestSupport's logged and loggedCount) and the
 * values it stores through ALYSharePrefer. Every test calls initTraced, which hands the SDK a test
 * activity and waits for its start-up. Results that the SDK produces later are polled with await,
 * and the login test waits for each login to end before starting the next.
 */
package com.zaltavik.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsario.channel.InstallReferrerByApi;
import com.ralnevel.start.PlayStore;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.zaltavik.extralog.report.ALYLogReportHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's log report, login and install referrer calls through UPTraceProxy. */
@RunWith(RobolectricTestRunner.class)
public class UPTraceProxyAccountTest extends UnityTestSupport {

    @Test
    public void logReportCalls_waitForTheUserIdThenSend() throws Exception {
        // Before initTraced has handed over the activity and started the SDK, logReport throws
        // IllegalArgumentException instead of queueing the report.
        assertThrows(IllegalArgumentException.class, () -> UPTraceProxy.logReport("t", "p", "m"));
        initTraced();
        List<String> steps = new CopyOnWriteArrayList<>();
        // Each report step arrives as "step msg", and the copy-on-write list can be read while it
        // is being appended to.
        ALYLogReportHelper.getInstance().setReportListener((step, msg) -> steps.add(step + " " + msg));

        UPTraceProxy.logReport("t1", "p1", "m1");
        UPTraceProxy.logReportWithExtraJson("t2", "p2", "m2", "{\"array\":[{\"k\":\"lv\",\"v\":\"3\"}]}");
        UPTraceProxy.logReportWithServer("prod", "t3", "e3", "m3");
        // An empty extra JSON is accepted and reported like the other three calls.
        UPTraceProxy.logReportWithServerAndExtraJson("prod", "t4", "e4", "m4", "");
        // With no user id set, each of the four calls adds exactly two steps, in call order. For i
        // = 3 (logReportWithServer), entries 4 and 5 are its call step and a start step that waits
        // for the user id.
        for (int i = 1; i <= 4; i++) {
            assertTrue(steps.toString(), steps.get(2 * i - 2).startsWith(ALYStr.REPORT_PAY_CALL + " "));
            assertTrue(steps.get(2 * i - 1).startsWith(ALYStr.REPORT_PAY_START + " ")
                    && steps.get(2 * i - 1).contains("wait to send after got it"));
        }

        // The size is checked at once with no await, so the test expects setting the user id to
        // send the four held reports before it returns, each adding one start step.
        ALYController.getInstance().setUserId("u-1");
        assertEquals(12, steps.size());
        for (String step : steps.subList(8, 12)) {
            // Entries 8 to 11 are the four released sends, each starting with zero retries left.
            assertEquals(ALYStr.REPORT_PAY_START + " logReportRequest() start, left retry times: 0", step);
        }
    }

    @Test
    public void loginCalls_postTheirAccountTraceAndLogTheResult() throws Exception {
        initTraced();
        // Debug mode routes the SDK's log lines to ShadowLog, which the logged checks read.
        UPTraceProxy.enalbeDebugMode(true);
        ALYSharePrefer.putString(ALYStr.SQL_GAID_ID, "gaid-1");
        // The user id set here is what each account trace carries as its staToken.
        ALYController.getInstance().setUserId("u-1");

        // calls[i] is checked against expected[i]. commonLogin and loginWithAASDK pass their own
        // type through ("line", "mail", "aa"), while the other calls use fixed ALYStr types, and
        // both Huawei calls share one type.
        Runnable[] calls = {
                () -> UPTraceProxy.guestLogin("p-guest"),
                () -> UPTraceProxy.commonLogin("line", "p-c3", "tok"),
                () -> UPTraceProxy.commonLogin("mail", "p-c4", "tok", "{\"array\":[{\"k\":\"lv\",\"v\":\"3\"}]}"),
                () -> UPTraceProxy.huaWeiLoginNonAuth("app1", "cp1", "p-hw1", "srv1"),
                () -> UPTraceProxy.huaWeiLogin("app1", "cp1", "p-hw2", "srv1", "sig", "5", "ts", "Name"),
                () -> UPTraceProxy.facebookLogin("p-fb", "fb-app", "tok"),
                () -> UPTraceProxy.twitterLogin("p-tw", "12345", "tw-name", "secret"),
                () -> UPTraceProxy.portalLogin("p-portal", "portal-1"),
                () -> UPTraceProxy.loginWithAASDK("aa", "p-aa", "ggid-1", "data", "{}")};
        String[][] expected = {{ALYStr.LOGIN_TYPE_GUEST, "p-guest"}, {"line", "p-c3"}, {"mail", "p-c4"},
                {ALYStr.LOGIN_TYPE_HUAWEI, "p-hw1"}, {ALYStr.LOGIN_TYPE_HUAWEI, "p-hw2"},
                {ALYStr.LOGIN_TYPE_FACEBOOK, "p-fb"}, {ALYStr.LOGIN_TYPE_TWITTER, "p-tw"},
                {ALYStr.LOGIN_TYPE_PORTAL, "p-portal"}, {"aa", "p-aa"}};
        for (int i = 0; i < calls.length; i++) {
            String type = expected[i][0];
            String player = expected[i][1];
            calls[i].run();
            // The account request's logged parameters carry the login type, the player id and the
            // user id.
            await("the account trace of " + player, () -> logged("GetterTask param: ",
                    ALYStr.ALY_KEY_DYNAMIC_thirdPartyName + "=" + type,
                    ALYStr.ALY_KEY_DYNAMIC_gameAccountId + "=" + player,
                    ALYStr.ALY_KEY_DYNAMIC_staToken + "=u-1"));
            // no back end here: the attempt is logged as failed
            await("the result event of " + type, () -> logged("logEvent key: " + ALYStr.ALY_KEY_DYNAMIC_GIB,
                    ALYStr.ALY_KEY_DYNAMIC_M + "=" + type, ALYStr.ALY_KEY_DYNAMIC_S + "=0"));
            // the login has ended once its last try (the first and five more) has started: a next
            // login of the same type then gets a sender of its own instead of restarting this one
            await("the last try of " + player, () -> loggedCount("GetterTask param: ",
                    ALYStr.ALY_KEY_DYNAMIC_gameAccountId + "=" + player) == 6);
        }
        // The extra JSON of the four-argument commonLogin is sent as its own parameter, lv=3,
        // beside the player id.
        assertTrue(logged("GetterTask param: ", "lv=3", "=p-c4"));
        // loginWithAASDK's third argument is sent as the thirdPartyGgid parameter.
        assertTrue(logged("GetterTask param: ", ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid + "=ggid-1"));
    }

    @Test
    public void startInstallReport_handsThePlayStoreReferrerToTheSdk() throws Exception {
        initTraced();
        UPTraceProxy.enalbeDebugMode(true);
        InstallReferrerByApi.startInstallReport();
        // Runs any work queued on the main looper, so the outcome of startInstallReport is logged
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // no Play Store on this machine
        assertTrue(logged("install referrer is not available in your google play"));

        // PlayStore.setReferrer provides the referrer this time, and the user id is set before the
        // second report starts.
        PlayStore.setReferrer("utm_source=ads", 100, 200);
        ALYController.getInstance().setUserId("u-1");
        InstallReferrerByApi.startInstallReport();
        shadowOf(Looper.getMainLooper()).idle();
        // The referrer string and both times (100 and 200) are stored as strings.
        assertEquals("utm_source=ads", ALYSharePrefer.getString(ALYStr.SQL_REFFER));
        assertEquals("100", ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_cts));
        assertEquals("200", ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_gts));
        // The received flag is stored as "1", and the install report flag as true.
        assertEquals("1", ALYSharePrefer.getString(ALYStr.SQL_KEY_RECEIVE_REFFER));
        assertTrue(ALYSharePrefer.getBoolean(ALYURLConstants.SHARE_HANCE_KEY_INSTALL_REPORT));
        // The debug log still shows the install send with isSend false.
        assertTrue(logged("will sendInstall,isSend: false"));
    }
}
