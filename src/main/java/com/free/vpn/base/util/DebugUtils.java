package com.free.vpn.base.util;

import android.content.pm.ApplicationInfo;

import com.free.vpn.base.app.BaseApplication;

/** Whether the app runs as a debuggable build. */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static boolean isDebug() {
        // Needs BaseApplication.onCreate to have run; before that the context is null and this
        // throws.
        return (BaseApplication.getAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
