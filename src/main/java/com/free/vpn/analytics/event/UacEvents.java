/*
 * Logs four separate events, one per method, each with an empty Bundle, so only the event name
 * tells them apart. Nothing in this class adds parameters.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

public class UacEvents {

    public static void reportVipTimeRequest(@NonNull Context context) {
        // A new Bundle is made on every call, so adding parameters to one report would not affect
        // the others.
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.UAC_GET_VIP_TIME, new Bundle());
    }

    public static void reportNormalTimeRequest(@NonNull Context context) {
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.UAC_GET_NORMAL_TIME, new Bundle());
    }

    public static void reportConnectVpn(@NonNull Context context) {
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.UAC_CONNECT_VPN, new Bundle());
    }

    public static void reportAdShow(@NonNull Context context) {
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.UAC_AD_SHOW, new Bundle());
    }
}
