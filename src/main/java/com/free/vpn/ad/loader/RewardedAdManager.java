/*
 * Shows rewarded ads from an AdCache and prunes unusable ones from it. hasAvailableAd drops
 * unavailable items from the front of cachedAds until it meets a usable one. showAd takes one ad
 * out of the cache and forwards its events to the caller's listener. The constructor passes no
 * cache id, and the single instance comes from a synchronized getInstance.
 */
package com.free.vpn.ad.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.cache.item.AdItem;
import ad.cache.pool.AdCache;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.RewardAdListener;

import java.util.Iterator;

/**
 * 激励视频管理者，用于展示缓存中的广告并且负责加载广告
 *
 */
public class RewardedAdManager extends AdCache {

    private static RewardedAdManager instance;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RewardedAdManager() {

    }

    public synchronized static RewardedAdManager getInstance() {
        // Synchronized, so concurrent first calls still create only one instance.
        if (null == instance) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    @Override
    public boolean hasAvailableAd(@NonNull Context fromContext) {
        // A null or empty cache means no ad is available, and the iterator is never touched.
        if (cachedAds == null || cachedAds.size() == 0) {
            return false;
        }
        Iterator<AdItem> iterator = cachedAds.iterator();
        // Stops at the first available item, so later items are not checked; with [stale, ready,
        // stale] only the first is removed and true is returned.
        while (iterator.hasNext()) {
            AdItem adItem = iterator.next();
            if (adItem.isAvailable(fromContext)) {
                return true;
            }
            // Removal goes through the iterator to avoid a ConcurrentModificationException while
            // walking cachedAds.
            iterator.remove();
        }
        // Reached only after every cached item was removed as unavailable.
        return false;
    }

    @Override
    public void showAd(@NonNull Context context, final String placementId, final AdEventListener listener) {
        AdItem adItem = pollAd(context);
        // With nothing cached, the call returns silently and the listener is never notified.
        if (adItem == null) {
            return;
        }
        // The item is removed before it is shown, so it leaves the cache even when showing fails.
        removeAd(context, adItem, true);
        // Failed, loaded and clicked events reach any listener; shown and closed events reach only
        // a RewardAdListener, as do its opened and reward events.
        adItem.show(context, placementId, new RewardAdListener() {

            @Override
            public void onAdFailed(String mountPoint, String adUnitId, String tactic, int code) {
                if (listener != null) {
                    listener.onAdFailed(mountPoint, adUnitId, tactic, code);
                }
            }

            @Override
            public void onAdLoaded(String mountPoint, String adUnitId, String tactic) {
                // Unlike NeoAdManager, a loaded event here does not start loading another ad.
                if (listener != null) {
                    listener.onAdLoaded(mountPoint, adUnitId, tactic);
                }
            }

            @Override
            public void onAdClicked(String mountPoint, String adUnitId, String tactic, int value) {
                if (listener != null) {
                    listener.onAdClicked(mountPoint, adUnitId, tactic, value);
                }
            }

            @Override
            public void onAdShown(String mountPoint, String adUnitId, String tactic) {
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
