/*
 * Loads Audience Network interstitials behind a time-based throttle. fetchAd checks shouldLoad,
 * then InterstitialLoader consults InterstitialAdCache. Unless an ad for the unit is ready or
 * still loading, it recreates the cache entry, attaches an SDK listener and starts the load. The
 * SDK's onAdLoaded leads to notifyAdLoaded, which wraps the ad with this platform's placement,
 * weight, retry count, eCPM and priority before passing it on. onError reports the error code and
 * message to the same listener.
 */
package com.free.vpn.init.ads.facebook;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.free.vpn.core.storage.SettingsStore;
import com.free.vpn.ads.facebook.FacebookInterstitialAd;
import com.telsavio.telsavio.listener.AdLoadListener;

import lib.app.ad.store.CacheConfig;
import app.ads.core.BaseAd;

/**
 * Facebook interstitial ad platform.
 */
public class FbInterstitialPlatform extends BaseAd {

    private static final String TAG = "FbInterstitialPlatform";

    private InterstitialLoader interstitialLoader;

    public FbInterstitialPlatform() {
        interstitialLoader = new InterstitialLoader();
    }

    /**
     * Returns true when more than getEcpm() minutes have passed since the time stored under
     * LAST_LOAD_TIME_PREFIX plus the placement id. With no stored time, the default of 0 makes the
     * gap equal the current time, so the check passes.
     */
    private boolean shouldLoad() {
        //避免出现问题
        if (getEcpm() < 0.01) {
            setEcpm(0.01);
        }
        // 以分钟为单位的最小加载间隔
        long lastLoadTimes = SettingsStore
                .getLong(CacheConfig.LAST_LOAD_TIME_PREFIX + getPlacementId(), 0L);
        // Example: an eCPM of 0.5 gives 60 * 1000 * 0.5 = 30000 ms, and the 0.01 floor gives 600
        // ms.
        return System.currentTimeMillis() - lastLoadTimes > (long) (60 * 1000 * getEcpm());
    }

    @Override
    public void fetchAd(@NonNull Context context, AdLoadListener listener, String extraInfo) {
        if (!shouldLoad()) {
            return;
        }

        if (interstitialLoader != null) {
            // The loader uses the ad unit id as its cache key.
            interstitialLoader.loadAd(context, getAdUnitId(), listener);
        }
    }

    private void notifyAdLoaded(@NonNull Context context, InterstitialAd interstitialAd, AdLoadListener listener) {
        if (interstitialAd == null) {
            return;
        }
        FacebookInterstitialAd ad = new FacebookInterstitialAd();
        ad.load(interstitialAd, getAdUnitId(), getPlacementId(), getWeight());
        ad.setRetryCount(getRetryCount());
        ad.setEcpm(getEcpm());
        ad.setPriority(getPriority());
        if (listener != null) {
            listener.onAdLoaded(context, ad, getPlacementId(), getWeight());
        }
    }

    /**
     * Load ad.
     */
    private class InterstitialLoader {

        private void loadAd(final Context context, final String placementId, @NonNull final AdLoadListener listener) {
            if (TextUtils.isEmpty(placementId)) {
                return;
            }
            if (InterstitialAdCache.isLoaded(placementId)) {
                // 如果ad准备好了就不new新的ad，
                return;
            }
            if (InterstitialAdCache.isLoading(placementId)) {
                // 如果ad正在加载就不new新的ad，
                return;
            }
            // Replaces any old entry for this unit. The listener is set before loadAd because it
            // reaches the SDK only through the load config.
            CachedInterstitial cached = InterstitialAdCache.recreate(context, placementId);

            // 设置InterstitialAdListener
            cached.setListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (listener != null) {
                        listener.onAdLoadFailed(context, getPlacementId(), getAdUnitId(), adError.getErrorCode(), adError.getErrorMessage(), "");
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The SDK hands back the generic Ad, which is cast here to the InterstitialAd
                    // this loader created.
                    notifyAdLoaded(context, (InterstitialAd) ad, listener);

                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // 加载ad
            cached.loadAd();
        }

    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
