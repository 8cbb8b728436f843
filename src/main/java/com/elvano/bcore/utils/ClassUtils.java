/*
 * Reflection helpers that turn class names into objects and call methods by name. Instances come
 * either from a public static no-arg getInstance or from a public no-arg constructor. Each
 * reflection failure is logged and returned as null rather than thrown. invoke calls a public
 * single-Map method on a target. On failure it writes a code and message into a shared JSONObject
 * and passes it to the module manager's listener, tagged with the module and function names.
 */
package com.elvano.bcore.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 类工具类
 */

public class ClassUtils {

    /**
     * Shared by all invoke calls: each failure overwrites code and msg in this one object before
     * it is serialised for the listener.
     */
    private static JSONObject mInvokeJson = new JSONObject();

    /**
     * 通过静态getInstance加载模块
     */
    public static BCoreModule classLoading(String className) {
        // Resolves the class, finds its public static no-arg getInstance and casts the result to
        // BCoreModule. It returns null for an empty name, a missing class or method, or a
        // reflection error. A ClassCastException from the cast is not caught here and reaches the
        // caller.
        BCoreLog.d("classLoading: " + className);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w("className is empty, failed");
            return null;
        }

        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " ClassNotFoundException, failed");
            return null;
        }
        Method method = null;
        try {
            // getMethod finds public methods only, including inherited ones.
            method = clz.getMethod("getInstance");
            BCoreLog.d("classLoading success");
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            return null;
        }

        BCoreModule module = null;
        try {
            // For a static method the receiver argument is ignored, so passing the Class object
            // works; a non-static getInstance would throw IllegalArgumentException here.
            return (BCoreModule) method.invoke(clz);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
        }
        return module;
    }

    /**
     * 获取对象实例
     * @param className
     * @param type
     * @param <T>
     */
    public static <T> T getInstance(String className, Class<T> type) {
        // Same lookup as classLoading(String) but returns the getInstance result as T. The type
        // argument is only logged, and the cast is unchecked here. A wrong type therefore surfaces
        // as a ClassCastException where the caller uses the result.
        BCoreLog.d("getInstance: " + className + ", " + type);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        }

        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " ClassNotFoundException, failed");
            return null;
        }
        Method method = null;
        try {
            method = clz.getMethod("getInstance");
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " getInstance NoSuchMethodException, failed");
            return null;
        }

        T t = null;
        try {
            // getInstance是static方法，不用对象直接返回
            t = (T)method.invoke(clz);
            BCoreLog.d("getInstance success");
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " getInstance IllegalAccessException, failed");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " getInstance IllegalArgumentException, failed");
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " getInstance InvocationTargetException, failed");
        }

        return t;
    }

    /**
     * 加载模块
     */
    public static <T> T classLoading(String className, Class<T> type) {
        // Creates a new object through the public no-arg constructor on every call, unlike the
        // getInstance variants, which return whatever the class hands out. An abstract class gives
        // InstantiationException and a throwing constructor gives InvocationTargetException; both
        // are logged and yield null.
        BCoreLog.d("classLoading: " + className + ", " + type);
        if (TextUtils.isEmpty(className)) {
            BCoreLog.w(className + " className is empty, failed");
            return null;
        }

        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " ClassNotFoundException, this module is failed");
            ex.printStackTrace();
            return null;
        }
        Constructor<?> constructor = null;
        try {
            constructor = clz.getConstructor();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " NoSuchMethodException, Failed to get the constructor");
            ex.printStackTrace();
            return null;
        }
        T t = null;
        try {
            t = (T) constructor.newInstance();
            BCoreLog.d("classLoading success");
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " InstantiationException, Failed to get the instance");
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " IllegalAccessException, Failed to get the instance");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " IllegalArgumentException, Failed to get the instance");
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            BCoreLog.w(className + " InvocationTargetException, Failed to get the instance");
        }
        return t;
    }

    /**
     * 反射调用方法
     * @param target
     * @param moduleName
     * @param funcName
     * @param map
     */
    public static Object invoke(Object target, String moduleName, String funcName, Map<String, Object> map) {
        BCoreLog.d("invoke: " + funcName);
        // Only a public method named funcName with exactly one parameter of type Map matches, and
        // its return value is passed back. A handled failure notifies the listener and returns
        // null. A successful call to a void or null-returning method also gives null, but without
        // a listener event.
        if (null == target) {
            BCoreLog.w("clz is null, failed");
            return null;
        }

        try {
            Method method = target.getClass().getMethod(funcName, Map.class);
            if (null != method) {
                BCoreLog.d("invoke success");
                return method.invoke(target, map);
            } else {
                mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
                mInvokeJson.put("msg", "method is null");
                BCoreLog.w("method is null");
            }
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
            BCoreLog.w(funcName + " NoSuchMethodException, Failed to invoke, ignored");
            // A missing method is reported with BCoreCode.BCORE_NO_SUCH_FUNC, while the other
            // reflection failures below use -7.
            mInvokeJson.put("code", BCoreCode.BCORE_NO_SUCH_FUNC);
            mInvokeJson.put("msg", "no such funcName, pllease check funcName is error");
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            BCoreLog.w(funcName + " IllegalAccessException, Failed to invoke, ignored");
            mInvokeJson.put("code", -7);
            mInvokeJson.put("msg", "IllegalAccessException, Failed to invoke");
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            BCoreLog.w(funcName + " IllegalArgumentException, Failed to invoke, ignored");
            mInvokeJson.put("code", -7);
            mInvokeJson.put("msg", "IllegalArgumentException, Failed to invoke");
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
            BCoreLog.w(funcName + " InvocationTargetException, Failed to invoke, ignored");
            mInvokeJson.put("code", -7);
            // For an exception thrown inside the called method, the message carries the full stack
            // trace text, so the payload can be long.
            mInvokeJson.put("msg", "InvocationTargetException, Failed to invoke: " + Log.getStackTraceString(ex));
        }

        // Reached only after a handled failure, since success returns early; with no listener
        // registered the error is just logged.
        OnModuleListener listener = BCoreModuleManager.getInstance().getModuleListener();
        if (null != listener) {
            listener.onModule(moduleName, funcName, mInvokeJson.toJSONString());
        }

        return null;
    }
}
