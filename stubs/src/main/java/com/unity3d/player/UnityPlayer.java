// Stand-in for Unity's UnityPlayer (the host engine, not served here): it logs each message the plug-in sends to the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnitySendMessage";

    /** Logs "gameObject.method: message" under TAG, where a game would call the method on the GameObject. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
