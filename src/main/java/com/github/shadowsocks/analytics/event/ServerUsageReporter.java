/*
 * Sends a usage record to the cloud reporting path ReportPaths.USAGE instead of Firebase.
 * reportUsage fills a UsageReport with the caller's duration and traffic figures, each divided by
 * 1000. It adds the current server details and selection type from ProfilePrefs.CurrentServerPrefs
 * and SpeedSamples' average rates, then passes the report to CloudReporter with a null third
 * argument.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;

import com.github.shadowsocks.preference.ProfilePrefs;
import com.github.shadowsocks.report.CloudReporter;
import com.github.shadowsocks.report.ReportBase;
import com.github.shadowsocks.report.api.ReportPaths;
import com.google.gson.annotations.SerializedName;

public class ServerUsageReporter {

    public static void reportUsage(Context context, final long duration, final long download, final long upload) {
        UsageReport report = new UsageReport();
        // Each division by 1000 truncates, so 1999 becomes 1 and any value under 1000 becomes 0.
        report.duration     = duration / 1000;
        report.download   = download / 1000;
        report.upload    = upload / 1000;
        report.server = ProfilePrefs.CurrentServerPrefs.getServer();
        report.serverPort = ProfilePrefs.CurrentServerPrefs.getServerPort();
        report.serverRegion = ProfilePrefs.CurrentServerPrefs.getRegion();
        report.serverGroup = ProfilePrefs.CurrentServerPrefs.getGroupId();
        report.selectServerType = ProfilePrefs.CurrentServerPrefs.getSelectServerType();
        report.uploadRate = SpeedSamples.getAverageUploadRate()/1000;
        report.downloadRate = SpeedSamples.getAverageDownloadRate()/1000;

        CloudReporter.getInstance(context).report(ReportPaths.USAGE, report, null);
    }


    /**
     * Gson's SerializedName maps these fields to JSON keys. Renaming a Java field leaves the
     * payload unchanged, but editing an annotation string changes the key that is reported.
     */
    private static class UsageReport extends ReportBase {
        @SerializedName("duration")     public long duration;
        @SerializedName("download")       public long download;
        @SerializedName("upload")      public long upload;
        @SerializedName("server")       public String server;
        @SerializedName("server_port")  public int serverPort;
        @SerializedName("server_region")       public String serverRegion;
        @SerializedName("server_group")       public String serverGroup;
        @SerializedName("upload_rate")       public long uploadRate;
        @SerializedName("download_rate")       public long downloadRate;
        @SerializedName("select_server_type")       public String selectServerType;
    }
}
