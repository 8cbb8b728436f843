/*
 * Builds the HTTP upload for one stored analytics event. The parameter map starts from the common
 * device parameters and gains the fields of each event kind the payload is an instance of. The URL
 * is fixed, null parameters are refused, and retrying depends on both the retry count and the
 * controller's readiness.
 */
package com.zaltavik.analysis.sessionevent;

import android.content.Context;

import com.zaltavik.analysis.config.ParamKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.event.record.ActivityEvent;
import com.zaltavik.analysis.event.record.EventRecord;
import com.zaltavik.analysis.event.record.PageEvent;
import com.zaltavik.analysis.event.record.SessionEvent;
import com.zaltavik.analysis.request.HttpRequestTask;
import com.zaltavik.analysis.utils.DeviceInfoUtils;

import java.util.Map;

public class EventUploadRequest extends HttpRequestTask {

    private Context context;

    private EventRecord payload;

    private Map params;

    public EventUploadRequest(Context context) {
        this.context = context;
    }

    public void setPayload(EventRecord payload) {
        this.payload = payload;
    }

    @Override
    public boolean allowsNullParams() {
        return false;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public boolean shouldRetry() {
        // Retries only while fewer than 3 retries have been counted and the controller reports
        // ready; once either condition fails, retrying stops.
        return getRetryCount() < 3 && AnalysisController.getInstance().isReady();
    }

    @Override
    public String getUrl() {
        return ParamKeys.UPLOAD_URL;
    }

    @Override
    public Map getParams() {
        // The map is built on the first call and then reused, so setPayload must come before the
        // first getParams, or the payload's fields are never added.
        if (params == null) {
            params = DeviceInfoUtils.getCommonParams(context);
            if (payload != null) {
                // These are separate ifs, not else-if, so a payload that is an instance of more
                // than one of these types contributes every matching group of keys.
                if (payload instanceof ActivityEvent) {
                    // Concatenating with an empty string turns the int index into text, so 4
                    // becomes "4".
                    params.put(ParamKeys.KEY_ACTIVITY_INDEX, ((ActivityEvent) payload).getIndex() + "");
                    params.put(ParamKeys.KEY_ACTIVITY_NAME, ((ActivityEvent) payload).getName());
                    params.put(ParamKeys.KEY_ACTIVITY_TIME, ((ActivityEvent) payload).getTime());
                }
                if (payload instanceof PageEvent) {
                    params.put(ParamKeys.KEY_PAGE_NAME, ((PageEvent) payload).getPageName());
                    params.put(ParamKeys.KEY_PAGE_ID, ((PageEvent) payload).getPageId());
                }
                if (payload instanceof SessionEvent) {
                    params.put(ParamKeys.KEY_SESSION_ID, ((SessionEvent) payload).getSessionId());
                    params.put(ParamKeys.KEY_SESSION_START, ((SessionEvent) payload).getStartTime());
                }
            }
        }
        return params;
    }

}
