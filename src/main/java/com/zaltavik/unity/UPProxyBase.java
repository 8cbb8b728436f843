/*
 * Holds one Activity through a weak reference set by subclasses, and can also find the running
 * Activity by reading the platform's activity thread records through reflection. setActivity
 * replaces the held reference, and getActivity reads it back. getCurrentActivity reads the record
 * map from the current thread object and returns the Activity of the first record whose paused
 * flag is false.
 */
package com.zaltavik.unity;

import android.app.Activity;

import com.zaltavik.analysis.constants.ParamKeys;
import com.zaltavik.analysis.utils.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

/**
 * Unity代理的基类，保存当前的Activity.
 */
public class UPProxyBase {
    protected static final String TAG = "UPProxy ===>";
    /**
     * A weak reference, so holding it does not stop a finished Activity from being collected.
     */
    private static WeakReference<Activity> _actRef;

    protected static void setActivity(Activity act) {
        // A null argument is ignored, so any earlier Activity stays held.
        if (act == null) {
            return;
        }
        if (_actRef != null) {
            _actRef.clear();
        }
        _actRef = new WeakReference<Activity>(act);
    }

    protected static Activity getActivity() {
        // Returns null when nothing was set or the Activity has been collected.
        return _actRef == null ? null : _actRef.get();
    }

    /**
     * 通过反射遍历已记录的Activity，返回第一个未暂停的Activity
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            Class activityThreadClass = Class.forName(ParamKeys.ACTIVITY_THREAD_CLASS);
            Method currentThreadMethod = activityThreadClass.getMethod(ParamKeys.CURRENT_THREAD_METHOD);
            // A null receiver is used because the method is static.
            Object activityThread = currentThreadMethod.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(ParamKeys.ACTIVITY_RECORDS_FIELD);
            activitiesField.setAccessible(true);
            @SuppressWarnings("rawtypes")
            Collection values = ((Map) activitiesField.get(activityThread)).values();
            // The map's iteration order decides which Activity is returned when several are
            // unpaused.
            for (Object activityRecord : values) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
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
        // Returns null when no record is unpaused or any reflective step throws.
        return activity;
    }

    protected static void logMessage(String method, String msg) {
        // The two parts are joined without a separator.
        Logger.log(method + msg);
    }
}
