/*
 * Exercises the full-screen ad helpers under Robolectric: interstitial preload and show through
 * the primary or secondary pool, the click limit that stops a show, rewarded video that loads on
 * the first request and shows on the next, and the activity ad. Each test starts from
 * AdTestSupport.reset() and a fresh activity. Asynchronous loads and callbacks only run when
 * AdTestSupport.idle() is called, so the order of idle calls and clicks decides the order of
 * entries in the recorder's events list. Outcomes are read from that list, from the callback's
 * success list and from the limiter's static counts.
 */
package com.free.vpn.ad.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.ad.loader.RewardedAdManager;
import com.free.vpn.ad.loader.PrimaryAdManager;
import com.free.vpn.ad.loader.SecondaryAdManager;
import com.free.vpn.common.auth.ServerTestSupport;
import com.free.vpn.init.ads.AdLoadCallback;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.telsavio.telsavio.listener.RewardAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.cache.pool.AdCacheManager;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.bean.AdConfig;

/** Interstitial, rewarded video and the full-screen activity ad. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Only the success flag is kept, so the size of results is the number of finished shows and
     * each entry says whether that show succeeded; the other arguments are ignored.
     */
    private final AdLoadCallback callback = (success, aid, aidP, act) -> results.add(success);

    /** Records every event; shown keeps its scene, the config's placement id. */
    private final RewardAdListener recorder = AdTestSupport.recorder(events);

    /**
     * The pools are reached through static getInstance and the limiter keeps static counts, so
     * without this reset state left by one test would carry into the next.
     */
    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void interstitialPreloadedShownCountedThenHeldForThreeSeconds() throws Exception {
        // Nothing is cached before the first preload, so every cached ad below comes from this
        // test's own load.
        assertFalse(InterstitialAdHelper2.hasCachedAd(activity));
        InterstitialAdHelper2.preloadAd(activity, "home");
        AdTestSupport.idle();
        assertTrue(InterstitialAdHelper2.canShowInterstitial(activity));
        // The SDK ad is taken from the pool before the show so it can still be clicked after the
        // helper has handed it out; index 0 is the only ad the preload put there.
        com.google.android.gms.ads.InterstitialAd sdk =
                AdTestSupport.sdkAd(PrimaryAdManager.getInstance().cachedAds.get(0));

        InterstitialAdHelper2.showAdIfAllowed(activity, "home", recorder);
        AdTestSupport.idle();
        // The click comes after idle has already delivered shown and closed, so "clicked" lands
        // last. It still counts, which raises the click count to 1 alongside one show.
        sdk.performClick();
        assertEquals(Arrays.asList("shown:cot_adb_i_h", "closed", "clicked"), events);
        assertEquals(1, ServerTestSupport.logs("FirebaseAnalytics", "action=show").size());
        assertEquals(1, AdFrequencyLimiter.getShowCount());
        assertEquals(1, AdFrequencyLimiter.getClickCount());

        // A fresh ad inside the 3 s after a show stays in the cache.
        AdTestSupport.rewind(PrimaryAdManager.getInstance(), AdCacheManager.class, "lastLoadTime", 600);
        // A second load refills the pool, and a show follows within 3 s of the first show.
        PrimaryAdManager.getInstance().loadAd(activity);
        AdTestSupport.idle();
        InterstitialAdHelper2.showAd(activity, "home", recorder);
        AdTestSupport.idle();
        // Three events means the second show added nothing, and the next line confirms its ad is
        // still cached.
        assertEquals(3, events.size());
        assertTrue(InterstitialAdHelper2.hasCachedAd(activity));
    }

    @Test
    public void facebookInterstitialShowsThroughThePrimaryPool() throws Exception {
        // With a single Facebook entry in the connect ad config, the preload fills the primary
        // pool with a com.facebook.ads.InterstitialAd, which is why the cast below uses that type.
        AdConstants.getAdSettings().setConnectAdCloud(
                new ArrayList<>(Arrays.asList(new AdConfig("cot_fb_i_h", 100002, 1, "fb_unit"))));
        InterstitialAdHelper2.preloadAd(activity, "home");
        AdTestSupport.idle();
        com.facebook.ads.InterstitialAd sdk =
                AdTestSupport.sdkAd(PrimaryAdManager.getInstance().cachedAds.get(0));

        InterstitialAdHelper2.showAd(activity, "home", recorder);
        // Here the click is made before idle, so "clicked" comes first and the queued shown and
        // closed events follow. Compare the first test, where the click came last.
        sdk.performClick();
        AdTestSupport.idle();
        assertEquals(Arrays.asList("clicked", "shown:cot_fb_i_h", "closed"), events);
        assertEquals(1, AdFrequencyLimiter.getClickCount());
    }

    @Test
    public void inTheTargetRegionTheOtherPoolLoadsAndShows() {
        // When connected with region "IN", preload fills SecondaryAdManager and leaves the primary
        // pool empty, and the shown event carries the secondary config's id, spec_adb_i_h.
        AdTestSupport.vpn("IN", BaseService.State.Connected);
        InterstitialAdHelper2.preloadAd(activity, "home");
        AdTestSupport.idle();
        assertTrue(SecondaryAdManager.getInstance().hasAvailableAd(activity));
        assertFalse(PrimaryAdManager.getInstance().hasAvailableAd(activity));

        InterstitialAdHelper2.showAd(activity, "home", recorder);
        AdTestSupport.idle();
        assertEquals(Arrays.asList("shown:spec_adb_i_h", "closed"), events);
    }

    @Test
    public void overTheClickLimitTheCachedInterstitialIsNotShown() {
        InterstitialAdHelper2.preloadAd(activity, "home");
        AdTestSupport.idle();
        // Five recorded clicks are enough for the limiter to refuse. showAd then records no event
        // and leaves the preloaded ad in the primary pool.
        for (int i = 0; i < 5; i++) {
            AdFrequencyLimiter.incrementClickCount();
        }
        assertFalse(InterstitialAdHelper2.canShowInterstitial(activity));
        InterstitialAdHelper2.showAd(activity, "home", recorder);
        AdTestSupport.idle();
        assertTrue(events.isEmpty());
        assertTrue(PrimaryAdManager.getInstance().hasAvailableAd(activity));
    }

    @Test
    public void rewardedVideoLoadsThenShowsAndReportsTheReward() {
        // With nothing loaded, the first request starts a load and shows nothing, so canShowVideo
        // is false until idle runs the load.
        RewardedVideoHelper.showRewardedAd(activity, "reward", callback);
        assertFalse(RewardedVideoHelper.canShowVideo(activity));
        AdTestSupport.idle();
        assertTrue(RewardedVideoHelper.hasVideoAd(activity));
        // After the load finishes the manager holds no pending listeners.
        assertTrue(RewardedAdManager.getInstance().listeners.isEmpty());

        // The second request shows the loaded ad. The callback gets one true, and hasNormalVideo
        // is false once the ad has been used.
        RewardedVideoHelper.showRewardedAd(activity, "reward", callback);
        AdTestSupport.idle();
        assertEquals(Arrays.asList(true), results);
        assertFalse(RewardedVideoHelper.hasNormalVideo(activity));
    }

    @Test
    public void rewardedVideoClosedBeforeItsEndReportsFalseAndReloads() throws Exception {
        // The static flag makes the ad close before its reward. The finally block restores it so
        // later tests are not affected, even if a step throws.
        RewardedAd.closeBeforeReward = true;
        try {
            RewardedVideoHelper.showRewardedAd(activity, "reward", callback);
            AdTestSupport.idle();
            // The helper's and the pool's load times are both rewound by 3100 before the second
            // request.
            AdTestSupport.rewind(null, RewardedVideoHelper.class, "lastVideoLoadTime", 3100);
            AdTestSupport.rewind(RewardedAdManager.getInstance(), AdCacheManager.class, "lastLoadTime", 3100);
            RewardedVideoHelper.showRewardedAd(activity, "reward", callback);
            AdTestSupport.idle();
        } finally {
            RewardedAd.closeBeforeReward = false;
        }
        // Only the second request reports, and it reports false. hasVideoAd is true afterwards
        // because another ad was loaded after the early close.
        assertEquals(Arrays.asList(false), results);
        assertTrue(RewardedVideoHelper.hasVideoAd(activity));
    }

    @Test
    public void activityAdRequestsALoadThenReportsOpenedCompletedClosed() {
        // As with the rewarded helper, the first call only starts a load, so isAdAvailable turns
        // true only after idle.
        ActivityAdHelper.showAdWithCallback(activity, callback, recorder);
        assertFalse(ActivityAdHelper.isAdAvailable(activity));
        AdTestSupport.idle();
        assertTrue(ActivityAdHelper.isAdAvailable(activity));

        ActivityAdHelper.showAdWithCallback(activity, callback, recorder);
        AdTestSupport.idle();
        // Events arrive in the order shown, opened, reward, closed, and the callback gets a single
        // true.
        assertEquals(Arrays.asList("shown:reward_adb_h", "opened", "reward", "closed"), events);
        assertEquals(Arrays.asList(true), results);
    }
}
