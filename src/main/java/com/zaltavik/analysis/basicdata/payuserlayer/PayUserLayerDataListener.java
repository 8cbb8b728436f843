package com.zaltavik.analysis.basicdata.payuserlayer;

/**
 * Result of the request for the pay user layer: exactly one of the two is called,
 * on the request's thread.
 */
public interface PayUserLayerDataListener {
    void onSuccess(String data);

    void onFail(String error);
}
