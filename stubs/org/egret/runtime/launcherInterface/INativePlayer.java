/*
 * Stand-in for the Egret Native runtime's player interface (not served): only what the app uses.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    /** A handler that the game calls by name with a message. */
    interface INativeInterface {
        void callback(String message);
    }
}
