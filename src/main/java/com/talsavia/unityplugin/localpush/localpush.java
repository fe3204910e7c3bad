/*
 * Posts a local notification whose title and text are read from the plugin preferences under the
 * keys title and message, the same file NativeConfig writes to. Tapping the notification reopens
 * the Unity player activity.
 */
package com.talsavia.unityplugin.localpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class localpush {
    //ローカル通知を出します
    public void sendNotification() {
        Activity activity = UnityPlayer.currentActivity;
        SharedPreferences pref = activity.getSharedPreferences("com.talsavia.unityplugin", Activity.MODE_PRIVATE);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Notification.Builder builder = new Notification.Builder(activity)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(pref.getString("title", ""))
                .setContentText(pref.getString("message", ""))
                .setContentIntent(PendingIntent.getActivity(activity, 0, new Intent(activity, UnityPlayerActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // Notification channels exist only from Android O, so on those versions each call creates
        // the channel before using it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("localpush", "localpush", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("localpush");
        }
        // Fixed id 0 makes each new notification replace the previous one rather than stack.
        manager.notify(0, builder.build());
    }
}
