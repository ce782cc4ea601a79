/*
 * Fills a container view with an ad, choosing the source by availability and reporting requests,
 * shows and clicks to AdTracker. loadNativeAdWithListener is the entry point: it checks the global
 * adsEnabled switch and a 500 ms throttle. showNativeAd then uses NativeAdManager first,
 * SplashAdCache second and a banner last. When the first source is not used, a one-shot
 * AdLoadListener is registered so the next load either reaches the caller's listener or re-runs
 * the entry point. Each display path keeps its own static timestamp, and clicks feed the shared
 * click count that blocks every path once the limit is reached.
 */
package com.free.vpn.ad.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.free.vpn.ad.loader.BannerAdManager;
import com.free.vpn.ad.loader.NativeAdManager;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;

import ad.cache.pool.SplashAdCache;
import app.ad.cache.item.AdItem;
import ext.sdk.ads.core.track.AdTracker;

/**
 * AdDisplayHelper
 * manages the display of NATIVE ADS
 * 1) Requests less than 500 ms after the previous one are skipped
 * 2) No ads are shown after too many clicks
 * 3) An ad from the native ad manager is shown first, then one from the splash ad cache,
 *    otherwise a banner; in the last two cases the next loaded ad is awaited
 */
public class AdDisplayHelper extends NativeAdHelper {

    /**
     * Used by the entry throttle and by both display throttles; the banner fallback also compares
     * against it.
     */
    public static final long SHOW_INTERVAL_MS = 500L;
    public static final long RETRY_INTERVAL_MS = SHOW_INTERVAL_MS;

    /**
     * Stamped by displaySpecialNative (NativeAdManager path) and read again by
     * displayNativeFallback.
     */
    private static long lastSpecialNativeShowTime = 0L;
    /**
     * Stamped by displayNormalNative (SplashAdCache path) and read again by displayNativeFallback.
     */
    private static long lastSecondaryShowTime = 0L;
    /**
     * Entry-point throttle, separate from the two display timestamps.
     */
    private static long lastShowTime = 0L;

    /**
     * Passes a null AdLoadListener, so a fallback load re-enters loadNativeAdWithListener instead
     * of notifying a caller.
     */
    public static void loadNativeAd(@NonNull final Context context,
                                    final ViewGroup shimmerContainer,
                                    final String position,
                                    final NativeAdHelper.NativeAdListener listener) {
        loadNativeAdWithListener(context,shimmerContainer,position,null,listener);
    }

    public static void loadNativeAdWithListener(@NonNull final Context context,
                                    final ViewGroup viewGroup,
                                    final String position,
                                    final AdLoadListener listener,
                                    final NativeAdHelper.NativeAdListener nativeListener) {
        if (!AdFrequencyLimiter.adsEnabled) {

            return;
        }
        if (System.currentTimeMillis() - lastShowTime < SHOW_INTERVAL_MS) {

            return;
        }
        // Stamped before showNativeAd, even when that call later returns early on a null container
        // or the click limit. A call at t=1000 therefore blocks further calls until t=1500.
        lastShowTime = System.currentTimeMillis();

        showNativeAd(context, viewGroup, position, listener, nativeListener);
    }

    /**
     * True when either source has an ad. Both checks return false once the click limit is reached.
     */
    public static boolean hasNativeAd(Context context) {

        if (hasNormalNative(context)) {
            return true;
        }
        if (hasSpecialNative(context)) {
            return true;
        }
        return false;
    }

    public static boolean hasNormalNative(Context context) {
        if (AdFrequencyLimiter.isTooManyClicks()) {
            return false;
        }
        return NativeAdManager.getInstance().hasAvailableAd(context);
    }

    public static boolean hasSpecialNative(Context context) {

        if (AdFrequencyLimiter.isTooManyClicks()) {
            return false;
        }

        return SplashAdCache.getInstance().hasAvailableAd(context);
    }

    /**
     * The region is read once at registration, so the listener removes itself from the same
     * manager it was added to even if the region changes later.
     */
    private static void requestNativeWithFallback(@NonNull final Context context,
                                                  final ViewGroup viewGroup,
                                                  final String position,
                                                  final AdLoadListener listener,
                                                  final NativeAdHelper.NativeAdListener nativeListener) {

        // the target region waits on the native ad manager, other regions on the splash ad cache
        boolean targetRegion = AdFrequencyLimiter.isTargetRegion();
        // Registered once per fallback; it stays registered until a load succeeds or fails.
        final AdLoadListener callback = new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, AdItem ad, String adType, int flag) {
                // Without a caller listener, the load re-runs the entry point. That run again
                // passes the adsEnabled and 500 ms checks, so a load within 500 ms of the last
                // entry shows nothing but still unregisters.
                if (listener != null) {
                    listener.onAdLoaded(context, ad, adType, flag);
                } else {
                    loadNativeAdWithListener(context, viewGroup, position, null, nativeListener);
                }
                // remove ad callback
                if (targetRegion) {
                    NativeAdManager.getInstance().removeListener(this);
                } else {
                    SplashAdCache.getInstance().removeListener(this);
                }
            }

            // A failure only unregisters the listener; nothing is retried from here.
            @Override
            public void onAdLoadFailed(Context context, String adType, String error, int code, String id, String pid) {
                if (targetRegion) {
                    NativeAdManager.getInstance().removeListener(this);
                } else {
                    SplashAdCache.getInstance().removeListener(this);
                }
            }
        };

        if (targetRegion) {
            NativeAdManager.getInstance().addListener(callback);
        } else {
            SplashAdCache.getInstance().addListener(callback);
        }
    }

    protected static void showNativeAd(@NonNull final Context context,
                                       final ViewGroup viewGroup,
                                       final String position,
                                       final AdLoadListener listener,
                                       final NativeAdHelper.NativeAdListener nativeListener) {
        // A null container returns before anything is tracked or any listener is registered.
        if (viewGroup == null) {
            return;
        }

        if (AdFrequencyLimiter.isTooManyClicks()) {
            return;
        }

        // Tracked before a source is chosen, so the count includes requests where even the banner
        // fallback has nothing to show.
        AdTracker.trackRequest(context, position);
        // hasNormalNative tests NativeAdManager, and that ad is shown by displaySpecialNative; the
        // SplashAdCache branch below uses displayNormalNative.
        if (hasNormalNative(context)) {
            displaySpecialNative(context, viewGroup, position, nativeListener);
        } else if (hasSpecialNative(context)) {
            // The splash-cache ad is shown now, the native cache is preloaded, and a listener
            // waits so the next load can refill the container.
            displayNormalNative(context, viewGroup, position, nativeListener);
            NativeAdHelper.preloadSpecialNative(context);
            requestNativeWithFallback(context, viewGroup, position, listener, nativeListener);
        } else {
            // With neither source ready, a native preload starts, the banner is tried, and the
            // container waits for the next load.
            NativeAdHelper.preloadNativeCache(context);
            displayNativeFallback(context, viewGroup, nativeListener);
            requestNativeWithFallback(context, viewGroup, position, listener, nativeListener);
        }

    }

    /**
     * Shows an ad from the native ad manager
     */
    private static void displaySpecialNative(@NonNull final Context context,
                                             final ViewGroup viewGroup,
                                             final String position,
                                             final NativeAdHelper.NativeAdListener listener) {
        // A second NativeAdManager show within 500 ms of the last one is dropped silently, and the
        // listener is not told.
        if (System.currentTimeMillis() - lastSpecialNativeShowTime < SHOW_INTERVAL_MS) {

            return;
        }
        lastSpecialNativeShowTime = System.currentTimeMillis();
        NativeAdManager.getInstance().showNative(context, viewGroup, new AdEventListener() {
            @Override
            public void onAdShown(String type, final String id, final String payload) {

                AdTracker.trackShow(context, type, position, id, payload);

                // The container and its parent are both made visible, so the parent must be a View
                // by the time the ad reports itself shown.
                viewGroup.setVisibility(View.VISIBLE);
                ((View) viewGroup.getParent()).setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onShow();
                }


            }

            @Override
            public void onAdClicked(String type, String adId, final String position1, final int price) {
                // The click is tracked with this helper's position, and the SDK's own position
                // string is passed as a separate argument.
                AdTracker.trackClick(context, type, position, adId, position1, 0L);
                AdFrequencyLimiter.incrementClickCount();
                if (listener != null) {
                    listener.onClick();
                }

            }

            @Override
            public void onAdClosed(String type, String adId, String position1) {

            }
        });
    }

    /**
     * Shows an ad from the splash ad cache
     */
    private static void displayNormalNative(@NonNull final Context context,
                                            final ViewGroup viewGroup,
                                            final String position,
                                            final NativeAdHelper.NativeAdListener listener) {
        // Has its own 500 ms window, independent of the NativeAdManager path.
        if (System.currentTimeMillis() - lastSecondaryShowTime < SHOW_INTERVAL_MS) {

            return;
        }
        lastSecondaryShowTime = System.currentTimeMillis();
        SplashAdCache.getInstance().loadAd(context, viewGroup, new AdEventListener() {
            @Override
            public void onAdShown(String type, final String id, final String payload) {

                AdTracker.trackShow(context, type, position, id, payload);

                viewGroup.setVisibility(View.VISIBLE);
                ((View) viewGroup.getParent()).setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onShow();
                }

                // After a splash-cache ad shows, the native cache is preloaded so a later request
                // can use the first source.
                NativeAdHelper.preloadNativeCache(context);

            }

            @Override
            public void onAdClicked(String type, String adId, final String p, final int price) {
                AdTracker.trackClick(context, type, position, adId, p, 0L);
                AdFrequencyLimiter.incrementClickCount();
                if (listener != null) {
                    listener.onClick();
                }

            }

            @Override
            public void onAdClosed(String type, String adId, String p) {

            }
        });

    }

    /**
     * A banner is tried only when neither display path has run in the last 500 ms. For example,
     * displaySpecialNative at t=1000 blocks the banner until t=1500.
     */
    private static void displayNativeFallback(Context context, ViewGroup viewGroup, final NativeAdHelper.NativeAdListener nativeListener) {
        if (System.currentTimeMillis() - lastSpecialNativeShowTime >= SHOW_INTERVAL_MS
                && System.currentTimeMillis() - lastSecondaryShowTime >= SHOW_INTERVAL_MS) {
            if (BannerAdManager.getInstance().hasAvailableAd(context)) {
                BannerAdManager.getInstance().showBanner(context, viewGroup, new AdEventListener() {
                    @Override
                    public void onAdShown(String type, final String id, final String payload) {

                        viewGroup.setVisibility(View.VISIBLE);
                        ((View) viewGroup.getParent()).setVisibility(View.VISIBLE);
                        if (nativeListener != null) {
                            nativeListener.onShow();
                        }
                        // Each shown banner starts the next banner load. Banner clicks are neither
                        // tracked nor counted toward the click limit.
                        BannerAdManager.getInstance().loadAd(context);
                    }

                    @Override
                    public void onAdClicked(String type, String id, final String position, final int price) {

                    }

                    @Override
                    public void onAdClosed(String type, String id, String position) {

                    }
                });
            }
        }
    }


}
