package ad.cache.pool;

import android.content.Context;

import app.ads.core.ad.model.AdItem;
import app.ads.core.ad.platform.BaseAd;
import app.ads.core.config.bean.AdConfig;
import app.ads.core.stats.AdStatistics;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioAd;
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
    public void onAdAdded(Context context, AdItem ad, String placementId, int platformId) {
        super.onAdAdded(context, ad, placementId, platformId);
        // Adds a statistics record on top of the base behaviour.
        AdStatistics.getInstance().recordAdAdded(context, ad, placementId, platformId);
    }

    private VideoAdCache() {
        // Selector for the video cache.
        super(600000);
    }

    public static VideoAdCache getInstance() {
        if (instance == null) {
            instance = new VideoAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createAd(AdConfig adConfig) {
        BaseAd ad = null;
        switch (adConfig.getPlatformId()) {
            case 600001:
                ad = new TelsaVioAd();
                break;
        }

        if (ad == null) {
            return null;
        }

        return setupAd(ad, adConfig);
    }

    @Override
    public void loadAd(final Context context, final String placement, final AdEventListener listener) {
        AdItem ad = pollAd(context);
        if (ad == null) return;
        // Polled ads that are not TelsaVioPushAd are consumed without being shown.
        if (ad instanceof TelsaVioPushAd) {
            ((TelsaVioPushAd) ad).startAdActivity(context, listener);
        }
    }
}
