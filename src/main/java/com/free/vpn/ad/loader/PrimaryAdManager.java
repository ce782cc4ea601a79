/*
 * Builds ad objects for the primary ad cache, whose loading and caching come from
 * DefaultAdCacheManager. createPlatform maps platform codes to Admob interstitial, Facebook
 * interstitial, Telsavio, local static and Admob native ads, and any other code gives null. Built
 * ads get their settings from the base class's applyConfig, and one shared instance comes from a
 * synchronized getInstance.
 */
package com.free.vpn.ad.loader;

import ad.cache.pool.DefaultAdCacheManager;
import app.ads.core.BaseAd;
import ads.sdk.core.ad.platform.local.image.StaticAdPlatform;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.config.bean.AdConfig;
import com.free.vpn.init.ads.facebook.FbInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;

/**
 * 主广告管理者，用于获取缓存中的广告并且负责加载广告
 *
 */
public class PrimaryAdManager extends DefaultAdCacheManager {

    private static PrimaryAdManager instance;

    private PrimaryAdManager() {
    }

    public synchronized static PrimaryAdManager getInstance() {
        if (null == instance) {
            instance = new PrimaryAdManager();
        }
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        // Codes follow a 1000xx pattern that mirrors SecondaryAdManager's 2000xx codes for the
        // same ad classes.
        switch (adConfig.getPlatformCode()) {
            case 100001:
                baseAd = new AdmobInterstitialA();
                break;
            case 100002:
                baseAd = new FbInterstitialPlatform();
                break;
            case 100005:
                baseAd = new TelsavioAdPlatform();
                break;
            case 100009:
                baseAd = new StaticAdPlatform();
                break;
            case 100011:
                baseAd = new AdmobNativeA();
                break;
            default:
                break;
        }
        return baseAd == null ? null : applyConfig(baseAd, adConfig);
    }
}
