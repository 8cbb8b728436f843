/*
 * A queued send-query request stamped at creation, used to drop requests within 20 ms of the last
 * query.
 */
package com.zaltavik.analysis.datasession.session.dbsession;

public class ALYDBSessionRequest {

    public long date;

    public static ALYDBSessionRequest generateAtNow() {
        ALYDBSessionRequest request = new ALYDBSessionRequest();
        request.date = System.currentTimeMillis();
        return request;
    }
}
