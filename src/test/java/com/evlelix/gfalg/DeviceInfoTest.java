/*
 * Checks the device information the app hands to the game, and the start of crash reports. The
 * first two tests parse DeviceUtils.getDeviceInfo output, either directly or as the body of the
 * getPhoneSign message. They compare its uuid and oaid fields with the UUID stored in the "uuid"
 * preferences. The third checks that initSDK replaces the default uncaught-exception handler.
 */
package com.evlelix.gfalg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.evlelix.gfalg.utils.DeviceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device's sign for the game, and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void getPhoneSignSendsTheDeviceJsonWithTheStoredUuidForMissingOaid() throws Exception {
        MainActivity main = Host.startGame().get();
        Host.game().callInterface("getPhoneSign", "");

        String sent = Host.game().sentToGame().get(0);
        assertTrue(sent.startsWith("getPhoneSign:"));
        JSONObject sign = new JSONObject(sent.substring("getPhoneSign:".length()));
        // The stored UUID is 36 characters long. With no OAID, both the uuid and the oaid fields
        // are expected to be it with tabuuid1 in front.
        String uuid = main.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", "");
        assertEquals(36, uuid.length());
        assertEquals("tabuuid1" + uuid, sign.getString("uuid"));
        assertEquals("tabuuid1" + uuid, sign.getString("oaid"));
        assertEquals("1", sign.getString("channelId"));
        assertEquals("false", sign.getString("isNotchInScreen"));
        assertEquals(Build.MODEL, sign.getString("dvtp"));
        assertEquals(Build.VERSION.RELEASE, sign.getString("dvos"));
    }

    @Test
    public void aRealOaidIsSentAsItIsWithTheSameUuid() throws Exception {
        MainActivity main = Host.startGame().get();
        String first = new JSONObject(DeviceUtils.getDeviceInfo(main)).getString("uuid");
        // oaid is a static field, so it is set back to null in finally to keep later tests on the
        // no-OAID path.
        DeviceUtils.oaid = "7d1f1c3a-oaid";
        try {
            JSONObject sign = new JSONObject(DeviceUtils.getDeviceInfo(main));
            assertEquals("7d1f1c3a-oaid", sign.getString("oaid"));
            assertEquals(first, sign.getString("uuid"));
        } finally {
            DeviceUtils.oaid = null;
        }
    }

    @Test
    public void initSdkStartsCrashReports() {
        Host.startGame();
        // guard is installed first so that any exit, or any connection off this machine, made by
        // the crash-report code is trapped.
        Host.guard();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            Host.game().callInterface("initSDK", "");
            assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            // Puts back the earlier handler so later tests do not run under the one initSDK
            // installed.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
