/*
 * Pool for the CODE_100000 ad type that maps four platform codes to platform classes and applies
 * each config to the created platform. getInstance gives a lazily created shared instance, though
 * the public constructors still allow separate pools.
 */
package ad.cache.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.code.AdCodes;
import app.ads.core.BaseAd;
import app.ads.interstitial.AdmobInterstitialB;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.ad.platform.local.image.StaticAdPlatform;
import ads.sdk.core.config.bean.AdConfig;

public class DefaultAdCacheManager extends AdCacheBase {

    /**
     * Created on the first getInstance call; the synchronized method keeps concurrent first calls
     * from creating two instances.
     */
    private static DefaultAdCacheManager instance;

    public DefaultAdCacheManager() {
        this(AdCodes.CODE_100000);
    }

    public static synchronized DefaultAdCacheManager getInstance() {
        if (null == instance) {
            instance = new DefaultAdCacheManager();
        }
        return instance;
    }

    public void showIfReady(@NonNull Context context, String placementId,
                            AdEventListener adEventListener) {
        // The check looks only for an available item of type CODE_100001_L, but showAd then polls
        // the first available item of any type.
        if (hasReadyPlatformAd(context)) {
            showAd(context, placementId, adEventListener);
        }
    }

    @Override
    public BaseAd createPlatform(AdConfig config) {

        BaseAd ad = null;
        // Codes without a case leave ad null, so createPlatform returns null and initPlatforms
        // skips that config.
        switch (config.getPlatformCode()) {
            case AdCodes.CODE_100001:
                ad = new AdmobInterstitialB();
                break;
            case AdCodes.CODE_100005:
                ad = new TelsavioAdPlatform();
                break;
            case AdCodes.CODE_100011:
                ad = new AdmobNativeA();
                break;
            case AdCodes.CODE_100009:
                ad = new StaticAdPlatform();
                break;
        }
        if (ad == null) {
            return null;
        }

        return applyConfig(ad, config);
    }

    public DefaultAdCacheManager(int adType) {
        super(adType);
    }

}
