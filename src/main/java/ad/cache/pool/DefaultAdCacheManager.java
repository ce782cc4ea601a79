package ad.cache.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.HouseAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.code.AdCodes;
import lib.app.ad.cache.platform.AdPlatform;
import app.ads.interstitial.AdmobInterstitialB;
import lib.app.ad.cache.platform.primary.second.DoubleInterstitial;
import app.ads.interstitial2.InterstitialAdSlotSecondary;
import lib.app.ad.config.model.AdConfig;
import lib.app.ad.sdk.SdkConfig;
import lib.app.ad.track.AdEventTracker2;

/**
 * Interstitial pool of kind CODE_100000. getInstance shares one lazily created instance, though
 * the public constructors still allow others.
 */
public class DefaultAdCacheManager extends AdCacheBase {

    private static DefaultAdCacheManager instance;
    private AdEventTracker2 tracker;

    public DefaultAdCacheManager() {
        this(AdCodes.CODE_100000);
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DefaultAdCacheManager getInstance() {
        if (null == instance) {
            instance = new DefaultAdCacheManager();
        }
        return instance;
    }

    public void showIfReady(@NonNull Context context, String placementId,
                            AdEventListener adEventListener) {
        // Shows only when an available CODE_100001_L item is cached; otherwise nothing happens and
        // the listener gets no callback. showAd still takes the first available item of any type.
        if (hasReadyPlatformAd(context)) {
            showAd(context, placementId, adEventListener);
        }
    }

    @Override
    public AdPlatform createPlatform(AdConfig config) {

        AdPlatform ad = null;
        // Each platform code maps to a platform class. Any other code gives null, which
        // initPlatforms skips.
        switch (config.getPlatformCode()) {
            case AdCodes.CODE_100001:
                ad = new AdmobInterstitialB();
                break;
            case AdCodes.CODE_100005:
                ad = new HouseAdPlatform();
                break;
            case AdCodes.CODE_100011:
                ad = new DoubleInterstitial();
                break;
            case AdCodes.CODE_100009:
                ad = new InterstitialAdSlotSecondary();
                break;
        }
        if (ad == null) {
            return null;
        }

        return applyConfig(ad, config);
    }

    private int getPlatformLimit() {
        return SdkConfig.getInstance().
                getAdSettings().getPlatformLimit();
    }

    public DefaultAdCacheManager(int adType) {
        super(adType);
    }

}
