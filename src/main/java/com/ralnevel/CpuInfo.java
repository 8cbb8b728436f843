/*
 * Reports device CPU facts: the highest maximum clock among the first eight cores, read from
 * sysfs, and a short architecture label derived from the primary ABI.
 */
package com.ralnevel;

import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuInfo {

    /**
     * 获得CPU最大频率
     */
    public static int getMaxFrequency() {
        int maxFrequency = -1;
        // Probes cores 0 to 7 in order; a missing cpufreq file ends the scan, while unreadable or
        // non-numeric values only skip that core.
        for (int i = 0; i < 8; i++) {

          RandomAccessFile reader;
          try {
             reader = new RandomAccessFile("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq", "r");

            String line = reader.readLine();
            reader.close();
            int cur = Integer.parseInt(line);
            if (maxFrequency < cur) {
                maxFrequency = cur;
            }
          } catch (FileNotFoundException e) {
            break;
          }catch(IOException ex) {
          }catch(NumberFormatException ex) {
          }
        }
        // Stays -1 when no core yielded a number, for example when cpu0 has no file.
        return maxFrequency;
  }

    /**
     * 获得CPU架构
     */
  public static String getArchitecture() {
        String architecture = null;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            architecture = Build.CPU_ABI;
        }else{
            architecture = Build.SUPPORTED_ABIS[0];
        }

        if (architecture == null) architecture = "armeabi-v7a";
        // For example, arm64-v8a becomes arm8, armeabi-v7a becomes arm7 and x86_64 becomes x86;
        // other ABIs are returned unchanged.
        if (architecture.startsWith("arm")) {
            if (architecture.indexOf("v7") != -1) {
                architecture = "arm7";
            } else if (architecture.indexOf("v8") != -1) {
                architecture = "arm8";
            } else {
                architecture = "arm";
            }
        } else if (architecture.startsWith("x86")) {
            architecture = "x86";
        }

        return architecture;
    }
}
