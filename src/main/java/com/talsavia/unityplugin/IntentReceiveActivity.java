/*
 * Receives an intent carrying a URI, records the URI's scheme in the app's private preferences as
 * an int flag of 1, and then hands over to the Unity player activity. A static handler holds this
 * activity only weakly, and after a short delay it starts the Unity activity and finishes this
 * one.
 */
package com.talsavia.unityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.lang.ref.WeakReference;

public class IntentReceiveActivity extends Activity{

    private static WeakReference<Activity> mThisActivity;
    private static Handler mMoveActivityHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mThisActivity.get() != null) {
                Intent intent =new Intent(mThisActivity.get().getApplication(), UnityPlayerActivity.class);
                mThisActivity.get().startActivity(intent);
                mThisActivity.get().finish();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.v("com.talsavia.unityplugin", "onCreate\ufffd\ufffd\ufffd\u0702\ufffd\ufffd\ufffd");
        // SharedPreferencesに保存します
        Context context = getApplicationContext();
        SharedPreferences prefs=context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();


        Log.v("com.talsavia.unityplugin", "222");
        //URLのスキームをキーとしてSharedPreferenceに保存します
        editor.putInt(getIntent().getData().getScheme(),1);
        editor.commit();
        Log.v("com.talsavia.unityplugin", "333");

        // This must be set before the message is posted, because the handler reads it when the
        // message arrives.
        mThisActivity = new WeakReference<Activity>(this);
        Log.v("com.talsavia.unityplugin", "444");
        mMoveActivityHandler.sendEmptyMessageDelayed(0, 10); // ハンドラを介して少し遅らせてUnityPlayerActivityへ移動する

    };
    @Override
    public void onBackPressed() {
        // Back presses are ignored while the hand-off is pending.
        return;
    };
}
