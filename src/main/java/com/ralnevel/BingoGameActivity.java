/*
 * Unity player activity that initialises the Athena Unity bridge on creation and forwards each
 * lifecycle callback, plus new intents and activity results, to AthenaSDK.lifecycle after the
 * superclass has handled it.
 */
package com.ralnevel;

import android.content.Intent;
import android.os.Bundle;

import com.athena.openapi.AthenaSDK;
import com.athensdk.unity.AthenaSDKForUnity;
import com.unity3d.player.UnityPlayerActivity;

public class BingoGameActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the Unity player activity is already set up when the
        // bridge receives it.
        AthenaSDKForUnity.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each forwarding override calls super first, so the SDK sees a callback only after the
        // Unity player has processed it.
        AthenaSDK.lifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AthenaSDK.lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AthenaSDK.lifecycle.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AthenaSDK.lifecycle.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AthenaSDK.lifecycle.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AthenaSDK.lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AthenaSDK.lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AthenaSDK.lifecycle.onDestroy();
    }
}
