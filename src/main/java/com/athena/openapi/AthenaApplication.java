/*
 * Passes each of the four application callbacks to the BCore module manager singleton. Every
 * override runs the framework's super call first and the manager's matching method second, so the
 * manager starts its work at attachBaseContext and receives the application itself with the base
 * context it wraps.
 */
package com.athena.openapi;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elvano.bcore.base.BCoreModuleManager;

/**
 * The game's Application base: hands the application callbacks to the BCore module manager.
 */
public class AthenaApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The manager gets both objects: this application and the raw base context it now wraps,
        // since super has just attached it.
        BCoreModuleManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the application is fully created before the modules start.
        BCoreModuleManager.getInstance().appOnCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BCoreModuleManager.getInstance().appOnConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BCoreModuleManager.getInstance().appOnLowMemory();
    }
}
