/*
 * Shared helpers for the ad tests. reset clears the listed classes' static state by reflection,
 * syncs the framework clock, sets up SettingsStore again, turns the VPN off, passes a null config
 * to AdConfigManager and runs initAds, in that order. The other helpers set the VPN region and
 * state, move stored timestamps back, reach the SDK object inside an AdItem, and record listener
 * events as strings.
 */
package com.free.vpn.ad.show;

import android.os.SystemClock;

import com.free.vpn.ad.loader.BannerAdManager;
import com.free.vpn.ad.loader.BatchAdManager;
import com.free.vpn.ad.loader.RewardedAdManager;
import com.free.vpn.ad.loader.NativeAdManager;
import com.free.vpn.ad.loader.NeoAdManager;
import com.free.vpn.ad.loader.PrimaryAdManager;
import com.free.vpn.ad.loader.SecondaryAdManager;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.init.ads.facebook.InterstitialAdCache;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.c_2;
import com.telsavio.telsavio.listener.RewardAdListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import ad.cache.pool.AdCacheStore;
import ad.cache.pool.AdConfigManager;
import ad.cache.pool.SplashAdCache;
import app.ad.cache.item.AdItem;
import app.ads.interstitial.InterstitialManager;

/** Shared setup for the ad tests: the helpers and pools keep their state in statics. */
public final class AdTestSupport {

    /**
     * reset only touches the classes listed here; a new class that keeps static state must be
     * added, or its state leaks from one test into the next.
     */
    private static final Class<?>[] STATEFUL = {
            InterstitialAdHelper2.class, InterstitialAdHelper.class, NativeAdHelper.class,
            AdDisplayHelper.class, RewardedVideoHelper.class, ActivityAdHelper.class,
            BannerAdHelper.class, PrimaryAdManager.class, SecondaryAdManager.class,
            BatchAdManager.class, NativeAdManager.class, BannerAdManager.class,
            RewardedAdManager.class, NeoAdManager.class, SplashAdCache.class,
            AdCacheStore.class, InterstitialManager.class, InterstitialAdCache.class,
            app.ads.core.AdCache.class, app.ads.nativead.NativeAdCache.class};

    private AdTestSupport() {
    }

    /** Fresh pools and timestamps, the app's local ad settings, and the VPN off. */
    static void reset() throws Exception {
        for (Class<?> c : STATEFUL) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Instance fields and static finals are skipped; only mutable statics are reset.
                if (!Modifier.isStatic(m) || Modifier.isFinal(m)) {
                    continue;
                }
                f.setAccessible(true);
                // Every static long, such as a timestamp, is set to 0. Among the other types, only
                // fields named instance or banners, or Map-typed fields, are set to null; static
                // ints, booleans and other fields keep their values.
                if (f.getType() == long.class) {
                    f.setLong(null, 0L);
                } else if (f.getName().equals("instance") || f.getName().equals("banners")
                        || Map.class.isAssignableFrom(f.getType())) {
                    f.set(null, null);
                }
            }
        }
        // The framework's clock (DateUtils.isToday) runs apart from the app's System clock here.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        SettingsStore.init(RuntimeEnvironment.getApplication());
        // An empty region with the Idle state means no target region.
        vpn("", BaseService.State.Idle);
        AdConfigManager.getInstance().updateConfig(null);
        AdInitializer.initAds();
    }

    static void vpn(String region, BaseService.State state) {
        // commit writes synchronously, so the next read of the region sees the new value.
        c_2.prefs().edit().putString(c_2.KEY_REGION, region).commit();
        Core.k.setState(state);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Moves a time stamp back by ms, as if that much time had passed. */
    static void rewind(Object owner, Class<?> c, String name, long ms) throws Exception {
        // getDeclaredField only finds fields declared on c itself; owner is null for a static
        // field. For example, rewind(null, BannerAdHelper.class, "lastBannerLoadTime", 30_001)
        // subtracts 30,001 ms.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.setLong(owner, f.getLong(owner) - ms);
    }

    /** The SDK object an item wraps, so a test can act as the user on it. */
    @SuppressWarnings("unchecked")
    static <T> T sdkAd(Object item) throws Exception {
        // The field is looked up on AdItem, so this also works on subclasses such as AdResult. A T
        // that does not match throws ClassCastException at the caller's assignment.
        Field f = AdItem.class.getDeclaredField("ad");
        f.setAccessible(true);
        return (T) f.get(item);
    }

    /** A listener that records each event; shown keeps its scene. */
    public static RewardAdListener recorder(final List<String> events) {
        // Only the shown event keeps an argument; onAdLoaded and onAdFailed keep their empty
        // defaults and record nothing.
        return new RewardAdListener() {
            @Override
            public void onAdShown(String requestId, String scene, String placement) {
                events.add("shown:" + scene);
            }

            @Override
            public void onAdClicked(String requestId, String scene, String placement, int value) {
                events.add("clicked");
            }

            @Override
            public void onAdClosed(String requestId, String scene, String placement) {
                events.add("closed");
            }

            @Override
            public void onAdOpened(String requestId, String scene, String placement) {
                events.add("opened");
            }

            @Override
            public void onRewardEarned(String requestId, String scene, String placement) {
                events.add("reward");
            }
        };
    }
}
