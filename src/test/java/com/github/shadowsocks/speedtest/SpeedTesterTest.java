/*
 * Checks that SpeedTester.testAverageConnection scores above zero only against a live
 * SpeedTestServer with the matching password. It must return 0 both for a wrong password and for a
 * port where nothing listens.
 */
package com.github.shadowsocks.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.stub.server.SpeedTestServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a Profile by parsing JSON with Gson; the values are joined in without escaping, so
     * they must not contain quotes.
     */
    private static Profile profile(String host, int port, String password) {
        return new Gson().fromJson("{\"host\":\"" + host + "\",\"port\":" + port
                + ",\"password\":\"" + password + "\"}", Profile.class);
    }

    @Test
    public void scoresOnlyAValidProbeOfALiveServer() throws Exception {
        // Try-with-resources closes the server when the block ends, before the closed-port check
        // runs.
        try (SpeedTestServer server = new SpeedTestServer("s3cretPass", 0, 20)) {
            String host = server.getHost();
            assertTrue(SpeedTester.testAverageConnection(context, profile(host, server.getPort(), "s3cretPass")) > 0);
            assertEquals(0, SpeedTester.testAverageConnection(context, profile(host, server.getPort(), "wrongPass")));
        }
        int closedPort;
        // Binding port 0 takes a free port from the system; closing the socket right away leaves a
        // port that almost surely has no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertEquals(0, SpeedTester.testAverageConnection(context, profile("localhost", closedPort, "s3cretPass")));
    }
}
