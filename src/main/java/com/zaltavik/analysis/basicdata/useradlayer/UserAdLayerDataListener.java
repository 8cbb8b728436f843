package com.zaltavik.analysis.basicdata.useradlayer;

/**
 * Result of the request for the user ad layer: exactly one of the two is called,
 * on the request's thread.
 */
public interface UserAdLayerDataListener {
    void onSuccess(String data);

    void onFail(String error);
}
