package com.athensdk.unity;

import android.app.Activity;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * The SDK's bridge to the Unity game: starts the BCore modules for the game activity and hands each
 * module result to the game.
 */
public class AthenaSDKForUnity {

    /**
     * The game object, and its method, that take module results in the game's scene.
     */
    public static final String GAME_OBJECT = "AthenaSDK";
    public static final String CALLBACK = "OnModuleResult";

    public static void init(Activity activity) {
        BCoreModuleManager.getInstance().init(activity, new HashMap<String, String>(), new OnModuleListener() {
            @Override
            public void onModule(String module, String function, String json) {
                // The message names the call it answers: {"module":..,"function":..,"result":{..}}.
                JSONObject message = new JSONObject();
                message.put("module", module);
                message.put("function", function);
                message.put("result", JsonUtils.parseObject(json));
                UnityPlayer.UnitySendMessage(GAME_OBJECT, CALLBACK, message.toJSONString());
            }
        });
    }
}
