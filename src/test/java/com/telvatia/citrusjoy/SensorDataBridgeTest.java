/*
 * Checks SensorDataBridge against the SensorsData SDK running under Robolectric. Before each test,
 * startSdk builds an Activity, initialises the bridge with it and registers recorder as a property
 * plugin. The SDK calls recorder's isMatchedWithFilter for each event it assembles, and every
 * filter goes into the events queue. next() drains that queue until an event of the wanted type
 * and name appears. The plugin is removed after each test because JUnit gives each test a new
 * instance with its own queue.
 */
package com.telvatia.citrusjoy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.internal.beans.EventType;
import com.sensorsdata.analytics.android.sdk.plugin.property.SAPropertyPlugin;
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertiesFetcher;
import com.sensorsdata.analytics.android.sdk.plugin.property.beans.SAPropertyFilter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorDataBridgeTest {

    // On this machine; nothing need answer there (sending is not tested)
    private static final String SERVER_URL = "http://127.0.0.1:9/sa";

    /**
     * Passed to init as the package argument, and expected back as the SDK's distinct id once
     * identify has run.
     */
    private static final String PKG = "com.example.game";

    private Activity activity;
    // What the SDK assembles, in order, from its own worker thread: each event's type, name and properties
    private final BlockingQueue<SAPropertyFilter> events = new LinkedBlockingQueue<>();
    /**
     * Records events without changing them: properties adds nothing, and returning false reports
     * that the filter does not match.
     */
    private final SAPropertyPlugin recorder = new SAPropertyPlugin() {
        @Override
        public boolean isMatchedWithFilter(SAPropertyFilter filter) {
            events.add(filter);
            return false;
        }

        @Override
        public void properties(SAPropertiesFetcher fetcher) {
        }
    };

    @Before
    public void startSdk() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // On success the bridge returns "SensorData: Init". The plugin is registered after this
        // call so it hooks the instance the bridge configured.
        assertEquals("SensorData: Init", SensorDataBridge.initSensorData(SERVER_URL, "", 0, activity, PKG));
        SensorsDataAPI.sharedInstance(activity).registerPropertyPlugin(recorder);
    }

    @After
    public void stopRecording() {
        SensorsDataAPI.sharedInstance(activity).unregisterPropertyPlugin(recorder);
    }

    /** The next event of this type and name that the SDK assembles (auto-tracked ones are skipped). */
    private JSONObject next(EventType type, String name) throws InterruptedException {
        // Each poll waits up to 10 s, so unrelated auto-tracked events can stretch the total wait.
        // A null name matches any event of the type, and a 10 s gap with no event ends in
        // AssertionError.
        for (SAPropertyFilter e; (e = events.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (e.getType() == type && (name == null || name.equals(e.getEvent()))) return e.getProperties();
        }
        throw new AssertionError("no " + type + " " + name);
    }

    @Test
    public void initStartsTheSdkAndIdentifiesTheUser() throws Exception {
        SensorsDataAPI api = SensorsDataAPI.sharedInstance(activity);
        assertEquals(SERVER_URL, api.getServerUrl());
        // identify runs on the SDK's worker thread
        for (int i = 0; i < 200 && !PKG.equals(api.getDistinctId()); i++) Thread.sleep(50);
        assertEquals(PKG, api.getDistinctId());
    }

    @Test
    public void trackEventTracksGoodJsonAndNothingForMalformed() throws Exception {
        String prefix = "SensorData TrackEvent---EventKey : level_up, Data : ";
        // With malformed JSON the bridge returns the bare prefix, with nothing after "Data : ".
        assertEquals(prefix, SensorDataBridge.trackEvent("level_up", "{level:", activity));
        assertEquals(prefix + "{\"level\":3}", SensorDataBridge.trackEvent("level_up", "{\"level\":3}", activity));
        // The malformed call put no level_up on the SDK's queue, so the one it takes is the good one
        assertEquals(3, next(EventType.TRACK, "level_up").getInt("level"));
    }

    @Test
    public void setProfileSetsGoodJsonAndNothingForMalformed() throws Exception {
        assertEquals("Set Profile : ", SensorDataBridge.setProfile("[1,", activity));
        assertEquals("Set Profile : {\"vip\":2}", SensorDataBridge.setProfile("{\"vip\":2}", activity));
        JSONObject profile = next(EventType.PROFILE_SET, null);
        assertEquals(2, profile.getInt("vip"));
        // A length of 1 shows the profile event holds only vip, with nothing left over from the
        // malformed "[1," call.
        assertEquals(1, profile.length());
    }
}
