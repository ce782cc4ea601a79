/*
 * Runs ApiClient's POST and GET against the shared local ApiServer and checks the delivered
 * ApiResponse, the thread it arrives on and the query the server saw. It also checks the error
 * codes for an HTTP error, an unreachable port and no network. Each request hands its result to a
 * Result, whose await pumps the main looper until the callback has run.
 */
package com.free.vpn.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.free.vpn.common.auth.AuthResponse;
import com.free.vpn.common.bean.CloudConfigResponse;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.install.AttributionManager;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.stub.server.ApiServer;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.shared();
    }

    /** Collects the one result a request delivers, and whether it came on the main thread. */
    private static class Result<T> {
        ApiResponse<T> response;
        boolean onMain;

        /**
         * Polls every 10 ms for up to 15 s, idling the main looper each time because results are
         * delivered through it; without the idling, a main-thread delivery would never run.
         */
        ApiResponse<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (response == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertNotNull("no result delivered", response);
            return response;
        }

        void set(ApiResponse<T> r) {
            // Recorded at delivery, so a test can check that callbacks arrive on the main thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            response = r;
        }
    }

    /**
     * Sends an empty RequestParams body; the error tests reuse this with bad URLs.
     */
    private Result<AuthResponse> post(String url) {
        final Result<AuthResponse> result = new Result<>();
        ApiClient.getInstance(context).postRequest(url, new RequestParams(),
                new ApiCallback<AuthResponse>() {
                    @Override
                    public void onResult(@NonNull ApiResponse<AuthResponse> response) {
                        result.set(response);
                    }
                });
        return result;
    }

    @Test
    public void postAndGetReachTheLocalServer() throws Exception {
        // The server can only answer with a uid if it decrypted and verified the body.
        Result<AuthResponse> first = post(ApiUrls.VISITOR_LOGIN_URL);
        ApiResponse<AuthResponse> login = first.await();
        assertTrue(first.onMain);
        // Error code 0 marks success, and the server's reply carries both a uid and a token.
        assertEquals(0, login.getErrorCode());
        assertNotNull(login.getData().uid);
        assertNotNull(login.getData().token);

        // The server refuses a GET without the device params (pkg etc.) that ApiClient adds.
        InstallInfoBean info = new InstallInfoBean();
        // The saved attribution is where the GET query's utm_source and cnl come from, as the
        // check on the last query shows.
        info.setCnl("cnl1");
        info.setUtmSource("src1");
        AttributionManager.saveInstallInfo(info);
        final Result<CloudConfigResponse> got = new Result<>();
        ApiClient.getInstance(context).getRequest(ApiUrls.cloudConfigUrl, new HashMap<String, String>(),
                new ApiCallback<CloudConfigResponse>() {
                    @Override
                    public void onResult(@NonNull ApiResponse<CloudConfigResponse> response) {
                        got.set(response);
                    }
                });
        ApiResponse<CloudConfigResponse> config = got.await();
        assertTrue(got.onMain);
        assertEquals(0, config.getErrorCode());
        // 3600 is the normal reward seconds taken from the server's config.
        assertEquals(3600, config.getData().getRewardNormalSec());
        // The last recorded query belongs to this request.
        JsonObject query = server.getConfigQueries().get(server.getConfigQueries().size() - 1);
        assertEquals("src1 cnl1", query.get("utm_source").getAsString() + " " + query.get("cnl").getAsString());
    }

    @Test
    public void buildUrlWithoutPathGivesTheHostsRoot() {
        // A null path gives the host's root, with an http scheme and a trailing slash.
        assertEquals("http://localhost/", UrlBuilder.buildUrl("localhost", null));
    }

    @Test
    public void errorPaths() throws Exception {
        // An HTTP error keeps its status.
        ApiResponse<AuthResponse> missing = post(ApiUrls.BASE_URL + "/api/none").await();
        assertEquals(404, missing.getErrorCode());

        // A port nobody listens on: the request fails with -11.
        int deadPort;
        // Binding to port 0 gets a free loopback port; try-with-resources closes the socket before
        // the request, so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            deadPort = socket.getLocalPort();
        }
        assertEquals(-11, post("http://localhost:" + deadPort + "/api/user/visitor").await().getErrorCode());

        // No network: -17, and the user is told.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network through the shadow makes the client see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-17, post(ApiUrls.VISITOR_LOGIN_URL).await().getErrorCode());
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }
}
