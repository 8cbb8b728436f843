// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt here:
// a plain view for the activity to hold, the activity the game runs in, and the message channel from
// Java to the game's scripts, which prints each message so a run shows what reached the game.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Hands a message to the method {@code method} of the game object {@code obj}. */
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("[UnitySendMessage] " + obj + "." + method + "(" + msg + ")");
    }
}
