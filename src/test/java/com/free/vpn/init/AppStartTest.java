/*
 * Checks state after each of two starts: the launch counter, the upgrade flag, the device id, the
 * signed-in user and the ad pools. Between the starts the test signs a visitor in through the
 * local ApiServer. It also marks the stored version as older, so the second start both counts a
 * launch and detects an upgrade. The user signed in before the second start must survive it.
 */
package com.free.vpn.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.free.vpn.ad.loader.BatchAdManager;

import com.free.vpn.base.app.BaseApplication;
import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.auth.User;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.init.ads.AdConfigProvider;
import com.free.vpn.install.InstallManager;
import com.free.vpn.stub.server.ApiServer;
import com.telsavio.telsavio.listener.AdLoadListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ad.cache.pool.AdCache;
import ad.cache.pool.AdCacheManager;
import ad.cache.pool.DefaultAdCacheManager;
import ad.cache.pool.FeedAdCache;
import ad.cache.pool.InterstitialAdCache;
import ad.cache.pool.NativeAdCache;
import ad.cache.pool.SplashAdCache;
import ad.cache.pool.VideoAdCache;
import app.ad.cache.item.AdItem;
import ads.sdk.core.config.AdConstants;

/**
 * The app's start, and the README's start command: Robolectric boots the manifest's Application,
 * whose onCreate runs AppInit.initializeApp; a second start in the same process runs
 * AppInit.initialize. Each start prints what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Obtains the shared ApiServer once before any test, so sign-in requests have a server to
        // answer them; the returned instance is not kept.
        ApiServer.shared();
    }

    @Test
    public void startsAndStartsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // One counted launch means the first start ran exactly once before the test body.
        assertEquals(1, launchCount());
        assertFalse(InstallManager.isUpgraded());
        assertFalse(DeviceInfo.getDeviceId(app).isEmpty());
        assertNull(AuthManager.getInstance().getUser());
        assertTrue(AdConstants.isAdAvailable());
        // Code 100000 is the code this file reads the default pool with; a positive count means
        // the start loaded platform configs into that pool.
        assertTrue(platformConfigs(DefaultAdCacheManager.getInstance(), 100000) > 0);
        // The app's own house-ad defaults fill the bottom slot.
        final List<AdItem> houseAds = new ArrayList<>();
        // The first bottom-slot config builds a platform whose loadDefault reports the house ad.
        // The size is checked right after the call without idling the looper, so the load must
        // report synchronously.
        BatchAdManager.getInstance().createPlatform(new AdConfigProvider().getBottomAds().get(0))
                .loadDefault(app, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(Context context, AdItem item, String placementId, int priority) {
                        houseAds.add(item);
                    }

                    @Override
                    public void onAdLoadFailed(Context context, String placementId, String scene,
                                               int errorCode, String adPlatform, String adPlacement) {
                    }
                });
        assertEquals(1, houseAds.size());
        print("first start", app);

        AuthManager.getInstance().initUser(app, null);
        // The user arrives asynchronously, so the loop pumps the main looper every 10 ms for up to
        // 15 s until it appears; the assertion below fails if it never does.
        long end = System.currentTimeMillis() + 15000;
        while (AuthManager.getInstance().getUser() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        User user = AuthManager.getInstance().getUser();
        assertNotNull(user);

        // The stored version code is older than this build's, so the second start is an upgrade.
        SettingsStore.putInt("sp_key_last_version_code", Constants.VERSION_CODE - 1);
        AppInit.initialize(app);
        // The second start counts a second launch and keeps the same uid rather than signing in a
        // new user.
        assertEquals(2, launchCount());
        assertTrue(InstallManager.isUpgraded());
        assertEquals(user.getUid(), AuthManager.getInstance().getUser().getUid());
        print("second start", app);
    }

    private static int launchCount() {
        return SettingsStore.getInt("sp_key_launch_count", 0);
    }

    private static int platformConfigs(AdCacheManager<?> pool, int code) {
        // A null config list counts as 0; getPlatformConfigs is called twice, once for the null
        // check and once for the size.
        return pool.getPlatformConfigs(code) == null ? 0 : pool.getPlatformConfigs(code).size();
    }

    private static void print(String start, Application app) {
        User user = AuthManager.getInstance().getUser();
        System.out.println("[" + start + "] application=" + app.getClass().getName()
                + " launchCount=" + launchCount() + " upgraded=" + InstallManager.isUpgraded()
                + " deviceId=" + DeviceInfo.getDeviceId(app)
                + " user=" + (user == null ? "none" : user.getUid())
                + " adSettingsApplied=" + AdConstants.isAdAvailable());
        // Each pool is read with its own code, from 100000 for the default pool up to 700000 for
        // native.
        System.out.println("[" + start + "] pool platform configs: default=" + platformConfigs(DefaultAdCacheManager.getInstance(), 100000)
                + " interstitial=" + platformConfigs(InterstitialAdCache.getInstance(), 200000)
                + " rewarded=" + platformConfigs(AdCache.getInstance(), 300000)
                + " splash=" + platformConfigs(SplashAdCache.getInstance(), 400000)
                + " feed=" + platformConfigs(FeedAdCache.getInstance(), 500000)
                + " video=" + platformConfigs(VideoAdCache.getInstance(), 600000)
                + " native=" + platformConfigs(NativeAdCache.getInstance(), 700000));
    }
}
