/*
 * Sends the modules' stat records and builds the device description they carry. report copies a
 * record's values into strings on the calling thread, then queues the POST on one daemon thread,
 * which logs the server's status for that event_id. getDeviceInfo reads the device fields through
 * a context, using the manager's activity when none is given. Both methods go through one
 * instance, created the first time getInstance is called.
 */
package com.elvano.bcore.module.stat;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Singleton that sends the modules' stat records to the BCore server (BCoreUrls) through BCoreHttp,
 * and gives the device fields the records carry.
 */
public class StatsExternal {

    /**
     * One thread sends the records in the order they were reported, so report may be called from
     * any thread (the heartbeat thread too) and never waits for the network.
     */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        // Every queued send runs on this one thread, because a single-thread executor creates a
        // thread only when it has none.
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "bcore-stats");
            // A daemon thread does not stop the JVM from exiting while records are still waiting
            // in the queue.
            thread.setDaemon(true);
            return thread;
        }
    });

    private StatsExternal() {
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily and the
     * JVM's class initialisation makes that creation thread-safe.
     */
    public static final StatsExternal getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * 上报统计记录: each value is sent as its string form, POSTed to the server's Other address.
     */
    public void report(Map<String, Object> map) {
        BCoreLog.i("report: " + map);
        // Converting into a new map on the caller's thread means later changes to the caller's map
        // do not reach the queued send. For example, {event_id=7, level=null} is sent as
        // {"event_id":"7","level":""}.
        final Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.put(entry.getKey(), StringUtil.toString(entry.getValue()));
        }
        // Read before the task is queued so the log lines can name the event; a record without
        // event_id logs "null".
        final String eventId = params.get("event_id");
        mSender.execute(new Runnable() {
            @Override
            public void run() {
                // Each record gets its own BCoreHttp, and the POST runs on the sender thread, so
                // the result callback is where the outcome is known.
                new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, BCoreUrls.getInstance().getOtherUrls(),
                        params, new BCoreHttp.BCoreHttpListener() {
                            @Override
                            public void onResult(String result) {
                                // Only a status equal to BCoreCode.SUCCESS counts as sent. Any
                                // other value is logged as a warning with its number.
                                int status = JsonUtils.parseObject(result).getIntValue("status");
                                if (status == BCoreCode.SUCCESS) {
                                    BCoreLog.i("report " + eventId + " sent");
                                } else {
                                    BCoreLog.w("report " + eventId + " not sent, status " + status);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 获取设备信息: the device fields as a JSON string, read through the given context or, when it
     * is null, through the manager's activity.
     */
    public String getDeviceInfo(Context context) {
        // A null argument falls back to the activity the module manager holds, and every read
        // below uses that context.
        if (context == null) {
            context = BCoreModuleManager.getInstance().getActivity();
        }
        JSONObject info = new JSONObject();
        info.put("version", getVersionName(context));
        info.put("resolution", DeviceUtil.getResolution(context));
        info.put("new_device_id", DeviceUtil.getDeviceId(context));
        info.put("net_operator", DeviceUtil.getNetOperator(context));
        info.put("net_type", DeviceUtil.getNetworkType(context));
        info.put("os", DeviceUtil.getAndroidVerion());
        info.put("language", DeviceUtil.getLanguage());
        info.put("model", DeviceUtil.getModel());
        info.put("factory", DeviceUtil.getDivaceName());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // "1" only when the notification service exists and reports that notifications are enabled
        // for this app. Otherwise "0".
        info.put("is_notify", nm != null && nm.areNotificationsEnabled() ? "1" : "0");
        // Sizes of the data partition in bytes.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both sizes are for the data partition as whole bytes in decimal text, for example
        // "64000000000".
        info.put("total_disk_size", String.valueOf(stat.getTotalBytes()));
        info.put("available_disk_size", String.valueOf(stat.getAvailableBytes()));
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, so a typical value is
        // "0" to "100". It is an empty string when there is no battery service.
        info.put("battery_remain", bm == null ? "" : String.valueOf(bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)));
        info.put("is_vpn", isVpn(context) ? "1" : "0");
        return info.toJSONString();
    }

    /**
     * The versionName of this app's own package, or "" if the package manager cannot find the
     * package.
     */
    private String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True only when there is an active network and its capabilities include the VPN transport. A
     * missing connectivity service, no active network, or no capabilities all give false.
     */
    private boolean isVpn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    private static class InstanceImpl {
        private static final StatsExternal mInstance = new StatsExternal();
    }
}
