/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 */
package com.quicksdk.entity;

public class UserInfo {
    private String uid;
    private String token;

    public void setUID(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
