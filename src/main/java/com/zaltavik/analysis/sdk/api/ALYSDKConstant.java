/*
 * Holds SDK-wide values: mutable static flags such as sOpenLog, which enalbeDebugMode sets and
 * logging reads, fixed version and encoding values, and the package-private event type codes 3 to
 * 6 used when events are built.
 */
package com.zaltavik.analysis.sdk.api;

public class ALYSDKConstant {


    public static boolean isForeign = true;
    public static final int SDK_VERSION = 4008;
    public static final String SDK_VERSION_NAME = "4.0.0.8";
    public static boolean sOpenLog = false;
    public static boolean sDebugLog = false;
    public static boolean sErrorLog = false;
    public static final int ENCRYPTION_TYPE = 1;
    static final int EVENT_TYPE_NO_VALUE = 3;
    static final int EVENT_TYPE_STRING_VALUE = 4;
    static final int EVENT_TYPE_MAP_LIST = 5;
    static final int EVENT_TYPE_COUNT = 6;
    public static final boolean DEBUG = false;
    public static final String ENCODE_UTF8 = "UTF-8";

}
