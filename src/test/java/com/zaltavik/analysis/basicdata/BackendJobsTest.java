/*
 * Runs the SDK's network jobs (user id, config, AF id, conversion data, pay and ad user layers,
 * install report) against BackendStandIn, which is started once for the class. Before each test,
 * freshSdk nulls the singletons and preferences the SDK keeps in statics, so init behaves like a
 * cold start. The init helper then waits for both the user id callback and a config sendRule, so
 * no answer spills into a later test. Listener callbacks become "ok …" or "fail …" strings in the
 * results queue, which result() reads with a 10 s limit.
 */
package com.zaltavik.analysis.basicdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calsario.channel.InstallReferrerReceiver;
import com.calsario.reffer.ALYRefferHelper;
import com.zaltavik.analysis.basicdata.conversion.AFConversionDataResultListener;
import com.zaltavik.analysis.basicdata.payuserlayer.PayUserLayerDataListener;
import com.zaltavik.analysis.basicdata.useradlayer.UserAdLayerDataListener;
import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.network.monitor.ALYNetWorkMonitor;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;
import com.zaltavik.backend.BackendStandIn;
import com.zaltavik.sdk.ALYAnalysis;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The SDK's jobs against the back-end stand-in (reached through the JVM settings of pom.xml's argLine). */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {

    /**
     * Set fresh in freshSdk; every SDK call in these tests takes this Application.
     */
    private Application app;
    /**
     * Shared by Results and the poster listener in aPostFailingAfterASuccessReachesOnFail; each
     * result() call takes one entry in arrival order.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Static and run once, so every test in the class talks to the same back end and its
        // request log.
        BackendStandIn.start();
    }

    /** Each test starts the SDK afresh, as a new run of the app would. */
    @Before
    public void freshSdk() {
        app = RuntimeEnvironment.getApplication();
        // These statics would otherwise carry the controller, preferences, network monitor and
        // referrer sender over from the previous test.
        ReflectionHelpers.setStaticField(ALYController.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ALYSharePrefer.class, "sp", null);
        ReflectionHelpers.setStaticField(ALYNetWorkMonitor.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ALYRefferHelper.class, "sRefferSender", null);
    }

    /** Waits up to 10 s for the condition; the back-end stand-in's other tests wait with it too. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms and fails with "timed out" once 10000 ms have passed. It is public and
        // static so ALYLoginHelperTest can wait the same way.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Inits the SDK and waits for both answers init asks for (user id, config), so none lands in a later test. */
    private String init(String productId) throws InterruptedException {
        // The listener is registered before init so that an id announced during init is caught.
        BlockingQueue<String> ids = new LinkedBlockingQueue<>();
        ALYAnalysis.registGetUserIdListener(ids::add);
        ALYAnalysis.init(app, productId, "ch1");
        String userId = ids.poll(10, TimeUnit.SECONDS);
        assertNotNull(userId);
        // A non-null sendRule in the global params is taken as the sign that the config answer has
        // been applied.
        await(() -> ALYController.getInstance().getGlobalPraram().sendRule != null);
        return userId;
    }

    /**
     * Returns null after 10 s, so a missing callback surfaces as an assertEquals failure against
     * null.
     */
    private String result() throws InterruptedException {
        return results.poll(10, TimeUnit.SECONDS);
    }

    /**
     * A single class serves all three listener types because they share the onSuccess and onFail
     * signatures.
     */
    private class Results implements AFConversionDataResultListener, PayUserLayerDataListener, UserAdLayerDataListener {
        @Override public void onSuccess(String data) { results.add("ok " + data); }
        @Override public void onFail(String error) { results.add("fail " + error); }
    }

    @Test
    public void initGetsStoresAndAnnouncesTheUserIdTheServerGave() throws Exception {
        String userId = init("p-user");

        // BackendStandIn.userId derives the id it hands out from the product id and the ADW id.
        // The id must also be readable through ALYAnalysis and stored under SQL_KEY_USER_ID.
        assertEquals(BackendStandIn.userId("p-user", ALYUtils.getADWId(app)), userId);
        assertEquals(userId, ALYAnalysis.getUserId());
        assertEquals(userId, ALYSharePrefer.getString(ALYStr.SQL_KEY_USER_ID));
    }

    @Test
    public void initFetchesCachesAndAppliesTheConfig() throws Exception {
        BackendStandIn.setKeyOpen("p-config", "closed_key", false);
        BackendStandIn.setKeyOpen("p-config", "open_key", true);
        init("p-config");
        ALYController controller = ALYController.getInstance();

        // The closed rule blocks its key, the open rule passes its key, and a key with no rule is
        // allowed by default.
        assertFalse(controller.canDispatchKey("closed_key"));
        assertTrue(controller.canDispatchKey("open_key"));
        assertTrue(controller.canDispatchKey("unruled_key"));
        // The config is cached in the files dir under SQL_KEY_Config_JSON + "_" + process name +
        // ".txt".
        File cache = new File(app.getFilesDir(), ALYStr.SQL_KEY_Config_JSON + "_" + ALYUtils.getProcessName(app) + ".txt");
        assertTrue(ALYUtils.readFileAsText(cache).contains("closed_key"));
    }

    @Test
    public void setAFIdSendsTheIdOncePerChange() throws Exception {
        String userId = init("p-afid");
        // Each call, including the repeated af-1, is awaited until a new /user/afId request
        // arrives.
        for (String afId : new String[] {"af-1", "af-1", "af-2"}) {
            int before = BackendStandIn.requests("/user/afId").size();
            ALYAnalysis.setAFId(afId);
            await(() -> BackendStandIn.requests("/user/afId").size() > before);
            // Reaches mBasicDataGetter.mAlySendAFId by reflection and waits for it to go idle, so
            // the next setAFId does not overlap a running request.
            Object getter = ReflectionHelpers.getField(ReflectionHelpers.getField(ALYController.getInstance(), "mBasicDataGetter"), "mAlySendAFId");
            await(() -> !((ALYHttpGetter) getter).isRunning());
        }

        List<String> sent = new ArrayList<>();
        for (Map<String, String> request : BackendStandIn.requests("/user/afId")) {
            // Only requests carrying this user's token and a pf field count as sending the id; the
            // back end also logs other tests' requests.
            if (userId.equals(request.get("token")) && request.containsKey("pf")) {
                sent.add(request.get("pf"));
            }
        }
        // The repeated af-1 produced no such request, so there is one entry per change.
        assertEquals(List.of("af-1", "af-2"), sent);
    }

    @Test
    public void getConversionDataGivesTheServersCampaignForEachCall() throws Exception {
        init("p-conversion");
        // Two campaigns in turn; each call must get back its own campaign, not the first one's,
        // with mConversionGetter idle before the next call.
        for (String campaign : new String[] {"spring_sale", "summer_sale"}) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Non-organic");
            data.put("campaign", campaign);

            ALYAnalysis.getConversionData(data, new Results());

            assertEquals("ok " + campaign, result());
            Object getter = ReflectionHelpers.getField(ReflectionHelpers.getField(ALYController.getInstance(), "mBasicDataGetter"), "mConversionGetter");
            await(() -> !((ALYHttpPostter) getter).isRunning());
        }
    }

    /** A request that fails after an earlier one on the same poster got a body reports the failure. */
    @Test
    public void aPostFailingAfterASuccessReachesOnFail() throws Exception {
        String[] urls = {"https://a-sta.analytics.example/user/afId", "https://a-sta.analytics.example/nosuch"};
        // getUrl returns the next entry of urls on each call, so the first request goes to
        // /user/afId and the second to a path the back end does not serve.
        ALYHttpPostter poster = new ALYHttpPostter() {
            int run;
            @Override public String getUrl() { return urls[run++]; }
            @Override public String getUserAgent() { return null; }
            @Override public boolean canTryAgain() { return false; }
            @Override public boolean canRequestIfParamNull() { return false; }
            @Override public Map getParamter() { return new HashMap<>(); }
            @Override public String getBody() { return ""; }
        };
        poster.setHttpGetterListener(new ALYHttpGetterListener() {
            @Override public void onHttpRequestCompleted(String response, int code) { results.add("ok " + code); }
            @Override public void onHttpRequestFail(String response, int code) { results.add("fail " + code); }
        });
        // Expects the 200 answer first, then the 404 reported through onHttpRequestFail even
        // though the same poster succeeded before.
        for (String expected : new String[] {"ok 200", "fail 404"}) {
            poster.startRequest();
            assertEquals(expected, result());
            await(() -> !poster.isRunning());
        }
    }

    @Test
    public void getPayUserLayerDataGivesTheUsersLayer() throws Exception {
        String userId = init("p-pay");
        // Set after init because the feature is stored under the user id the server gave.
        BackendStandIn.setFeature(userId, "PAY_USER_LAYER_OUT_V1", "whale");

        ALYAnalysis.getPayUserLayerData(new Results());

        assertEquals("ok whale", result());
    }

    @Test
    public void aBadSignatureIsRefusedAndReachesOnFail() throws Exception {
        String userId = init("p-badsign");
        BackendStandIn.setFeature(userId, "PAY_USER_LAYER_OUT_V1", "whale");
        String secret = ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE;
        // Replaces the static key value so the request carries a wrong signature and the server
        // answers 401.
        ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE = secret + "-wrong";
        try {
            ALYAnalysis.getPayUserLayerData(new Results());

            assertEquals("fail error code in json : 401", result());
        } finally {
            // Restored in finally because the field is static and later tests would otherwise sign
            // with the wrong value.
            ALYStr.ALY_KEY_PAYUSERLAYER_PRIVATE_VALUE = secret;
        }
    }

    @Test
    public void getUserAdLayerDataGivesTheUsersLayer() throws Exception {
        String userId = init("p-ad");
        BackendStandIn.setFeature(userId, "AD_USER_LAYER_OUT_V1", "b");

        ALYAnalysis.getUserAdLayerData(new Results());

        assertEquals("ok b", result());
    }

    /** The referrer arrives as InstallReferrerByApi hands it on (that class is behind a hidden class name here). */
    @Test
    public void theInstallReportGoesOutOnceWithTheOpenId() throws Exception {
        String userId = init("p-install");

        // Feeds a referrer with two timestamps; SQL_IS_SEND_INSTALL turning "1" marks the report
        // as sent.
        InstallReferrerReceiver.onReceive("utm_source=google-play&utm_medium=organic", 1700000000L, 1700000100L);
        await(() -> "1".equals(ALYSharePrefer.getString(ALYStr.SQL_IS_SEND_INSTALL)));
        // A second sendInstall, then 1.5 s for any duplicate report to arrive before counting.
        ALYRefferHelper.sendInstall();
        Thread.sleep(1500);

        int reports = 0;
        for (Map<String, String> request : BackendStandIn.requests("/install")) {
            // Counts only this user's reports, matched under ALY_KEY_DYNAMIC_u, since /install
            // also holds other tests' requests.
            if (userId.equals(request.get(ALYStr.ALY_KEY_DYNAMIC_u))) {
                reports++;
                assertEquals(ALYUtils.getOpenId(), request.get(ALYStr.ALY_KEY_DYNAMIC_openid));
            }
        }
        assertEquals(1, reports);
    }
}
