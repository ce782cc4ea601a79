package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.g0;

import com.github.shadowsocks.analytics.EventLogger;

public class BackgroundLaunchEvent {

    public static void logBackgroundLaunch(@g0 Context context) {
        Bundle params = new Bundle();
        EventLogger.logEvent(context, "ud_bg_launch_home", params);
    }
}
