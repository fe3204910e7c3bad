// A plain stand-in for the Unity engine's UnityPlayer.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
