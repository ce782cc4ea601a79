/*
 * Holds one shared pool of ready ads, kept short and ordered by AdItem's natural ordering, and
 * shows them on request. addAd inserts an ad unless it is already present or the pool is full and
 * the new ad is lighter than the tail. loadAd takes the first usable ad through pollValidAd and
 * shows it through a wrapper that records tracking and the click time. The ads list is created on
 * the first addAd, so every reader treats null as an empty pool and locks the list while
 * iterating.
 */
package ad.cache.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.free.vpn.core.storage.SettingsStore;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.cache.item.AdItem;
import ads.sdk.core.config.AdConstants;
import ext.sdk.ads.core.track.AdTracker;
import lib.app.ad.store.CacheConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 广告缓存池
 *
 */
public class AdCacheStore {

    public List<AdItem> ads;

    private static AdCacheStore instance;

    public static synchronized AdCacheStore getInstance() {
        if (instance == null) instance = new AdCacheStore();
        return instance;
    }

    /**
     * Add ad to cache pool
     */
    public synchronized void addAd(final Context context, final AdItem ad) {
        // The list is created under the instance lock, so two first calls cannot replace each
        // other's list.
        if (ads == null) {
            ads = Collections.synchronizedList(new ArrayList<AdItem>());
        }

        synchronized (ads) {
            if (ads.size() == 0) {
                ads.add(ad);
            } else {
                // Filter the duplicate ad
                if (ads.contains(ad)) return;

                // Pool is full: skip weaker ads, otherwise trim the tail
                if (ads.size() > 6) {
                    // Reached only with seven or more entries. If the tail's weight exceeds the
                    // new ad's, the new ad is dropped; otherwise entries from index 5 on are
                    // removed before the add. Example: seven entries whose tail weighs 3 and a new
                    // ad weighing 5 leave five entries, then six after the add.
                    AdItem last = ads.get(ads.size() - 1);
                    if (last.getWeight() > ad.getWeight()) {
                        return;
                    }

                    List<AdItem> list = ads.subList(5, ads.size());
                    ads.removeAll(list);
                }

                ads.add(ad);
                // Sorting uses AdItem's Comparable ordering, and the tail check above reads
                // whichever entry that ordering puts last.
                Collections.sort(ads);
            }
        }
    }

    /**
     * Poll a valid ad
     *
     * @return ad
     */
    private AdItem pollValidAd(Context context) {
        // Every ad visited is removed, usable or not, and unusable ones are dropped without
        // destroy being called. Example: [stale, ok, ok2] returns ok and leaves [ok2].
        if (!AdConstants.isAdAvailable()) return null;
        if (ads == null || ads.size() == 0) return null;

        synchronized (ads) {
            AdItem ad = null;
            Iterator<AdItem> it = ads.iterator();
            while (it.hasNext()) {
                ad = it.next();
                it.remove();
                if (ad.isAvailable(context)) {
                    return ad;
                }
            }

            return null;
        }
    }


    /**
     * There is a valid ad
     *
     * @return boolean
     */
    public boolean hasValidAd(@NonNull Context context) {
        // Removes unusable ads ahead of the first usable one and returns true at that ad, which
        // stays in the pool with all later entries; a pool with nothing usable ends empty and
        // returns false.
        if (ads == null) {
            return false;
        }

        if (ads.size() == 0) {
            return false;
        }

        synchronized (ads) {
            Iterator<AdItem> it = ads.iterator();
            while (it.hasNext()) {
                AdItem ad = it.next();
                if (ad.isAvailable(context)) {
                    return true;
                } else {
                    it.remove();
                }
            }

            return false;
        }
    }

    /**
     * Ad load entry
     */
    public void loadAd(@NonNull final Context context, final String adPlacement, final AdEventListener listener) {
        // Shows rather than loads: when ads are disabled or no usable ad is polled, the listener
        // gets no callback.
        if (!AdConstants.isAdAvailable()) return;

        //Poll a valid ad
        AdItem ad = pollValidAd(context);
        if (ad != null) {
            // The wrapper checks the listener for null on each callback, so a caller may pass null
            // and still get load and click tracking.
            ad.show(context, adPlacement, new AdEventListener() {
                @Override
                public void onAdLoaded(String adPlacement, String platform, String adId) {
                    AdTracker.trackLoad(context);
                    if (listener != null) {
                        listener.onAdLoaded(adPlacement, platform, adId);
                    }
                }

                @Override
                public void onAdFailed(String adPlacement, String platform, String adId, int reason) {
                    if (listener != null) {
                        listener.onAdFailed(adPlacement, platform, adId, reason);
                    }
                }

                @Override
                public void onAdShown(String adPlacement, String platform, String adId) {
                    if (listener != null) {
                        listener.onAdShown(adPlacement, platform, adId);
                    }
                }

                @Override
                public void onAdClosed(String adPlacement, String platform, String adId) {
                    if (listener != null) {
                        listener.onAdClosed(adPlacement, platform, adId);
                    }
                }

                @Override
                public void onAdClicked(String adPlacement, String platform, String adId, int value) {
                    AdTracker.trackClick(context);
                    if (listener != null) {
                        listener.onAdClicked(adPlacement, platform, adId, value);
                    }

                    // The click time is stored per platform under a key built by
                    // CacheConfig.buildKey, after the caller's onAdClicked has returned.
                    SettingsStore.putLong(CacheConfig.buildKey(CacheConfig.KEY_PREFIX, platform), System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * Removes one ad by equality under the list lock; a null or empty pool returns at once.
     */
    private void removeAd(Context context, AdItem ad) {
        if (ads == null) return;
        if (ads.size() == 0) return;

        synchronized (ads) {
            if (ads.size() > 0) {
                ads.remove(ad);
            }
        }
    }
}
