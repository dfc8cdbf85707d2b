/*
 * Tests NativeManager's static device helpers through Robolectric's shadows of dialogs, started
 * activities, the content resolver, connectivity, clipboard and vibrator. Each test first launches
 * GameActivity with NativeKit.launch, and results are read from the shadow of that activity or
 * from messages the game received via NativeKit.sent. The device id test clears the private static
 * device_id by reflection to force a reread, and the crash test reads the throwable logged under
 * the FirebaseCrashlytics tag.
 */
package com.zenbevio.csharp;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeManagerTest {

    @Test
    public void forcedDialogOpensTheStoreAndTellsTheGame() {
        GameActivity activity = NativeKit.launch();
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ComponentName storeApp = new ComponentName("com.android.vending", "Store");
        // Registers a store app that handles https ACTION_VIEW, so the store intent has a target
        // to resolve to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(storeApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(storeApp, filter);

        NativeManager.showForcedAlertDialog("Update", "", "Go");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog is not cancelable and is still showing after the button, while the store has
        // been opened and onForcedCallBack sent with an empty argument.
        assertTrue(dialog.isShowing());
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());
        assertEquals("", NativeKit.sent("onForcedCallBack"));
    }

    @Test
    public void shareSendsTextOrTheImageCopiedToShareFile() throws Exception {
        GameActivity activity = NativeKit.launch();
        NativeManager.shareToFriends("http://127.0.0.1/game", "Play", "Share", "");
        // The started activity is a chooser, so the share intent is read from its EXTRA_INTENT.
        Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("http://127.0.0.1/game", text.getStringExtra(Intent.EXTRA_TEXT));

        File image = File.createTempFile("shot", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // An empty path sent plain text; a file path makes a PNG share whose EXTRA_STREAM is a
        // content Uri with read permission granted, and reading it back yields the same three
        // bytes.
        NativeManager.shareToFriends("http://127.0.0.1/game", "Play", "Share", image.getPath());
        Intent withImage = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", withImage.getType());
        Uri stream = withImage.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((withImage.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Not closed: the host's descriptor close needs java.io opened to it.
        assertArrayEquals(new byte[]{1, 2, 3}, activity.getContentResolver().openInputStream(stream).readAllBytes());
    }

    @Test
    public void deviceIdIsKeptAndTheSharedOrMissingIdReplaced() throws Exception {
        GameActivity activity = NativeKit.launch();
        // The test name calls this value shared; getDeviceID returns another id instead of it.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = NativeManager.getDeviceID();
        assertNotEquals("9774d56d682e549c", id);
        // With the static field cleared, the next call must read back the kept id.
        forgetDeviceIdInMemory();
        assertEquals(id, NativeManager.getDeviceID());

        // With the app_data preferences cleared, the in-memory id forgotten and ANDROID_ID null, a
        // fresh 36-character id is made that differs from the first.
        activity.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().clear().commit();
        forgetDeviceIdInMemory();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String fresh = NativeManager.getDeviceID();
        assertEquals(36, fresh.length());
        assertNotEquals(id, fresh);
    }

    /**
     * Sets NativeManager's private static device_id to null by reflection, so getDeviceID cannot
     * return its cached value.
     */
    private static void forgetDeviceIdInMemory() throws Exception {
        Field field = NativeManager.class.getDeclaredField("device_id");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void languageSplitsChineseAndNetworkStatusFollowsTheConnection() {
        GameActivity activity = NativeKit.launch();
        // Locale.setDefault changes the JVM default that getSysLanguage reads: simplified Chinese
        // gives zhs, traditional zht and US English en.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zhs", NativeManager.getSysLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zht", NativeManager.getSysLanguage());
        Locale.setDefault(Locale.US);
        assertEquals("en", NativeManager.getSysLanguage());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Status is 2 with Robolectric's default active network, 1 with a connected Wi-Fi network
        // and 0 with no active network.
        assertEquals(2, NativeManager.getInternetConnectionStatus());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NativeManager.getInternetConnectionStatus());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, NativeManager.getInternetConnectionStatus());
    }

    @Test
    public void crashReportTurnsTheTracebackIntoFrames() {
        NativeKit.launch();
        // Each tab-indented line after the "stack traceback:" header becomes one frame, with the
        // whole line, tab included, as its file name; the header yields no frame.
        NativeManager.reportCrash("stack traceback:\n\tmain.lua:10: in f\n\tgame.lua:3: in g");
        StackTraceElement[] frames = ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).throwable.getStackTrace();
        assertEquals(2, frames.length);
        assertEquals("\tmain.lua:10: in f", frames[0].getFileName());
        assertEquals("\tgame.lua:3: in g", frames[1].getFileName());
        assertThrows(RuntimeException.class, NativeManager::testCrash);
    }

    @Test
    public void urlMailClipboardQqGroupAndVibration() {
        GameActivity activity = NativeKit.launch();
        NativeManager.openURL("http://127.0.0.1/page");
        assertEquals(Uri.parse("http://127.0.0.1/page"), shadowOf(activity).getNextStartedActivity().getData());
        NativeManager.sendMail("a@b.c", "Hi there", "text");
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Subject and body are percent-encoded in the mailto URI, so the space becomes %20.
        assertEquals("mailto:a@b.c?subject=Hi%20there&body=text", mail.getDataString());
        NativeManager.copyClipboardByText("code 7");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(NativeManager.joinQQGroup("k1"));
        // The key ends the data as an encoded &k=k1.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dk1"));
        // checkActivities(true) makes starting an unresolvable intent fail, and joinQQGroup then
        // returns false.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(NativeManager.joinQQGroup("k1"));
        NativeManager.vibrate(200);
        assertTrue(shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
