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
        // Stays -1 when no core's max frequency could be read.
        int base = -1;
        // Probes at most cores 0 to 7; a missing file for core i ends the scan, so later cores are
        // never checked.
        for (int i = 0; i < 8; i++) {

          RandomAccessFile reader;
          try {
             reader = new RandomAccessFile("/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_max_freq", "r");

            String line = reader.readLine();
            reader.close();
            // Value is in the file's own units; an unreadable or non-numeric line skips only this
            // core.
            int cur = Integer.parseInt(line);
            if (base < cur) {
                base = cur;
            }
          } catch (FileNotFoundException e) {
            break;
          }catch(IOException ex) {
          }catch(NumberFormatException ex) {
          }
        }
        return base;
  }

    /**
     * 获得CPU架构
     */
  public static String getArchitecture() {
        String Architecture = null;
        if(Build.VERSION.SDK_INT<21) {
            Architecture = android.os.Build.CPU_ABI;
        }else{
            // The first entry is the device's preferred ABI.
            Architecture = Build.SUPPORTED_ABIS[0];
        }

        // Any unexpected ABI string passes through unchanged; only arm and x86 families are
        // shortened.
        if (Architecture == null) Architecture = "armeabi-v7a";
        if (Architecture.startsWith("arm")) {
            // Example: "arm64-v8a" gives "arm8", "armeabi-v7a" gives "arm7", "armeabi" gives
            // "arm".
            if (Architecture.indexOf("v7") != -1) {
                Architecture = "arm" + "7";
            } else if (Architecture.indexOf("v8") != -1) {
                Architecture = "arm" + "8";
            } else {
                Architecture = "arm";
            }
        } else if (Architecture.startsWith("x86")) {
            Architecture = "x86";
        }

        return Architecture;
    }
}
