/*
 * Checks UPTraceProxy's event, debug mode, identity, callback and duration calls against a fresh
 * SDK that UnityTestSupport.freshSdk resets for each test. Calls made before initTraced are held
 * in ALYController's queue, which queued reads back as "key type payload" strings with the payload
 * decrypted. After init, results are read from the SDK's debug log, from ALYSharePrefer, or from
 * the sent list that records what reached the game through the SendMessage method handed over by
 * playerFound. Results that come from the SDK's own requests, which get no answer here, are polled
 * with await.
 */
package com.zaltavik.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's calls into the analysis SDK through UPTraceProxy. */
@RunWith(RobolectricTestRunner.class)
public class UPTraceProxyTest extends UnityTestSupport {

    @Test
    public void initTrace_startsTheSdkOnlyOnceTheGameActivityIsFound() throws Exception {
        // Without playerFound, initTrace does not start the SDK, so the controller has no context.
        UPTraceProxy.initTrace("GameObj", "OnMsg", "app1", "secret1", 1);
        assertNull(ALYController.getInstance().getContext());

        initTraced();
        // Once the activity is found, the SDK holds the activity's application context and takes
        // initTrace's third argument as its product id.
        assertSame(activity.getApplicationContext(), ALYController.getInstance().getContext());
        assertEquals("app1", ALYController.getInstance().getGlobalPraram().productId);
    }

    @Test
    public void eventCalls_queueTheirEventsUntilInit() throws Exception {
        UPTraceProxy.logKey("level_up");
        UPTraceProxy.countKey("coins");
        UPTraceProxy.logString("shop", "open");
        UPTraceProxy.logMap("buy", "{\"array\":[{\"k\":\"item\",\"v\":\"sword\"},{\"k\":\"n\",\"v\":\"\"}]}");
        UPTraceProxy.logMap("nothing", "");
        UPTraceProxy.logKey("bad\nkey");

        // Worked through: logKey queues type 3 with an empty payload, countKey queues type 6 with
        // payload "1", logString queues type 4 with the value, and logMap queues type 5. The pair
        // "n" has an empty value, so "[item:sword^]" leaves it out. The empty-JSON map and the key
        // holding a newline queue nothing, which gives four entries from six calls.
        assertEquals(Arrays.asList("level_up 3 ", "coins 6 1", "shop 4 open", "buy 5 [item:sword^]"), queued());
    }

    @Test
    public void enalbeDebugMode_turnsTheSdkLogOnAndOff() throws Exception {
        // The SDK needs no init for this, since the flag alone decides whether a logEvent line is
        // written.
        UPTraceProxy.enalbeDebugMode(true);
        UPTraceProxy.logKey("seen");
        UPTraceProxy.enalbeDebugMode(false);
        UPTraceProxy.logKey("unseen");

        assertTrue(logged("logEvent key: seen"));
        assertFalse(logged("logEvent key: unseen"));
    }

    @Test
    public void customerIdAndPrivacyFlag_setBeforeInit_areKeptByInit() throws Exception {
        UPTraceProxy.setCustomerId("c-1");
        UPTraceProxy.disableAccessPrivacyInformation();
        // The customer id is readable before init and is kept through it.
        assertEquals("c-1", UPTraceProxy.getCustomerId());

        initTraced();
        assertEquals("c-1", UPTraceProxy.getCustomerId());
        // Init stores the customer id and the privacy flag (as 1) and sets the flag in the global
        // parameters.
        assertEquals("c-1", ALYSharePrefer.getString(ALYStr.SQL_KEY_CUSTOMER_ID));
        assertEquals(1, ALYSharePrefer.getInt(ALYStr.SQL_KEY_DISABLE_ACCESS_PRIVACY_INFO));
        assertTrue(ALYController.getInstance().getGlobalPraram().disableAccessPrivacyInfo);
    }

    @Test
    public void openIdAndUserId_needTheGameActivity() throws Exception {
        // Before the activity is found, both getters return an empty string, not null.
        assertEquals("", UPTraceProxy.getOpenId());
        assertEquals("", UPTraceProxy.getUserId());

        initTraced();
        // the user id request made at init makes and stores the open id
        await("the open id", () -> !TextUtils.isEmpty(ALYSharePrefer.getString(ALYStr.SQL_SEND_OPEN_ID)));
        // getOpenId returns the stored open id, and getUserId returns the controller's user id.
        assertEquals(ALYSharePrefer.getString(ALYStr.SQL_SEND_OPEN_ID), UPTraceProxy.getOpenId());
        ALYController.getInstance().setUserId("u-1");
        assertEquals("u-1", UPTraceProxy.getUserId());
    }

    @Test
    public void setAFId_sendsTheIdToTheBackEnd() throws Exception {
        initTraced();
        UPTraceProxy.enalbeDebugMode(true);
        UPTraceProxy.setAFId("af-1");

        // The request is seen through its logged parameters, since no back end answers it.
        await("the af id request", () -> logged("GetterTask param: ", "=af-1"));
        // no back end here: a request that got no answer leaves the id to be sent again
        assertNull(ALYSharePrefer.getString(ALYStr.SQL_SEND_AFID));
    }

    @Test
    public void conversionAndLayerResults_reachTheGame() throws Exception {
        initTraced();
        UPTraceProxy.getConversionData("{\"af_status\":\"Organic\"}");
        UPTraceProxy.getPayUserLayer();
        UPTraceProxy.getUserAdLayer();

        // The three calls answer separately, so the test waits until all three messages have
        // reached the game.
        await("three results", () -> sent.size() == 3);
        String[][] pairs = {
                {UPTraceProxy.Function_AFConversion_Success, UPTraceProxy.Function_AFConversion_Fail},
                {UPTraceProxy.Function_PayUserLayer_Success, UPTraceProxy.Function_PayUserLayer_Fail},
                {UPTraceProxy.Function_UserAdLayer_Success, UPTraceProxy.Function_UserAdLayer_Fail}};
        // Each call reports its _Fail function name, in whatever order the answers arrive.
        for (String[] pair : pairs) {
            // no back end here: the request fails, and the failure reaches the game
            assertTrue(sent.toString(), sent.stream().anyMatch(s -> s.startsWith("GameObj.OnMsg(")
                    && s.contains("\"" + pair[1] + "\"")));
        }
        // Strips the "GameObj.OnMsg(" prefix and the closing ")" to leave the JSON message, whose
        // object and method names are initTrace's first two arguments.
        JSONObject message = new JSONObject(sent.get(0).substring("GameObj.OnMsg(".length(), sent.get(0).length() - 1));
        assertEquals(2, message.length());
        // The message holds exactly two keys: the function name and the message.
        assertTrue(message.has(ALYStr.ALY_KEY_DYNAMIC_function) && message.has(ALYStr.ALY_KEY_DYNAMIC_message));
    }

    @Test
    public void durationReport_logsEachStretchFromResumeToPause() throws Exception {
        // This pause comes before initReport, and the later pause right after another one is also
        // ignored, so only two events are queued.
        UPTraceProxy.onAppPause();
        // With no initTrace, the duration events wait in the queue under the key "bingo" with type
        // 5.
        UPTraceProxy.initReport("bingo", "guest", "gp", "1.0");
        Thread.sleep(40);
        UPTraceProxy.onAppPause();
        UPTraceProxy.onAppPause();
        Thread.sleep(20);
        UPTraceProxy.onAppResume();
        Thread.sleep(30);
        UPTraceProxy.onAppPause();

        List<String> events = queued();
        assertEquals(2, events.size());
        Map<String, String> first = stretch(events.get(0));
        Map<String, String> second = stretch(events.get(1));
        // sub_l is the length of one resumed stretch, and l is the running total. For stretches of
        // 41 and 31 ms, l is 41, then 72.
        long sub1 = Long.parseLong(first.get(ALYStr.ALY_KEY_DYNAMIC_sub_l));
        long sub2 = Long.parseLong(second.get(ALYStr.ALY_KEY_DYNAMIC_sub_l));
        assertTrue(sub1 >= 40 && sub2 >= 30);
        assertEquals(String.valueOf(sub1), first.get(ALYStr.ALY_KEY_DYNAMIC_l));
        assertEquals(String.valueOf(sub1 + sub2), second.get(ALYStr.ALY_KEY_DYNAMIC_l));
        // e_id counts the stretches (1, 2) within one session, so both events share s_id.
        assertEquals("1", first.get(ALYStr.ALY_KEY_DYNAMIC_e_id));
        assertEquals("2", second.get(ALYStr.ALY_KEY_DYNAMIC_e_id));
        assertEquals(first.get(ALYStr.ALY_KEY_DYNAMIC_s_id), second.get(ALYStr.ALY_KEY_DYNAMIC_s_id));
        // The first stretch starts at the open time, and the second starts at least the first
        // stretch plus the 20 ms pause later.
        assertEquals(first.get(ALYStr.ALY_KEY_DYNAMIC_open_t), first.get(ALYStr.ALY_KEY_DYNAMIC_since_t));
        assertEquals(first.get(ALYStr.ALY_KEY_DYNAMIC_open_t), second.get(ALYStr.ALY_KEY_DYNAMIC_open_t));
        assertTrue(Long.parseLong(second.get(ALYStr.ALY_KEY_DYNAMIC_since_t))
                - Long.parseLong(first.get(ALYStr.ALY_KEY_DYNAMIC_since_t)) >= sub1 + 20);
    }

    /** "bingo 5 [k:v`k:v^]" → its map. */
    private static Map<String, String> stretch(String event) {
        assertTrue(event, event.startsWith("bingo 5 ["));
        Map<String, String> map = new HashMap<>();
        // Offsets 9 and length - 2 remove "bingo 5 [" and "^]", so "bingo 5 [a:1`b:2^]" leaves
        // "a:1`b:2", which splits on backticks into pairs and on colons into key and value.
        for (String pair : event.substring(9, event.length() - 2).split("`")) {
            String[] kv = pair.split(":");
            map.put(kv[0], kv[1]);
        }
        return map;
    }
}
