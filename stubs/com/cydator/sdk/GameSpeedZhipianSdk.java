/*
 * Stand-in for the speeder SDK's entry point (not served): only what the app uses. It remembers
 * that it was started.
 */
package com.cydator.sdk;

import android.app.Activity;

public class GameSpeedZhipianSdk {

    private static boolean started;

    public static void start(Activity activity) {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
