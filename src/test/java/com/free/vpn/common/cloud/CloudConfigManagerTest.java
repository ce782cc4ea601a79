/*
 * Checks CloudConfigManager. A listener gets the current config on registration and again after
 * refresh fetches from the shared local API server. The fetched delay stops another request until
 * it passes. getConfig falls back from memory to the stored copy and then to an empty config with
 * defaults. Refresh sends the device id when the config asks for it. freshInstall resets the
 * manager's in-memory cache, listeners and fetch flag between steps.
 */
package com.free.vpn.common.cloud;

import static com.free.vpn.common.auth.ServerTestSupport.await;
import static com.free.vpn.common.auth.ServerTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.auth.ServerTestSupport;
import com.free.vpn.common.bean.CloudConfigResponse;
import com.free.vpn.core.callback.Callback;
import com.free.vpn.stub.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.freshInstall();
    }

    @Test
    public void refreshFetchesStoresAndNotifiesAndGetConfigFallsBack() throws Exception {
        CloudConfigManager manager = CloudConfigManager.getInstance();
        final List<CloudConfigResponse> heard = new ArrayList<>();
        Callback<CloudConfigResponse> listener = new Callback<CloudConfigResponse>() {
            @Override
            public void onResult(CloudConfigResponse... configs) {
                heard.add(configs[0]);
            }
        };
        // Registering delivers the current config at once, before any fetch.
        manager.addListener(listener);
        // Nothing stored and the built-in default is not decoded: an empty config at once.
        assertEquals(1, heard.size());
        assertEquals(0, heard.get(0).getCloudUpdateDelayMs());

        manager.refresh(context);
        // The fetch answer arrives on the main looper, so the test waits for a second notice.
        await(() -> heard.size() == 2);
        CloudConfigResponse fetched = heard.get(1);
        // The values of stubs/com/free/vpn/stub/server/cloud_config.json.
        assertEquals(21600000L, fetched.getCloudUpdateDelayMs());
        assertEquals(3600, fetched.getRewardNormalSec());
        assertSame(fetched, manager.getConfig());
        // Not due again within the fetched delay: no second request.
        manager.refresh(context);
        ShadowLooper.idleMainLooper();
        assertEquals(1, logs("FirebaseAnalytics", "ud_api_call_action=0").size());
        manager.removeListener(listener);

        // A new process reads the stored copy; without one, an empty config with its defaults.
        ServerTestSupport.freshInstall();
        assertEquals(21600000L, manager.getConfig().getCloudUpdateDelayMs());
        // With the stored copy cleared and memory reset again, getConfig builds an empty config
        // whose reward default is 90 * 60 = 5400 s and whose ad bean is non-null.
        manager.clearCache();
        ServerTestSupport.freshInstall();
        CloudConfigResponse empty = manager.getConfig();
        assertEquals(0, empty.getCloudUpdateDelayMs());
        assertEquals(90 * 60, empty.getRewardNormalSec());
        assertNotNull(empty.getNeoAdCloudConfigBean());

        assertTrue(new CloudConfigViewModel(context).getLiveData().getValue());
    }

    @Test
    public void refreshSendsTheDeviceIdWhenTheConfigAsksForIt() throws Exception {
        CloudConfigManager manager = CloudConfigManager.getInstance();
        // Turns on the flag in the current config so the next refresh includes did. After
        // freshInstall the delay is 0, so the refresh is due at once.
        manager.getConfig().setProbability(true);
        ApiServer server = ApiServer.shared();
        // The shared server keeps queries from earlier tests, so the new query is read at index
        // before.
        int before = server.getConfigQueries().size();
        manager.refresh(context);
        await(() -> server.getConfigQueries().size() > before);
        JsonObject query = server.getConfigQueries().get(before);
        assertEquals(DeviceInfo.getDeviceId(context), query.get("did").getAsString());
    }
}
