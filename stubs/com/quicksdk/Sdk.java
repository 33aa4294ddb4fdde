/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 * It records the lifecycle calls it is handed, in order; failNextInit plays the channel's own init
 * failure.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    private final List<String> lifecycle = new ArrayList<>();
    private String initFailure;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    /** The lifecycle calls handed to the SDK, in order, e.g. "onResume". */
    public List<String> lifecycle() {
        return lifecycle;
    }

    public void onCreate(Activity activity) {
        lifecycle.add("onCreate");
    }

    public void onStart(Activity activity) {
        lifecycle.add("onStart");
    }

    public void onRestart(Activity activity) {
        lifecycle.add("onRestart");
    }

    public void onPause(Activity activity) {
        lifecycle.add("onPause");
    }

    public void onResume(Activity activity) {
        lifecycle.add("onResume");
    }

    public void onStop(Activity activity) {
        lifecycle.add("onStop");
    }

    public void onDestroy(Activity activity) {
        lifecycle.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        lifecycle.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifecycle.add("onActivityResult");
    }

    /** The channel fails the next init with this message. */
    public void failNextInit(String message) {
        initFailure = message;
    }

    public void init(Activity activity, String productCode, String productKey) {
        String failure = initFailure;
        initFailure = null;
        if (failure != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed("-1", failure);
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }
}
