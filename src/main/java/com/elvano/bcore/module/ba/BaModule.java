/*
 * Runs the ba module as a singleton that passes its work to BaHandler. attachBaseContext hands the
 * raw config string to BaHandler.parseConfig. init opens the device and starts a looping heartbeat
 * thread. The stop, resume and destroy calls become background, foreground and exit calls.
 * callFunction forwards a named call and its params through ClassUtils.invoke, but only once
 * isInit() reports true.
 */
package com.elvano.bcore.module.ba;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class BaModule extends BCoreModule {

    /**
     * Only one heartbeat thread is held here at a time: init interrupts any previous thread before
     * replacing it, and onDestroy interrupts it.
     */
    private Thread mHeartThread;

    private BaModule() {
    }

    public static final BaModule getInstance() {
        return InstanceImpl.mInstance;
    }

    @Override
    public String getModuleName() {
        return BaConst.MODULE_NAME;
    }

    @Override
    public String getModuleVersion() {
        return "1.0.4";
    }

    @Override
    public Object callFunction(String funcName, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        if (isInit()) {
            // Returns whatever ClassUtils.invoke gives back; before init the call is only logged,
            // and null is returned.
            return ClassUtils.invoke(BaHandler.getInstance(), getModuleName(), funcName, params);
        } else {
            BCoreLog.w("ba module uninit, please init");
        }
        return null;
    }

    @Override
    public void onStop() {
        BaHandler.getInstance().switchBackground(null);
    }

    @Override
    public void onResume() {
        BaHandler.getInstance().switchForeground(null);
    }

    @Override
    public void onDestroy() {
        BCoreLog.d("ba ondestroy");
        // The exit call goes out before the heartbeat thread is interrupted, so a heartbeat can
        // still run alongside it.
        BaHandler.getInstance().exitGame(null);
        if (mHeartThread != null) {
            mHeartThread.interrupt();
        }
    }

    @Override
    public void attachBaseContext(Application application, Context base, String config) {
        BaHandler.getInstance().parseConfig(config);
    }

    @Override
    public void init(Activity activity, Map<String, String> config, OnModuleListener listener) {
        super.init(activity, config, listener);
        BaHandler.getInstance().openDevice(null);

        if (mHeartThread != null) {
            mHeartThread.interrupt();
        }
        mHeartThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends when the thread is interrupted (a new init or destroy). The
                // first heartbeat goes out at once, before any sleep.
                while (true) {
                    BaHandler.getInstance().heartBeat(null);
                    try {
                        BCoreLog.d("heartSpace");
                        // The interval is read again from BaHandler.heartSpace on every pass, so a
                        // changed value takes effect from the next sleep.
                        Thread.sleep(BaHandler.getInstance().heartSpace);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        mHeartThread.start();
    }

    /**
     * Holder class: mInstance is built when getInstance first touches InstanceImpl, and JVM class
     * initialisation makes that happen once.
     */
    private static class InstanceImpl {
        private static final BaModule mInstance = new BaModule();
    }
}
