/*
 * Keeps up to five of the highest upload and download rates seen, in two shared lists, and reports
 * their integer averages. The add methods feed the lists. The averages are read by the summary,
 * one-minute usage and server usage reports. Samples persist until clearSamples empties both
 * lists. logSummary sends "ud_summary" with the current server details, the caller's duration and
 * usage divided by 1000, and those averages.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.github.shadowsocks.preference.ProfilePrefs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpeedSamples {
    /**
     * CopyOnWriteArrayList lets the averaging loops iterate while another thread adds samples. The
     * lists are public, so any code can also change them directly.
     */
    public static List<Long> uploadSamples   = new CopyOnWriteArrayList<>();
    public static List<Long> downloadSamples = new CopyOnWriteArrayList<>();
    private static final int MAX_SAMPLES = 5;

    public static void clearSamples() {
        uploadSamples.clear();
        downloadSamples.clear();
    }

    public static long getAverageDownloadRate() {
        long average = 0;
        // An empty list returns 0 rather than dividing by zero. The result truncates, so samples
        // 3, 4 and 4 average to 3.
        if (downloadSamples.size() <= 0)  return 0;

        for (long rate : downloadSamples) {
            average = average + rate;
        }
        return (average /downloadSamples.size());
    }

    public static long getAverageUploadRate() {
        long average = 0;
        if (uploadSamples.size() <= 0) return 0;

        for (long rate : uploadSamples) {
            average = average + rate;
        }
        return (average /uploadSamples.size());
    }

    public static class SummaryEventKeys extends AnalyticsKeys.ParamKeys {
        public static final String KEY_SERVER = "ud_server";
        public static final String KEY_SERVER_PORT = "ud_server_port";
        public static final String KEY_SERVER_REGION = "ud_server_region";
        public static final String KEY_SERVER_GROUP_ID = "ud_server_group_id";
        public static final String KEY_DURATION = "ud_duration";
        public static final String KEY_CONNECT_MAX_DOWNLOAD_RATE = "ud_connect_max_download_rate";
        public static final String KEY_CONNECT_MAX_UPLOAD_RATE = "ud_connect_max_upload_rate";
        public static final String KEY_UPLOAD_USAGE = "ud_upload_usage";
        public static final String KEY_DOWNLOAD_USAGE = "ud_download_usage";
        public static final String KEY_SELECT_SERVER_TYPE = "ud_select_server_type";
    }

    public static void logSummary(@NonNull Context context, final long connectionDuration, final long downloadUsage, final long uploadUsage) {
        String  server                  = ProfilePrefs.CurrentServerPrefs.getServer();
        int     serverPort              = ProfilePrefs.CurrentServerPrefs.getServerPort();
        String  serverRegion            = ProfilePrefs.CurrentServerPrefs.getRegion();
        String  serverGroupId           = ProfilePrefs.CurrentServerPrefs.getGroupId();
        String  selectServerType        = ProfilePrefs.CurrentServerPrefs.getSelectServerType();
        Bundle params = new Bundle();
        params.putString(SummaryEventKeys.KEY_SERVER                        ,server);
        params.putInt(SummaryEventKeys.KEY_SERVER_PORT                      ,serverPort);
        params.putString(SummaryEventKeys.KEY_SERVER_REGION                 ,serverRegion);
        params.putString(SummaryEventKeys.KEY_SERVER_GROUP_ID               ,serverGroupId);
        params.putLong(SummaryEventKeys.KEY_DURATION                        ,connectionDuration / 1000);
        params.putLong(SummaryEventKeys.KEY_DOWNLOAD_USAGE                  ,downloadUsage / 1000);
        params.putLong(SummaryEventKeys.KEY_UPLOAD_USAGE                    ,uploadUsage / 1000);
        // These "max rate" keys carry the averages of the retained top samples, divided by 1000
        // and truncated.
        params.putLong(SummaryEventKeys.KEY_CONNECT_MAX_UPLOAD_RATE         ,SpeedSamples.getAverageUploadRate()/1000);
        params.putLong(SummaryEventKeys.KEY_CONNECT_MAX_DOWNLOAD_RATE       ,SpeedSamples.getAverageDownloadRate()/1000);
        params.putString(SummaryEventKeys.KEY_SELECT_SERVER_TYPE            ,selectServerType);
        EventLogger.logEvent(context, "ud_summary", params);
    }


    /**
     * Non-positive rates are ignored. With fewer than five samples, the rate is appended and the
     * list is re-sorted ascending. When the list is full, the loop finds the first sample smaller
     * than the new rate, and because the list is sorted that sample is the minimum. Example:
     * [2,4,6,8,10] plus 5 drops 2 and gives [4,5,6,8,10]. Adding 2 instead changes nothing,
     * because no sample is smaller.
     */
    public static void addDownloadSample(final long rate) {
        if (rate <= 0) return;
        if (downloadSamples.size() < MAX_SAMPLES) {
            downloadSamples.add(rate);
            Collections.sort(downloadSamples);
        } else {
            boolean needAdd = false;
            for (long r : downloadSamples) {
                if (rate > r) {
                    // r is boxed to Long, so this removes by value rather than by index; with
                    // duplicates, only the first equal element is removed.
                    downloadSamples.remove(r);
                    needAdd = true;
                    break;
                }
            }
            if (needAdd) {
                downloadSamples.add(rate);
                Collections.sort(downloadSamples);
            }
        }
    }

    /**
     * Follows the same rules as addDownloadSample on the upload list: the five largest positive
     * rates are kept ascending, and a new rate replaces the smallest only if it is strictly
     * greater.
     */
    public static void addUploadSample(final long rate) {
        if (rate <= 0) return;
        if (uploadSamples.size() < MAX_SAMPLES) {
            uploadSamples.add(rate);
            Collections.sort(uploadSamples);
        } else {
            boolean needAdd = false;
            for (long r : uploadSamples) {
                if (rate > r) {
                    uploadSamples.remove(r);
                    needAdd = true;
                    break;
                }
            }
            if (needAdd) {
                uploadSamples.add(rate);
                Collections.sort(uploadSamples);
            }
        }
    }
}
