/*
 * A callback that receives a connectivity change, with flags for whether a connection exists and
 * whether it is Wi-Fi.
 */
package com.zaltavik.analysis.network.monitor;

public interface ALYNetWorkCallback {
    void onNetWorkChanged(boolean isConnect,boolean isWifi);
}
