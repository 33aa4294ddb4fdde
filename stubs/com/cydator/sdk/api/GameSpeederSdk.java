/*
 * Stand-in for the speeder SDK's API (not served): only what the app uses.
 */
package com.cydator.sdk.api;

public class GameSpeederSdk {

    /** The stand-in keeps no log of its own, so there is nothing to turn on. */
    public static void enableLog() {
    }
}
