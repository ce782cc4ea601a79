/*
 * Caches feed ads built from splash-type configs on top of AdCacheBase. loadAd builds platforms on
 * demand and skips the refresh when more than two ads are cached or the last refresh was under a
 * second ago; otherwise each platform loads now or after its delay. setListener takes a cached ad,
 * shows it as a splash when it has that type, and stores the listener.
 */
package ad.cache.pool;

import android.content.Context;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ads.core.BaseAd;
import ads.sdk.core.config.bean.AdConfig;
import ads.sdk.core.config.bean.SplashAdConfig;

import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashAd;
import com.telsavio.telsavio.listener.AdEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 流广告
 *
 */
public class FeedAdCache extends AdCacheBase {

    private static FeedAdCache instance;
    private AdEventListener listener;

    @Override
    public void onAdLoaded(Context context, AdItem ad, String placementId, int priority) {
        super.onAdLoaded(context, ad, placementId, priority);
    }

    @Override
    public void loadAd(Context context) {
        // Platforms are built on first use; if the list is still null after initPlatforms, loading
        // is abandoned.
        if (platforms == null || platforms.size() == 0) {
            initPlatforms();
        }
        if (platforms == null) return;
        // The refresh stops once three or more ads are cached.
        if (cachedAds != null && cachedAds.size() > 2) return;

        // Calls within 1000 ms of the previous refresh are ignored, and the time is recorded only
        // when a refresh proceeds.
        if (System.currentTimeMillis() - lastLoadTime < 1000) return;
        lastLoadTime = System.currentTimeMillis();
        CopyOnWriteArrayList<BaseAd> platformAds = new CopyOnWriteArrayList<>(this.platforms);
        for (final BaseAd ad : platformAds) {
            if (ad.getDelayMillis() == 0) {
                ad.loadDefault(context, this);
            } else if (ad.getDelayMillis() > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pool size is checked again when the delayed load runs, because
                        // immediate loads may have filled it meanwhile.
                        if (cachedAds == null || cachedAds.size() <= 2) {
                            ad.loadDefault(context, FeedAdCache.this);
                        }
                    }
                }, ad.getDelayMillis());
            }
        }
    }

    private FeedAdCache() {
        super(AdCodes.CODE_500000);
    }

    public static FeedAdCache getInstance() {
        if (instance == null) {
            instance = new FeedAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        // Only SplashAdConfig configs produce an ad. Any other config gives null.
        if (adConfig instanceof SplashAdConfig) {
            SplashAdConfig extra = (SplashAdConfig) adConfig;
            // Besides the common fields, only this cache also copies the extra ad unit and extra
            // placement ids.
            TelsavioAdPlatform cpAd = new TelsavioAdPlatform();
            cpAd.setAdUnitId(extra.getAdUnitId());
            cpAd.setPlacementId(extra.getPlacementId());
            cpAd.setPriority(extra.getPlatformCode());
            cpAd.setWeight(extra.getWeight());
            cpAd.setDelaySeconds(extra.getDelaySeconds());
            cpAd.setEcpm(extra.getEcpm());
            cpAd.setExtraAdUnitId(extra.getExtraAdUnitId());
            cpAd.setExtraPlacementId(extra.getExtraPlacementId());
            cpAd.setRetryCount(extra.getRetryCount());
            return cpAd;
        }
        return null;
    }

    public AdEventListener getListener() {
        return listener;
    }

    /**
     * The listener is stored only when an ad was polled, so with an empty pool the old listener
     * stays. A polled ad that is not a TelsaVioSplashAd is taken from the pool without being
     * shown.
     */
    public void setListener(final AdEventListener listener, final Context context) {
        AdItem ad = pollAd(context);
        if (ad == null) return;
        if (ad instanceof TelsaVioSplashAd) {
            ((TelsaVioSplashAd) ad).showSplash(context);
        }
        this.listener = listener;
    }
}
