/*
 * Serves native ads from a cache identified by 140000, configured by the remote extra-native list,
 * and renders one cached ad into a caller's container. createPlatform maps code 140001 to an Admob
 * native ad and 140002 to a Telsavio ad. Unlike the banner manager, neither show method schedules
 * a reload after showing.
 */
package com.free.vpn.ad.loader;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import ad.cache.pool.AdCacheBase;
import app.ad.cache.item.ViewAdItem;
import app.ads.core.BaseAd;
import app.ads.nativead.AdmobNativeA;
import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;
import com.free.vpn.common.cloud.CloudConfigManager;
import ads.sdk.core.config.bean.AdConfig;

import java.util.List;

/**
 * 原生广告管理者，用于获取缓存中的原生广告并且负责加载广告
 *
 */
public class NativeAdManager extends AdCacheBase {

    private static NativeAdManager instance;

    public NativeAdManager() {
        super(140000);
    }

    public static NativeAdManager getInstance() {
        if (null == instance) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    @Override
    public int getMaxCacheSize() {
        // The limit comes from the native-specific cache count in the remote config, read on every
        // call.
        return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getAdNativeMaxCacheCount();
    }
    @Override
    public List<AdConfig> getPlatformConfigs(int cacheId) {
        if (CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean() == null) {
            return null;
        }
        // Only id 140000 has a list; any other id, or a missing remote config, gives null.
        switch (cacheId) {
            case 140000:
                return CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getExtraNativeAdCloud();
        }
        return null;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        switch (adConfig.getPlatformCode()) {
            case 140001:
                baseAd = new AdmobNativeA();
                break;
            case 140002:
                baseAd = new TelsavioAdPlatform();
                break;
            default:
                break;
        }
        return baseAd == null ? null : applyConfig(baseAd, adConfig);
    }

    public void showNativeAtLayout(Context context, ViewGroup bannerContainer, @LayoutRes int layoutId, AdEventListener listener) {
        // The cached item must be a ViewAdItem for the cast to succeed; a null poll simply renders
        // nothing.
        ViewAdItem adItem = (ViewAdItem) pollAd(context);
        if (adItem != null) {
            adItem.renderInGroupWithLayout(context, bannerContainer, layoutId, listener);
        }
    }

    public void showNative(Context context, ViewGroup bannerContainer,  AdEventListener listener) {

        // Works like showNativeAtLayout but lets the item choose its own layout.
        ViewAdItem adItem = (ViewAdItem) pollAd(context);
        if (adItem != null) {
            adItem.renderInGroup(context, bannerContainer, listener);
        }
    }
}
