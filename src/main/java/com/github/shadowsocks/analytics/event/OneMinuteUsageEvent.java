/*
 * Logs the "ud_connected_1m_usage" event with the current server's address, port, group and
 * region, the cumulative traffic totals from BaseService.Traffic, and the average upload and
 * download rates kept by SpeedSamples. Every traffic and rate value is divided by 1000 before it
 * is sent. OneMinuteUsageKeys holds the parameter names.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.ProfilePrefs;

public class OneMinuteUsageEvent {

    public static void logOneMinuteUsage(@NonNull Context context) {
        Bundle params = new Bundle();
        params.putString(OneMinuteUsageKeys.KEY_SERVER, ProfilePrefs.CurrentServerPrefs.getServer());
        params.putInt(OneMinuteUsageKeys.KEY_SERVER_PORT, ProfilePrefs.CurrentServerPrefs.getServerPort());
        params.putString(OneMinuteUsageKeys.KEY_SERVER_GROUP_ID, ProfilePrefs.CurrentServerPrefs.getGroupId());
        params.putString(OneMinuteUsageKeys.KEY_SERVER_REGION, ProfilePrefs.CurrentServerPrefs.getRegion());

        long txTotal = 0;
        long rxTotal = 0;
        // Non-positive totals stay 0, so the event never carries a negative usage. Each getter is
        // called twice, so the value that is compared and the value that is stored come from
        // separate reads.
        if (BaseService.Traffic.getTxTotal() > 0) {
            txTotal = BaseService.Traffic.getTxTotal();
        }
        if (BaseService.Traffic.getRxTotal() > 0) {
            rxTotal = BaseService.Traffic.getRxTotal();
        }
        // Integer division truncates: a total of 2999 is reported as 2, and any total under 1000
        // is reported as 0.
        params.putLong(OneMinuteUsageKeys.KEY_UPLOAD_USAGE       , txTotal / 1000);
        params.putLong(OneMinuteUsageKeys.KEY_DOWNLOAD_USAGE     , rxTotal / 1000);
        // Despite the "max rate" key names, these values are the averages of the retained
        // SpeedSamples, divided by 1000.
        params.putLong(OneMinuteUsageKeys.KEY_CONNECT_MAX_UPLOAD_RATE  , SpeedSamples.getAverageUploadRate()/1000);
        params.putLong(OneMinuteUsageKeys.KEY_CONNECT_MAX_DOWNLOAD_RATE, SpeedSamples.getAverageDownloadRate()/1000);
        EventLogger.logEvent(context, "ud_connected_1m_usage", params);
    }

    public static class OneMinuteUsageKeys extends AnalyticsKeys.ParamKeys {
        public static final String KEY_SERVER = "ud_server";
        public static final String KEY_SERVER_PORT = "ud_server_port";
        public static final String KEY_SERVER_GROUP_ID = "ud_server_group_id";
        public static final String KEY_SERVER_REGION = "ud_server_region";

        public static final String KEY_CONNECT_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";
        public static final String KEY_CONNECT_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";

        public static final String KEY_UPLOAD_USAGE = "ud_upload_usage";
        public static final String KEY_DOWNLOAD_USAGE = "ud_download_usage";
    }
}
