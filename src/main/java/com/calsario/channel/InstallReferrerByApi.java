/*
 * Fetches the Google Play install referrer through the Install Referrer library and passes the
 * referrer string, with its click and install-begin timestamps, to
 * InstallReferrerReceiver.onReceive. startInstallReport opens the connection with a listener, and
 * only an OK setup result leads to sendInstallMsg, after which the connection is ended. Referrer
 * data is read only in the main process, and failures are logged or swallowed instead of being
 * thrown to the caller.
 */
package com.calsario.channel;

import android.text.TextUtils;

import com.zaltavik.analysis.eventcontroller.ALYController;
import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class InstallReferrerByApi {



    public static void startInstallReport() {
        try {
            ALYLog.i("===> install referrer call InstallReferrerByApi ");
            // The client is built from the context held by the ALYController singleton, so that
            // controller must already have its context. Any exception thrown while building or
            // connecting is swallowed by the outer catch.
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(ALYController.getInstance().getContext()).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // sendInstallMsg reads from the connected client synchronously, so
                            // endConnection has to come after it. The other response codes only
                            // log and leave the connection as it is.
                            sendInstallMsg(referrerClient);
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            ALYLog.i("===> install referrer is not available in your google play");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            ALYLog.i("===> install referrer couldn't be established ");
                            break;
                        default:
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // The same listener is passed back to startConnection, so a later successful
                    // setup runs the OK branch again.
                    referrerClient.startConnection(this);
                }
            });
        } catch (Exception e) {}
    }

    private static void sendInstallMsg(InstallReferrerClient referrerClient) {
        try {
            // Outside the main process nothing is read or forwarded, so the referrer reaches
            // InstallReferrerReceiver from one process only.
            boolean isMainProcess = ALYUtils.isMainProcess(ALYController.getInstance().getContext());
            ALYLog.i("===> install referrer, ismainprocess: " + isMainProcess);
            if (isMainProcess) {
                ReferrerDetails data = referrerClient.getInstallReferrer();
                if (data != null) {
                    String referrerUrl = data.getInstallReferrer();
                    if (!TextUtils.isEmpty(referrerUrl)) {
                        ALYLog.i("===> install referrer ,referrerUrl: " + referrerUrl);
                        // Both timestamps start at 0 and keep that value unless the service
                        // reports a positive number, so the receiver never gets a negative time.
                        // For example, a click timestamp of -1 is passed on as 0.
                        long referrerClickTime = 0;
                        long appInstallTime = 0;
                        if (data.getReferrerClickTimestampSeconds() > 0) {
                            referrerClickTime = data.getReferrerClickTimestampSeconds();
                        }
                        if (data.getInstallBeginTimestampSeconds() > 0) {
                            appInstallTime = data.getInstallBeginTimestampSeconds();
                        }
                        InstallReferrerReceiver.onReceive(referrerUrl, referrerClickTime, appInstallTime);
                    } else {
                        ALYLog.i("===> install referrer, referrerUrl is empty");
                    }
                } else {
                    ALYLog.i("===> install referrer, response is null");
                }
            }
        } catch (Exception e) {
            // Exceptions from getInstallReferrer or from the receiver end up here and are only
            // logged.
            ALYLog.i("===> install referrer , expection happened is " + e.getMessage());
        }
    }

}
