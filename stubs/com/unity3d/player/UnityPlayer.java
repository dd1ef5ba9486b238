package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's bridge to the game's scripts, which is not rebuilt here. Each
 * message that a script would receive is written to the log under the tag "Unity", as
 * "gameObject.method: message".
 */
public class UnityPlayer {

    public static final String LogTag = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d(LogTag, gameObject + "." + method + ": " + message);
    }
}
