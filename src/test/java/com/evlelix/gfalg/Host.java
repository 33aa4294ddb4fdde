package com.evlelix.gfalg;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;

/** What the tests need of the host: a device with OpenGL ES 2.0, the game screen, and an exit trap. */
final class Host {

    /** Thrown in place of System.exit from the app's code. */
    static final class ExitAsked extends SecurityException {
        final int status;

        ExitAsked(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    private Host() {
    }

    /**
     * Sets the reqGlEsVersion that MainActivity reads; the major version sits in the upper 16
     * bits, so 0x20000 is 2.0.
     */
    static void deviceGlEsVersion(int version) {
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setDeviceConfigurationInfo(info);
    }

    /** MainActivity started as AgreeActivity starts it, on a device with OpenGL ES 2.0. */
    static ActivityController<MainActivity> startGame() {
        deviceGlEsVersion(0x20000);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static EgretNativeAndroid game() {
        return EgretNativeAndroid.latest();
    }

    /**
     * From here on in this JVM, System.exit from anything but surefire throws ExitAsked, and no
     * connection may go to an address that is not this machine. It stays installed so that no
     * thread started by a test (Bugly's among them) reaches out later.
     */
    static synchronized void guard() {
        // Installed once per JVM; later calls do nothing.
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            // Every other permission passes, so only exit and connect are restricted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Surefire's own exit at the end of a run must still work; it is recognised by its
                // booter class on the stack.
                for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                    if (element.getClassName().startsWith("org.apache.maven.surefire.booter")) {
                        return;
                    }
                }
                throw new ExitAsked(status);
            }

            @Override
            public void checkConnect(String host, int port) {
                // Only loopback names and addresses pass; the 127. prefix covers the whole IPv4
                // loopback range.
                if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1")
                        && !host.equals("0:0:0:0:0:0:0:1")) {
                    throw new SecurityException("Not this machine: " + host);
                }
            }

            @Override
            public void checkConnect(String host, int port, Object context) {
                // The context form applies the same rule.
                checkConnect(host, port);
            }
        });
    }
}
