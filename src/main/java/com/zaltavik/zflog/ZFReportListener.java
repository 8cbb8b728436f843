package com.zaltavik.zflog;

/**
 * Hears each step of a log report: ALYLogReportHelper calls it with the step (ALYStr.REPORT_PAY_*)
 * and a message describing it.
 */
public interface ZFReportListener {

    void onReport(String step, String message);
}
