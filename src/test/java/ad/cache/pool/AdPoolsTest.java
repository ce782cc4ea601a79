/*
 * Robolectric tests of the interstitial, splash and reward pools. They cover loading from the
 * configured lists and showing, the 500 ms load throttle together with the cache limit, and
 * expired interstitials moving into AdCacheStore. Before each test, setUp sets up SettingsStore
 * again, clears InterstitialManager.wrappers and runs AdInitializer.initAds.
 * ShadowLooper.idleMainLooper runs the loads and shows the pools post to the main looper.
 */
package ad.cache.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.free.vpn.ad.show.AdInitializer;
import com.free.vpn.ad.show.AdTestSupport;
import com.free.vpn.core.storage.SettingsStore;
import com.telsavio.telsavio.listener.AdEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.config.AdConstants;
import app.ad.cache.item.AdItem;
import app.ad.cache.item.AdResult;
import app.ads.init.AdsInitializer;
import app.ads.interstitial.InterstitialManager;

@RunWith(RobolectricTestRunner.class)
public class AdPoolsTest {

    private Context context;
    /**
     * Collects the recorder's event strings in the order they happen.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SettingsStore.init(context);
        // Cleared so each test starts without wrappers left over from another test.
        InterstitialManager.wrappers = null;
        AdInitializer.initAds();
    }

    @Test
    public void initializedPoolsLoadFromTheirConfigListsAndShow() {
        AdsInitializer.initializeAds(context);
        AdsInitializer.initializeAdManagers(context);
        // Runs the posted loads, so the pools are filled before the assertions.
        ShadowLooper.idleMainLooper();

        DefaultAdCacheManager interstitials = DefaultAdCacheManager.getInstance();
        // The default pool holds three platforms after initialization.
        assertEquals(3, interstitials.platforms.size());
        assertTrue(interstitials.hasAvailableAd(context));
        // The special pool asks for the same AdMob unit while the default pool's request is in
        // flight, so it gets no request of its own.
        assertFalse(InterstitialAdCache.getInstance().hasAvailableAd(context));
        assertTrue(SplashAdCache.getInstance().hasAvailableAd(context));
        assertTrue(AdCache.getInstance().hasAvailableAd(context));

        Activity activity = Robolectric.setupActivity(Activity.class);
        // The expected list shows that the recorder's scene slot receives ids such as cot_adb_i_h
        // rather than "home" or "reward_scene".
        interstitials.showIfReady(activity, "home", AdTestSupport.recorder(events));
        AdCache.getInstance().showAd(activity, "reward_scene", AdTestSupport.recorder(events));
        ShadowLooper.idleMainLooper();

        // The interstitial closes before the reward ad opens, and the reward event comes before
        // its close.
        assertEquals("[shown:cot_adb_i_h, closed, shown:reward_adb_h, opened, reward, closed]",
                events.toString());
        // Showing took the only reward item, so the pool is empty afterwards.
        assertFalse(AdCache.getInstance().hasAvailableAd(context));
    }

    @Test
    public void aPoolLoadsAtMostEvery500MsAndNotPastItsLimit() {
        // A limit of 1 means the single load fills the pool.
        AdConstants.getAdSettings().setAdMaxCacheCount(1);
        InterstitialAdCache pool = new InterstitialAdCache();
        pool.loadAd(context);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pool.cachedAds.size());

        AdConstants.getAdSettings().setAdMaxCacheCount(10);
        // The limit has been raised, but the last load was just now, so the throttle still blocks.
        assertFalse(pool.canLoad(context));
        // Moving the last load time back by 500 ms is enough to pass the throttle.
        pool.lastLoadTime -= 500;
        assertTrue(pool.canLoad(context));

        AdConstants.getAdSettings().setAdMaxCacheCount(1);
        // With the limit back at 1 and one item cached, a full pool blocks even though the
        // throttle has passed; polling that item frees a slot.
        assertFalse(pool.canLoad(context));
        assertNotNull(pool.pollAd(context));
        assertTrue(pool.canLoad(context));
    }

    @Test
    public void anExpiredInterstitialLeavesThePoolForTheExpiredStore() {
        DefaultAdCacheManager pool = new DefaultAdCacheManager();
        pool.loadAd(context);
        ShadowLooper.idleMainLooper();
        AdItem item = (AdItem) pool.cachedAds.get(0);
        assertTrue(item instanceof AdResult);

        // Makes the item 1 s older than the expiry time.
        item.setLoadTime(System.currentTimeMillis() - AdConstants.getCacheExpiryMillis() - 1000);
        // The availability check removes expired items, so afterwards the list is empty and poll
        // returns null.
        assertFalse(pool.hasAvailableAd(context));
        assertTrue(pool.cachedAds.isEmpty());
        assertNull(pool.pollAd(context));

        // The expired item is now in AdCacheStore, which can still show it; the shown id carries
        // the _expired_ form.
        assertTrue(AdCacheStore.getInstance().hasValidAd(context));
        Activity activity = Robolectric.setupActivity(Activity.class);
        AdCacheStore.getInstance().loadAd(activity, "later", new AdEventListener() {
            @Override
            public void onAdShown(String requestId, String scene, String placement) {
                events.add("shown:" + scene);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("[shown:cot_adb_i_expired_h]", events.toString());
    }
}
