/*
 * Video ad cache that builds TelsavioAdPlatform for CODE_600001, records each loaded ad with
 * AdTracker after the base cache handles it, and shows a polled ad by starting its ad activity.
 */
package ad.cache.pool;

import android.content.Context;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ads.core.BaseAd;
import ads.sdk.core.config.bean.AdConfig;
import ext.sdk.ads.core.track.AdTracker;

import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Video ad cache
 *
 */
public class VideoAdCache extends AdCacheBase {

    private static VideoAdCache instance;
    private AdEventListener listener;

    @Override
    public void onAdLoaded(Context context, AdItem ad, String placementId, int priority) {
        // The base handler runs first, so the ad is recorded only after the pool has taken it in.
        super.onAdLoaded(context, ad, placementId, priority);
        AdTracker.recordAdAdded(context, ad, placementId, priority);
    }

    private VideoAdCache() {
        super(AdCodes.CODE_600000);
    }

    public static VideoAdCache getInstance() {
        if (instance == null) {
            instance = new VideoAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd ad = null;
        switch (adConfig.getPlatformCode()) {
            case AdCodes.CODE_600001:
                ad = new TelsavioAdPlatform();
                break;
        }

        if (ad == null) {
            return null;
        }

        return applyConfig(ad, adConfig);
    }

    @Override
    public void showAd(final Context context, final String placement, final AdEventListener listener) {
        // When the pool has no usable ad the listener receives nothing.
        AdItem ad = pollAd(context);
        if (ad == null) return;
        // Polled ads that are not TelsaVioPushAd are consumed without being shown.
        if (ad instanceof TelsaVioPushAd) {
            ((TelsaVioPushAd) ad).startAdActivity(context, listener);
        }
    }
}
