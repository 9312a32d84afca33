// Stand-in for the Unity engine, which hosts the game and its scenes; it is not part of this
// library. See README.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Writes the message to the log, as the named object of the scene would receive it, e.g.
     * "Canvas.onVideoAdClosed(main)".
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
