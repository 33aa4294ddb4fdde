/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
