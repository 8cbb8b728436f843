/*
 * Sends a result to the game as a function name, message and cpadsid.
 */
package com.zaltavik.unity;

public interface UPTraceProxyCallback {

    public void invokeUnitySendMessage(String unityMethod, String unityParamJson,String cpadsid);
}
