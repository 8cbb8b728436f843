/*
 * Builds a Device from the Robolectric application and parses its toJson output. The JSON must
 * have eleven fields, an empty imei, Robolectric's product model, a resolution of digits-x-digits
 * and a timezone starting with "TimeZone ".
 */
package com.zaltavik.extralog.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device part of the log report. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void toJson_isAJsonObjectOfTheDevicesValues() throws Exception {
        JSONObject json = new JSONObject(new Device(RuntimeEnvironment.getApplication()).toJson());

        assertEquals(11, json.length());
        assertEquals("", json.get("imei"));
        assertEquals("robolectric", json.get("product_model"));
        assertTrue(json.getString("resolution").matches("\\d+x\\d+"));
        assertTrue(json.getString("timezone").startsWith("TimeZone "));
    }
}
