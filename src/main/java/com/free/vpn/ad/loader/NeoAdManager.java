/*
 * Keeps a cache of special video ads under id 110000, whose configs come from the remote config's
 * special-video list, and shows them through a listener bridge. hasAvailableAd prunes unavailable
 * items from the front of cachedAds. createPlatform builds a NeoAdPlatform for code 110001. showAd
 * takes one ad out of the cache, shows it, and starts a new load once the shown ad reports loaded.
 * The shared instance comes from a synchronized getInstance.
 */
package com.free.vpn.ad.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.cache.item.AdItem;
import ad.cache.pool.AdCache;
import app.ads.core.BaseAd;
import ads.sdk.core.ad.platform.network.connect.NeoAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.RewardAdListener;
import com.free.vpn.common.cloud.CloudConfigManager;
import ads.sdk.core.config.bean.AdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Neo广告管理者，用于获取缓存中的广告并且负责加载广告
 *
 */
public class NeoAdManager extends AdCache {

    private static NeoAdManager instance;

    private NeoAdManager() {
        super(110000);
    }

    public synchronized static NeoAdManager getInstance() {
        if (null == instance) {
            instance = new NeoAdManager();
        }
        return instance;
    }

    @Override
    public List<AdConfig> getPlatformConfigs(int cacheId) {
        if (CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean() == null) {
            return null;
        }
        switch (cacheId) {
            case 110000:
                ArrayList<AdConfig> list = null;
                // A failure while reading the list is logged and turned into an empty list, so
                // this id never surfaces a thrown error.
                try {
                    list = CloudConfigManager.getInstance().getConfig().getNeoAdCloudConfigBean().getSpecialVideoAdCloud();
                } catch (Throwable e) {
                    e.printStackTrace();
                    list = new ArrayList<>();
                }
                return list;
        }
        return null;
    }

    @Override
    public boolean hasAvailableAd(@NonNull Context fromContext) {
        if (cachedAds == null || cachedAds.size() == 0) {
            return false;
        }
        // Walks the cache in order, removing each unavailable item until it reaches the first
        // available one; items after it are not checked. For example, with [stale, stale, ready,
        // stale] the two leading items are dropped, true is returned, and the last one stays.
        Iterator<AdItem> iterator = cachedAds.iterator();
        while (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (adItem.isAvailable(fromContext)) {
                return true;
            }
            iterator.remove();
        }
        // Reached only when every item was unavailable, which leaves the cache empty.
        return false;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd baseAd = null;
        switch (adConfig.getPlatformCode()) {
            case 110001:
                baseAd = new NeoAdPlatform();
                break;
            default:
                break;
        }
        if (baseAd == null) {
            return null;
        }
        // Copies each config field onto the ad one by one; the priority is taken from the platform
        // code value.
        baseAd.setAdUnitId(adConfig.getAdUnitId());
        baseAd.setPlacementId(adConfig.getPlacementId());
        baseAd.setPriority(adConfig.getPlatformCode());
        baseAd.setWeight(adConfig.getWeight());
        baseAd.setDelaySeconds(adConfig.getDelaySeconds());
        baseAd.setEcpm(adConfig.getEcpm());
        baseAd.setRetryCount(adConfig.getRetryCount());
        return baseAd;
    }

    @Override
    public void showAd(@NonNull final Context context, final String placementId, final AdEventListener listener) {
        AdItem adItem = pollAd(context);
        if (adItem == null) {
            return;
        }
        // The item is removed from the cache before it is shown, so it is gone even if showing
        // fails.
        removeAd(context, adItem, true);
        adItem.show(context, placementId, new RewardAdListener() {

            @Override
            public void onAdFailed(String mountPoint, String adUnitId, String tactic, int code) {
                if (listener != null) {
                    listener.onAdFailed(mountPoint, adUnitId, tactic, code);
                }
            }

            @Override
            public void onAdLoaded(String mountPoint, String adUnitId, String tactic) {
                if (listener != null) {
                    listener.onAdLoaded(mountPoint, adUnitId, tactic);
                }
                // A loaded event from the shown ad triggers loading the next ad, which
                // RewardedAdManager does not do.
                NeoAdManager.this.loadAd(context);
            }

            @Override
            public void onAdClicked(String mountPoint, String adUnitId, String tactic, int value) {
                if (listener != null) {
                    listener.onAdClicked(mountPoint, adUnitId, tactic, value);
                }
            }

            @Override
            public void onAdShown(String mountPoint, String adUnitId, String tactic) {
                // Shown, closed, opened and reward events exist only on RewardAdListener, so they
                // are forwarded only when the caller passed one; a null listener fails the
                // instanceof check.
                if (listener instanceof RewardAdListener) {
                    ((RewardAdListener) listener).onAdShown(mountPoint, adUnitId, tactic);
                }
            }

            @Override
            public void onAdClosed(String mountPoint, String adUnitId, String tactic) {
                if (listener instanceof RewardAdListener) {
                    ((RewardAdListener) listener).onAdClosed(mountPoint, adUnitId, tactic);
                }
            }

            @Override
            public void onAdOpened(String mountPoint, String adUnitId, String tactic) {
                if (listener instanceof RewardAdListener) {
                    ((RewardAdListener) listener).onAdOpened(mountPoint, adUnitId, tactic);
                }
            }

            @Override
            public void onRewardEarned(String mountPoint, String adUnitId, String tactic) {
                if (listener instanceof RewardAdListener) {
                    ((RewardAdListener) listener).onRewardEarned(mountPoint, adUnitId, tactic);
                }
            }
        });
    }

}
