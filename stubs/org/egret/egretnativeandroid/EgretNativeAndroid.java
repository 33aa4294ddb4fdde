/*
 * Stand-in for the Egret Native runtime (an engine that runs the game's JavaScript in OpenGL; not
 * served and not rebuilt). It loads and renders nothing. It holds the root FrameLayout and the
 * interfaces the app registers, and lets a test or a try play the game's part: call an interface
 * by name with callInterface, and read back what the native side sent with sentToGame.
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    private static EgretNativeAndroid latest;

    public final Config config = new Config();
    private final Context context;
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<String> sentToGame = new ArrayList<>();
    private String gameUrl;
    private boolean paused;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        this.rootFrameLayout = new FrameLayout(context);
        latest = this;
    }

    /** The runtime made last, as the app's MainActivity holds it. */
    public static EgretNativeAndroid latest() {
        return latest;
    }

    /** True when the device reports OpenGL ES 2.0 or newer. */
    public boolean checkGlEsVersion() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public boolean initialize(String gameUrl) {
        if (!URLUtil.isNetworkUrl(gameUrl)) {
            return false;
        }
        this.gameUrl = gameUrl;
        return true;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** The native side sends a message to the game. */
    public void callExternalInterface(String name, String value) {
        sentToGame.add(name + ":" + value);
    }

    /** What the native side sent to the game, in order, each as "name:value". */
    public List<String> sentToGame() {
        return sentToGame;
    }

    /** The game calls a registered interface by name, as its JavaScript would. */
    public void callInterface(String name, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(name);
        if (nativeInterface == null) {
            throw new IllegalArgumentException("No interface registered as " + name);
        }
        nativeInterface.callback(message);
    }

    /**
     * Only sets a flag that isPaused reads; the real runtime pauses the running game here.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Only clears the game URL, so getGameUrl gives null afterwards; the real runtime shuts the
     * game down here.
     */
    public void exitGame() {
        gameUrl = null;
    }
}
