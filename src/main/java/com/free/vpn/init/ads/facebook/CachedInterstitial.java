/*
 * Wraps one Audience Network interstitial with a creation timestamp and a loading flag, so
 * InterstitialAdCache can ask whether the ad is ready or still loading. setListener must run
 * before loadAd, because the listener reaches the SDK only inside the load config that loadAd
 * passes.
 */
package com.free.vpn.init.ads.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class CachedInterstitial {

    private boolean loading = false;
    /**
     * Set in the constructor, so the TTL below counts from when the entry was created.
     */
    private long loadedTime = 0;

    private InterstitialAd ad;
    private InterstitialAd.InterstitialLoadAdConfig loadAdConfig;

    public CachedInterstitial(InterstitialAd interstitialAd, boolean loading) {
        this.ad = interstitialAd;
        this.loading = loading;
        this.loadedTime = System.currentTimeMillis();
    }

    /**
     * 执行广告的加载
     */
    public void loadAd() {
        if (ad == null) {
            return;
        }
        // Without a prior setListener call, this builds a default config that carries no listener.
        ad.loadAd(loadAdConfig == null ? ad.buildLoadAdConfig().build() : loadAdConfig);
    }

    /**
     * 设置广告回调
     */
    public void setListener(InterstitialAdListener listener) {
        if (ad == null) {
            return;
        }
        // Stores the listener in the SDK load config, which loadAd passes to the SDK.
        loadAdConfig = ad.buildLoadAdConfig().withAdListener(listener).build();
    }

    public boolean isAdReady() {
        if (ad == null) {
            return false;
        }
        if (ad.isAdLoaded() == false) {
            return false;
        }
        return ad.isAdInvalidated() == false;
    }

    /**
     * Once CACHE_TTL_MS has passed since the entry was created, this returns false.
     */
    public boolean isLoadingFresh() {
        // 超过缓存时长的加载状态视为已过期
        if (System.currentTimeMillis() - loadedTime > CACHE_TTL_MS) {
            return false;
        }
        return loading;
    }


    /**
     * Example: for an entry created at time T, isLoadingFresh can return true up to T + 15000 ms
     * and returns false from T + 15001 ms on.
     */
    public static final int CACHE_TTL_MS = 15000;
}
