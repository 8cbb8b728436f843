package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import com.zaltavik.analysis.db.order.ALYDBOrder;
import com.zaltavik.analysis.db.order.ALYDBOrderType;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sf.Php2EncryptOperate;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The analysis SDK's jobs through ALYAnalysis, and the rules they rest on. The event table's SQL
 * is among the hidden strings, so the database never opens here: a record's journey ends in the
 * database service's queue, which is where these tests look for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ALYAnalysisTest {

    private Context context;

    @Before
    public void resetSdk() {
        // The SDK keeps its state in statics, which outlive a test in Robolectric's sandbox.
        ReflectionHelpers.setStaticField(ALYController.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ALYSharePrefer.class, "sp", null);
        ReflectionHelpers.setStaticField(ALYNetWorkMonitor.class, "sInstance", null);
        ALYSDKConstant.sOpenLog = false;
        context = RuntimeEnvironment.getApplication();
    }

    private static ALYController controller() {
        return ALYController.getInstance();
    }

    /** Runs init and waits until the controller's thread has done the rest of it. */
    private void init() throws InterruptedException {
        ALYAnalysis.init(context, "p1", "ch1");
        drain(controller().getHandler());
    }

    private static void drain(Handler handler) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        handler.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /** Insert records for the key waiting in the database service's queue, oldest first. */
    private static List<String> inserts(String key) {
        Object service = ReflectionHelpers.getField(controller(), "mDbService");
        List<ALYDBOrder> queue = ReflectionHelpers.getField(service, "mOrderList");
        List<String> found = new ArrayList<>();
        if (queue == null) {
            return found;
        }
        synchronized (queue) {
            for (ALYDBOrder order : new ArrayList<>(queue)) {
                if (order.type == ALYDBOrderType.ALYDBOrderTypeInsertData && order.sql.contains(key + "',")) {
                    found.add(order.sql);
                }
            }
        }
        return found;
    }

    /** The event's value as sent: the payload field of the record, decrypted. */
    private static String payload(String insertSql) {
        String field = insertSql.split("\u0001")[4];
        return field.isEmpty() ? "" : Php2EncryptOperate.decryptStr(field);
    }

    private static String configJson(String rules) throws Exception {
        JSONObject json = new JSONObject();
        json.put(ALYStr.JSON_KEY_CONFIG_VERSION, "7");
        json.put(ALYStr.JSON_KEY_CONFIG_KEY, rules);
        return json.toString();
    }

    private static String rule(String open) throws Exception {
        JSONObject json = new JSONObject();
        if (open != null) {
            json.put(ALYStr.JSON_KEY_CONFIG_KEY_OPEN, open);
        }
        return json.toString();
    }

    // ---- jobs ----

    @Test
    public void initStartsControllerLoadsCachedConfigAndSendsRequests() throws Exception {
        String process = ALYUtils.getProcessName(context);
        File cached = new File(context.getFilesDir(), ALYStr.SQL_KEY_Config_JSON + "_" + process + ".txt");
        ALYUtils.saveFileAsText(configJson("{\"closed\":" + rule("0") + "}"), cached);
        ALYSharePrefer.createSharePrefers(context);
        ALYSharePrefer.setFileData(ALYStr.SQL_KEY_USER_ID, "u-stored");

        init();

        assertEquals(context, controller().getContext());
        assertEquals("p1", ALYAnalysis.getProductId());
        assertEquals("u-stored", ALYAnalysis.getUserId());
        assertFalse("cached config applied", controller().canDispatchKey("closed"));
        assertTrue(ALYNetWorkMonitor.getInstance().isBinded());
        Object getter = ReflectionHelpers.getField(controller(), "mBasicDataGetter");
        assertNotNull("user id request made", ReflectionHelpers.getField(getter, "mUserGetter"));
        assertNotNull("config request made", ReflectionHelpers.getField(getter, "mConfigGetter"));
        assertEquals("first start checks in", 1, inserts(ALYStr.ALY_KEY_DYNAMIC__CI).size());
        assertTrue(ALYSharePrefer.getLong(ALYStr.SP_KEY_LAST_CHECKIN_TIME) > 0);
    }

    @Test
    public void logAndCountHandRecordsToTheDatabaseService() throws Exception {
        init();
        Map<String, String> map = new HashMap<>();
        map.put("lv", "3 a");

        ALYAnalysis.log("plain");
        ALYAnalysis.log("withJson", "{\"a\":1}");
        ALYAnalysis.log("withMap", map);
        ALYAnalysis.log("withList", Collections.singletonList(map));
        ALYAnalysis.count("counted");

        assertEquals("", payload(inserts("plain").get(0)));
        assertEquals("{\"a\":1}", payload(inserts("withJson").get(0)));
        assertEquals("[lv:3_a^]", payload(inserts("withMap").get(0)));
        assertEquals("[lv:3_a^]", payload(inserts("withList").get(0)));
        assertEquals("1", payload(inserts("counted").get(0)));
        assertTrue(inserts("counted").get(0).endsWith("," + ALYUtils.getDate() + ")"));

        ALYAnalysis.log("emptyMap", new HashMap<String, String>());
        assertEquals("[^]", payload(inserts("emptyMap").get(0)));
        ALYAnalysis.setExtra(map);
        ALYAnalysis.log("withExtra");
        String host = inserts("withExtra").get(0).split("\u0001")[5];
        assertEquals("extras go with each record", "[lv:3_a]", Php2EncryptOperate.decryptStr(host));
    }

    @Test
    public void eventsBeforeInitWaitAndAreReplayed() throws Exception {
        ALYAnalysis.log("early");
        assertTrue(inserts("early").isEmpty());

        init();

        assertEquals(1, inserts("early").size());
    }

    @Test
    public void customerIdSetBeforeInitWinsOverStoredOne() throws Exception {
        ALYSharePrefer.createSharePrefers(context);
        ALYSharePrefer.putString(ALYStr.SQL_KEY_CUSTOMER_ID, "stored");
        ALYAnalysis.setCustomerId("mine");
        init();
        assertEquals("mine", ALYAnalysis.getCustomerId());
        assertEquals("mine", ALYSharePrefer.getString(ALYStr.SQL_KEY_CUSTOMER_ID));

        resetSdk();
        init();
        assertEquals("a stored id fills in when none is set", "mine", ALYAnalysis.getCustomerId());

        ALYAnalysis.setCustomerId("next");
        assertEquals("next", ALYAnalysis.getCustomerId());
        assertEquals("next", ALYSharePrefer.getString(ALYStr.SQL_KEY_CUSTOMER_ID));
    }

    @Test
    public void extrasAreSetReadAndCleared() {
        Map<String, String> extra = new HashMap<>();
        extra.put("k", "v");
        ALYAnalysis.setExtra(extra);
        ALYAnalysis.setExtra(new HashMap<>());
        assertEquals(extra, ALYAnalysis.getExtraMap());
        ALYAnalysis.clearExtra();
        assertTrue(ALYAnalysis.getExtraMap().isEmpty());
    }

    @Test
    public void deviceIdsComeFromTheDeviceAndStay() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        String openId = ALYAnalysis.getOpenId(context);
        assertEquals(32, openId.length());
        assertEquals("kept once made", openId, ALYAnalysis.getOpenId());
        assertEquals(openId, ALYSharePrefer.getString(ALYStr.SQL_SEND_OPEN_ID));
        assertEquals("a1b2", ALYAnalysis.getAid(context));
        assertEquals("not collected by this build", "", ALYAnalysis.getDid(context));
    }

    @Test
    public void privacyDisabledBeforeInitIsStoredAndApplied() throws Exception {
        ALYAnalysis.disableAccessPrivacyInformation();
        init();
        assertTrue(controller().getGlobalPraram().disableAccessPrivacyInfo);
        assertEquals(1, ALYSharePrefer.getInt(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO));
    }

    @Test
    public void userIdListenersHearNewIdsUntilUnregistered() throws Exception {
        init();
        List<String> heard = new ArrayList<>();
        GetUerIdListener listener = heard::add;
        ALYAnalysis.registGetUserIdListener(listener);
        controller().setUserId("u1");
        ALYAnalysis.unregistGetUserIdListener(listener);
        controller().setUserId("u2");
        ALYAnalysis.registGetUserIdListener(listener); // a known id is told at once

        assertEquals(List.of("u1", "u2"), heard);
        assertEquals("u2", ALYSharePrefer.getString(ALYStr.SQL_KEY_USER_ID));
    }

    // ---- rules ----

    @Test
    public void keysMustBeShortPrintableAscii() {
        char[] longKey = new char[129];
        Arrays.fill(longKey, 'k');
        assertFalse(controller().canDispatchKey(""));
        assertFalse(controller().canDispatchKey(new String(longKey)));
        assertTrue(controller().canDispatchKey(new String(longKey, 0, 128)));
        assertFalse(controller().canDispatchKey("tab\tkey"));
        assertFalse(controller().canDispatchKey("caf\u00e9"));
        assertTrue(controller().canDispatchKey(" ~ok~ "));
    }

    @Test
    public void configClosesOnlyKeysWhoseRuleIsNotOpen() throws Exception {
        init();
        controller().setConfig(configJson("{\"on\":" + rule("1") + ",\"off\":" + rule("0")
                + ",\"bare\":" + rule(null) + ",\"notJson\":3}"));

        assertTrue(controller().canDispatchKey("on"));
        assertFalse(controller().canDispatchKey("off"));
        assertFalse(controller().canDispatchKey("bare"));
        assertTrue(controller().canDispatchKey("notJson"));
        assertTrue(controller().canDispatchKey("unlisted"));
        ALYAnalysis.log("off");
        assertTrue(inserts("off").isEmpty());
    }

    @Test
    public void cacheBeforeInitDropsSevenOldestPastFiveHundredTwelve() {
        for (int i = 0; i < 514; i++) {
            ALYAnalysis.log("e" + i);
        }
        List<?> cache = ReflectionHelpers.getField(controller(), "mCacheEvents");
        assertEquals(507, cache.size());
        assertEquals("e7", ReflectionHelpers.getField(cache.get(0), "key"));
    }

    @Test
    public void checkInComesAgainOnlyAfterItsInterval() throws Exception {
        init();
        long now = System.currentTimeMillis();
        controller().getGlobalPraram().lastCheckInTime = now - 21_000_000L;
        ALYAnalysis.log("a");
        assertEquals(1, inserts(ALYStr.ALY_KEY_DYNAMIC__CI).size());

        controller().getGlobalPraram().lastCheckInTime = now - 21_600_000L;
        ALYAnalysis.count("b");
        assertEquals(2, inserts(ALYStr.ALY_KEY_DYNAMIC__CI).size());
        assertTrue(controller().getGlobalPraram().lastCheckInTime >= now);
    }
}
