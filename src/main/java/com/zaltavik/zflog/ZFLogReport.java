package com.zaltavik.zflog;

import android.content.Context;

import com.zaltavik.report.LogReporter;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.utils.Logger;
import com.zaltavik.analysis.controller.AnalysisController;

import java.util.HashMap;

/**
 * Static entry points for event reports. Deprecated overloads take a Context and return false when
 * it is null; the others read the context from AnalysisController and throw when it is null.
 */
public class ZFLogReport {

    @Deprecated
    public static boolean logReport(Context context, String gameId, String eventKey, String eventId) {
        // A null context is logged only when error logging is on, and the call returns false
        // without reaching LogReporter.
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                Logger.log("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        }
        if (ALYSDKConstant.sDebugLog) {
            Logger.log("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        // The four-string overload passes no event data, only gameId, key and id.
        return LogReporter.getInstance().reportLog(context, gameId, eventKey, eventId);
    }

    @Deprecated
    public static boolean logReport(Context context, String gameId, String eventKey, String eventId, String eventData) {
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                Logger.log("logReportRequest can't run normally, because the context is null.");
            }
            return false;
        }
        if (ALYSDKConstant.sDebugLog) {
            Logger.log("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        return LogReporter.getInstance().reportLogWithGameId(context, gameId, eventKey, eventId, eventData);
    }

    /**
     * Needs the analysis SDK initialised first, since the context comes from AnalysisController
     * rather than the caller.
     */
    public static boolean logReport(String eventKey, String eventId, String eventData) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            // Throws instead of returning false, unlike the deprecated overloads, so an
            // uninitialised SDK surfaces as an exception.
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        return LogReporter.getInstance().reportLog(context, eventKey, eventId, eventData);
    }

    public static boolean logReportWithExtraMap(String eventKey, String eventId, String eventData, HashMap<String, String> extras) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        return LogReporter.getInstance().reportLogWithMap(context, eventKey, eventId, eventData, extras);
    }

    @Deprecated
    public static boolean logReportWithServer(Context context, String gameId, String eventKey, String eventId, String signature) {
        if (context == null) {
            if (ALYSDKConstant.sErrorLog) {
                Logger.log("logReportWithServerRequest can't run normally, because the context is null.");
            }
            return false;
        }
        // The result of reportLogWithSignature is not used; once the context check passes, true is
        // returned whatever it reports.
        LogReporter.getInstance().reportLogWithSignature(context, gameId, eventKey, eventId, signature);
        return true;
    }

    public static boolean logReportWithServer(String eventKey, String eventId, String eventData, String signatureAgent) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        // Returns true whenever a context exists, whatever the signed report does.
        LogReporter.getInstance().reportLogWithSignature(context, eventKey, eventId, eventData, signatureAgent);
        return true;
    }

    public static boolean logReportWithServerAndExtraMap(String eventKey, String eventId, String eventData, String signatureAgent, HashMap<String, String> extras) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
        }
        // Extras go with the signature agent; logReportWithExtraMap sends extras without one.
        LogReporter.getInstance().reportLogWithExtras(context, eventKey, eventId, eventData, signatureAgent, extras);
        return true;
    }

    /**
     * Protected, so only this package or subclasses can set the report listener.
     */
    protected static void setListener(ZFReportListener listener) {
        LogReporter.getInstance().setReportListener(listener);
    }
}
