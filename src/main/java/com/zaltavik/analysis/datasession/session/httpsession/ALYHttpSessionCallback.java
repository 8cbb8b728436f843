/*
 * Receives the outcome of requests the session finishes and answers whether the network is
 * connected.
 */
package com.zaltavik.analysis.datasession.session.httpsession;

public interface ALYHttpSessionCallback {
    /**
     * 发送http请求，异步完成工作
     */
    void requestComplete(ALYHttpSessionRequest request, boolean succeeded);
    boolean isNetworkConneted();
}
