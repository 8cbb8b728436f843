package com.zaltavik.analysis.sdk.api;

/**
 * Told the user id once the server has given one (at once if it is already known).
 */
public interface GetUerIdListener {
    void onSuccess(String userId);
}
