/*
 * Logs a "ud_ping" analytics event with the pinged host, the caller's average, the packet-loss
 * value and the current network type from NetworkTypes. PingEventKeys defines the four parameter
 * names.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.github.shadowsocks.network.NetworkTypes;

public class PingEvent {

    public static void logPing(@NonNull Context context, final String host, final int avg, final float packetLoss) {
        Bundle params = new Bundle();
        params.putString(PingEventKeys.KEY_PING_SERVER              , host);
        params.putInt(PingEventKeys.KEY_PING_AVG                    , avg);
        // packetLoss is stored as a float exactly as passed; the caller decides its scale.
        params.putFloat(PingEventKeys.KEY_PING_RATE                 , packetLoss);
        params.putInt(PingEventKeys.KEY_PING_NET                    , NetworkTypes.getNetworkType(context));

        EventLogger.logEvent(context, "ud_ping", params);
    }

    public static class PingEventKeys extends AnalyticsKeys.ParamKeys {
        public static final String KEY_PING_SERVER = "ud_ping_server";
        public static final String KEY_PING_AVG = "ud_ping_avg";
        public static final String KEY_PING_RATE = "ud_ping_rate";
        public static final String KEY_PING_NET = "ud_ping_net";
    }
}
