package com.zaltavik.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.calsario.channel.InstallReferrerByApi;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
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
import org.robolectric.RuntimeEnvironment;

/** The game's log report, login and install referrer calls through UPTraceProxy. */
@RunWith(RobolectricTestRunner.class)
public class UPTraceProxyAccountTest extends UnityTestSupport {

    @Test
    public void logReportCalls_waitForTheUserIdThenSend() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> UPTraceProxy.logReport("t", "p", "m"));
        initTraced();
        List<String> steps = new CopyOnWriteArrayList<>();
        ALYLogReportHelper.getInstance().setReportListener((step, msg) -> steps.add(step + " " + msg));

        UPTraceProxy.logReport("t1", "p1", "m1");
        UPTraceProxy.logReportWithExtraJson("t2", "p2", "m2", "{\"array\":[{\"k\":\"lv\",\"v\":\"3\"}]}");
        UPTraceProxy.logReportWithServer("prod", "t3", "e3", "m3");
        UPTraceProxy.logReportWithServerAndExtraJson("prod", "t4", "e4", "m4", "");
        for (int i = 1; i <= 4; i++) {
            assertTrue(steps.toString(), steps.get(2 * i - 2).startsWith(ALYStr.REPORT_PAY_CALL + " "));
            assertTrue(steps.get(2 * i - 1).startsWith(ALYStr.REPORT_PAY_START + " ")
                    && steps.get(2 * i - 1).contains("wait to send after got it"));
        }

        ALYController.getInstance().setUserId("u-1");
        assertEquals(12, steps.size());
        for (String step : steps.subList(8, 12)) {
            assertEquals(ALYStr.REPORT_PAY_START + " logReportRequest() start, left retry times: 0", step);
        }
    }

    @Test
    public void loginCalls_postTheirAccountTraceAndLogTheResult() throws Exception {
        initTraced();
        UPTraceProxy.enalbeDebugMode(true);
        ALYSharePrefer.putString(ALYStr.SQL_GAID_ID, "gaid-1");
        ALYController.getInstance().setUserId("u-1");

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
            await("the account trace of " + player, () -> logged("GetterTask param: ",
                    ALYStr.ALY_KEY_DYNAMIC_thirdPartyName + "=" + type,
                    ALYStr.ALY_KEY_DYNAMIC_gameAccountId + "=" + player,
                    ALYStr.ALY_KEY_DYNAMIC_staToken + "=u-1"));
            // no back end here: the attempt is logged as failed
            await("the result event of " + type, () -> logged("logEvent key: " + ALYStr.ALY_KEY_DYNAMIC_GIB,
                    ALYStr.ALY_KEY_DYNAMIC_M + "=" + type, ALYStr.ALY_KEY_DYNAMIC_S + "=0"));
        }
        assertTrue(logged("GetterTask param: ", "lv=3", "=p-c4"));
        assertTrue(logged("GetterTask param: ", ALYStr.ALY_KEY_DYNAMIC_thirdPartyGgid + "=ggid-1"));
    }

    @Test
    public void startInstallReport_handsThePlayStoreReferrerToTheSdk() throws Exception {
        initTraced();
        UPTraceProxy.enalbeDebugMode(true);
        InstallReferrerByApi.startInstallReport();
        shadowOf(Looper.getMainLooper()).idle();
        // no Play Store on this machine
        assertTrue(logged("install referrer is not available in your google play"));

        playStoreWithReferrer("utm_source=ads", 100, 200);
        ALYController.getInstance().setUserId("u-1");
        InstallReferrerByApi.startInstallReport();
        // only the connection: Robolectric calls onServiceDisconnected on unbind (a device does
        // not), and the listener then connects again, endlessly
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("utm_source=ads", ALYSharePrefer.getString(ALYStr.SQL_REFFER));
        assertEquals("100", ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_cts));
        assertEquals("200", ALYSharePrefer.getString(ALYStr.ALY_KEY_DYNAMIC_inst_gts));
        assertEquals("1", ALYSharePrefer.getString(ALYStr.SQL_KEY_RECEIVE_REFFER));
        assertTrue(ALYSharePrefer.getBoolean(ALYURLConstants.SHARE_HANCE_KEY_INSTALL_REPORT));
        assertTrue(logged("will sendInstall,isSend: false"));
    }

    /** A Play Store whose install referrer service answers with these values. */
    private static void playStoreWithReferrer(String referrer, long clickSeconds, long installSeconds) {
        String store = "com.android.vending";
        ComponentName service = new ComponentName(store, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo info = new PackageInfo();
        info.packageName = store;
        info.versionCode = 80837300;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = store;
        resolve.serviceInfo.name = service.getClassName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service), resolve);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
                        answer.putLong("install_begin_timestamp_seconds", installSeconds);
                        return answer;
                    }
                });
    }
}
