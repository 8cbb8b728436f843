package com.zaltavik.analysis.basicdata;

/**
 * Callbacks run on the pool thread. action carries the HTTP status, 0 if none was read, or -400
 * for a missing URL.
 */
public interface ALYHttpGetterListener {
    void onHttpRequestCompleted(String value, int action);
    void onHttpRequestFail(String error,int action);
}
