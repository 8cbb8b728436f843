/*
 * Thin wrappers over android.util.Log under one fixed tag, checking ALYSDKConstant.sOpenLog on
 * every call.
 */
package com.zaltavik.analysis.utils;

import android.util.Log;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;

/**
 * The SDK's log lines; quiet unless ALYSDKConstant.sOpenLog is on.
 */
public class ALYLog {

    private static final String TAG = "ALYAnalysis";

    public static void i(String msg) {
        if (ALYSDKConstant.sOpenLog) {
            // String.valueOf logs a null message as "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (ALYSDKConstant.sOpenLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
