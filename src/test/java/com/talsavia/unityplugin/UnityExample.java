/*
 * Shared helpers that drive the plugin as Unity would, plus a run test that takes its inputs from
 * system properties (url, key/value, aid, package, title/message) and prints what each call
 * produced. Each step in run happens only when its property is set. The Unity activity is built
 * before the config, alert and notification steps, because sendNotification reads
 * UnityPlayer.currentActivity and the alert's Yes click is recorded on that activity.
 */
package com.talsavia.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import com.talsavia.unityplugin.localpush.localpush;
import com.unity3d.player.*;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

// The start: does Unity's part and prints what each call produced.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    static void idle() {
        // Runs the main-looper tasks that fall due within the next 10 ms of simulated time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static Activity open(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no activity matches the link, resolveActivity gives null and this throws
        // NullPointerException.
        String found = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // Only create() runs, not start or resume.
        return Robolectric.buildActivity(Class.forName(found).asSubclass(Activity.class), link).create().get();
    }

    static AlertDialog showAlert(String aid) throws Exception {
        // Each call starts a new stub server on a free port and points the plugin at it.
        NativeAlertPlugin.baseUrl = alertserver.AlertServer.start();
        // Clears the log, so the completion check below sees only this call's messages.
        ShadowLog.clear();
        new NativeAlertPlugin().showAlert(aid);
        // Waits at most 100 rounds of 50 ms, about 5 s, for the plugin's completion log. Each
        // round sleeps in real time for the HTTP work and idles the looper for the posted UI work.
        for (int i = 0; i < 100 && !ShadowLog.getLogs().toString().contains("終了しました"); i++) {
            Thread.sleep(50);
            idle();
        }
        // Null when no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static Notification sendNotification(String title, String message) {
        new NativeConfig().setConfig("title", title);
        new NativeConfig().setConfig("message", message);
        new localpush().sendNotification();
        // get(0) throws if nothing was posted.
        return shadowOf(UnityPlayer.currentActivity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.talsavia.unityplugin", Context.MODE_PRIVATE);
    }

    static String in(String name) {
        // Reads a -D property, giving null when it is absent.
        return System.getProperty(name);
    }

    @Test
    public void run() throws Exception {
        if (in("url") != null) {
            Activity opened = open(in("url"));
            idle();
            System.out.println("Stored " + prefs().getAll() + ", started " + shadowOf(opened).getNextStartedActivity());
        }
        Activity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        if (in("key") != null) {
            new NativeConfig().setConfig(in("key"), in("value"));
            idle();
            System.out.println("Preferences: " + prefs().getAll());
        }
        AlertDialog dialog = in("aid") == null ? null : showAlert(in("aid"));
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            System.out.println("Alert: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                    + "; Yes opened " + shadowOf(unity).getNextStartedActivity().getData());
        } else if (in("aid") != null) {
            System.out.println("No alert dialog came");
        }
        if (in("package") != null) {
            System.out.println("Installed: " + new InstallCheck().isInstalled(in("package")));
        }
        if (in("title") != null) {
            Notification posted = sendNotification(in("title"), in("message"));
            // These keys are the values of Notification.EXTRA_TITLE and EXTRA_TEXT.
            System.out.println("Notification: " + posted.extras.get("android.title") + " / " + posted.extras.get("android.text"));
        }
    }
}
