/*
 * Checks that the BCore modules are wired up when the app boots the way the program boots it.
 * Before each test, BCore logging is turned on and BingoGameActivity is set up. reports collects
 * the "report: " log lines from ShadowLog, and reported looks among them for one event_id, so the
 * tests see which records reached stats. The tests cover the asset config, text conversion of
 * config values, lifecycle events, the record each ba function produces, and the error codes sent
 * back to the game on standard output.
 */
package com.ralnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.module.ba.BaHandler;
import com.elvano.bcore.module.ba.BaModule;
import com.elvano.bcore.module.config.ConfigHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The BCore jobs, run as the program joins them: BingoApplication from the manifest, then BingoGameActivity. */
@RunWith(RobolectricTestRunner.class)
public class BCoreJobsTest {

    /**
     * This field is replaced before each test, so every test starts from a freshly set-up
     * activity.
     */
    private ActivityController<BingoGameActivity> game;

    @Before
    public void startGame() {
        BCoreLog.setOpenLog(true); // StatsExternal logs each record it is handed ("report: {...}")
        // Because setup runs the activity through resume, each test body starts with OpenDevice
        // and SwitchForeground already reported.
        game = Robolectric.buildActivity(BingoGameActivity.class).setup();
    }

    /** Records handed to StatsExternal so far, as it logs them. */
    private static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only lines with this prefix count as records; other BCore log lines are ignored.
            if (item.msg.startsWith("report: ")) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    private static boolean reported(String eventId) {
        // The trailing comma keeps names whole: reported("Customize") does not match
        // "event_id=CustomizeExtra,".
        return reports().stream().anyMatch(r -> r.contains("event_id=" + eventId + ","));
    }

    @Test
    public void appStartsFromManifestAndLoadsBaModuleFromAssets() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BingoApplication);
        // The game id comes from the bcore_config.json that ships in the app's assets.
        assertEquals("1001", ConfigHandler.getInstance().getConfigInfo("yz_game_id", ""));
        assertEquals(30000, BaHandler.getInstance().heartSpace); // sdk_list[0].extr.space, in seconds
        assertTrue(BaModule.getInstance().isInit());
    }

    @Test
    public void baseConfigNumbersAndBooleansAreReadAsText() throws Exception {
        // The temporary zip holds a single asset, so the AssetManager built from it sees only that
        // config file.
        File apk = File.createTempFile("assets", ".apk"); // an app whose bcore_config.json is ordinary JSON
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/bcore_config.json"));
            zip.write("{\"yz_game_id\":1002,\"game_type\":true}".getBytes(StandardCharsets.UTF_8));
        }
        // addAssetPath is reached through reflection to point a bare AssetManager at the zip.
        AssetManager assets = AssetManager.class.newInstance();
        ReflectionHelpers.callInstanceMethod(assets, "addAssetPath",
                ReflectionHelpers.ClassParameter.from(String.class, apk.getPath()));
        ConfigHandler config = ConfigHandler.getInstance();
        // The loaded base info is saved and cleared before the reread and restored in finally, so
        // later tests still see the app's own config.
        Object loaded = ReflectionHelpers.getField(config, "mBaseInfo");
        ReflectionHelpers.setField(config, "mBaseInfo", null);
        try {
            // Only getAssets is overridden, so initConfigFile reads the zip's config and
            // everything else comes from the real application.
            config.initConfigFile(new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public AssetManager getAssets() {
                    return assets;
                }
            });
            // The JSON number 1002 and the boolean true are returned as the strings "1002" and
            // "true".
            assertEquals("1002", config.getConfigInfo("yz_game_id", ""));
            assertEquals("true", config.getConfigInfo("game_type", ""));
        } finally {
            ReflectionHelpers.setField(config, "mBaseInfo", loaded);
        }
    }

    @Test
    public void activityLifecycleReachesTheModules() throws InterruptedException {
        assertTrue(reported("OpenDevice"));
        assertTrue(reported("SwitchForeground"));
        // Pause and stop must yield SwitchBackground, and destroy must yield CloseDevice.
        game.pause().stop();
        assertTrue(reported("SwitchBackground"));
        game.destroy();
        assertTrue(reported("CloseDevice"));
        // The heartbeat comes from another thread, so the test polls for at most 50 × 100 ms = 5
        // s.
        for (int i = 0; i < 50 && !reported("HeartBeat"); i++) {
            Thread.sleep(100); // the heartbeat thread sends its first beat at once
        }
        assertTrue(reported("HeartBeat"));
    }

    @Test
    public void baFunctionsHandTheirRecordsToStats() {
        // Each pair is a ba function and the event_id of the record it must hand to stats.
        String[][] calls = {{"enterGame", "RoleLogin"}, {"logout", "RoleLogout"}, {"missionBegin", "MissionStart"},
                {"missionEnd", "MissionEnd"}, {"pay", "PayRecharge"}, {"payConsume", "PayConsume"},
                {"rewards", "RsProduce"}, {"goodsConsume", "RsConsume"}, {"levelUp", "RoleLvup"},
                {"custom", "Customize"}, {"customExtra", "CustomizeExtra"}};
        // Every call uses the same data; ordinary records must show osdk_user_id as |u1|.
        Map<String, Object> data = new HashMap<>();
        data.put("osdk_user_id", "u1");
        data.put("action", "act");
        data.put("game_id", "g");
        data.put("msg", "m");
        for (String[] call : calls) {
            // Clearing the log before each call means the check sees only that call's records.
            ShadowLog.clear();
            BCoreModuleManager.getInstance().invoke("ba", call[0], data);
            // The CustomizeExtra record is checked for text built from game_id g, action act and
            // msg m instead of the user id.
            String expected = call[1].equals("CustomizeExtra") ? "eco_g_act\tm" : "|u1|";
            // The function name is the failure message, so a failing assertion says which call
            // broke.
            assertTrue(call[0], reports().stream().anyMatch(r -> r.contains("event_id=" + call[1] + ",") && r.contains(expected)));
        }
    }

    @Test
    public void unknownModuleOrFunctionReachesTheGameWithItsCode() {
        PrintStream out = System.out;
        ByteArrayOutputStream sentToGame = new ByteArrayOutputStream();
        // UnitySendMessage lines are printed to standard output, so it is captured with autoflush
        // and restored in finally.
        System.setOut(new PrintStream(sentToGame, true));
        try {
            // An unknown module must be reported with code -6, and an unknown function of a known
            // module with -7.
            BCoreModuleManager.getInstance().invoke("nosuch", "enterGame", new HashMap<>());
            BCoreModuleManager.getInstance().invoke("ba", "nosuch", new HashMap<>());
        } finally {
            System.setOut(out);
        }
        // The check expects one output line per call, in call order.
        String[] messages = sentToGame.toString().split("\n");
        assertTrue(messages[0], messages[0].startsWith("[UnitySendMessage] AthenaSDK.OnModuleResult(")
                && messages[0].contains("\"module\":\"nosuch\"") && messages[0].contains("\"code\":-6"));
        assertTrue(messages[1], messages[1].contains("\"function\":\"nosuch\"") && messages[1].contains("\"code\":-7"));
    }
}
