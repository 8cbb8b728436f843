package com.athena.openapi;

import android.content.Intent;

import com.elvano.bcore.base.BCoreModuleManager;

/**
 * The game's entry to the SDK; {@link #lifecycle} takes the game activity's callbacks.
 */
public class AthenaSDK {

    public static final Lifecycle lifecycle = new Lifecycle();

    /**
     * Forwards each activity callback to the BCore module manager's method of the same name.
     */
    public static class Lifecycle {

        public void onStart() {
            BCoreModuleManager.getInstance().onStart();
        }

        public void onResume() {
            BCoreModuleManager.getInstance().onResume();
        }

        public void onPause() {
            BCoreModuleManager.getInstance().onPause();
        }

        public void onStop() {
            BCoreModuleManager.getInstance().onStop();
        }

        public void onRestart() {
            BCoreModuleManager.getInstance().onRestart();
        }

        public void onNewIntent(Intent intent) {
            BCoreModuleManager.getInstance().onNewIntent(intent);
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            BCoreModuleManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        public void onDestroy() {
            BCoreModuleManager.getInstance().onDestroy();
        }
    }
}
