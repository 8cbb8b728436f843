package com.calsario.channel;

import com.calsario.reffer.ALYRefferHelper;
import com.zaltavik.analysis.network.sender.ALYURLConstants;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.sp.ALYSharePrefer;

/**
 * Takes the install referrer that InstallReferrerByApi read: stores it with its click and
 * install-begin times (seconds) where ALYRefferSender reads them, marks the referrer as received
 * and the install referrer as reported, then starts the install report.
 */
public final class InstallReferrerReceiver {

    public static void onReceive(String referrer, long clickSeconds, long installSeconds) {
        ALYLog.i("===> install referrer received: " + referrer);
        ALYSharePrefer.setFileData(ALYStr.SQL_REFFER, referrer);
        ALYSharePrefer.setFileData(ALYStr.ALY_KEY_DYNAMIC_inst_cts, String.valueOf(clickSeconds));
        ALYSharePrefer.setFileData(ALYStr.ALY_KEY_DYNAMIC_inst_gts, String.valueOf(installSeconds));
        ALYSharePrefer.setFileData(ALYStr.SQL_KEY_RECEIVE_REFFER, "1");
        ALYSharePrefer.putBoolean(ALYURLConstants.SHARE_HANCE_KEY_INSTALL_REPORT, true);
        ALYRefferHelper.sendInstall();
    }
}
