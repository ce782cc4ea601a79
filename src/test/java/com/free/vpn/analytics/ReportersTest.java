/*
 * Checks that each analytics reporter logs its event and bundle under the tags the tests read,
 * FirebaseAnalytics and AppEventsLogger. For a connect start, it also checks the record posted to
 * the shared local API server. setUp makes a fresh install and selects server g1 / vpn.example /
 * US / 8388, and those values appear in the connection fields of the API and fix-network bundles.
 * Retention is tested by moving the stored first-open time 25 hours back.
 */
package com.free.vpn.analytics;

import static com.free.vpn.common.auth.ServerTestSupport.await;
import static com.free.vpn.common.auth.ServerTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.free.vpn.analytics.event.ApiCallReporter;
import com.free.vpn.analytics.event.AppReporter;
import com.free.vpn.analytics.event.ConnectReporter;
import com.free.vpn.analytics.event.NetworkFixReporter;
import com.free.vpn.common.auth.ServerTestSupport;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.config.HomePrefKeys;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.install.AttributionManager;
import com.free.vpn.stub.server.ApiServer;
import com.google.gson.JsonObject;
import com.github.shadowsocks.preference.ProfilePrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    /**
     * One server serves every test in the class, so its records build up across tests.
     */
    private static ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.freshInstall();
        ProfilePrefs.CurrentServerPrefs.select("g1", "vpn.example", "US", 8388, "auto");
    }

    /**
     * The expected message also serves as the failure text. Exactly one log under the tag may
     * contain it.
     */
    private static void assertLogged(String tag, String message) {
        assertEquals(message, 1, logs(tag, message).size());
    }

    @Test
    public void reportersLogTheirEventsWithTheirBundles() throws Exception {
        // The bundle carries the selected server's ip, port and region from setUp, with the
        // connect state false.
        ApiCallReporter.reportApiStart(context, "/api/x");
        List<String> api = logs("FirebaseAnalytics", "event ud_2s_api");
        assertEquals(1, api.size());
        assertTrue(api.get(0), api.get(0).contains("ud_api_connect_ip=vpn.example, ud_api_connect_port=8388, "
                + "ud_api_connect_region=US, ud_api_connect_state=false"));

        NetworkFixReporter.reportFixNetwork(context);
        assertLogged("FirebaseAnalytics", "event ud_fix_network {ud_connect_group_id=g1, ud_connected_region=US, "
                + "ud_connected_server=vpn.example, ud_connected_server_port=8388}");

        FacebookEvents.logAdClick(context, "native");
        assertLogged("AppEventsLogger", "event AdClick {ad_type=native}");

        // The saved install info is what reportAppOpen reads, so channel "organic" appears as
        // ud_open_user_cnl, and the day index 2 passes through as ud_open_day_index.
        InstallInfoBean info = new InstallInfoBean();
        info.setCnl("organic");
        AttributionManager.saveInstallInfo(info);
        AppReporter.reportAppOpen(context, 2);
        assertLogged("FirebaseAnalytics", "event ud_app_open {ud_open_day_index=2, ud_open_user_cnl=organic}");

        // Records from earlier calls stay on the shared server, so the count is taken first and
        // the new record is read at index before.
        int before = server.getConnectRecords().size();
        ConnectReporter.reportConnectStart(context, "JP", "g2", "manual", true);
        List<String> connect = logs("FirebaseAnalytics", "event ud_connect_vpn");
        assertEquals(1, connect.size());
        assertTrue(connect.get(0), connect.get(0).contains("{ud_connect_action=0, ")
                && connect.get(0).contains("ud_connect_group_id=g2, ud_connect_is_select_vip=true"));
        // The connect record reaches the server asynchronously, unlike the log line, so the test
        // waits for one more record.
        await(() -> server.getConnectRecords().size() == before + 1);
        JsonObject record = server.getConnectRecords().get(before);
        assertEquals("JP", record.get("server_region").getAsString());
        assertEquals("manual", record.get("select_server_type").getAsString());
    }

    @Test
    public void retentionIsLoggedOnceADayAfterTheFirstOpen() {
        // The first call stores the first-open time.
        AppReporter.reportRetention(context);
        assertTrue(SettingsStore.getLong(HomePrefKeys.firstOpenTsKey, 0) > 0);
        // First open is set 25 hours in the past, more than a day ago.
        SettingsStore.putLong(HomePrefKeys.firstOpenTsKey, System.currentTimeMillis() - 25 * 3600 * 1000L);
        // Two calls in a row after the day has passed, plus the first call, still give exactly one
        // retention event.
        AppReporter.reportRetention(context);
        AppReporter.reportRetention(context);
        assertLogged("FirebaseAnalytics", "event ud_24h_retention");
    }
}
