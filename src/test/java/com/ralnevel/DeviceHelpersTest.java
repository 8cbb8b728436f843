/*
 * Checks device helpers against Robolectric's simulated values. The architecture name is derived
 * from a one-entry ABI list, the running time follows the simulated clock in whole seconds, and
 * memory figures are given in megabytes, with a shadow of Debug supplying the process's memory
 * numbers.
 */
package com.ralnevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;

import com.ralnevel.neolib.MemoryIndicator;
import com.telvatia.citrusjoy.CommonUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private static String architectureFor(String abi) {
        // Build.SUPPORTED_ABIS is replaced with a one-element list before each lookup.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] {abi});
        return CpuInfo.getArchitecture();
    }

    @Test
    public void architectureShortensArmAndX86Families() {
        assertEquals("arm8", architectureFor("arm64-v8a"));
        assertEquals("arm7", architectureFor("armeabi-v7a"));
        assertEquals("arm", architectureFor("armeabi"));
        // x86_64 must shorten to x86, while mips is returned unchanged.
        assertEquals("x86", architectureFor("x86_64"));
        assertEquals("mips", architectureFor("mips"));
    }

    @Test
    public void deviceRunningTimeFollowsSystemClockInWholeSeconds() {
        long before = CommonUtil.getDeviceRunningTime();
        // Moving the clock on by 90.5 s must add exactly 90, so the half second is dropped rather
        // than rounded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90500));
        assertEquals(before + 90, CommonUtil.getDeviceRunningTime());
    }

    @Test
    public void memoryFiguresAreInMegabytes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3221225472 bytes is 3 × 1024³, and dividing by 1024 twice gives 3072.0 MB.
        info.availMem = 3221225472L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(3072.0f, MemoryIndicator.getAvailMemory(activity), 0);
        // MemTotal of /proc/meminfo, read from kB
        assertTrue(MemoryIndicator.getTotalMemory() > 0);
    }

    /** The process's memory as a device reports it, in kB: 2 MB private, 2 MB shared with one other process. */
    @Implements(Debug.class)
    public static class ShadowDebugWithMemory extends ShadowDebug {
        @Implementation
        protected static void getMemoryInfo(Debug.MemoryInfo info) {
            info.dalvikPrivateDirty = 2048;
            info.dalvikSharedDirty = 2048;
            // The PSS figures are 3072 kB and the dirty figures 2048 kB, so the test can tell
            // which one getMemory reports.
            info.dalvikPss = 3072;
            info.dalvikSwappablePss = 3072;
        }
    }

    @Test
    @Config(shadows = ShadowDebugWithMemory.class)
    public void memoryInUseIsTheProportionalSetSize() {
        // 3.0 is 3072 kB / 1024 from the PSS figures; the dirty figures would give 2.0.
        assertEquals(3.0f, MemoryIndicator.getMemory(), 0);
    }
}
