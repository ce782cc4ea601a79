/*
 * Writes a debug-level logcat line under the given tag.
 */
package com.free.vpn.base.util;

import android.util.Log;

/** Debug log lines. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
