/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
