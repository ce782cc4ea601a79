/*
 * Keeps a pool of loaded ads for one ad type, fills it from the configured platforms and hands ads
 * out for display. loadAd copies the platform list and starts each platform's loadDefault with
 * this cache as the AdLoadListener, either at once or later on the main-thread handler. Platforms
 * report back through onAdLoaded, which purges stale entries and appends the new ad, or through
 * onAdLoadFailed, which forwards the failure. showAd takes the front usable ad via pollAd and
 * shows it, wrapping RewardAdListener callers so that a successful load also starts the next
 * refresh. The pool, platforms, listeners and lastLoadTime are inherited state shared by all these
 * methods.
 */
package ad.cache.pool;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.free.vpn.base.util.MainThreadExecutor;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.RewardAdListener;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ads.core.BaseAd;
import ads.sdk.core.ad.platform.local.image.StaticAdPlatform;
import ads.sdk.core.ad.platform.network.connect.NeoAdPlatform;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.bean.AdConfig;
import ext.sdk.ads.core.track.AdTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存池
 *
 */
public class AdCache<T extends AdItem> extends AdCacheManager implements AdLoadListener {

    private static AdCache instance;
    /**
     * Main-thread handler that loadAd uses to post platform loads with a positive delay.
     */
    private Handler handler = MainThreadExecutor.getHandler();

    public AdCache() {
        this(AdCodes.CODE_300000);
    }

    public AdCache(int selector) {
        super(selector);
    }

    /**
     * Calls destroy with false on each ad whose isAvailable check fails and removes it, leaving
     * usable ads in their order. The loop runs inside synchronized(cachedAds) because the iterator
     * of a synchronized list must be guarded by the list itself.
     */
    private void removeInvalidAds(Context context) {
        if (cachedAds == null) return;
        synchronized (cachedAds) {
            Iterator<T> it = (Iterator<T>) cachedAds.iterator();
            while (it.hasNext()) {
                T ad = it.next();
                if (!ad.isAvailable(context)) {
                    ad.destroy(context, false);
                    it.remove();
                }
            }
        }
    }

    public static synchronized AdCache getInstance() {
        if (instance == null) instance = new AdCache<>();
        return instance;
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoaded(final Context context, AdItem ad, String placementId, int priority) {
        // The pool is created on the first successful load, so cachedAds can be null until then
        // and every reader checks for that.
        if (cachedAds == null) {
            cachedAds = Collections.synchronizedList(new ArrayList<AdItem>());
        }
        // Stale entries are purged before the add, so the new ad is appended behind usable ads
        // only, and it is in the pool before dispatchAdReady runs.
        removeInvalidAds(context);
        cachedAds.add(ad);
        dispatchAdReady(context, ad, placementId, priority);
    }


    @Override
    public void onAdLoadFailed(Context context, String placementId, String scene, int errorCode, String adPlatform, String adPlacement) {
        dispatchAdEvent(context, placementId, scene, errorCode, adPlatform, adPlacement);
    }

    @Override
    public AdItem pollAd(@NonNull Context context) {
        // Returns null without touching the pool when ads are globally off, the pool was never
        // created, or it is empty.
        if (!AdConstants.isAdAvailable()) return null;
        if (cachedAds == null) return null;
        if (cachedAds.size() == 0) return null;
        // Walks from the front: each unusable ad is destroyed and removed, and the first usable
        // one is also passed to destroy(context, true), removed and returned. Example: [expired,
        // ok1, ok2] returns ok1 and leaves [ok2]; a pool of only expired ads ends empty and
        // returns null.
        synchronized (cachedAds) {
            Iterator<T> it = (Iterator<T>) cachedAds.iterator();
            while (it.hasNext()) {
                T ad = it.next();
                if (ad.isAvailable(context)) {
                    ad.destroy(context, true);
                    it.remove();
                    return ad;
                } else {
                    ad.destroy(context, true);
                    it.remove();
                }
            }
        }

        return null;
    }

    /**
     * 刷新缓存
     */
    @Override
    public void loadAd(@NonNull Context context) {
        // canLoad gates the refresh. The timestamp is set only after it passes.
        if (!canLoad(context)) return;
        lastLoadTime = System.currentTimeMillis();

        // Iterating over a copy keeps this loop unaffected if platforms changes while loads start.
        CopyOnWriteArrayList<BaseAd> platformAds = new CopyOnWriteArrayList<>(this.platforms);
        // Observers are notified once per refresh, before the platform loads.
        notifyListeners();
        for (final BaseAd ad : platformAds) {
            // A delay of 0 loads at once, a positive delay posts the load to the main handler
            // after that many milliseconds, and a negative delay skips the platform for this
            // refresh.
            if (ad.getDelayMillis() == 0) {
                ad.loadDefault(context, this);
            } else if (ad.getDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ad.loadDefault(context, AdCache.this);
                    }
                }, ad.getDelayMillis());
            }
        }
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd ad = null;
        int id = adConfig.getPlatformCode();
        switch (id) {
            case AdCodes.CODE_300001:
                ad = new NeoAdPlatform();
                break;
            case AdCodes.CODE_300004:
                ad = new StaticAdPlatform();
                break;
        }

        if (ad == null) return null;

        ad.setAdUnitId(adConfig.getAdUnitId());
        ad.setPlacementId(adConfig.getPlacementId());
        // Priority receives the platform code, not a separate priority value from the config.
        ad.setPriority(adConfig.getPlatformCode());
        ad.setWeight(adConfig.getWeight());
        ad.setDelaySeconds(adConfig.getDelaySeconds());
        ad.setEcpm(adConfig.getEcpm());
        ad.setRetryCount(adConfig.getRetryCount());
        return ad;
    }

    @Override
    public void showAd(@NonNull final Context context, final String adPlacement, final AdEventListener listener) {
        if (!AdConstants.isAdAvailable()) return;

        // Only RewardAdListener callers get tracking and an automatic refresh. Other listeners
        // are passed to the ad directly.
        if (listener instanceof RewardAdListener) {
            // Forwards every callback to the caller's listener. Load and click are also reported
            // to AdTracker, and onRewardEarned reports through AdTracker.trackClick before
            // forwarding.
            RewardAdListener listenerWrapper = new RewardAdListener() {
                @Override
                public void onAdLoaded(String adPlacement, String platform, String adId) {
                    AdTracker.trackLoad(context);
                    listener.onAdLoaded(adPlacement, platform, adId);

                    // Each successful load asks for a refresh; canLoad inside loadAd still decides
                    // whether one actually runs.
                    loadAd(context);
                }

                @Override
                public void onAdFailed(String adPlacement, String platform, String adId, int reason) {
                    listener.onAdFailed(adPlacement, platform, adId, reason);
                }

                @Override
                public void onAdClicked(String adPlacement, String platform, String adId, int value) {
                    AdTracker.trackClick(context);
                    listener.onAdClicked(adPlacement, platform, adId, value);
                }

                @Override
                public void onAdShown(String adPlacement, String platform, String adId) {
                    listener.onAdShown(adPlacement,platform,adId);
                }

                @Override
                public void onAdOpened(String adPlacement, String platform, String adId) {
                    ((RewardAdListener)listener).onAdOpened(adPlacement,platform,adId);
                }

                @Override
                public void onAdClosed(String adPlacement, String platform, String adId) {
                    listener.onAdClosed(adPlacement, platform, adId);
                }

                @Override
                public void onRewardEarned(String adPlacement, String platform, String adId) {
                    AdTracker.trackClick(context);
                    ((RewardAdListener)listener).onRewardEarned(adPlacement,platform,adId);
                }
            };
            // With nothing usable in the pool the caller gets no callback, and the wrapper is
            // discarded.
            AdItem ad = pollAd(context);
            if (ad == null) {
                return;
            }
            ad.show(context, adPlacement, listenerWrapper);
        } else {
            AdItem ad = pollAd(context);
            if (ad == null) {
                return;
            }

            ad.show(context, adPlacement, listener);
        }

    }


    /**
     * 通知观察者缓存即将刷新
     */
    void notifyListeners() {
        if (listeners == null) return;

        // The copy lets listeners add or remove themselves inside onCacheUpdated without
        // disturbing this loop.
        CopyOnWriteArrayList<AdLoadListener> listeners = new CopyOnWriteArrayList<>(this.listeners);
        for (AdLoadListener listener : listeners) {
            if (listener instanceof AdLoadListener) {
                listener.onCacheUpdated();
            }
        }
    }

}
