// Stand-in for the Unity engine's UnityPlayer, which the game's host provides at run time.
// It holds only what this plug-in uses.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
