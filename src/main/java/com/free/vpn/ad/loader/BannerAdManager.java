/*
 * Serves banner ads from a cache identified by 130000, whose config list comes from the remote
 * cloud config or a one-entry fallback. createPlatform turns each config into an ad object.
 * showBanner takes one cached ad, renders it into a container, and half a second later asks the
 * cache to load again. A single shared instance is reached through getInstance, and the cache size
 * limit is read from the remote config on each call.
 */
package com.free.vpn.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import ad.cache.pool.AdCacheBase;
import app.ad.cache.item.ViewAdItem;
import app.ads.core.BaseAd;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;
import com.free.vpn.common.cloud.CloudConfigManager;
import ads.sdk.core.config.bean.AdConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * banner广告管理者，用于获取缓存中的banner广告并且负责加载广告
 *
 */
public class BannerAdManager extends AdCacheBase {

    private static BannerAdManager instance;
    /**
     * Holds the last list built by getBannerConfigs, replaced on every call.
     */
    private ArrayList<AdConfig> bannerConfigs;

    /**
     * Passes 130000 to the base cache; getPlatformConfigs answers only for that id.
     */
    public BannerAdManager() {
        super(130000);
    }

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static BannerAdManager getInstance() {
        if (null == instance) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public int getMaxCacheSize() {
        // Read on every call, so the limit follows whatever the remote config currently holds.
        return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getAdMaxCacheCount();
    }

    @Override
    public List<AdConfig> getPlatformConfigs(int cacheId) {
        if (CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean() == null) {
            return null;
        }
        switch (cacheId) {
            case 130000:
                // Never null once the remote config exists, since getBannerConfigs falls back to a
                // default.
                return getBannerConfigs();
        }
        return null;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        // Only platform code 130001 produces an ad (Telsavio); any other code makes this method
        // return null.
        switch (adConfig.getPlatformCode()) {
            case 130001:
                baseAd = new TelsavioAdPlatform();
                break;
            default:
                break;
        }
        return baseAd == null ? null : applyConfig(baseAd, adConfig);
    }

    public ArrayList<AdConfig> getBannerConfigs() {
        bannerConfigs = CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getTelsavioNativeAdCloud();
        // The fallback list holds exactly one entry, so a missing remote list still gives the
        // cache one config to load.
        if (bannerConfigs == null) {
            bannerConfigs = new ArrayList<>();
            // When the remote config lists no banners, a single default entry with priority 130001
            // is used, which createAd maps to a Telsavio ad.
            AdConfig defaultConf = new AdConfig("bottom_ydx_n", 130001, 1, "1001");
            bannerConfigs.add(defaultConf);
        }
        return bannerConfigs;
    }

    public void showBanner(final Context context, final ViewGroup bannerContainer, final AdEventListener listener) {
        // pollAd may return null when no ad is ready; then nothing is rendered, but the reload
        // below still runs.
        ViewAdItem adItem = (ViewAdItem) pollAd(context);
        if (adItem != null) {
            adItem.renderInGroup(context, bannerContainer, listener);
        }
        // 延迟500毫秒后刷新广告
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerAdManager.this.loadAd(context);
            }
        }, 500L);
    }
}
