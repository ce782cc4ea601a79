/*
 * Loads ads in batch for a cache built with id 900000, mapping cache ids to ad config lists in the
 * remote cloud config and platform codes to ad classes. getPlatformConfigs picks the list for a
 * requested id. createPlatform turns each config into an Admob interstitial, Admob native or
 * Telsavio ad. The shared instance comes from a synchronized getInstance.
 */
package com.free.vpn.ad.loader;

import android.content.Context;

import ad.cache.pool.AdCacheBase;
import app.ads.core.BaseAd;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import com.free.vpn.common.cloud.CloudConfigManager;
import ads.sdk.core.config.bean.AdConfig;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量加载广告管理者，用于获取缓存中的广告并且负责加载广告
 *
 */
public class BatchAdManager extends AdCacheBase {

    private static BatchAdManager instance;

    /**
     * Private, so the synchronized getInstance is the only way to get an instance.
     */
    private BatchAdManager() {
        super(900000);
    }

    public synchronized static BatchAdManager getInstance() {
        if (null == instance) {
            instance = new BatchAdManager();
        }
        return instance;
    }

    @Override
    public List<AdConfig> getPlatformConfigs(int cacheId) {
        if (CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean() == null) {
            return null;
        }
        // Several ids are mapped here although this instance is built with 900000; an id with no
        // case returns null.
        switch (cacheId) {
            case 100000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getConnectAdCloud();
            case 200000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getSpecialAdCloud();
            case 300000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getVideoAdCloud();
            case 400000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getNativeAdCloud();
            case 500000:
                // Only this case wraps the list in a new ArrayList, so a caller changing the
                // result leaves the config's splash list untouched; a missing list stays null.
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getSplashAdCloud() == null ? null : new ArrayList<AdConfig>(CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getSplashAdCloud());
            case 700000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getEncourageAdCloud();
            case 900000:
                ArrayList<AdConfig> list = null;
                try {
                    list = CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getTelsavioPushAdCloud();
                } catch (Throwable e) {
                    e.printStackTrace();
                    list = new ArrayList<>();
                }
                return list;
        }
        return null;
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        // Codes 900001, 900003 and 900005 map to Admob interstitial, Admob native and Telsavio;
        // any other code gives null.
        switch (adConfig.getPlatformCode()) {
            case 900001:
                baseAd = new AdmobInterstitialA();
                break;
            case 900003:
                baseAd = new AdmobNativeA();
                break;
            case 900005:
                baseAd = new TelsavioAdPlatform();
                break;
            default:
                break;
        }
        return baseAd == null ? null : applyConfig(baseAd, adConfig);
    }
}
