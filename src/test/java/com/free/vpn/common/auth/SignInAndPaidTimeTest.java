/*
 * Signs in against the shared local API server and checks AuthManager and ExpiryManager. Repeated
 * initUser calls send one request, and the signed-in user survives an instance restart.
 * syncTimestamp stores the server's expiry and passes the remaining time on. Users with error code
 * 5 or 6 are replaced by a new sign-in. freshInstall before each test gives a new device id, so
 * every test starts without a user.
 */
package com.free.vpn.common.auth;

import static com.free.vpn.common.auth.ServerTestSupport.await;
import static com.free.vpn.common.auth.ServerTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.annotation.NonNull;

import com.free.vpn.app.net.model.account.VipStatus;
import com.free.vpn.net.api.ApiResponse;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.stub.server.ApiServer;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.a.r;
import com.github.shadowsocks.preference.c_2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInAndPaidTimeTest {
    private static ApiServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.shared();
    }

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.freshInstall();
    }

    /**
     * Signs in without a callback and waits on the main looper until a user is set.
     */
    private User signIn() throws Exception {
        AuthManager.getInstance().initUser(context, null);
        await(() -> AuthManager.getInstance().getUser() != null);
        return AuthManager.getInstance().getUser();
    }

    @Test
    public void initUserSignsInOnceAndTheUserSurvivesARestart() throws Exception {
        final List<String> heard = new ArrayList<>();
        // The listener is heard twice during sign-in, and the later notice carries the signed-in
        // user.
        AuthManager.getInstance().addListener(m -> heard.add(String.valueOf(m.getUser())));
        final List<ApiResponse<AuthResponse>> answers = new ArrayList<>();
        ApiCallback<AuthResponse> callback = new ApiCallback<AuthResponse>() {
            @Override
            public void onResult(@NonNull ApiResponse<AuthResponse> response) {
                answers.add(response);
            }
        };
        // Both calls are made before any answer arrives, yet only one answer comes back and only
        // one request is logged. A third call after sign-in (586) sends none either.
        AuthManager.getInstance().initUser(context, callback);
        AuthManager.getInstance().initUser(context, callback);
        await(() -> answers.size() == 1);
        User user = AuthManager.getInstance().getUser();
        assertEquals(answers.get(0).getData().uid, user.getUid());
        assertNotNull(user.getToken());
        assertEquals(user.getUid(), r.getUid());
        assertEquals(user.getToken(), r.getToken());
        AuthManager.getInstance().initUser(context, callback);
        assertEquals(1, logs("Kochava", "name=user_init action=request").size());
        await(() -> heard.size() == 2);
        assertEquals(String.valueOf(user), heard.get(1));

        // Clearing the instance makes the next getInstance load the stored user, whose uid and
        // token must match.
        ServerTestSupport.restartAuthManager();
        assertEquals(user.getUid(), AuthManager.getInstance().getUser().getUid());
        assertEquals(user.getToken(), AuthManager.getInstance().getUser().getToken());
    }

    @Test
    public void syncTimestampStoresTheServersExpiryAndHandsTheRestToTheVpnCore() throws Exception {
        User user = signIn();
        final List<VipStatus> heard = new ArrayList<>();
        // ExpiryManager is a singleton, so the listener is removed in finally to keep it from
        // hearing later tests.
        ExpiryManager.ExpiryListener listener = heard::add;
        ExpiryManager expiry = ExpiryManager.getInstance();
        expiry.addListener(listener);
        try {
            // A new user has no expiry on the server: local timestamp 0, not active, and 0
            // remaining seconds.
            expiry.syncTimestamp(context);
            await(() -> heard.size() == 1);
            assertEquals(0, expiry.getLocalTimestamp());
            assertFalse(expiry.isActive());
            assertEquals(0, Core.k.getRemainingSeconds());
            assertTrue(c_2.b.getFlag());

            // The expiry is sent in seconds, one hour ahead, and stored locally in milliseconds
            // (end * 1000). The remaining seconds fall in (3500, 3600] to allow for elapsed time.
            long end = System.currentTimeMillis() / 1000 + 3600;
            server.setExpiry(user.getUid(), end);
            expiry.syncTimestamp(context);
            await(() -> heard.size() == 2);
            assertEquals(end * 1000, expiry.getLocalTimestamp());
            assertTrue(expiry.isActive());
            long seconds = Core.k.getRemainingSeconds();
            assertTrue(seconds > 3500 && seconds <= 3600);
        } finally {
            expiry.removeListener(listener);
        }
    }

    /** Code 5 (unknown user) and 6 (wrong token) clear the user and sign in again. */
    @Test
    public void anInvalidUserIsClearedAndSignsInAgain() throws Exception {
        User real = signIn();
        ExpiryManager expiry = ExpiryManager.getInstance();
        // The saved 1234 is checked after each re-sign, which shows that clearing the user leaves
        // the stored timestamp alone.
        expiry.saveTimestamp(context, 1234L);
        // An unknown uid gives code 5 and the real uid with a bad token gives code 6. After each,
        // the user is re-signed with the real token, since this device id maps to the same user.
        String[][] stale = {{"unknown", "x"}, {real.getUid(), "wrong"}};
        for (String[] values : stale) {
            User user = new User();
            user.setUid(values[0]);
            user.setToken(values[1]);
            AuthManager.getInstance().setUser(context, user);
            expiry.syncTimestamp(context);
            await(() -> AuthManager.getInstance().getUser() != null
                    && real.getToken().equals(AuthManager.getInstance().getUser().getToken()));
            assertEquals(real.getUid(), AuthManager.getInstance().getUser().getUid());
            assertEquals(1234L, expiry.getLocalTimestamp());
        }
    }
}
