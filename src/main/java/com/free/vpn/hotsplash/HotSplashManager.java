package com.free.vpn.hotsplash;

/**
 * Switch for the splash ad shown when the app returns to the foreground; full-screen ads turn it
 * off while they are on screen.
 */
public class HotSplashManager {

    /**
     * Volatile, so a change is seen at once by a reader on another thread.
     */
    private static volatile boolean disabled;

    public static void setDisabled(boolean disabled) {
        HotSplashManager.disabled = disabled;
    }
}
