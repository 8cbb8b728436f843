/*
 * Holds one process-wide controller and forwards activity start and stop to it by hand; both
 * forwards do nothing until init has run.
 */
package com.zaltavik.analysis.lifecycle;

import android.content.Context;

/**
 * <p>聚合的Lifecycle分发器</p>
 */
public class LifecycleDispatcher {

    private static AlyhanceController controller;

    public static void init(Context context) {
        // The class lock makes init create the controller only once; contexts passed to later
        // calls are ignored.
        synchronized (LifecycleDispatcher.class) {
            if (controller == null) {
                controller = new AlyhanceController(context);
            }
        }
    }

    public void onActivityStop() {
        if (controller != null) {
            controller.dispatchActivityStop();
        }
    }

    public void onActivityStart() {
        if (controller != null) {
            controller.dispatchActivityStart();
        }
    }
}
