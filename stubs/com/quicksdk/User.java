/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 * Every login is a new account of the stand-in channel, with a token of its own.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();

    private int accounts;
    private GameRoleInfo roleInfo;
    private boolean roleCreated;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(String.valueOf(++accounts));
        userInfo.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        this.roleInfo = roleInfo;
        this.roleCreated = isCreate;
    }

    /** The role last reported. */
    public GameRoleInfo getGameRoleInfo() {
        return roleInfo;
    }

    /** Whether the role last reported was reported as created. */
    public boolean isRoleCreated() {
        return roleCreated;
    }
}
