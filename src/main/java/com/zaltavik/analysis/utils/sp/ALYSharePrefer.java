/*
 * Wraps a single SharedPreferences file, held in a static field, whose name is a fixed prefix plus
 * the current process name, so each process gets its own file. createSharePrefers must run first.
 * Until it does, every put is silently dropped and every get returns its default. Writes go
 * through apply, so they are committed asynchronously.
 */
package com.zaltavik.analysis.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYUtils;

/**
 * sharedpreference
 */

public class ALYSharePrefer {

    /**
     * Null until createSharePrefers runs; isCreated checks it before every read or write.
     */
    private static SharedPreferences sp;

    public static void createSharePrefers(Context context) {
        String processName = ALYUtils.getProcessName(context);
        sp = context.getSharedPreferences(ALYStr.SP_FILE_NAME + processName, Context.MODE_PRIVATE);
    }

    public static boolean isCreated() {
        return sp != null;
    }

    public static void setFileData(String key, String value) {
        // Same as putString.
        putString(key, value);
    }

    public static void putString(String key, String value) {
        if (!isCreated()) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }
    /**
     * Returns an empty string before creation but null for a missing key once created, so callers
     * have to handle both values.
     */
    public static String getString(String key){
        if (!isCreated()) {
            return "";
        }
        return sp.getString(key,null);
    }
    public static boolean contains(String key){
        if (!isCreated()) {
            return false;
        }
        return sp.contains(key);
    }


    public static void putBoolean(String key, boolean value) {
        if (!isCreated()) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!isCreated()) {
            return defaultValue;
        }
        return sp.getBoolean(key, defaultValue);
    }


    public static void putInt(String key, int value) {
        if (!isCreated()) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * getInt and getLong both default to 0, so a stored 0 cannot be told from a missing key
     * without calling contains.
     */
    public static int getInt(String key) {
        if (!isCreated()) {
            return 0;
        }
        return sp.getInt(key, 0);
    }


    public static void putLong(String key, long value) {
        if (!isCreated()) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key) {
        if (!isCreated()) {
            return 0;
        }
        return sp.getLong(key, 0);
    }

}
