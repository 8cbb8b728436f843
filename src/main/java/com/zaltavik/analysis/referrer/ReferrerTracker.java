/*
 * Reads the install referrer from the Play install referrer service, stores it in shared
 * preferences and uploads it through an InstallReferrerConfig. startFetch connects the client. On
 * success the details become a record that is saved and uploaded. On failure restore uploads the
 * stored record, or saves and uploads an empty one if none is stored. The static config, fetcher
 * and lastRequestTime fields are shared by these steps, and a 200 response clears the first two so
 * a later startFetch can run again.
 */
package com.zaltavik.analysis.referrer;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.track.model.ReferrerRecord;
import com.zaltavik.analysis.request.RequestCallback;
import com.zaltavik.analysis.constant.ParamKeys;
import com.zaltavik.analysis.utils.CommonUtils;
import com.zaltavik.analysis.utils.storage.SpUtil;
import com.zaltavik.analysis.app.lifecycle.AppStateListener;
import com.zaltavik.analysis.app.lifecycle.AppStateMonitor;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * 安装来源获取与上报
 */
public class ReferrerTracker {

    /**
     * Non-null while an upload is pending; startUpload does nothing while it is set, so only one
     * request object exists at a time.
     */
    private static InstallReferrerConfig config;

    /**
     * Set by startFetch and cleared only on a 200 response, so once a fetch has started, further
     * startFetch calls are skipped until an upload succeeds.
     */
    private static InstallReferrerFetcher fetcher;

    /**
     * Time the last request was started; the foreground listener compares against it to space out
     * restarts.
     */
    private static long lastRequestTime = System.currentTimeMillis();

    private static void startUpload(final Context context, ReferrerRecord record) {
        if (config == null) {
            lastRequestTime = System.currentTimeMillis();
            final AppStateListener appStateListener = new AppStateListener() {

                @Override
                public void onAppStateChanged(boolean isForeground, boolean isSwap) {
                    // When the app comes to the foreground and no request is running, the request
                    // restarts if retries remain or more than 60 seconds have passed. For example,
                    // a request started at t=0 with retry count 6 and a foreground event at
                    // t=61000 ms gives 61000 > 60000, so it restarts.
                    if (isForeground) {
                        if (config != null && !config.isRunning()
                                && (config.shouldRetry()
                                || System.currentTimeMillis() - lastRequestTime > 60 * 1000)) {
                            lastRequestTime = System.currentTimeMillis();
                            config.startRequest();
                        }
                    }
                }
            };
            AppStateMonitor.getInstance().addListener(appStateListener);
            config = new InstallReferrerConfig(context);
            config.setRecord(record);
            config.setCallback(new RequestCallback() {

                @Override
                public void onResponse(String response, int code) {
                    // Only a code of 200 is taken as success. It sets the uploaded flag, clears
                    // config and fetcher so a later fetch can start again, and detaches the
                    // listener.
                    if (code == 200) {
                        markUploaded();
                        config = null;
                        fetcher = null;
                        AppStateMonitor.getInstance().removeListener(appStateListener);
                    }
                }

                @Override
                public void onError(String error, int code) {

                }
            });

            config.startRequest();
        }
    }

    private static void saveAndUpload(final Context context, String referrer, long fetchTime, long clickTime, long beginTime) {
        ReferrerRecord record = new ReferrerRecord();
        record.setReferrer(referrer);
        record.setFetchTime(fetchTime);
        record.setClickTime(clickTime);
        record.setBeginTime(beginTime);
        record.setSessionId(CommonUtils.getSessionId());
        // Saving before the upload lets restore find the record after a restart, even if the
        // upload never succeeds.
        saveRecord(record);
        startUpload(context, record);
    }

    public static void saveRecord(ReferrerRecord record) {
        SpUtil.putString(ParamKeys.KEY_REFERRER_RECORD, record.serialize());
    }

    public static void restore(Context context) {
        String data = SpUtil.getString(ParamKeys.KEY_REFERRER_RECORD);
        if (TextUtils.isEmpty(data)) {
            // With nothing stored, an empty referrer with zero click and begin times is saved, so
            // later restores reuse it instead of creating another.
            saveAndUpload(context, "", System.currentTimeMillis(), 0, 0);
        } else {
            ReferrerRecord record = new ReferrerRecord();
            record.parse(data);
            startUpload(context, record);
        }
    }

    public static void startFetch(Context context) {
        if (fetcher == null) {
            fetcher = new InstallReferrerFetcher();
            fetcher.fetch(context);
        }
    }

    public static boolean isUploaded() {
        return SpUtil.getBoolean(ParamKeys.KEY_REFERRER_UPLOADED);
    }

    public static void markUploaded() {
        SpUtil.putBoolean(ParamKeys.KEY_REFERRER_UPLOADED, true);
    }

    private static class InstallReferrerFetcher {

        private void fetch(final Context context) {
            try {
                final InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
                client.startConnection(new InstallReferrerStateListener() {

                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK: {
                                // A failure while reading the details ends the connection and
                                // falls back to the stored record, as a failed connection does.
                                try {
                                    ReferrerDetails detail = client.getInstallReferrer();
                                    String referrer = detail.getInstallReferrer();
                                    // The service reports these two values in seconds, while
                                    // fetchTime below is in milliseconds from
                                    // System.currentTimeMillis.
                                    long clickTime = detail.getReferrerClickTimestampSeconds();
                                    long beginTime = detail.getInstallBeginTimestampSeconds();
                                    client.endConnection();
                                    saveAndUpload(context.getApplicationContext(),
                                            CommonUtils.normalizeReferrer(referrer),
                                            System.currentTimeMillis(),
                                            clickTime, beginTime);
                                } catch (Throwable e) {
                                    client.endConnection();
                                    restore(context);
                                }
                                break;
                            }
                            default:
                                // Any response code other than OK, such as the service being
                                // unavailable, falls back to the stored record.
                                restore(context);
                                break;
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            } catch (Throwable e) {
            }
        }
    }
}
