/*
 * Stores a string setting under a key in the preferences file named after the plugin package. The
 * write runs on the UI thread of the current Unity activity.
 */
package com.talsavia.unityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NativeConfig {

    private static final String TAG = "com.talsavia.unityplugin.setConfig";
    // keyとvalueをUIスレッド上でsharedPreferenceに書き込みます
    public void setConfig(final String key ,final String value) {
        Log.v(TAG, "setConfig key=" + key +"/value="+value);
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable(){public void run(){
            Context context = activity.getApplicationContext();
            SharedPreferences pref = context.getSharedPreferences("com.talsavia.unityplugin",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key,value);
            // commit writes synchronously, and a later call with the same key replaces the earlier
            // value.
            editor.commit();
        }});
    }
}
