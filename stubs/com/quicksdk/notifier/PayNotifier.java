/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String code, String message, String orderID);

    void onFailed(String code, String message, String orderID);

    void onCancel(String message);
}
