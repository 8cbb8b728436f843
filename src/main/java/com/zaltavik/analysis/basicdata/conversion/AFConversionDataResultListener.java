package com.zaltavik.analysis.basicdata.conversion;

/**
 * Result of the request for the AF conversion data: exactly one of the two is called,
 * on the request's thread.
 */
public interface AFConversionDataResultListener {
    void onSuccess(String data);

    void onFail(String error);
}
