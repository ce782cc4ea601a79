/*
 * Keeps a shared list of loaded ad items for one ad type and hands them out to callers. loadAll
 * passes canLoad first, then starts each configured platform either at once or after its own delay
 * via the handler, passing this pool as the load listener. Platforms call back onAdLoaded, which
 * adds the item to cachedAds without duplicates and forwards it to registered listeners. pollAd
 * takes the first available item from the front of the list. showAd wraps the caller's listener so
 * that a shown ad stores a per-scene timestamp and a closed ad starts a new load.
 */
package ad.cache.pool;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadStartListener;
import com.free.vpn.base.util.MainThreadExecutor;
import com.free.vpn.core.storage.SettingsStore;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ads.core.BaseAd;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.bean.AdConfig;
import ext.sdk.ads.core.track.AdTracker;
import lib.app.ad.store.CacheConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The pool is also an AdLoadListener: platforms report loaded items and events to it, and it
 * forwards them to its own listeners.
 */
public abstract class AdCacheBase<T extends AdItem>
        extends AdCacheManager<T> implements AdLoadListener {

    /**
     * Taken from MainThreadExecutor in the constructor; loadAll posts delayed platform loads to
     * it, so they run later through that handler.
     */
    Handler handler;
    /**
     * Set on each platform right before its load in loadAll, so replacing it only affects loads
     * that start afterwards.
     */
    public AdLoadStartListener loadStartListener;

    public AdCacheBase(int adType) {
        super(adType);
        handler = MainThreadExecutor.getHandler();
    }

    @Override
    public void onAdLoaded(Context context, AdItem item, String placement, int priority) {
        // Created lazily on the first loaded item; until then cachedAds stays null and every
        // reader treats null as an empty pool.
        if (cachedAds == null) {
            cachedAds = Collections.synchronizedList(new ArrayList<AdItem>());
        }
        // contains uses equals, so a repeated report of the same item is not stored twice, but it
        // is still dispatched below.
        if (!cachedAds.contains(item)) {
            cachedAds.add(item);
        }
        dispatchAdReady(context, item, placement, priority);
    }

    @Override
    public void onAdLoadFailed(Context context, String placement, String scene, int errorCode,
                          String adPlatform, String adPlacement) {
        // A failure changes nothing in the cache and is only forwarded to the registered
        // listeners.
        dispatchAdEvent(context, placement, scene, errorCode, adPlatform, adPlacement);
    }

    @Override
    public T pollAd(@NonNull Context context) {
        if (!AdConstants.isAdAvailable()) {
            return null;
        }

        if (cachedAds == null || cachedAds.size() == 0) {
            return null;
        }

        T ad = null;
        // Iterating a synchronizedList is not atomic, so the walk and its removals hold the list's
        // own lock, as isCacheFull and removeAd also do.
        synchronized (cachedAds) {
            Iterator<AdItem> iterator = cachedAds.iterator();
            while (iterator.hasNext()) {
                AdItem p = iterator.next();
                // Example: for [unavailable A, available B, available C], A is destroyed and
                // removed, B is destroyed with isShown true, removed and returned, and C stays in
                // the pool.
                if (p.isAvailable(context)) {
                    p.destroy(context, true);
                    iterator.remove();
                    // Unchecked cast: items stored in the pool must be of the subclass's T, or the
                    // caller fails with a ClassCastException on use.
                    ad = (T) p;
                    break;
                }
                p.destroy(context, true);
                iterator.remove();
            }
        }
        return ad;
    }

    @Override
    public void loadAd(@NonNull Context context) {
        // A plain load uses an empty scene string; scene is not used by loadAll itself.
        loadAll(context, "");
    }

    public void showAd(@NonNull final Context context, String scene, final AdEventListener listener) {
        if (!AdConstants.isAdAvailable()) {
            return;
        }

        // pollAd has already removed the item from the pool, so a failed show does not put it
        // back.
        T t = pollAd(context);
        if (t != null) {
            t.show(context, scene, new AdEventListener() {
                @Override
                public void onAdShown(String requestId, String scene, String placement) {
                    AdTracker.trackOpened(context);
                    if (listener != null) {
                        listener.onAdShown(requestId, scene, placement);
                    }
                    // Records when this scene last showed an ad, under a key built by
                    // CacheConfig.buildKey from KEY_PREFIX and the scene.
                    SettingsStore.putLong(CacheConfig.buildKey(CacheConfig.KEY_PREFIX, scene), System.currentTimeMillis());
                }

                @Override
                public void onAdClosed(String requestId, String scene, String placement) {
                    AdTracker.trackClosed(context);
                    // Refills the pool on close before notifying the caller; loadAd goes through
                    // canLoad, so the refill is skipped within SHORT_DELAY_MILLIS of the last load
                    // or when the pool is full.
                    loadAd(context);
                    if (listener != null) {
                        listener.onAdClosed(requestId, scene, placement);
                    }
                }

                @Override
                public void onAdClicked(String requestId, String scene, String placement, int value) {
                    if (listener != null) {
                        listener.onAdClicked(requestId, scene, placement, value);
                    }
                }

                @Override
                public void onAdFailed(String requestId, String scene, String placement, int errorCode) {
                    if (listener != null) {
                        listener.onAdFailed(requestId, scene, placement, errorCode);
                    }
                }
            });
        }
    }

    public AdLoadStartListener getLoadStartListener() {
        return loadStartListener;
    }

    /**
     * Unlike hasAvailableAd, this removes nothing and counts only items whose type equals
     * CODE_100001_L and that report themselves available.
     */
    public boolean hasReadyPlatformAd(Context context) {
        if (cachedAds == null || cachedAds.size() == 0) {
            return false;
        }

        for (AdItem p : cachedAds) {
            if (p.getType() == AdCodes.CODE_100001_L && p.isAvailable(context)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 会判断平台广告的延迟请求条件，执行平台广告请求
     */
    public void loadAll(Context context, String scene) {
        if(!canLoad(context)) {
            return;
        }

        // Stamped before any platform starts, so a second call made within SHORT_DELAY_MILLIS is
        // refused by canLoad. Example: loadAll at 1000 ms, then again at 1300 ms, gives a gap of
        // 300, which is below 500, so it is rejected.
        lastLoadTime = System.currentTimeMillis();
        // Iterates over a snapshot, so platforms can change while loads are being started.
        CopyOnWriteArrayList<BaseAd> copy = new CopyOnWriteArrayList<>(this.platforms);
        for (final BaseAd adPlatform : copy) {

            // A delay of 0 loads at once, a positive delay posts the load, and a negative delay
            // means the platform is skipped on this pass.
            if (adPlatform.getDelayMillis() == 0) {
                adPlatform.setEventListener(loadStartListener);
                adPlatform.loadDefault(context, this);
            } else if (adPlatform.getDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adPlatform.setEventListener(loadStartListener);
                        adPlatform.loadDefault(context, AdCacheBase.this);
                    }
                }, adPlatform.getDelayMillis());
            }
        }
    }

    /**
     * Copies the config fields onto the given platform and returns that same instance, or null
     * when either argument is null.
     */
    public BaseAd applyConfig(BaseAd ad, AdConfig config) {
        if (ad == null || config == null) {
            return null;
        }
        ad.setAdUnitId(config.getAdUnitId());
        // The platform's priority comes from the config's platform code, not from a separate
        // priority value.
        ad.setPriority(config.getPlatformCode());
        ad.setWeight(config.getWeight());
        ad.setPlacementId(config.getPlacementId());
        ad.setDelaySeconds(config.getDelaySeconds());
        ad.setEcpm(config.getEcpm());
        ad.setRetryCount(config.getRetryCount());
        return ad;
    }

    public void setLoadStartListener(AdLoadStartListener loadStartListener) {
        this.loadStartListener = loadStartListener;
    }
}
