/*
 * Picks and shows interstitial ads from four sources in a fixed priority: SecondaryAdManager, then
 * PrimaryAdManager, then AdCacheStore, then BatchAdManager as the fallback. showAd is gated by the
 * time since the last impression and by the inherited click limit. When neither of the first two
 * managers has an ad, showAd also calls preloadAd, which loads one regional source plus the batch
 * source. All state is static: per-source load timestamps throttle reloads, and lastShowTime,
 * stamped on every impression, drives both the repeat-show gate and the fallback close duration.
 * Every show wrapper pauses and restarts ads on show, resumes and reinitializes them on close, and
 * then forwards each event to the caller's listener.
 */
package com.free.vpn.ad.show;

import android.content.Context;

import com.free.vpn.ad.loader.PrimaryAdManager;
import com.free.vpn.ad.loader.SecondaryAdManager;
import com.free.vpn.analytics.FacebookEvents;
import com.free.vpn.analytics.event.UacEvents;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.free.vpn.ad.loader.BatchAdManager;
import ad.cache.pool.AdCacheStore;
import ext.sdk.ads.core.track.AdTracker;
import app.ad.cache.item.AdItem;
import com.kochava.base.Tracker;

/**
 * 插屏广告展示器
 * 按缓存情况依次选择广告来源展示，均无缓存时使用兜底广告并预加载。
 */
public class InterstitialAdHelper2 extends AdFrequencyLimiter {

    /**
     * Stamp of the last loadPrimaryAd call that passed its gate. It starts at 0, so the first call
     * always passes.
     */
    private static long lastNormalLoadTime = 0;
    /**
     * Stamp of the last loadSecondaryAd call that passed its gate. It is kept apart from
     * lastNormalLoadTime, so the two sources are throttled independently.
     */
    private static long lastSpecialLoadTime = 0;
    /**
     * Written in onAdShown by all four show wrappers. It is read by showAd's repeat-show gate and
     * by the fallback's close-duration report.
     */
    private static long lastShowTime = 0;
    /**
     * Registered on PrimaryAdManager by loadSecondaryAd. Both callbacks are empty, so this class
     * learns a load finished only by polling hasAvailableAd.
     */
    private static AdLoadListener secondaryAdListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
        }

        @Override
        public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
        }
    };

    /**
     * Registered on SecondaryAdManager by loadPrimaryAd, and empty like the others.
     */
    private static AdLoadListener primaryAdListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
        }

        @Override
        public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
        }
    };

    /**
     * Registered on BatchAdManager by loadTertiaryAd.
     */
    private static AdLoadListener tertiaryAdListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
        }

        @Override
        public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
        }
    };

    /**
     * 是否有缓存的插屏广告
     */
    public static boolean hasCachedAd(Context context) {
        // Checks sources in the same order as showAd: SecondaryAdManager through hasPrimaryAd,
        // PrimaryAdManager through hasSecondaryAd, then AdCacheStore. The click limit is not
        // applied here.
        if (hasPrimaryAd(context)) return true;
        if (hasSecondaryAd(context)) return true;
        return hasInterstitialAd(context);
    }

    /**
     * 是否有预加载的普通广告
     */
    public static boolean hasInterstitialAd(Context context) {
        return AdCacheStore.getInstance().hasValidAd(context);
    }

    /**
     * 是否可以展示插屏
     */
    public static boolean canShowInterstitial(Context context) {
        // Unlike hasCachedAd, this applies the click limit and ignores AdCacheStore. It can
        // therefore return false while hasCachedAd returns true.
        if (isTooManyClicks()) {
            return false;
        }
        if (SecondaryAdManager.getInstance().hasAvailableAd(context)
                || PrimaryAdManager.getInstance().hasAvailableAd(context)) {
            return true;
        }
        return false;
    }

    /**
     * hasSecondaryAd queries PrimaryAdManager, loadSecondaryAd loads it and requestSecondaryAd
     * shows from it. Keep all three on the same manager when changing any one of them.
     */
    public static boolean hasSecondaryAd(Context context) {
        return PrimaryAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * hasPrimaryAd, loadPrimaryAd and requestPrimaryAd all use SecondaryAdManager.
     */
    public static boolean hasPrimaryAd(Context context) {
        return SecondaryAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * 按地区预加载插屏广告，并预加载兜底广告
     */
    public static void preloadAd(Context context, String adId) {
        // Over the click limit, only the batch fallback is loaded and both regional sources are
        // skipped.
        if (isTooManyClicks()) {
            loadTertiaryAd(context);
            return;
        }
        // In the target region SecondaryAdManager is loaded, through loadPrimaryAd. Elsewhere
        // PrimaryAdManager is loaded, through loadSecondaryAd.
        if (isTargetRegion()) {
            loadPrimaryAd(context, adId);
        } else {
            loadSecondaryAd(context, adId);
        }

        // The batch fallback is loaded in both region cases.
        loadTertiaryAd(context);
    }

    public static void loadSecondaryAd(Context context, String adId) {
        // Because the check is <=, a call landing exactly RETRY_DELAY_MS after the last passing
        // call is still blocked. Blocked calls neither track nor move the stamp, so they never
        // extend the window.
        long interval = System.currentTimeMillis() - lastSpecialLoadTime;
        if (interval <= RETRY_DELAY_MS) {
            return;
        }
        AdTracker.trackSecondaryLoad(context, adId);
        lastSpecialLoadTime = System.currentTimeMillis();
        // The same listener instance is added again on every passing call.
        PrimaryAdManager.getInstance().addListener(secondaryAdListener);
        PrimaryAdManager.getInstance().loadAd(context);
    }

    /**
     * Same gate as loadSecondaryAd, but it uses its own stamp.
     */
    public static void loadPrimaryAd(Context context, String adId) {
        long interval = System.currentTimeMillis() - lastNormalLoadTime;
        if (interval <= RETRY_DELAY_MS) {
            return;
        }
        AdTracker.trackPrimaryLoad(context, adId);
        lastNormalLoadTime = System.currentTimeMillis();
        SecondaryAdManager.getInstance().addListener(primaryAdListener);
        SecondaryAdManager.getInstance().loadAd(context);
    }

    /**
     * No time gate applies here, so every call requests a batch load. The listener is added after
     * loadAd.
     */
    public static void loadTertiaryAd(Context context) {
        BatchAdManager.getInstance().loadAd(context);
        BatchAdManager.getInstance().addListener(tertiaryAdListener);
    }

    /**
     * 主逻辑：按缓存优先级展示插屏广告
     */
    public static void showAd(Context context, String adId, AdEventListener listener) {
        // Any show within 3000 ms of the last impression (lastShowTime is set in onAdShow, not
        // on close) is ignored without calling the listener.
        if (System.currentTimeMillis() - lastShowTime < SHORT_DELAY_MS) {
            return;
        }
        // Over the click limit, showAd skips trackRequest and every cache check and goes straight
        // to the batch fallback.
        if (isTooManyClicks()) {
            requestTertiaryAd(context, adId, listener);
            return;
        }
        // The request is tracked once per showAd call that passes both gates, before any source is
        // chosen.
        AdTracker.trackRequest(context, adId);
        // The first cached source wins, and only the two regional branches get their own
        // per-source request tracking.
        if (hasPrimaryAd(context)) {
            AdTracker.trackPrimaryRequest(context, adId);
            requestPrimaryAd(context, adId, listener);

        } else if (hasSecondaryAd(context)) {
            AdTracker.trackSecondaryRequest(context, adId);
            requestSecondaryAd(context, adId, listener);
        } else if (hasInterstitialAd(context)) {
            // Only after an AdCacheStore show or a fallback show does showAd refill the regional
            // sources through preloadAd.
            requestInterstitialAd(context, adId, listener);
            preloadAd(context, adId);
        } else {
            // BatchAdManager's availability is not checked before this show request.
            requestTertiaryAd(context, adId, listener);
            preloadAd(context, adId);
        }
    }

    /**
     * 请求普通广告
     */
    private static void requestInterstitialAd(Context context, String adId, AdEventListener listener) {
        // For this source, AdCacheStore.loadAd with a listener is the call that displays the ad.
        AdCacheStore.getInstance().loadAd(context, adId, new AdEventListener() {
            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                // Order on impression: log it, stamp lastShowTime, pause and then restart ads,
                // count the show, and finally forward the event to the caller.
                FacebookEvents.logAdImpression(context, creativeId);
                lastShowTime = System.currentTimeMillis();
                pauseAds();
                startAds(context);
                incrementShowCount();
                if (listener != null) {
                    listener.onAdShown(id, creativeId, adType);
                }
            }

            @Override
            public void onAdClicked(String id, String creativeId, String adSource, int cpm) {
                FacebookEvents.logAdClick(context, creativeId);
                // Adds the click to the inherited click counter before forwarding it.
                incrementClickCount();
                if (listener != null) {
                    listener.onAdClicked(id, creativeId, adSource, cpm);
                }
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                // resumeAds and initAds run before the caller hears of the close.
                resumeAds();
                initAds(context);
                if (listener != null) {
                    listener.onAdClosed(id, creativeId, adType);
                }
            }
        });
    }

    /**
     * 满足展示条件时展示广告
     */
    public static void showAdIfAllowed(Context context, String adId, AdEventListener listener) {
        // Adds the inherited canShowAd check on top of showAd's own gates, and returns silently
        // when it fails.
        if (!canShowAd()) {
            return;
        }
        showAd(context, adId, listener);
    }

    private static void requestSecondaryAd(Context context, String adId, AdEventListener listener) {
        // requestSecondaryAd shows from PrimaryAdManager.
        PrimaryAdManager.getInstance().showAd(context, adId, new AdEventListener() {
            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                FacebookEvents.logAdImpression(context, creativeId);

                lastShowTime = System.currentTimeMillis();
                pauseAds();
                startAds(context);
                incrementShowCount();
                if (listener != null) {
                    listener.onAdShown(id, creativeId, adType);
                }
                // Only the two regional sources report this event, and they report it after the
                // caller's onAdShown.
                UacEvents.reportAdShow(context);
            }

            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                FacebookEvents.logAdClick(context, creativeId);
                incrementClickCount();
                if (listener != null) {
                    listener.onAdClicked(id, creativeId, adType, cpm);
                }
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                resumeAds();
                initAds(context);
                if (listener != null) {
                    listener.onAdClosed(id, creativeId, adType);
                }
            }
        });
    }

    private static void requestPrimaryAd(Context context, String adId, AdEventListener listener) {
        // requestPrimaryAd shows from SecondaryAdManager. Its callbacks match
        // requestSecondaryAd's, only declared in a different order.
        SecondaryAdManager.getInstance().showAd(context, adId, new AdEventListener() {
            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                FacebookEvents.logAdClick(context, creativeId);
                incrementClickCount();
                if (listener != null) {
                    listener.onAdClicked(id, creativeId, adType, cpm);
                }
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                resumeAds();
                initAds(context);
                if (listener != null) {
                    listener.onAdClosed(id, creativeId, adType);
                }
            }

            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                FacebookEvents.logAdImpression(context, creativeId);
                lastShowTime = System.currentTimeMillis();
                pauseAds();
                startAds(context);
                incrementShowCount();
                if (listener != null) {
                    listener.onAdShown(id, creativeId, adType);
                }
                UacEvents.reportAdShow(context);
            }
        });
    }

    /**
     * 请求兜底广告
     */
    private static void requestTertiaryAd(Context context, String adId, AdEventListener listener) {
        // The fallback uses AdTracker and Tracker for reporting. It does not use FacebookEvents or
        // the show and click counters.
        BatchAdManager.getInstance().showAd(context, adId, new AdEventListener() {
            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                // Sends a Tracker event with adId as the name and creativeId as the action.
                Tracker.sendEvent(new Tracker.Event(12).setName(adId).setAction(creativeId));
                // Stamped before trackShow. onAdClosed subtracts this value, so an ad shown at
                // time t and closed at t + 8000 reports 8000.
                lastShowTime = System.currentTimeMillis();
                AdTracker.trackShow(context, id, adId, creativeId, adType);
                pauseAds();
                startAds(context);
                if (listener != null) {
                    listener.onAdShown(id, creativeId, adType);
                }
            }

            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                // The click is tracked with a 0L value and is not added to incrementClickCount, so
                // fallback clicks never count toward isTooManyClicks.
                AdTracker.trackClick(context, id, adId, creativeId, adType, 0L);
                if (listener != null) {
                    listener.onAdClicked(id, creativeId, adType, cpm);
                }
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                // Duration is measured from the impression timestamp, since lastShowTime is set
                // in onAdShow.
                AdTracker.trackClose(context, id, adId, creativeId, adType, System.currentTimeMillis() - lastShowTime);
                resumeAds();
                initAds(context);
                if (listener != null) {
                    listener.onAdClosed(id, creativeId, adType);
                }
            }
        });
    }
}
