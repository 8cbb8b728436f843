package com.zaltavik.analysis.basicdata;

/**
 * Callbacks run on the pool thread. code carries the HTTP status, 0 if none was read, or -400
 * for a missing URL.
 */
public interface ALYHttpGetterListener {
    void onHttpRequestCompleted(String response, int code);
    void onHttpRequestFail(String error, int code);
}
