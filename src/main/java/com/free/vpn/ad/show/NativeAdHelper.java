/*
 * Shows native ads into a caller's container. NativeAdManager is tried first, then SplashAdCache,
 * with a BannerAdManager banner as the fallback. A request flows loadNativeAd →
 * loadNativeAdWithListener (ads-enabled check and 200 ms debounce) → showNativeAd, which picks a
 * source by cache state and the click limit. Static stamps keep a 15 s gap between shows for each
 * source and a retry gap between preloads for each source, and the region decides which source is
 * preloaded. When nothing can be shown, one-shot load listeners call back into
 * loadNativeAdWithListener so the container fills once an ad arrives.
 */
package com.free.vpn.ad.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.free.vpn.ad.loader.BannerAdManager;
import com.free.vpn.ad.loader.NativeAdManager;
import ext.sdk.ads.core.track.AdTracker;
import app.ad.cache.item.AdItem;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;
import ad.cache.pool.SplashAdCache;

/**
 * 原生广告控制类，负责：
 * 广告请求与展示（原生广告）
 * 广告缓存管理（原生、特殊、banner兜底）
 * 广告频率控制与条件判断
 * 广告事件上报（展示、点击）
 * 广告类型切换（原生/特殊/横幅）
 */
public class NativeAdHelper extends AdFrequencyLimiter {

    /**
     * 广告展示间隔时间
     */
    public static final long NATIVE_SHOW_INTERVAL = 15000L;

    /**
     * 最小请求间隔时间
     */
    public static final long MIN_REQUEST_INTERVAL = 200L;

    /**
     * 上一次请求时间
     */
    private static long lastNativeCheckTime = 0L;

    /**
     * 上一次特殊广告预加载时间
     */
    private static long lastSpecialNativePreloadTime = 0L;

    /**
     * 上一次普通广告预加载时间
     */
    private static long lastNormalNativePreloadTime = 0L;

    /**
     * 上一次特殊广告展示时间
     */
    private static long lastSpecialNativeShowTime = 0L;

    /**
     * 上一次展示普通广告的时间
     */
    private static long lastNormalNativeShowTime = 0L;

    /**
     * 原生广告加载入口
     */
    public static void loadNativeAd(@NonNull final Context context, final ViewGroup container, final String adId, final NativeAdListener listener) {
        // With no AdLoadListener, a later load that a one-shot listener sees re-enters
        // loadNativeAdWithListener and tries to show again.
        loadNativeAdWithListener(context, container, adId, null, listener);
    }

    /**
     * 核心加载原生广告方法
     */
    public static void loadNativeAdWithListener(@NonNull final Context context, final ViewGroup container, final String adId, final AdLoadListener adListener, final NativeAdListener nativeListener) {
        // adsEnabled comes from AdFrequencyLimiter. When it is false, the call ends here and
        // nothing is tracked.
        if (!adsEnabled) {
            return;
        }

        // Debounces requests at 200 ms. With calls at t, t + 150 and t + 250, the second is
        // dropped and the third passes.
        if (System.currentTimeMillis() - lastNativeCheckTime < MIN_REQUEST_INTERVAL) {
            return;
        }
        // Stamped before showNativeAd, so a request that ends up showing nothing still opens a new
        // 200 ms window.
        lastNativeCheckTime = System.currentTimeMillis();
        showNativeAd(context, container, adId, adListener, nativeListener);
    }

    /**
     * 判断是否有可展示的原生广告
     */
    public static boolean hasNativeAd(Context context) {
        // Both checks return false over the click limit, so this does too.
        if (hasNormalNative(context)) return true;
        return hasSpecialNative(context);
    }

    /**
     * 判断是否有普通原生广告缓存
     */
    public static boolean hasNormalNative(Context context) {
        if (isTooManyClicks()) {
            return false;
        }
        return NativeAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * 判断是否有特殊原生广告缓存
     */
    public static boolean hasSpecialNative(Context context) {
        if (isTooManyClicks()) {
            return false;
        }
        // A "special" cache here means SplashAdCache, not NativeAdManager.
        return SplashAdCache.getInstance().hasAvailableAd(context);
    }

    /**
     * 预加载所有原生/横幅广告
     */
    public static void preloadNativeAds(Context context) {
        // The banner is loaded on every call with no gate, and then the region-specific native
        // cache is loaded.
        BannerAdManager.getInstance().loadAd(context);
        preloadNativeCache(context);
    }

    /**
     * 按地区预加载原生广告缓存
     */
    protected static void preloadNativeCache(Context context) {
        // In the target region NativeAdManager is preloaded, through preloadSpecialNative.
        // Elsewhere SplashAdCache is preloaded, through preloadNormalNative.
        if (isTargetRegion()) {
            preloadSpecialNative(context);
        } else {
            preloadNormalNative(context);
        }
    }

    /**
     * 预加载特殊原生广告
     */
    protected static void preloadSpecialNative(Context context) {
        if (!adsEnabled) {
            return;
        }
        long duration = System.currentTimeMillis() - lastSpecialNativePreloadTime;
        // <= blocks a call landing exactly at RETRY_DELAY_MS. The stamp moves only after a load is
        // actually requested.
        if (duration <= RETRY_DELAY_MS) {
            return;
        }
        if (isTooManyClicks()) {
            return;
        }
        // The region is checked again because showNativeAd calls this directly in every region.
        // Outside the target region it returns without loading.
        if (!isTargetRegion()) {
            return;
        }
        NativeAdManager.getInstance().loadAd(context);
        lastSpecialNativePreloadTime = System.currentTimeMillis();
    }

    /**
     * Has no region check of its own, since preloadNativeCache is its only caller.
     */
    private static void preloadNormalNative(Context context) {
        if (!adsEnabled) {
            return;
        }
        long duration = System.currentTimeMillis() - lastNormalNativePreloadTime;
        if (duration <= RETRY_DELAY_MS) {
            return;
        }
        if (isTooManyClicks()) {
            return;
        }
        // Loads SplashAdCache, the same source that displayNormalNative shows from.
        SplashAdCache.getInstance().loadAd(context);
        lastNormalNativePreloadTime = System.currentTimeMillis();

    }

    /**
     * Waits on NativeAdManager, the source that displaySpecialNative shows from.
     */
    private static void requestNormalNative(@NonNull final Context context, final ViewGroup container, final String adId, final AdLoadListener adListener, final NativeAdListener nativeListener) {
        // One-shot listener: it removes itself after the first successful or failed load.
        NativeAdManager.getInstance().addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
                // When an AdLoadListener is given, the load is only forwarded and nothing is
                // re-shown. Otherwise the re-entry passes through the 200 ms debounce, so a load
                // arriving 150 ms after the last request shows nothing.
                if (adListener != null) {
                    adListener.onAdLoaded(context, item, id, errorCode);
                } else {
                    loadNativeAdWithListener(context, container, adId, null, nativeListener);
                }
                NativeAdManager.getInstance().removeListener(this);
            }

            @Override
            public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
                NativeAdManager.getInstance().removeListener(this);
            }
        });
    }

    /**
     * 注册加载监听，广告加载完成后回调或重新展示
     */
    private static void requestNativeWithFallback(@NonNull final Context context, final ViewGroup container, final String adId, final AdLoadListener adListener, final NativeAdListener nativeListener) {
        // Waits on the same source that preloadNativeCache just loaded for this region:
        // NativeAdManager in the target region, SplashAdCache elsewhere.
        if (isTargetRegion()) {
            requestNormalNative(context, container, adId, adListener, nativeListener);
        } else {
            SplashAdCache.getInstance().addListener(new AdLoadListener() {
                @Override
                public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
                    if (adListener != null) {
                        adListener.onAdLoaded(context, item, id, errorCode);
                    } else {
                        loadNativeAdWithListener(context, container, adId, null, nativeListener);
                    }
                    SplashAdCache.getInstance().removeListener(this);
                }

                @Override
                public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
                    SplashAdCache.getInstance().removeListener(this);
                }
            });
        }
    }

    /**
     * 展示广告入口（逻辑分流）
     */
    protected static void showNativeAd(@NonNull final Context context, final ViewGroup container, final String adId, final AdLoadListener adListener, final NativeAdListener nativeListener) {
        // A null container returns before tracking, so no request is counted.
        if (container == null) {
            return;
        }
        // Over the click limit, nothing is tracked, shown or preloaded.
        if (isTooManyClicks()) {
            return;
        }

        // Tracked before a source is chosen, so requests later blocked by the 15 s show gate are
        // still counted.
        AdTracker.trackRequest(context, adId);

        // A NativeAdManager ad is shown through displaySpecialNative. No preload follows here;
        // onAdShown does it after the impression.
        if (hasNormalNative(context)) {
            displaySpecialNative(context, container, adId, nativeListener);
        }
        else if (hasSpecialNative(context)) {
            // A SplashAdCache ad is shown through displayNormalNative.
            displayNormalNative(context, container, adId, nativeListener);
            // After showing from SplashAdCache, refresh NativeAdManager and wait on it so the
            // preferred source can show on the next load; outside the target region it is not
            // refreshed, so nothing waits on it.
            preloadSpecialNative(context);
            if (isTargetRegion()) {
                requestNormalNative(context, container, adId, adListener, nativeListener);
            }
        } else {
            // 无可用原生广告：预加载缓存，尝试展示横幅，并在加载完成后重新展示
            preloadNativeCache(context);
            // The banner is tried at once, while the listener registered on the next line waits
            // for a native ad to load.
            displayNativeFallback(context, container, nativeListener);
            requestNativeWithFallback(context, container, adId, adListener, nativeListener);
        }
    }

    /**
     * 展示特殊原生广告，展示后预加载缓存
     */
    private static void displaySpecialNative(@NonNull final Context context, final ViewGroup container, final String adId, final NativeAdListener nativeListener) {
        // Gap of 15 s between NativeAdManager shows: after a show at t, a call at t + 10,000
        // returns and one at t + 15,000 passes. Because the stamp is set before showNative, a show
        // that never produces an impression still blocks for 15 s.
        if (System.currentTimeMillis() - lastSpecialNativeShowTime < NATIVE_SHOW_INTERVAL) {
            return;
        }
        lastSpecialNativeShowTime = System.currentTimeMillis();
        NativeAdManager.getInstance().showNative(context, container, new AdEventListener() {
            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                AdTracker.trackShow(context, id, adId, creativeId, adType);
                // The container and its parent are both made visible, and the cast requires the
                // parent to be a View.
                container.setVisibility(View.VISIBLE);
                ((View) container.getParent()).setVisibility(View.VISIBLE);
                if (nativeListener != null) {
                    nativeListener.onShow();
                }
                // After each impression the regional cache is preloaded again for the next show.
                preloadNativeCache(context);
            }

            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                AdTracker.trackClick(context, id, adId, creativeId, adType, 0L);
                // Native clicks count toward the inherited click counter. The banner clicks in
                // displayNativeFallback do not.
                incrementClickCount();

                if (nativeListener != null) {
                    nativeListener.onClick();
                }
            }

            // Close events are ignored, and the container stays visible.
            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
            }
        });
    }

    /**
     * Same flow as displaySpecialNative, but it uses the SplashAdCache stamp and
     * SplashAdCache.loadAd, which with a container displays the ad.
     */
    private static void displayNormalNative(@NonNull final Context context, final ViewGroup container, final String adId, final NativeAdListener nativeListener) {
        long duration = System.currentTimeMillis() - lastNormalNativeShowTime;
        if (duration < NATIVE_SHOW_INTERVAL) {
            return;
        }
        lastNormalNativeShowTime = System.currentTimeMillis();
        SplashAdCache.getInstance().loadAd(context, container, new AdEventListener() {
            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                AdTracker.trackShow(context, id, adId, creativeId, adType);
                container.setVisibility(View.VISIBLE);
                ((View) container.getParent()).setVisibility(View.VISIBLE);
                if (nativeListener != null) {
                    nativeListener.onShow();
                }
                preloadNativeCache(context);
            }

            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                AdTracker.trackClick(context, id, adId, creativeId, adType, 0L);
                incrementClickCount();
                if (nativeListener != null) {
                    nativeListener.onClick();
                }
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
            }
        });
    }

    /**
     * 展示兜底横幅广告
     */
    private static void displayNativeFallback(Context context, final ViewGroup container, final NativeAdListener nativeListener) {
        // The banner is skipped if either native source showed within the last 15 s. For example,
        // after a native show at t, a fallback attempt at t + 5000 does nothing.
        if (System.currentTimeMillis() - lastSpecialNativeShowTime < NATIVE_SHOW_INTERVAL || System.currentTimeMillis() - lastNormalNativeShowTime < NATIVE_SHOW_INTERVAL) {
            return;
        }
        // The banner is shown only if one is already cached; this method never loads one when none
        // is cached.
        if (BannerAdManager.getInstance().hasAvailableAd(context)) {
            BannerAdManager.getInstance().showBanner(context, container, new AdEventListener() {
                // Banner clicks and closes are neither tracked nor counted.
                @Override
                public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                }

                @Override
                public void onAdClosed(String id, String creativeId, String adType) {
                }

                @Override
                public void onAdShown(String id, String creativeId, String adType) {
                    container.setVisibility(View.VISIBLE);
                    ((View) container.getParent()).setVisibility(View.VISIBLE);
                    if (nativeListener != null) {
                        nativeListener.onShow();
                    }
                    // Each banner impression triggers a load of the next banner.
                    BannerAdManager.getInstance().loadAd(context);
                }
            });
        }
    }

    /**
     * Caller hook: onShow fires on native and banner impressions, and onClick fires only on native
     * clicks.
     */
    public interface NativeAdListener {
        void onShow();

        void onClick();
    }

}
