package com.zaltavik.unity;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.eventmode.ALYEvent;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.zaltavik.duration.DurationReport;
import com.zaltavik.extralog.login.ALYLoginHelper;
import com.zaltavik.extralog.report.ALYLogReportHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Shared by the tests of the game's calls: a fresh SDK for each test (its singletons live on
 * between tests), and what the game would see.
 */
abstract class UnityTestSupport {

    /** What reached the game, as "object.method(message)". */
    static final List<String> sent = new CopyOnWriteArrayList<>();

    /** The player's SendMessage as the lookup would find it. */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        sent.add(gameObject + "." + method + "(" + msg + ")");
    }

    /** UPBaseProxy holds the activity weakly. */
    Activity activity;

    @Before
    public void freshSdk() throws Exception {
        setStatic(ALYController.class, "sInstance", null);
        setStatic(ALYSharePrefer.class, "sp", null);
        setStatic(ALYNetWorkMonitor.class, "sInstance", null);
        setStatic(ALYLogReportHelper.class, "sInstance", null);
        setStatic(ALYLoginHelper.class, "sInstance", null);
        setStatic(DurationReport.class, "sGame", null);
        setStatic(UPBaseProxy.class, "sActivity", null);
        setStatic(UPTraceProxy.class, "sUnityPlayerObject", null);
        setStatic(UPTraceProxy.class, "sUnitySendMessageMethod", null);
        ALYSDKConstant.sOpenLog = false;
        sent.clear();
        ShadowLog.clear();
    }

    /**
     * Does what UPTraceProxy's lookup does on a device, where the class and member names it looks
     * for are ALYStr's hidden values: hands it the game's activity and the player's SendMessage.
     */
    void playerFound() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UPBaseProxy.setsActivity(activity);
        setStatic(UPTraceProxy.class, "sUnitySendMessageMethod", UnityTestSupport.class.getMethod(
                "UnitySendMessage", String.class, String.class, String.class));
    }

    /** initTrace with the game's activity found; returns once the SDK's start-up has run. */
    void initTraced() throws Exception {
        playerFound();
        UPTraceProxy.initTrace("GameObj", "OnMsg", "app1", "secret1", 1);
        idleController();
    }

    static void idleController() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ALYController.getInstance().getHandler().post(done::countDown);
        if (!done.await(30, TimeUnit.SECONDS)) {
            fail("the SDK's thread did not get idle");
        }
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** An SDK log line (ALYLog, on when debug mode is) holding every part. */
    static boolean logged(String... parts) {
        return loggedCount(parts) > 0;
    }

    /** The number of SDK log lines holding every part. */
    static int loggedCount(String... parts) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ALYAnalysis")) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                count++;
            }
        }
        return count;
    }

    /** The events waiting for the SDK's init, as "key type payload" (the payload decrypted). */
    @SuppressWarnings("unchecked")
    static List<String> queued() throws Exception {
        Field f = ALYController.class.getDeclaredField("mCacheEvents");
        f.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (ALYEvent e : (Vector<ALYEvent>) f.get(ALYController.getInstance())) {
            // network, type, time, key, payload, host, message key
            String[] parts = e.value.split("\u0001");
            String payload = parts[4].isEmpty() ? "" : Php2EncryptOperate.decryptStr(parts[4]);
            out.add(e.key + " " + parts[1] + " " + payload);
        }
        return out;
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
