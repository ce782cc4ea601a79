/*
 * Tests of native ads, house banners, splash-pool ads and banners shown in a caller's container.
 * setUp puts the container inside a parent, gives both the GONE state and makes the parent the
 * activity's content, so the visibility checks prove that a helper changed them. hasText searches
 * the view tree for the expected text, and waiting counts the listeners still registered on a
 * pool.
 */
package com.free.vpn.ad.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.vpn.ad.loader.NativeAdManager;
import com.free.vpn.common.cloud.TelsavioConfigResponse;
import com.free.vpn.fastvpn.R;
import com.github.shadowsocks.bg.BaseService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.cache.pool.AdCacheManager;
import ad.cache.pool.AdConfigManager;
import ad.cache.pool.SplashAdCache;

/** Native ads, banners and the splash-pool ad, each in a caller's container. */
@RunWith(RobolectricTestRunner.class)
public class ContainerAdsTest {

    /**
     * The headline text the test native ads carry in these tests.
     */
    private static final String NATIVE_HEADLINE = "Ad ca-app-pub-0000000000000000/0000000002";

    private Activity activity;
    private FrameLayout parent;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    private final NativeAdHelper.NativeAdListener nativeListener = new NativeAdHelper.NativeAdListener() {
        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onClick() {
            events.add("click");
        }
    };

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        container = new FrameLayout(activity);
        parent.addView(container);
        // Both start out GONE, so a VISIBLE result can only come from the helper.
        parent.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        activity.setContentView(parent);
    }

    @Test
    public void nativeAdWaitsForTheLoadThenFillsTheContainer() throws Exception {
        NativeAdHelper.loadNativeAd(activity, container, "home", nativeListener);
        // The load is asynchronous, so the container is still empty right after the call.
        assertEquals(0, container.getChildCount());
        // Moves the helper's last check time back by 250 ms, so its next posted check goes ahead
        // when the looper runs.
        AdTestSupport.rewind(null, NativeAdHelper.class, "lastNativeCheckTime", 250);
        AdTestSupport.idle();
        // Exactly one show event is recorded.
        assertEquals(1, events.size());
        assertTrue(hasText(container, NATIVE_HEADLINE));
        assertEquals(View.VISIBLE, parent.getVisibility());
        // Outside the target region nothing refreshes the native manager, so nothing waits on it.
        assertEquals(0, waiting(NativeAdManager.getInstance()));
    }

    @Test
    public void aFailedNativeLoadLeavesNoListenerWaiting() {
        // Connected to US, the target region, so both helpers register with NativeAdManager, and
        // the failure report has to remove both registrations.
        AdTestSupport.vpn("US", BaseService.State.Connected);
        NativeAdHelper.loadNativeAd(activity, container, "home", nativeListener);
        AdDisplayHelper.loadNativeAd(activity, container, "home", nativeListener);
        // A platform reports its failed load to the pool.
        NativeAdManager.getInstance().onAdLoadFailed(activity, "extra_nat_ad_n_h", "", 3, "admob", "");
        assertEquals(0, waiting(NativeAdManager.getInstance()));
    }

    @Test
    public void cachedNativeAdShowsAtOnceAndItsClickCounts() throws Exception {
        // Preloading fills SplashAdCache; the SDK object of its first item is taken so the test
        // can click it as the user would.
        NativeAdHelper.preloadNativeCache(activity);
        AdTestSupport.idle();
        UnifiedNativeAd sdk = AdTestSupport.sdkAd(SplashAdCache.getInstance().cachedAds.get(0));
        // The ad was already cached, so it is shown at once without running the looper.
        AdDisplayHelper.loadNativeAd(activity, container, "home", nativeListener);
        assertTrue(hasText(container, NATIVE_HEADLINE));
        assertEquals(View.VISIBLE, container.getVisibility());
        // The SDK click reaches the listener and the limiter's daily click count.
        sdk.performClick();
        assertEquals(Arrays.asList("show", "click"), events);
        assertEquals(1, AdFrequencyLimiter.getClickCount());
    }

    @Test
    public void withNoNativeAdAHouseBannerFillsTheContainer() {
        // Config with one house ad for platform 130001, whose pushTitle is the text expected in
        // the container.
        AdConfigManager.getInstance().updateConfig(new Gson().fromJson("{\"telsavio_sense_configs\":"
                + "[{\"platformId\":130001,\"sceneConfigs\":[{\"adId\":\"house\",\"clickCountMax\":3,"
                + "\"showCountMax\":9,\"weight\":1}]}],\"telsavio_push_beans\":[{\"adId\":\"house\","
                + "\"pushTitle\":\"House VPN\",\"pushDesc\":\"Fast\",\"btnDesc\":\"INSTALL\"}]}",
                TelsavioConfigResponse.class));
        NativeAdHelper.preloadNativeAds(activity);
        NativeAdHelper.loadNativeAd(activity, container, "home", nativeListener);
        assertTrue(hasText(container, "House VPN"));
        // The house fallback reports one show and no click.
        assertEquals(Arrays.asList("show"), events);
    }

    @Test
    public void splashPoolAdShowsAtOnceWhenCachedElseWhenOneLoads() throws Exception {
        List<String> shows = new ArrayList<>();
        InterstitialAdHelper.ShowCallback cb = new InterstitialAdHelper.ShowCallback() {
            @Override
            public void onShow() {
                shows.add("show");
            }

            @Override
            public void onClick() {
                shows.add("click");
            }
        };
        InterstitialAdHelper.preloadAd(activity);
        AdTestSupport.idle();
        // The ad was preloaded, so showing it and running the looper fills the container.
        InterstitialAdHelper.showAdWhenReady(activity, container, "home", cb);
        AdTestSupport.idle();
        assertEquals(1, shows.size());
        assertTrue(hasText(container, NATIVE_HEADLINE));

        AdTestSupport.reset();
        container.removeAllViews();
        // After reset nothing is cached, so both containers register and wait.
        InterstitialAdHelper.showAdWhenReady(activity, container, "home", cb);
        InterstitialAdHelper.showAdWhenReady(activity, new FrameLayout(activity), "home", cb);
        // Nothing is shown before a load finishes.
        assertEquals(0, container.getChildCount());
        InterstitialAdHelper.preloadAd(activity);
        AdTestSupport.idle();
        // Only one of the two waiting containers got the new ad, which raises the total to two
        // shows.
        assertEquals(2, shows.size());
        assertTrue(hasText(container, NATIVE_HEADLINE));
        // The second container found the ad taken and waits no more.
        assertEquals(0, waiting(SplashAdCache.getInstance()));
    }

    @Test
    public void eachBannerContainerGetsOneAdViewPerThirtySeconds() throws Exception {
        FrameLayout other = new FrameLayout(activity);
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        // This container belongs to an activity that is destroyed before the load, so it must get
        // no banner.
        FrameLayout stale = new FrameLayout(gone.get());
        BannerAdHelper.addBannerContainer(stale);
        gone.pause().stop().destroy();
        BannerAdHelper.addBannerContainer(container);
        BannerAdHelper.addBannerContainer(other);
        // Added a second time; it still ends up with a single child.
        BannerAdHelper.addBannerContainer(container);
        BannerAdHelper.loadBanners(activity);
        AdTestSupport.idle();
        // Called again right away, inside the 30 s window.
        BannerAdHelper.loadBanners(activity);
        // 30,001 ms is just past the 30 s window, so the next load goes ahead; each container
        // still ends with exactly one child.
        AdTestSupport.rewind(null, BannerAdHelper.class, "lastBannerLoadTime", 30_001);
        BannerAdHelper.loadBanners(activity);
        String unit = activity.getString(R.string.home_banner_ad_unit_id);
        for (ViewGroup group : new ViewGroup[]{container, other}) {
            assertEquals(1, group.getChildCount());
            assertEquals(unit, ((AdView) group.getChildAt(0)).getAdUnitId());
        }
        assertEquals(0, stale.getChildCount());
    }

    private static int waiting(AdCacheManager<?> pool) {
        // A null listener list counts as zero waiting.
        return pool.listeners == null ? 0 : pool.listeners.size();
    }

    /**
     * Depth-first search; contentEquals compares the CharSequence, so styled text matches too.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
