/*
 * Abstract base that every module extends. Subclasses supply a name, a version and callFunction, a
 * string-dispatched entry point for module-specific operations. Application and activity lifecycle
 * hooks only log at debug level by default, so a module overrides just the hooks it needs. init
 * stores the activity and listener, and a module counts as initialized once a non-null listener is
 * stored. resetActivity swaps the activity without affecting that state.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/***
 * 模块必须实现的接口
 *
 */

public abstract class BCoreModule {
    /**
     * 模块名称
     *
     * @return 模块名称
     */
    public abstract String getModuleName();

    /**
     * 模块版本号
     *
     * @return 模块版本号
     */
    public abstract String getModuleVersion();

    /**
     * Both fields are set by init; mActivity is also replaced by resetActivity.
     */
    protected Activity mActivity;
    protected OnModuleListener mModuleListener;

    /**
     * Calling init with a null listener still stores the activity, but the module is then reported
     * as not initialized.
     */
    public boolean isInit() {
        return mModuleListener != null;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    /**
     * attachBaseContext
     *
     * @param application
     * @param base
     * @param config
     */
    public void attachBaseContext(Application application, Context base, String config) {
        // The default hooks log at debug level, which BCoreLog suppresses unless d is enabled
        // through client control.
        BCoreLog.d(getModuleName() + " module unimpl attachBaseContext");
    }

    /**
     * onCreate
     *
     * @param context
     */
    public void appOnCreate(Context context) {
        BCoreLog.d(getModuleName() + " module unimpl appOnCreate");
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig
     */
    public void appOnConfigurationChanged(Configuration newConfig) {
        BCoreLog.d(getModuleName() + " module unimpl appOnConfigurationChanged");
    }

    /**
     * onLowMemory
     */
    public void appOnLowMemory() {
        BCoreLog.d(getModuleName() + " module unimpl appOnLowMemory");
    }


    /**
     * 初始化
     *
     * @param activity 必须要有的运行时上下文
     */
    public void init(Activity activity, Map<String, String> params, OnModuleListener moduleListener) {
        // The params map is not used here. An override that skips super leaves isInit false and
        // getActivity null unless it sets these fields itself.
        BCoreLog.d(getModuleName() + " init");
        mActivity = activity;
        mModuleListener = moduleListener;
    }

    /**
     * 更换当前模块的上下文
     *
     * @param activity
     */
    public void resetActivity(Activity activity) {
        // Leaves mModuleListener untouched, so isInit does not change.
        BCoreLog.d(getModuleName() + " resetActivity");
        mActivity = activity;
    }


    // activity(Fragment)
    public void onStart() {
        BCoreLog.d(getModuleName() + " module unimpl onStart");
    }

    public void onResume() {
        BCoreLog.d(getModuleName() + " module unimpl onResume");
    }

    public void onPause() {
        BCoreLog.d(getModuleName() + " module unimpl onPause");
    }

    public void onStop() {
        BCoreLog.d(getModuleName() + " module unimpl onStop");
    }

    public void onRestart() {
        BCoreLog.d(getModuleName() + " module unimpl onRestart");
    }

    public void onNewIntent(Intent intent) {
        BCoreLog.d(getModuleName() + " module no unimpl onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d(getModuleName() + " module unimpl onActivityResult");
    }

    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d(getModuleName() + " module unimpl onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d(getModuleName() + " module unimpl onConfigurationChanged");
    }

    public void onDestroy() {
        BCoreLog.d(getModuleName() + " module unimpl onDestroy");
    }

    /**
     * 调用模块方法
     *
     * @param funcName 方法名
     * @param param    方法执行要的参数
     * @return 方法执行结果
     */

    public abstract Object callFunction(String funcName, Map<String, Object> param);

}
