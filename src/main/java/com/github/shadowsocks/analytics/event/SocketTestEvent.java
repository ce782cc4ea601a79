/*
 * Logs a "ud_socket_test" analytics event that carries one caller-supplied duration under the key
 * in SocketTestEventKeys.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

public class SocketTestEvent {

    public static void logSocketTest(@NonNull Context context, final long duration) {
        Bundle params = new Bundle();
        // The duration is stored unchanged, unlike the summary and usage events, which divide
        // their durations by 1000.
        params.putLong(SocketTestEvent.SocketTestEventKeys.KEY_TEST_DURATION, duration);

        EventLogger.logEvent(context, "ud_socket_test", params);
    }

    public static class SocketTestEventKeys extends AnalyticsKeys.ParamKeys {
        public static final String KEY_TEST_DURATION = "ud_test_duration";
    }
}
