/*
 * Converts the device's time since boot, including deep sleep, from milliseconds to whole seconds.
 */
package com.telvatia.citrusjoy;

import android.os.SystemClock;

public class CommonUtil {
    public static long getDeviceRunningTime() {
        return SystemClock.elapsedRealtime()/1000;
    }
}
