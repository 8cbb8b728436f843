/*
 * Keeps the last known pair of connected and on-Wi-Fi states and reports changes of that pair to
 * registered callbacks. bindIntoConnectivity stores the application context, reads the starting
 * state and registers a default-network callback. Its onAvailable and onLost events both re-read
 * the state and notify each listed callback only when the pair differs from the stored one.
 * Callbacks can be added before or after binding, but none are notified until binding has
 * succeeded.
 */
package com.zaltavik.analysis.network.monitor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.zaltavik.analysis.utils.ALYLog;
import com.zaltavik.analysis.utils.ALYUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's connectivity once bound, and tells each added callback (once each, however
 * often it is added) when being connected or being on Wi-Fi changes.
 */
public class ALYNetWorkMonitor {

    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls still share
     * one instance.
     */
    private static ALYNetWorkMonitor sInstance;

    /**
     * Dispatch iterates a snapshot of this list, so adding or removing callbacks during a
     * notification does not disturb the loop.
     */
    private final CopyOnWriteArrayList<ALYNetWorkCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * A non-null value is what isBinded reports as bound. It holds the application context, not
     * the caller's own context.
     */
    private Context mContext;
    private boolean mConnected;
    private boolean mWifi;

    public static synchronized ALYNetWorkMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new ALYNetWorkMonitor();
        }
        return sInstance;
    }

    public boolean isBinded() {
        return mContext != null;
    }

    /**
     * Each call registers a new default-network callback; isBinded lets callers check first.
     */
    public void bindIntoConnectivity(Context context) {
        try {
            mContext = context.getApplicationContext();
            // The starting state is read before the callback is registered, so the first event is
            // compared against the state at bind time.
            mConnected = ALYUtils.isNetworkAvailable(mContext);
            mWifi = ALYUtils.getNetworkSubType(mContext) == ALYUtils.TYPE_WIFI;
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    onConnectivityChanged();
                }

                @Override
                public void onLost(Network network) {
                    onConnectivityChanged();
                }
            });
        } catch (Throwable t) {
            // A null context fails before mContext is set, leaving the monitor unbound. A failure
            // after that point leaves mContext set, so isBinded still reports true.
            ALYLog.e("bindIntoConnectivity failed: " + t);
        }
    }

    public void addNetworkCallback(ALYNetWorkCallback callback) {
        if (callback != null) {
            // addIfAbsent compares callbacks with equals, so adding the same callback twice still
            // gives one notification per change.
            mCallbacks.addIfAbsent(callback);
        }
    }

    public void removeNetworkCallback(ALYNetWorkCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Runs on the thread ConnectivityManager uses for network callbacks, not necessarily the main
     * thread.
     */
    private void onConnectivityChanged() {
        boolean connected = ALYUtils.isNetworkAvailable(mContext);
        boolean wifi = ALYUtils.getNetworkSubType(mContext) == ALYUtils.TYPE_WIFI;
        // Events that leave the pair unchanged are dropped. For example, losing one network while
        // another keeps the device connected on the same kind of network re-reads (true, false)
        // against a stored (true, false) and notifies no one.
        if (connected == mConnected && wifi == mWifi) {
            return;
        }
        // The stored pair is updated before dispatch, so a callback that calls back into the
        // monitor sees the new state. For example, a stored (true, false) followed by a read of
        // (true, true) stores (true, true), and each callback receives onNetWorkChanged(true,
        // true).
        mConnected = connected;
        mWifi = wifi;
        ALYLog.i("network changed, connected: " + connected + ", wifi: " + wifi);
        for (ALYNetWorkCallback callback : mCallbacks) {
            callback.onNetWorkChanged(connected, wifi);
        }
    }
}
