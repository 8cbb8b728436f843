/*
 * Keeps one process-wide registry of modules, built from configuration, and forwards application
 * and activity lifecycle calls to every module it holds. attachBaseContext must run first: it
 * reads the config entries, loads each module class named by "jar_name", caches it under
 * "module_name", and then hands each loaded module its own entry as a JSON string. All later calls
 * (appOnCreate, init, the activity callbacks, invoke) walk that same cache, so a module that
 * failed to load, or was removed by setModuleForbid, gets no further calls. The activity and the
 * listener passed to init are kept for modules and callers to read back.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.ClassUtils;

import java.util.HashMap;
import java.util.Map;

public class BCoreModuleManager {

	private Activity mActivity;

	private OnModuleListener mModuleListener;

	/**
	 * Keyed by the config "module_name"; because it is a HashMap, the order in which modules
	 * receive forwarded calls is not defined, and a repeated name replaces the earlier instance.
	 */
	private Map<String, BCoreModule> mModuleCache = new HashMap<String, BCoreModule>();

	private BCoreModuleManager() {
	}

	/**
	 * Holder class: the JVM builds the instance once, on the first getInstance call, without
	 * explicit locking.
	 */
	private static class InstanceImpl {
		private static final BCoreModuleManager mInstance = new BCoreModuleManager();
	}

	public static final BCoreModuleManager getInstance() {
		return InstanceImpl.mInstance;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public OnModuleListener getModuleListener() {
		return mModuleListener;
	}

	// application

	public void attachBaseContext(Application application, Context context) {
		BCoreLog.initClientLog(context);

		BCoreLog.i("attachBaseContext");
		Map<String, JSONObject> map = ConfigHandler.getInstance().initConfigFile(context);

		// With no config the cache stays empty, so every later forwarding loop does nothing and
		// appOnCreate and init only log errors.
		if (map == null || map.isEmpty()) {
			BCoreLog.e("init config file failed, applicaton end");
			return;
		}

		BCoreLog.i("init module instance start");
		// First pass only builds instances, so every module is cached before any of them is
		// attached; entries whose class cannot be loaded are logged and left out.
		for (JSONObject data : map.values()) {
			String name = data.getString("module_name");
			BCoreModule instance = ClassUtils.classLoading(data
					.getString("jar_name"));
			if (instance != null) {
				mModuleCache.put(name, instance);
				BCoreLog.i("module: " + name + " init instance success");
			} else {
				BCoreLog.w("module: " + name + " init instance failed");
			}
		}
		BCoreLog.i("init module instance end");

		BCoreLog.d("instance count " + mModuleCache.size());

		// Second pass attaches each cached module with its own config entry; if two entries share
		// a module_name, both entries are passed to the one surviving instance.
		for (JSONObject data : map.values()) {
			String name = data.getString("module_name");
			BCoreModule module = mModuleCache.get(name);
			if (module != null) {
				module.attachBaseContext(application, context, data.toJSONString());
			}
		}
	}

	public void appOnCreate(Context context) {
		BCoreLog.i("applicationOnCreate");

		if (mModuleCache.size() <= 0) {
			BCoreLog.e("don't have a module, please check config file!");
		}

		for (BCoreModule module : mModuleCache.values()) {
			module.appOnCreate(context);
		}
	}

	public void appOnConfigurationChanged(Configuration newConfig) {
		BCoreLog.i("appOnConfigurationChanged");
		for (BCoreModule module : mModuleCache.values()) {
			module.appOnConfigurationChanged(newConfig);
		}
	}

	public void appOnLowMemory() {
		BCoreLog.i("appOnLowMemory");
		for (BCoreModule module : mModuleCache.values()) {
			module.appOnLowMemory();
		}
	}

	// activity

	public void resetActivity(Activity activity) {
		BCoreLog.i("resetActivity");
		// A null or finishing activity is ignored, so mActivity keeps its previous value and
		// modules are not told about it.
		if (activity == null || activity.isFinishing()) {
			BCoreLog.w("activity is null or isFinishing: " + activity);
			return;
		}
		mActivity = activity;

		for (BCoreModule module : mModuleCache.values()) {
			module.resetActivity(activity);
		}
	}

	public void init(Activity activity, Map<String, String> params,
					 OnModuleListener listener) {
		BCoreLog.d("init");
		// Activity and listener are stored even when no module loaded, so the getters still return
		// them.
		mActivity = activity;
		mModuleListener = listener;

		if (mModuleCache.size() <= 0) {
			BCoreLog.e("init all module error, may be no config application, " +
					"or failed to read config file, please check!");
			return;
		}

		// Modules receive resetActivity before init, so each module already has the activity when
		// its init runs.
		resetActivity(activity);
		for (BCoreModule module : mModuleCache.values()) {
			module.init(activity, params, listener);
		}
	}

	/**
	 * Returns the named module's callFunction result, or null when no such module is cached, in
	 * which case the listener (if set) gets a JSON reply with BCORE_NO_SUCH_MODULE. data must not
	 * be null, since it is logged with toString.
	 */
	public Object invoke(String moduleName, String funcName, Map<String, Object> data) {
		BCoreLog.i("call invoke: " + moduleName + ", " + funcName);
		BCoreLog.v(data.toString());

		Object ret = null;
		BCoreModule module = mModuleCache.get(moduleName);
		if (module != null) {
			ret = module.callFunction(funcName, data);
		} else {
			if (mModuleListener != null) {
				JSONObject json = new JSONObject();
				json.put("code", BCoreCode.BCORE_NO_SUCH_MODULE);
				json.put("msg", "NoSuchModule, please check whether call moduleName error, " +
						"or module has forbid");
				mModuleListener.onModule(moduleName, funcName, json.toJSONString());
			}

			BCoreLog.w(moduleName + " NoSuchModule, please check whether call moduleName error, or module has forbid");
		}
		return ret;
	}

	public void onStart() {
		BCoreLog.d("onStart");
		for (BCoreModule module : mModuleCache.values()) {
			module.onStart();
		}
	}

	public void onResume() {
		BCoreLog.d("onResume");
		for (BCoreModule module : mModuleCache.values()) {
			module.onResume();
		}
	}

	public void onPause() {
		BCoreLog.d("onPause");
		for (BCoreModule module : mModuleCache.values()) {
			module.onPause();
		}
	}

	public void onStop() {
		BCoreLog.d("onStop");
		for (BCoreModule module : mModuleCache.values()) {
			module.onStop();
		}
	}

	public void onRestart() {
		BCoreLog.d("onRestart");
		for (BCoreModule module : mModuleCache.values()) {
			module.onRestart();
		}
	}

	public void onNewIntent(Intent intent) {
		BCoreLog.d("onNewIntent");
		for (BCoreModule module : mModuleCache.values()) {
			module.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		BCoreLog.d("onActivityResult");
		for (BCoreModule module : mModuleCache.values()) {
			module.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		BCoreLog.d("onSaveInstanceState");
		for (BCoreModule module : mModuleCache.values()) {
			module.onSaveInstanceState(outState);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		BCoreLog.d("onConfigurationChanged");
		for (BCoreModule module : mModuleCache.values()) {
			module.onConfigurationChanged(newConfig);
		}
	}

	public void onDestroy() {
		BCoreLog.d("onDestroy");
		for (BCoreModule module : mModuleCache.values()) {
			module.onDestroy();
		}
	}

	public String getSdkVersion() {
		BCoreLog.d("getSdkVersion");
		for (BCoreModule module : mModuleCache.values()) {
			// The first cached module whose name is "platform" supplies the version; with none, an
			// empty string is returned.
			if ("platform".equals(module.getModuleName())) {
				return module.getModuleVersion();
			}
		}

		return "";
	}


	/**
	 * 禁用某个模块
	 *
	 * @param module
	 */
	public void setModuleForbid(String module) {
		// Removal lasts until attachBaseContext fills the cache again; a name that is not cached
		// is simply a no-op.
		if (TextUtils.isEmpty(module)) {
			BCoreLog.w("forbid module is empty, invalid");
			return;
		}

		BCoreLog.w("module: " + module + " Has been banned");
		mModuleCache.remove(module);
	}



}
