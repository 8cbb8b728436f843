/*
 * Turns each report call into one request on the shared ALYLogReportHelper instance, passing the
 * event key, event id and any event data, signature or extras as given. Plain reports go to
 * logReportRequest or logReportRequestWithMap and return the helper's boolean. Server reports go
 * to logReportWithServerRequest and return true once the context is found. ALYController must hold
 * a context before any overload without a Context parameter is called. setListener registers on
 * the same helper instance that every method here sends through.
 */
package com.zaltavik.zflog;

import android.content.Context;

import com.zaltavik.extralog.report.ALYLogReportHelper;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.eventcontroller.ALYController;

import java.util.HashMap;

/**
 * Static entry points for event reports. Deprecated overloads take a Context and return false when
 * it is null; the others read the context from ALYController and throw when it is null.
 */
public class ZFLogReport {

    /**
     * Forwards gameId to the helper; when sDebugLog is set, the deprecation notice is logged on
     * every call that gets past the null check.
     */
    @Deprecated
    public static boolean logReport(Context context, String gameId, String eventKey, String eventId) {
        // A null context is logged only when error logging is on, and the call returns false
        // without reaching ALYLogReportHelper.
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                ALYLog.e("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        }
        if (ALYSDKConstant.sDebugLog) {
            ALYLog.i("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        return ALYLogReportHelper.getInstance().logReportRequest(context, gameId, eventKey, eventId);
    }

    /**
     * Same null check and notice as the four-argument overload, with eventData added; the boolean
     * comes straight from the helper.
     */
    @Deprecated
    public static boolean logReport(Context context, String gameId, String eventKey, String eventId, String eventData) {
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                ALYLog.e("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        }
        if (ALYSDKConstant.sDebugLog) {
            ALYLog.i("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        return ALYLogReportHelper.getInstance().logReportRequest(context, gameId, eventKey, eventId, eventData);
    }

    /**
     * Needs the analysis SDK initialised first, since the context comes from ALYController
     * rather than the caller.
     */
    public static boolean logReport(String eventKey, String eventId, String eventData) {
        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        return ALYLogReportHelper.getInstance().logReportRequest(context, eventKey, eventId, eventData);
    }

    /**
     * Like the three-argument logReport, but sends extras to logReportRequestWithMap; extras is
     * passed on without any check here.
     */
    public static boolean logReportWithExtraMap(String eventKey, String eventId, String eventData, HashMap<String, String> extras) {
        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        return ALYLogReportHelper.getInstance().logReportRequestWithMap(context, eventKey, eventId, eventData, extras);
    }

    /**
     * The signature is forwarded in the position where other overloads pass eventData, and there
     * is no eventData parameter.
     */
    @Deprecated
    public static boolean logReportWithServer(Context context, String gameId, String eventKey, String eventId, String signature) {
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                ALYLog.e("logReportWithServerRequest can't run normally, because the context is null.");
            }
            return false;
        }
        // The result of logReportWithServerRequest is not used; once the context check passes, true is
        // returned whatever it reports.
        ALYLogReportHelper.getInstance().logReportWithServerRequest(context, gameId, eventKey, eventId, signature);
        return true;
    }

    /**
     * signatureAgent follows eventData in the forwarded call; once the context check passes, only
     * an exception from the helper stops the call from returning true.
     */
    public static boolean logReportWithServer(String eventKey, String eventId, String eventData, String signatureAgent) {
        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        ALYLogReportHelper.getInstance().logReportWithServerRequest(context, eventKey, eventId, eventData, signatureAgent);
        return true;
    }

    /**
     * Sends a server request with extras; as with the other server overloads, the helper's outcome
     * does not change the returned true.
     */
    public static boolean logReportWithServerAndExtraMap(String eventKey, String eventId, String eventData, String signatureAgent, HashMap<String, String> extras) {
        Context context = ALYController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        ALYLogReportHelper.getInstance().logReportWithServerRequest(context, eventKey, eventId, eventData, signatureAgent, extras);
        return true;
    }

    /**
     * Being protected, this can only be called from this package or from subclasses.
     */
    protected static void setListener(ZFReportListener listener) {
        ALYLogReportHelper.getInstance().setReportListener(listener);
    }
}
