package ad.cache.pool;

import android.content.Context;

import app.ads.core.ad.model.AdItem;
import app.ads.core.ad.platform.BaseAd;
import app.ads.core.config.bean.AdConfig;
import app.ads.core.config.bean.AdConfigExt;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioPlatformAd;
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
    public void onAdAdded(Context context, AdItem ad, String placementId, int platformId) {
        super.onAdAdded(context, ad, placementId, platformId);
    }

    @Override
    public void refresh(Context context) {
        if (platformAds == null || platformAds.size() == 0) {
            // The platform list is filled on demand. It can still be null afterwards, which the
            // next check handles.
            fillPlatformAds();
        }
        if (platformAds == null) return;
        // No loading happens while more than two ads are already cached.
        if (loadedAds != null && loadedAds.size() > 2) return;

        // Throttle: calls within 1000 ms of the last refresh are ignored.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) return;
        lastRefreshTime = System.currentTimeMillis();
        // Iterates over a copy so the platform list can change during the loop.
        CopyOnWriteArrayList<BaseAd> platformAds = new CopyOnWriteArrayList<>(this.platformAds);
        for (final BaseAd ad : platformAds) {
            if (ad.getDelayMillis() == 0) {
                ad.loadDefault(context, this);
            } else if (ad.getDelayMillis() > 0) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cache is checked again when the delay fires, because other loads may
                        // have filled it in the meantime. A negative delay never loads.
                        if (loadedAds == null || loadedAds.size() <= 2) {
                            ad.loadDefault(context, FeedAdCache.this);
                        }
                    }
                }, ad.getDelayMillis());
            }
        }
    }

    private FeedAdCache() {
        super(500000);
    }

    public static FeedAdCache getInstance() {
        if (instance == null) {
            instance = new FeedAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createAd(AdConfig adConfig) {
        // Only AdConfigExt configs produce an ad. Any other config gives null.
        if (adConfig instanceof AdConfigExt) {
            AdConfigExt extra = (AdConfigExt) adConfig;
            TelsaVioPlatformAd cpAd = new TelsaVioPlatformAd();
            cpAd.setAdUnitId(extra.getAdUnitId());
            cpAd.setPlacementId(extra.getPlacementId());
            // Priority is set from the platform id.
            cpAd.setPriority(extra.getPlatformId());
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

    public void setListener(final AdEventListener listener, final Context context) {
        // If no ad can be polled, the listener is not stored either.
        AdItem ad = pollAd(context);
        if (ad == null) return;
        if (ad instanceof TelsaVioSplashAd) {
            ((TelsaVioSplashAd) ad).showSplash(context);
        }
        // The listener is stored only after an ad was polled.
        this.listener = listener;
    }
}
