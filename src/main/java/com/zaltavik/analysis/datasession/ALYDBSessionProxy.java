/*
 * What callers can ask of the DB session: send-query requests, user-id notice, and callback
 * wiring.
 */
package com.zaltavik.analysis.datasession;

public interface ALYDBSessionProxy
{
    public void requestQueryEventForSending();
    public void notifyUserIdGot();
    public void setDBSessionCallback(ALYDBSessionCallback callback);
}
