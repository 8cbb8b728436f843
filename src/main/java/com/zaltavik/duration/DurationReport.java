package com.zaltavik.duration;

import com.zaltavik.analysis.sdk.api.ALYAnalysisApi;
import com.zaltavik.analysis.string.ALYStr;
import com.zaltavik.analysis.utils.ALYLog;

import java.util.HashMap;

/**
 * Play time of the game. initReport opens a session and starts its first stretch; onAppPause ends
 * the running stretch and logs it as one event through ALYAnalysisApi, keyed by the game;
 * onAppResume starts the next stretch. Each event carries the session id (s_id), the stretch's
 * number in the session (e_id), the stretch's length and the session's total so far in ms (sub_l,
 * l), the session's open time and the stretch's start in ms since the epoch (open_t, since_t).
 * Before initReport, pause and resume do nothing.
 */
public class DurationReport {

    private static String sGame;
    private static String sSessionId;
    private static long sOpenTime;
    /**
     * Start of the running stretch; 0 while the app is paused.
     */
    private static long sSinceTime;
    private static long sLength;
    private static int sEventId;

    public static synchronized void initReport(String game, String loginType, String channel, String version) {
        sGame = game;
        sOpenTime = System.currentTimeMillis();
        // The session id tells how the player logged in, the channel and version, and when the
        // session opened.
        sSessionId = loginType + "_" + channel + "_" + version + "_" + sOpenTime;
        sSinceTime = sOpenTime;
        sLength = 0;
        sEventId = 0;
        ALYLog.i("DurationReport initReport session: " + sSessionId);
    }

    public static synchronized void onAppPause() {
        if (sGame == null || sSinceTime == 0) {
            return;
        }
        long subLength = System.currentTimeMillis() - sSinceTime;
        sLength += subLength;
        sEventId++;
        HashMap<String, String> map = new HashMap<>(6);
        map.put(ALYStr.ALY_KEY_DYNAMIC_s_id, sSessionId);
        map.put(ALYStr.ALY_KEY_DYNAMIC_e_id, String.valueOf(sEventId));
        map.put(ALYStr.ALY_KEY_DYNAMIC_sub_l, String.valueOf(subLength));
        map.put(ALYStr.ALY_KEY_DYNAMIC_l, String.valueOf(sLength));
        map.put(ALYStr.ALY_KEY_DYNAMIC_open_t, String.valueOf(sOpenTime));
        map.put(ALYStr.ALY_KEY_DYNAMIC_since_t, String.valueOf(sSinceTime));
        sSinceTime = 0;
        ALYAnalysisApi.logEvent(sGame, map);
    }

    public static synchronized void onAppResume() {
        if (sGame == null || sSinceTime != 0) {
            return;
        }
        sSinceTime = System.currentTimeMillis();
    }
}
