package com.free.vpn.ad.loader;

import android.content.Context;

import ad.cache.pool.AdCacheBase;
import ads.sdk.core.ad.platform.BaseAd;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.remote.RemoteAdConfigManager;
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

    private BatchAdManager() {
        // This manager's own cache id is 900000, and that case catches any error into an empty
        // list.
        super(900000);
    }

    public synchronized static BatchAdManager getInstance() {
        if (null == instance) {
            instance = new BatchAdManager();
        }
        return instance;
    }

    @Override
    public List<AdConfig> fetchAdList(int cacheId) {
        // With no remote config, every cache id gets null.
        if (RemoteAdConfigManager.getInstance().getAdConfig() == null) {
            return null;
        }
        // The ids map to the remote pool lists, from 100000 primary up to 900000 batch; 600000,
        // 800000 and any other id give null.
        switch (cacheId) {
            case 100000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getPrimaryAdConfigs();
            case 200000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getSecondaryAdConfigs();
            case 300000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getThirdPoolAdConfigs();
            case 400000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getFourthPoolAdConfigs();
            case 500000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getFifthPoolAdConfigs();
            case 700000:
                return RemoteAdConfigManager.getInstance().getAdConfig().getSeventhPoolAdConfigs();
            case 900000:
                ArrayList<AdConfig> list = null;
                try {
                    list = RemoteAdConfigManager.getInstance().getAdConfig().getBatchAdConfigs();
                } catch (Throwable e) {
                    e.printStackTrace();
                    list = new ArrayList<>();
                }
                return list;
        }
        return null;
    }

    @Override
    public void refreshAds(Context context) {
        // Only defers to the base refresh.
        super.refreshAds(context);
    }

    @Override
    public BaseAd createAd(AdConfig adConfig) {
        BaseAd baseAd = null;
        // Batch codes use the 9000xx range; 900002 and 900004 have no mapping and yield null.
        switch (adConfig.getPriority()) {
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
        return baseAd == null ? null : prepareAd(baseAd, adConfig);
    }
}
