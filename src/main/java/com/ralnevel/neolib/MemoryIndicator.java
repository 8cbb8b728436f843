/*
 * Reports memory figures in megabytes: device-wide available memory from the activity manager,
 * total physical memory read from the kernel's meminfo file, and this process's proportional set
 * size. The methods share no state, and the first two return 0 when their read fails.
 */
package com.ralnevel.neolib;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryIndicator {
    public static float getAvailMemory(Activity activity) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        long availMem = 0;
        try
        {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            availMem = memoryInfo.availMem;
        }
        catch (Exception e)
        {
        }

        // availMem is in bytes; the first integer division truncates to whole kilobytes, then
        // float division gives MB, e.g. 2147483648 → 2048.0.
        return availMem / 1024 / 1024.0f;
    }

    public static float getTotalMemory() {
        long totalMemoryKb = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            // The first line has the form "MemTotal: 3809012 kB", so field 1 is kilobytes, giving
            // about 3719.7 MB.
            String[] fields = reader.readLine().split("\\s+"); // 读取meminfo第一行，系统总内存大小
            totalMemoryKb = Long.valueOf(fields[1]);
            reader.close();
        } catch (IOException e) {
        }
        return totalMemoryKb / 1024.0f;
    }

    public static float getMemory() {
        Debug.MemoryInfo myMemInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(myMemInfo);
        int total = myMemInfo.getTotalPss();
        // PSS already counts the private and shared pages. It is in kilobytes, so this gives MB.
        return total / 1024.0f;

    }
}
