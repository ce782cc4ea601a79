/*
 * Shows rewarded videos from NeoAdManager first, then RewardedAdManager, and loads one of them by
 * region when neither has an ad. showRewardedAd is gated by the time since the last video opened
 * and by the click limit. The show listeners share static state: onAdOpened stamps the open time
 * and clears rewardEarned, and onRewardEarned stamps the reward time, sets the flag and reports
 * success through AdLoadCallback. onAdClosed reports failure and reloads only when no reward came.
 * Load listeners are one-shot and pass the first load to the optional videoListener.
 */
package com.free.vpn.ad.show;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.ad.loader.RewardedAdManager;
import com.free.vpn.ad.loader.NeoAdManager;
import com.free.vpn.init.ads.AdLoadCallback;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.RewardAdListener;
import com.kochava.base.Tracker;

import app.ad.cache.item.AdItem;

/**
 * 激励视频广告展示器（含特殊广告逻辑）
 * 优先展示特殊视频广告，若缓存不存在则展示普通广告，均无缓存时加载广告。
 * 可根据地区决定加载哪类广告。
 */
public class RewardedVideoHelper extends AdFrequencyLimiter {

    /**
     * Stamped in onAdOpened rather than at request time, so the LONG_DELAY_MS gate counts from
     * when a video actually opened. It starts at 0.
     */
    private static long lastVideoOpenTime = 0;
    /**
     * Stamp of the last passing loadNormalVideo call, which gates RewardedAdManager loads.
     */
    private static long lastVideoLoadTime = 0;  // 上次加载普通广告的时间戳

    /**
     * 视频广告监听器（可选）
     */
    private static AdLoadListener videoListener;

    /**
     * Stamp of the last passing loadSpecialVideo call, which gates NeoAdManager loads.
     */
    private static long lastSpecialLoadTime = 0; // 上次加载特殊广告的时间戳
    /**
     * Cleared on each open, set on a reward and read on close to decide whether failure is
     * reported.
     */
    private static boolean rewardEarned = false;
    /**
     * Passed to the callback along with lastVideoOpenTime. For an open at t and a reward at t +
     * 30,000, the caller receives both stamps.
     */
    private static long lastRewardTime = 0;

    /**
     * 设置视频广告监听器
     */
    public static void setVideoListener(@NonNull AdLoadListener listener) {
        // There is only one slot, so each call replaces the previous listener.
        videoListener = listener;
    }

    /**
     * 清除视频广告监听器
     */
    public static void clearVideoListener(@NonNull AdLoadListener listener) {
        videoListener = null;
    }

    /**
     * 展示激励视频广告（含特殊广告优先逻辑）
     */
    public static void showRewardedAd(AppCompatActivity activity, String adId, AdLoadCallback callback) {

        // Calls blocked by either gate return without calling callback. So does the no-cache
        // branch, which only starts a load.
        long timeSinceOpen = System.currentTimeMillis() - lastVideoOpenTime;
        if (timeSinceOpen < LONG_DELAY_MS) {
            return;
        }

        if (isTooManyClicks()) {
            return;
        }

        // 优先使用预加载的特殊广告
        if (hasSpecialVideo(activity)) {
            // NeoAdManager is tried before RewardedAdManager, whatever the region.
            requestSpecialVideo(activity, adId, callback);
        } else if (hasNormalVideo(activity)) {
            requestNormalVideo(activity, adId, callback);
        } else {
            // 预加载广告
            loadVideoAd(activity);
        }
    }

    private static void requestNormalVideo(AppCompatActivity activity, String adId, AdLoadCallback callback) {
        RewardedAdManager.getInstance().showAd(activity, adId, new RewardAdListener() {
            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                // Clicks only raise the inherited click counter; nothing is reported.
                incrementClickCount();
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                // initAds runs on every close, including after a reward.
                initAds(activity.getApplicationContext());
                // A reward was already reported in onRewardEarned, so this returns without a
                // second callback and without reloading. For open → reward → close, callback(true)
                // fires once. For open → close, callback(false) fires and loadVideoAd runs.
                if (rewardEarned) return;
                if (callback != null) {
                    callback.onResult(false, lastVideoOpenTime, lastRewardTime, activity);
                }
                loadVideoAd(activity);
            }

            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                startAds(activity);
            }

            @Override
            public void onRewardEarned(String id, String creativeId, String adType) {
                // The reward time is stamped before the callback so the caller receives it.
                lastRewardTime = System.currentTimeMillis();
                rewardEarned = true;
                initAds(activity.getApplicationContext());
                if (callback != null) {
                    callback.onResult(rewardEarned, lastVideoOpenTime, lastRewardTime, activity);
                }
            }

            @Override
            public void onAdOpened(String id, String creativeId, String adType) {
                // Reset on every open, so a reward from an earlier video cannot suppress this
                // video's failure result.
                lastVideoOpenTime = System.currentTimeMillis();
                rewardEarned = false;
            }
        });
    }


    private static void requestSpecialVideo(AppCompatActivity activity, String adId, AdLoadCallback callback) {
        // Same callback logic as requestNormalVideo, but shows from NeoAdManager.
        NeoAdManager.getInstance().showAd(activity, adId, new RewardAdListener() {

            @Override
            public void onAdClicked(String id, String creativeId, String adType, int cpm) {
                incrementClickCount();
            }

            @Override
            public void onAdClosed(String id, String creativeId, String adType) {
                initAds(activity.getApplicationContext());
                if (rewardEarned) return;
                if (callback != null) {
                    callback.onResult(false, lastVideoOpenTime, lastRewardTime, activity);
                }
                loadVideoAd(activity);
            }

            @Override
            public void onAdShown(String id, String creativeId, String adType) {
                startAds(activity);
            }

            @Override
            public void onRewardEarned(String id, String creativeId, String adType) {
                lastRewardTime = System.currentTimeMillis();
                rewardEarned = true;
                initAds(activity.getApplicationContext());
                if (callback != null) {
                    callback.onResult(rewardEarned, lastVideoOpenTime, lastRewardTime, activity);
                }
            }

            @Override
            public void onAdOpened(String id, String creativeId, String adType) {
                lastVideoOpenTime = System.currentTimeMillis();
                rewardEarned = false;
            }
        });
    }

    /**
     * 是否已加载视频广告
     */
    public static boolean hasVideoAd(Context context) {
        // Ignores the click limit, while canShowVideo applies it.
        if (hasNormalVideo(context)) return true;
        return hasSpecialVideo(context);
    }

    /**
     * 是否可以展示视频广告
     */
    public static boolean canShowVideo(Context context) {
        if (isTooManyClicks()) {
            return false;
        }
        if (NeoAdManager.getInstance().hasAvailableAd(context)) return true;
        return RewardedAdManager.getInstance().hasAvailableAd(context);
    }

    public static boolean hasNormalVideo(Context context) {
        return RewardedAdManager.getInstance().hasAvailableAd(context);
    }

    public static boolean hasSpecialVideo(Context context) {
        return NeoAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * 加载视频广告，目标地区加载特殊广告，否则加载普通广告
     */
    public static void loadVideoAd(Activity activity) {
        // Over the click limit, no video is loaded at all.
        if (isTooManyClicks()) {
            return;
        }
        // In the target region NeoAdManager is loaded; elsewhere RewardedAdManager is loaded.
        if (isTargetRegion()) {
            loadSpecialVideo(activity);
        } else {
            loadNormalVideo(activity);
        }
    }

    public static void loadNormalVideo(Activity activity) {
        long interval = System.currentTimeMillis() - lastVideoLoadTime;
        // <= blocks a call landing exactly at RETRY_DELAY_MS. The Tracker event is sent only for
        // loads that pass.
        if (interval <= RETRY_DELAY_MS) {
            return;
        }
        Tracker.sendEvent(new Tracker.Event(9).setName("load_video_ad").setAction("normal"));

        // Stamped before the load starts, so a failed load still blocks retries for
        // RETRY_DELAY_MS.
        lastVideoLoadTime = System.currentTimeMillis();
        // A new listener is added on every passing load; it forwards the first load to
        // videoListener and removes itself on that load or a failure.
        RewardedAdManager.getInstance().addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
                notifyVideoListener(context, item, id, errorCode);
                RewardedAdManager.getInstance().removeListener(this);
            }

            @Override
            public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
                RewardedAdManager.getInstance().removeListener(this);
            }
        });
        // The listener is registered before loadAd, so a result delivered during loadAd is still
        // seen.
        RewardedAdManager.getInstance().loadAd(activity);
    }

    /**
     * 加载特殊视频广告
     */
    public static void loadSpecialVideo(Activity activity) {
        // Separate 3 s gate from loadNormalVideo.
        long interval = System.currentTimeMillis() - lastSpecialLoadTime;
        if (interval <= RETRY_DELAY_MS) {
            return;
        }
        lastSpecialLoadTime = System.currentTimeMillis();

        Tracker.sendEvent(new Tracker.Event(9).setName("load_video_ad").setAction("special"));

        // As in loadNormalVideo, this listener removes itself on its first load or failure.
        NeoAdManager.getInstance().addListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, AdItem item, String id, int errorCode) {
                notifyVideoListener(context, item, id, errorCode);
                NeoAdManager.getInstance().removeListener(this);
            }

            @Override
            public void onAdLoadFailed(Context context, String adId, String adType, int errorCode, String sdkName, String adFormat) {
                NeoAdManager.getInstance().removeListener(this);
            }
        });
        // Loads NeoAdManager after registering its one-shot listener.
        NeoAdManager.getInstance().loadAd(activity);
    }

    /**
     * 通知视频广告监听器
     */
    private static void notifyVideoListener(Context context, AdItem item, String id, int errorCode) {
        // The field is copied to a local so the null check and the call both use the same listener
        // even if it is cleared in between.
        AdLoadListener listener = videoListener;
        if (listener == null) return;
        listener.onAdLoaded(context, item, id, errorCode);

    }
}
