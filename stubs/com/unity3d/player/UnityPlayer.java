// Stand-in for the Unity engine's UnityPlayer, which the game's host provides at run time.
// It holds only what this plug-in uses; UnitySendMessage logs what Unity would deliver to the game.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
