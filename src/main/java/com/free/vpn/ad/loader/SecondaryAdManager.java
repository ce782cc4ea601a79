/*
 * Builds ad objects for an interstitial cache whose loading and caching come from
 * InterstitialAdCache. createPlatform maps codes 200001, 200002, 200005, 200009 and 200011 to
 * Admob interstitial, Facebook interstitial, Telsavio, local static and Admob native ads, and any
 * other code gives null. One shared instance comes from a synchronized getInstance.
 */
package com.free.vpn.ad.loader;

import ad.cache.pool.InterstitialAdCache;
import app.ads.core.BaseAd;
import ads.sdk.core.ad.platform.local.image.StaticAdPlatform;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.config.bean.AdConfig;
import com.free.vpn.init.ads.facebook.FbInterstitialPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;

/**
 * 备广告管理者，用于获取缓存中的广告并且负责加载广告
 *
 */
public class SecondaryAdManager extends InterstitialAdCache {

    private static SecondaryAdManager instance;

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private SecondaryAdManager() {
    }

    public synchronized static SecondaryAdManager getInstance() {
        if (null == instance) {
            instance = new SecondaryAdManager();
        }
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        switch (adConfig.getPlatformCode()) {
            case 200001:
                baseAd = new AdmobInterstitialA();
                break;
            case 200002:
                baseAd = new FbInterstitialPlatform();
                break;
            case 200005:
                baseAd = new TelsavioAdPlatform();
                break;
            case 200009:
                baseAd = new StaticAdPlatform();
                break;
            case 200011:
                baseAd = new AdmobNativeA();
                break;
            default:
                break;
        }
        // The base class's applyConfig copies settings from the config onto the new ad.
        return baseAd == null ? null : applyConfig(baseAd, adConfig);
    }
}
