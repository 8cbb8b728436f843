/*
 * Application subclass that leaves all startup work to AthenaApplication and adds nothing.
 */
package com.ralnevel;

import com.athena.openapi.AthenaApplication;

public class BingoApplication extends AthenaApplication {
    static final String TAG = "Fabric";

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
