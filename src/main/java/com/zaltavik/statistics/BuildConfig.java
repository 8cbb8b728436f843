package com.zaltavik.statistics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.zaltavik.statistics";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "foreign";
    public static final int VERSION_CODE = 4008;
    public static final String VERSION_NAME = "4.0.0.8";
    public static final boolean GAID = true;
    public static final boolean IMEI = false;
}
