/*
 * Gives subclasses a shared, weakly held Activity and a tagged info logger, and can find the
 * running non-paused Activity by reflection over the ActivityThread's activity records.
 * setsActivity stores the reference that getActivity reads; getCurrentActivity does not use that
 * stored value.
 */
package com.zaltavik.unity;

import android.app.Activity;
import android.util.Log;

import com.zaltavik.analysis.string.ALYStr;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * 描述: 代理基类(主要给Unity使用)
 */
public class UPBaseProxy {
    protected static final String TAG = "UPProxy ===>";
    /**
     * Held weakly so the stored Activity can still be garbage-collected, after which getActivity
     * returns null.
     */
    private static WeakReference<Activity> sActivity;

    protected static Activity getActivity() {
        return sActivity == null ? null : sActivity.get();
    }

    protected static void setsActivity(Activity activity) {
        // A null argument is ignored and leaves the earlier reference in place.
        if (activity == null)
            return;
        if (sActivity != null)
            sActivity.clear();
        sActivity = new WeakReference<>(activity);
    }

    protected static void unityLogi(String des, String msg) {
        Log.i(TAG, des + msg);
    }

    public static Activity getCurrentActivity(){
        try {
            Class activityThreadClass = Class.forName(ALYStr.ALY_KEY_DYNAMIC_android_app_activitythread);
            Object activityThread = activityThreadClass.getMethod(ALYStr.ALY_KEY_DYNAMIC_android_currentActivityThread).invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(ALYStr.ALY_KEY_DYNAMIC_android_mActivities);
            activitiesField.setAccessible(true);

            Map activities = (Map) activitiesField.get(activityThread);
            // The first record whose paused field is false wins, so when several records are not
            // paused, the map's iteration order decides which one is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);

                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no record is unpaused or any reflection step throws; every catch prints the
        // stack trace and falls through to here.
        return null;
    }
}
