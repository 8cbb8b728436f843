/*
 * Callbacks the DB session uses to queue database orders and to check network and user-id
 * readiness.
 */
package com.zaltavik.analysis.datasession;

import com.zaltavik.analysis.db.order.ALYDBOrderCallback;

public interface ALYDBSessionCallback
{
    public void requestAddQueryOrderByDbSession(ALYDBOrderCallback callback, Object obj);
    public boolean isNetworkConneted();
    public boolean isUserIdReady();
}
