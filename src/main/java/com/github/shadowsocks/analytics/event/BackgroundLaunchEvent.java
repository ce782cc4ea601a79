/*
 * Logs the "ud_bg_launch_home" event through EventLogger with an empty parameter bundle; the
 * caller supplies only a non-null context.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;

public class BackgroundLaunchEvent {

    public static void logBackgroundLaunch(@NonNull Context context) {
        Bundle params = new Bundle();
        EventLogger.logEvent(context, "ud_bg_launch_home", params);
    }
}
