package ad.cache.pool;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.list.CustomAdCacheList;
import com.telsavio.telsavio.listener.AdCacheListener;
import com.telsavio.telsavio.listener.AdCacheObserver;
import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdEventListenerExt;

import app.ads.core.ad.model.AdItem;
import app.ads.core.ad.platform.BaseAd;
import app.ads.core.ad.platform.admob.fullscreen.PlatformInterstitialAd;
import app.ads.core.ad.platform.extra.banner.ExtraPlatformBannerAd;
import app.ads.core.config.bean.AdConfig;
import app.ads.core.settings.AdConstants;
import app.ads.core.tracking.AdEventTracker;
import app.ads.core.util.MainHandler;

import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存池
 *
 */
public class AdCache<T extends AdItem> extends AbstractAdCache implements AdCacheListener {

    private static AdCache instance;
    private Handler handler = MainHandler.getHandler();

    public AdCache() {
        // The default selector is used for the shared instance.
        this(300000);
    }

    public AdCache(int selector) {
        super(selector);
    }

    /**
     * Releases ads that are no longer ready (in-use set to false) and drops them from the cache.
     */
    private void removeInvalidAds(Context context) {
        if (loadedAds == null) return;
        synchronized (loadedAds) {
            Iterator<T> it = (Iterator<T>) loadedAds.iterator();
            while (it.hasNext()) {
                T ad = it.next();
                if (!ad.isReady(context)) {
                    ad.setInUse(context, false);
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
    public void onAdAdded(final Context context, AdItem ad, String placementId, int platformId) {
        if (loadedAds == null) {
            // The list is created on the first load result.
            loadedAds = Collections.synchronizedList(new CustomAdCacheList());
        }
        // Stale ads are pruned before the new ad is appended.
        removeInvalidAds(context);
        loadedAds.add(ad);
        notifyAdAdded(context, ad, placementId, platformId);
    }


    @Override
    public void onAdEvent(Context context, String placementId, String event, int platformId, String adId, String users) {
        dispatchEvent(context, placementId, event, platformId, adId, users);
    }

    @Override
    public AdItem pollAd(@NonNull Context context) {
        if (!AdConstants.isAdEnabled()) return null;
        if (loadedAds == null) return null;
        if (loadedAds.size() == 0) return null;
        // Every ad passed is marked in use and removed. Non-ready ads are discarded rather than
        // retried.
        Iterator<T> it = (Iterator<T>) loadedAds.iterator();
        while (it.hasNext()) {
            T ad = it.next();
            if (ad.isReady(context)) {
                ad.setInUse(context, true);
                it.remove();
                return ad;
            } else {
                ad.setInUse(context, true);
                it.remove();
            }
        }

        return null;
    }

    /**
     * 刷新缓存
     */
    @Override
    public void refresh(@NonNull Context context) {
        // canRefresh gates the refresh. The timestamp is set only after it passes.
        if (!canRefresh(context)) return;
        lastRefreshTime = System.currentTimeMillis();

        // Iterates over a copy so the platform list can change during the loop.
        CopyOnWriteArrayList<BaseAd> platformAds = new CopyOnWriteArrayList<>(this.platformAds);
        for (final BaseAd ad : platformAds) {
            // Observers are notified once per platform ad, not once per refresh.
            notifyListeners();
            if (ad.getDelayMillis() == 0) {
                ad.loadDefault(context, this);
            } else if (ad.getDelayMillis() > 0) {
                // A delayed load always runs, with no cache-size check. A negative delay never
                // loads.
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
    public BaseAd createAd(AdConfig adConfig) {
        BaseAd ad = null;
        int id = adConfig.getPlatformId();
        switch (id) {
            case 300001:
                ad = new PlatformInterstitialAd();
                break;
            case 300004:
                ad = new ExtraPlatformBannerAd();
                break;
        }

        if (ad == null) return null;

        ad.setAdUnitId(adConfig.getAdUnitId());
        ad.setPlacementId(adConfig.getPlacementId());
        ad.setPriority(adConfig.getPlatformId());
        ad.setWeight(adConfig.getWeight());
        ad.setDelaySeconds(adConfig.getDelaySeconds());
        ad.setEcpm(adConfig.getEcpm());
        ad.setRetryCount(adConfig.getRetryCount());
        return ad;
    }

    @Override
    public void loadAd(@NonNull final Context context, final String adPlacement, final AdEventListener listener) {
        if (!AdConstants.isAdEnabled()) return;

        // Only AdEventListenerExt callers get tracking and an automatic refresh. Other listeners
        // are passed to the ad directly.
        if (listener instanceof AdEventListenerExt) {
            AdEventListenerExt listenerWrapper = new AdEventListenerExt() {
                @Override
                public void onAdLoaded(String adPlacement, String platform, String adId) {
                    AdEventTracker.trackLoad(context);
                    listener.onAdLoaded(adPlacement, platform, adId);

                    // Once an ad loads, the cache is refilled.
                    refresh(context);
                }

                @Override
                public void onAdFailed(String adPlacement, String platform, String adId, int reason) {
                    listener.onAdFailed(adPlacement, platform, adId, reason);
                }

                @Override
                public void onAdClicked(String adPlacement, String platform, String adId) {
                    AdEventTracker.trackClick(context);
                    listener.onAdClicked(adPlacement, platform, adId);
                }

                @Override
                public void onAdShown(String adPlacement, String platform, String adId) {
                    ((AdEventListenerExt)listener).onAdShown(adPlacement,platform,adId);
                }

                @Override
                public void onAdRewarded(String adPlacement, String platform, String adId) {
                    // A reward is also counted through trackClick.
                    AdEventTracker.trackClick(context);
                    ((AdEventListenerExt)listener).onAdRewarded(adPlacement,platform,adId);
                }
            };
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

        // Iterates over a copy so listeners can change while observers are being notified.
        CopyOnWriteArrayList<AdCacheListener> listeners = new CopyOnWriteArrayList<>(this.listeners);
        for (AdCacheListener listener : listeners) {
            if (listener instanceof AdCacheObserver) {
                ((AdCacheObserver) listener).onCacheUpdated();
            }
        }
    }

}
