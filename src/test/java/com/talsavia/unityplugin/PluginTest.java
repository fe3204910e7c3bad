/*
 * Robolectric tests of the plugin's entry points, built on the static helpers of UnityExample:
 * open for deep links, showAlert for server-backed dialogs, sendNotification for local pushes,
 * prefs for the shared preference file and idle for advancing the main looper. Each test checks
 * either what was stored in preferences or what was posted or started afterwards.
 */
package com.talsavia.unityplugin;

import static com.talsavia.unityplugin.UnityExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity; the stub's
     * onCreate stores it in UnityPlayer.currentActivity, and the alert's browser intent is
     * recorded on it.
     */
    private final Activity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    @Test
    public void linkStoresSchemeThenOpensUnityPlayerActivity() throws Exception {
        // The link reaches IntentReceiveActivity only through the manifest's intent filter,
        // because open resolves it via the package manager.
        Activity activity = open("talsavia://open");
        assertTrue(activity instanceof IntentReceiveActivity);
        assertEquals(1, prefs().getInt("talsavia", 0));
        activity.onBackPressed();
        // Back does not finish at once; the finish and the switch to UnityPlayerActivity run only
        // after idle advances the looper by 10 ms.
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setConfigStoresThePair() {
        new NativeConfig().setConfig("volume", "8");
        assertEquals("8", prefs().getString("volume", null));
    }

    @Test
    public void isInstalledAsksThePackageManager() {
        assertTrue(new InstallCheck().isInstalled("com.talsavia.unityplugin"));
        // Robolectric's package manager knows only this app's own package, so any other name gives
        // false.
        assertFalse(new InstallCheck().isInstalled("com.example.none"));
    }

    @Test
    public void sendNotificationPostsTheStoredTitleAndMessage() {
        Notification posted = sendNotification("News", "Full energy");
        assertEquals("News", posted.extras.get(Notification.EXTRA_TITLE));
        assertEquals("Full energy", posted.extras.get(Notification.EXTRA_TEXT));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alertShowsAnAnswerAndOnlyYesOpensItsUrl() throws Exception {
        assertNull(showAlert("404"));
        // Both a 404 answer and aid 2 leave no dialog, so the latest dialog stays null.
        assertNull(showAlert("2"));
        AlertDialog dialog = showAlert("1");
        assertEquals("New event", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No starts nothing.
        assertNull(shadowOf(unity).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/event")).addCategory(Intent.CATEGORY_BROWSABLE);
        // filterEquals compares action, data and categories, so the started intent must be a
        // browsable VIEW of exactly this URL.
        assertTrue(browser.filterEquals(shadowOf(unity).getNextStartedActivity()));
    }
}
