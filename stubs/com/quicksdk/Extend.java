/*
 * Stand-in for QuickSDK (a channel's sign-in and billing service; not served): only what the app uses.
 */
package com.quicksdk;

public class Extend {

    /** The stand-in's own channel number. */
    private static final int CHANNEL_TYPE = 1;

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
