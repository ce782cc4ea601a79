/*
 * Base for an ad pool of one ad type. It holds the cached items, the platform objects built from
 * configuration and the load listeners. The constructor stores the type and calls initPlatforms,
 * which reads that type's config list from AdConstants settings and has the subclass's
 * createPlatform turn each entry into a platform. canLoad gates every load on the global ad
 * switch, a minimum gap since lastLoadTime and a cap on cached items, and the cap check also
 * prunes unavailable items. Load results reach listeners through the two dispatch methods, which
 * iterate over a snapshot.
 */
package ad.cache.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ads.core.BaseAd;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.bean.AdConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdCacheManager<T extends AdItem> {

    /**
     * The shared pool. It stays null until a subclass stores the first item, and loops that remove
     * items lock on it.
     */
    public List<AdItem> cachedAds;
    /**
     * Filled once by initPlatforms and rebuilt only when it is null or empty.
     */
    List<BaseAd> platforms;
    /**
     * Created by the first addListener call as a synchronized list; null means nobody is notified.
     */
    public List<AdLoadListener> listeners;
    /**
     * Starts at 0, so the first canLoad always passes the time-gap check; loadAll updates it.
     */
    long lastLoadTime;
    private int adType;

    AdCacheManager(int adType) {
        this.adType = adType;
        // Called from the constructor, so the subclass's createPlatform runs before the subclass
        // constructor body and its field initializers.
        this.initPlatforms();
    }

    /**
     * 判断当前缓存池的广告缓存数量是否已经达到上限
     *
     * @param context
     * @return true=达到上限，false=未达到上限
     */
    private boolean isCacheFull(Context context) {

        if (cachedAds == null || cachedAds.size() == 0) {
            return false;
        }

        int count = 0;
        synchronized (cachedAds) {

            //过滤当前cachedAds里存储的广告
            Iterator<AdItem> iterator = cachedAds.iterator();
            while (iterator.hasNext()) {
                AdItem p = iterator.next();
                // Pruning happens during counting: unavailable items are destroyed with isShown
                // false and removed, and only available items of type CODE_100001_L count toward
                // the cap. Example: with a cap of 2 and [available 100001, unavailable, available
                // other type], the count is 1, one item is removed, and the pool is not full.
                if (!p.isAvailable(context)) {
                    p.destroy(context, false);
                    iterator.remove();
                } else if (p.getType() == AdCodes.CODE_100001_L) {
                    count++;
                }
            }
        }
        // With a configured cap of 0, any non-empty pool counts as full, because 0 >= 0.
        return count >= getMaxCacheSize();
    }

    public int getMaxCacheSize() {
        return AdConstants.getAdSettings().getAdMaxCacheCount();
    }

    //平台列表
    public List<AdConfig> getPlatformConfigs(int code) {
        // Without settings, no configs are returned and initPlatforms leaves an empty platform
        // list.
        if (AdConstants.getAdSettings() == null) {
            return null;
        }

        switch (code) {
            case AdCodes.CODE_100000:
                return AdConstants.getAdSettings().getConnectAdCloud();
            case AdCodes.CODE_200000:
                return AdConstants.getAdSettings().getSpecialAdCloud();
            case AdCodes.CODE_300000:
                return AdConstants.getAdSettings().getVideoAdCloud();
            case AdCodes.CODE_400000:
                return AdConstants.getAdSettings().getNativeAdCloud();
            case AdCodes.CODE_500000:
                // Only the splash list is copied into a new ArrayList; the other cases return the
                // list held by the settings.
                return AdConstants.getAdSettings().getSplashAdCloud() == null ? null : new ArrayList<AdConfig>(AdConstants.getAdSettings().getSplashAdCloud());
            case AdCodes.CODE_700000:
                return AdConstants.getAdSettings().getEncourageAdCloud();
            // Unknown type codes yield null, which initPlatforms treats like an empty config list.
            default:
                break;
        }

        return null;
    }

    public void initPlatforms() {
        if (platforms == null || platforms.size() == 0) {
            // Replaced with a fresh list before configs are read, so platforms is non-null after
            // this call even when no configs exist.
            platforms = new ArrayList<>();
            List<AdConfig> configs = getPlatformConfigs(adType);
            if (configs == null || configs.size() == 0) {
                return;
            }

            for (AdConfig config : configs) {
                BaseAd adPlatform = createPlatform(config);
                // Skips configs the subclass cannot map (null) and platforms already present by
                // equals.
                if (adPlatform != null && !platforms.contains(adPlatform)) {
                    platforms.add(adPlatform);
                }
            }
        }
    }


    //由子类根据平台配置创建广告平台
    public abstract BaseAd createPlatform(AdConfig config);

    /**
     * 判断当前缓存池是否有广告的缓存
     *
     * @param context
     * @return true=有可以显示的广告缓存，false=没有广告缓存
     */
    public boolean hasAvailableAd(@NonNull Context context) {

        if (cachedAds == null || cachedAds.size() == 0) {
            return false;
        }

        // Walks from the front, destroying and removing each unavailable item, and stops at the
        // first available one, leaving later items unchecked.
        Iterator<AdItem> iterator = cachedAds.iterator();
        while (iterator.hasNext()) {
            AdItem p = iterator.next();
            if (p.isAvailable(context)) {
                return true;
            }
            p.destroy(context, false);
            iterator.remove();
        }
        return false;
    }

    /**
     * 判断当前能否进行广告调用：
     * 1.广告平台
     * 2.当前缓存数量是否高于设定值
     * 3.当前广告调用是否满足频次要求
     *
     * @return true=可以调用广告，false=不可以调用广告
     */
    public boolean canLoad(Context context) {

        if (!AdConstants.isAdAvailable()) {
            return false;
        }

        if (null == platforms || platforms.size() == 0) {
            // Retries building the platform list on each load attempt while it is empty, for
            // example when settings arrived after construction.
            initPlatforms();
        }

        if (platforms == null) {
            return false;
        }

        // The gap compares wall-clock time, so it is measured against the moment loadAll last
        // started.
        if (System.currentTimeMillis() - lastLoadTime < AdCodes.SHORT_DELAY_MILLIS) {
            return false;
        }

        // Called last, so its pruning only runs after the cheaper checks have passed.
        if (isCacheFull(context)) {
            return false;
        }

        return true;
    }

    //由子类进行缓存加载
    public abstract void loadAd(@NonNull Context context);

    //由子类进行具体处理
    public abstract T pollAd(@NonNull Context context);

    void dispatchAdReady(Context context, AdItem item, String placement, int priority) {
        if (listeners == null) {
            return;
        }

        // A snapshot lets listeners add or remove themselves during the callback without
        // disturbing the loop.
        List<AdLoadListener> copy = new CopyOnWriteArrayList<>(listeners);
        for (AdLoadListener listener : copy) {
            listener.onAdLoaded(context, item, placement, priority);
        }
    }

    void dispatchAdEvent(Context context, String placement, String scene, int errorCode,
                         String adPlatform, String adPlacement) {
        if (listeners == null) {
            return;
        }

        List<AdLoadListener> copy = new CopyOnWriteArrayList<>(listeners);
        for (AdLoadListener listener : copy) {
            listener.onAdLoadFailed(context, placement, scene, errorCode, adPlatform, adPlacement);
        }
    }

    /**
     * The method-level lock covers the lazy creation of the list; the inner lock on the list makes
     * the contains and add pair atomic, so duplicates are ignored.
     */
    public synchronized void addListener(AdLoadListener listener) {

        if (listeners == null) {
            listeners = Collections.synchronizedList(new ArrayList<AdLoadListener>());
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
    }

    public void removeListener(AdLoadListener listener) {
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    public void removeAd(Context context, AdItem ad, boolean isShown) {

        if (cachedAds == null || cachedAds.size() == 0) {
            return;
        }

        synchronized (cachedAds) {
            // Size is checked again under the lock; with a non-empty pool, the ad is destroyed
            // even when it is not one of the cached items.
            if (cachedAds.size() > 0) {
                ad.destroy(context, isShown);
                cachedAds.remove(ad);
            }
        }
    }

    /**
     * The base version passes the caller's listener straight through; AdCacheBase overrides it
     * with a wrapping listener.
     */
    public void showAd(@NonNull Context context,
                       String scene, AdEventListener listener) {
        if (!AdConstants.isAdAvailable()) {
            return;
        }

        T t = pollAd(context);
        if (t != null) {
            t.show(context, scene, listener);
        }
    }

}
