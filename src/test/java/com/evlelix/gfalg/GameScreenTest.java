/*
 * Checks the game screen's own behaviour: the runtime set-up and its splash, the OpenGL ES check,
 * the lifecycle, load-time logging, and the device services the game reaches through
 * callInterface. Those services are the clipboard, the browser, the QQ group link, vibration and
 * screenshots. Most tests start MainActivity with Host.startGame and take the runtime from
 * Host.game. After a game call, they inspect the shadow of the Android service or activity
 * involved. The application's shadow records granted permissions, broadcasts and whether
 * activities must resolve.
 */
package com.evlelix.gfalg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quicksdk.Sdk;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** What the game screen does on its own: the runtime, the device, the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /**
     * The test application; its system services and its shadow show what the screen did.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gameScreenShowsRuntimeWithSplashUntilTheGameRemovesIt() {
        MainActivity main = Host.startGame().get();
        EgretNativeAndroid game = Host.game();

        // The window is expected to keep the screen on while the game shows.
        assertTrue((main.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(game.config.immersiveMode);
        assertEquals("https://cdn001.studio.example/kungfu_2.0_0.1", game.config.preloadPath);
        assertTrue(game.getGameUrl().startsWith(
                "https://cdn001.studio.example/kungfu_2.0_0.05/index_android_publish_quicksdk8.html?value="));
        FrameLayout root = game.getRootFrameLayout();
        assertSame(root, shadowOf(main).getContentView());
        // The splash is expected as the last, topmost child of the runtime's root layout, drawn
        // from R.drawable.splash.
        ImageView splash = (ImageView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

        // removeSplash from the game takes the splash out of the layout, so its index becomes -1.
        game.callInterface("removeSplash", "");
        assertEquals(-1, root.indexOfChild(splash));
    }

    @Test
    public void withoutGlEs2TheGameDoesNotStartAndAToastSays() {
        // 0x10001 is below the 0x20000 (OpenGL ES 2.0) that Host.startGame reports. The screen is
        // therefore expected to toast, load no game URL, and show a content view other than the
        // runtime's root.
        Host.deviceGlEsVersion(0x10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(Host.game().getGameUrl());
        assertNotEquals(Host.game().getRootFrameLayout(), shadowOf(main).getContentView());
    }

    @Test
    public void lifecycleReachesTheSdkAndPauseAndResumeTheRuntime() {
        Sdk.getInstance().lifecycle().clear();
        ActivityController<MainActivity> controller = Host.startGame();
        EgretNativeAndroid game = Host.game();

        // Pausing and resuming the activity is expected to pause and resume the runtime too, not
        // only to reach the SDK.
        controller.pause();
        assertTrue(game.isPaused());
        controller.resume();
        assertFalse(game.isPaused());
        Intent request = new Intent(Intent.ACTION_PICK);
        // A real request is started so that receiveResult below has a pending request to deliver
        // onActivityResult for.
        controller.get().startActivityForResult(request, 7);
        // Each controller step should add one entry to Sdk's lifecycle list, giving the fifteen
        // expected entries in this order.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        shadowOf(controller.get()).receiveResult(request, 0, new Intent());
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onResume",
                "onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult", "onPause", "onStop", "onDestroy"), Sdk.getInstance().lifecycle());
    }

    @Test
    public void loadTimeIsLoggedFromStartingToRunningAndErrorsAreLogged() {
        Host.startGame();
        // The time from the starting state to the running state is logged in milliseconds; the
        // pattern takes any number because the time varies.
        Host.game().callInterface("@onState", "{\"state\":\"starting\"}");
        Host.game().callInterface("@onState", "{\"state\":\"running\"}");
        Host.game().callInterface("@onError", "{\"error\":\"load\"}");

        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.matches("加载js耗时:\\d+毫秒")));
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("Get @onError: {\"error\":\"load\"}")));
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() {
        Host.startGame();
        Host.game().callInterface("copyText", "invite-42");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openBrowserAndJoinQqGroupOpenTheirLinks() {
        MainActivity main = Host.startGame().get();
        Host.game().callInterface("openBrowser", "https://forum.example/topic");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://forum.example/topic",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        Host.game().callInterface("joinQQGroup", "K3y");
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString()
                .startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // joinQQGroup returns true while the link starts. After checkActivities(true), starting an
        // intent nothing resolves fails, and the same call is expected to return false.
        assertTrue(main.joinQQGroup("K3y"));

        shadowOf(app).checkActivities(true);
        assertFalse(main.joinQQGroup("K3y"));
    }

    @Test
    public void startShockVibratesThePatternOrOneHundredTwiceWithoutAComma() {
        Host.startGame();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        // Comma-separated text is used as the vibration pattern in milliseconds; text with no
        // comma, such as 500, gives the fixed pattern 100, 100.
        Host.game().callInterface("startShock", "200,300");
        assertArrayEquals(new long[]{200, 300}, shadowOf(vibrator).getPattern());
        Host.game().callInterface("startShock", "500");
        assertArrayEquals(new long[]{100, 100}, shadowOf(vibrator).getPattern());
    }

    @Test
    public void screenShotAsksForStoragePermissionsWhenNoneIsGranted() {
        MainActivity main = Host.startGame().get();
        // With none of the storage permissions granted, the screen is expected to ask for all
        // three at once and save nothing under imageok.
        Host.game().callInterface("screenShot", "");

        assertEquals(Arrays.asList(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "imageok").exists());
    }

    /**
     * Native graphics mode gives real bitmap drawing, so the saved file has content; with write
     * access already granted, no permission request is expected.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenShotWithPermissionSavesTheGameViewAndTellsTheGallery() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Host.startGame().get();
        Host.game().callInterface("screenShot", "");

        File[] saved = new File(Environment.getExternalStorageDirectory(), "imageok").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertNull(shadowOf(main).getLastRequestedPermission());
        // The saved image is announced to the gallery through a media-scanner broadcast.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(app).getBroadcastIntents().get(0).getAction());

        // After the root is laid out at zero size, the next screenshot is expected to save no new
        // file, so the folder still holds one.
        Host.game().getRootFrameLayout().layout(0, 0, 0, 0);
        Host.game().callInterface("screenShot", "");
        assertEquals(1, saved[0].getParentFile().listFiles().length);
    }
}
