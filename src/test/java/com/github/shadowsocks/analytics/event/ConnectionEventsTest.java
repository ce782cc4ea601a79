/*
 * Checks the analytics events by comparing the last FirebaseAnalytics log line, which holds each
 * event's name and bundle text. It also checks that ServerUsageReporter posts a usage report to
 * the shared ApiServer. Every test starts from the same selected server (g1, s1.test, us, 8388,
 * auto), traffic of 5000 and 9000, and fresh speed samples, and the events read all of this shared
 * state.
 */
package com.github.shadowsocks.analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.free.vpn.stub.server.ApiServer;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.network.NetworkTypes;
import com.github.shadowsocks.preference.ProfilePrefs;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionEventsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.shared();
    }

    @Before
    public void setUp() {
        ProfilePrefs.CurrentServerPrefs.select("g1", "s1.test", "us", 8388, "auto");
        // This gives ud_upload_usage=5 and ud_download_usage=9, so the first argument is upload
        // and the second download, each divided by 1000.
        BaseService.Traffic.set(5000, 9000);
        SpeedSamples.clearSamples();
        // Eight download samples: 0, 1000, …, 7000.
        for (long rate = 0; rate <= 7000; rate += 1000) SpeedSamples.addDownloadSample(rate);
        SpeedSamples.addUploadSample(2000);
    }

    /**
     * Requires at least one logged entry; with none, get(-1) throws.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void eventsLogTheirBundles() {
        // Read at run time so the expected strings match whatever network type the environment
        // reports.
        int net = NetworkTypes.getNetworkType(context);
        // The state set on Core.k picks ud_https_action: Connected logs connected and Idle logs
        // stop.
        Core.k.setState(BaseService.State.Connected);
        HomeHttpsTestEvent.logHomeHttpsTest(context, "https://example.test/", 1, 120, "ok", 200);
        assertEquals("event ud_home_https_test {ud_https_action=connected, ud_https_net=" + net
                + ", ud_https_test_elapse=120, ud_https_test_group_id=g1, ud_https_test_msg=ok,"
                + " ud_https_test_region=us, ud_https_test_server=s1.test, ud_https_test_server_port=8388,"
                + " ud_https_test_status=1, ud_https_test_status_code=200, ud_https_test_url=https://example.test/}",
                lastEvent());
        Core.k.setState(BaseService.State.Idle);
        ConnectedHttpsTestEvent.logConnectedHttpsTest(context, "https://example.test/", 0, 90, 3, 2, "fail", 500);
        assertTrue(lastEvent(), lastEvent().startsWith("event ud_connected_https_test {ud_https_action=stop,"));
        // The arguments 3 and 2 show up as the total and success counts.
        assertTrue(lastEvent(), lastEvent().contains("ud_https_test_succ_cnt=2, ud_https_test_total_cnt=3"));

        // download samples keep the 5 best (3000..7000, average 5000); usage is in kB
        OneMinuteUsageEvent.logOneMinuteUsage(context);
        // Rates and usage are divided by 1000: 5000 becomes 5, 2000 becomes 2, 9000 becomes 9, and
        // 5000 becomes 5.
        assertEquals("event ud_connected_1m_usage {ud_connect_max_download_rate=5, ud_connect_max_upload_rate=2,"
                + " ud_download_usage=9, ud_server=s1.test, ud_server_group_id=g1, ud_server_port=8388,"
                + " ud_server_region=us, ud_upload_usage=5}", lastEvent());
        // 60000 ms shows up as ud_duration=60, alongside the selected server from setUp.
        SpeedSamples.logSummary(context, 60000, 2000000, 1000000);
        assertTrue(lastEvent(), lastEvent().contains("ud_duration=60, ud_select_server_type=auto, ud_server=s1.test"));
        PingEvent.logPing(context, "s1.test", 42, 0.5f);
        assertEquals("event ud_ping {ud_ping_avg=42, ud_ping_net=" + net + ", ud_ping_rate=0.5, ud_ping_server=s1.test}",
                lastEvent());
        SocketTestEvent.logSocketTest(context, 250);
        assertEquals("event ud_socket_test {ud_test_duration=250}", lastEvent());
    }

    @Test
    public void usageReportReachesTheServer() throws Exception {
        ApiServer server = ApiServer.shared();
        // Counting first means only a report added by this call is read, even if the shared server
        // already holds earlier ones.
        int before = server.getUsageReports().size();
        ServerUsageReporter.reportUsage(context, 60000, 2000000, 1000000);
        // The report arrives asynchronously. This polls up to 100 times, 50 ms apart (about five
        // seconds); if nothing arrives, get(before) throws.
        for (int i = 0; i < 100 && server.getUsageReports().size() == before; i++) Thread.sleep(50);
        JsonObject report = server.getUsageReports().get(before);
        // 60000 ms becomes 60 s, 2000000 and 1000000 become 2000 and 1000, and the rates 5 and 2
        // come from the samples set in setUp.
        assertEquals(60, report.get("duration").getAsLong());
        assertEquals(2000, report.get("download").getAsLong());
        assertEquals(1000, report.get("upload").getAsLong());
        assertEquals("s1.test", report.get("server").getAsString());
        assertEquals(8388, report.get("server_port").getAsInt());
        assertEquals("us", report.get("server_region").getAsString());
        assertEquals("g1", report.get("server_group").getAsString());
        assertEquals("auto", report.get("select_server_type").getAsString());
        assertEquals(5, report.get("download_rate").getAsLong());
        assertEquals(2, report.get("upload_rate").getAsLong());
    }
}
