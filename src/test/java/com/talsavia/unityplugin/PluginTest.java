package com.talsavia.unityplugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.net.Uri;
import com.unity3d.player.UnityPlayerActivity;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private final Activity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final SharedPreferences prefs = unity.getSharedPreferences("com.talsavia.unityplugin", 0);

    @Test
    public void linkStoresSchemeThenOpensUnityPlayerActivity() throws Exception {
        Activity activity = UnityExample.open("talsavia://open");
        assertTrue(activity instanceof IntentReceiveActivity);
        assertEquals(1, prefs.getInt("talsavia", 0));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setConfigStoresThePair() {
        new NativeConfig().setConfig("volume", "8");
        assertEquals("8", prefs.getString("volume", null));
    }

    @Test
    public void isInstalledAsksThePackageManager() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(unity.getPackageManager()).installPackage(game);
        assertTrue(new InstallCheck().isInstalled("com.example.game"));
        assertFalse(new InstallCheck().isInstalled("com.example.none"));
    }

    @Test
    public void sendNotificationPostsTheStoredTitleAndMessage() {
        Notification posted = UnityExample.sendNotification("News", "Full energy");
        assertEquals("News", posted.extras.get(Notification.EXTRA_TITLE));
        assertEquals("Full energy", posted.extras.get(Notification.EXTRA_TEXT));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alertShowsMessageNoClosesYesOpensItsUrl() throws Exception {
        UnityExample.showAlert("1").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(unity).getNextStartedActivity());
        AlertDialog dialog = UnityExample.showAlert("1");
        assertEquals("New event", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/event")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertTrue(browser.filterEquals(shadowOf(unity).getNextStartedActivity()));
    }

    @Test
    public void alertShowsNothingForAFailedRequestOrAnAnswerWithoutUrl() throws Exception {
        assertNull(UnityExample.showAlert("404"));
        assertNull(UnityExample.showAlert("2"));
    }
}
