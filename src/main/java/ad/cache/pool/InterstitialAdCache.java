/*
 * Interstitial ad cache that maps four platform codes to their platform classes and relies on
 * AdCacheBase for loading, pooling and showing.
 */
package ad.cache.pool;

import android.content.Context;

import app.ad.code.AdCodes;
import app.ads.core.BaseAd;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.ad.platform.local.image.StaticAdPlatform;
import ads.sdk.core.config.bean.AdConfig;

import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Interstitial ad cache
 */
public class InterstitialAdCache extends AdCacheBase {

    private static InterstitialAdCache instance;

    public InterstitialAdCache() {
        super(AdCodes.CODE_200000);
    }

    /**
     * Creates the shared instance on first use, under the class lock so concurrent first calls get
     * one object.
     */
    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        // CODE_200001, CODE_200009, CODE_200011 and CODE_200005 give AdmobInterstitialA,
        // StaticAdPlatform, AdmobNativeA and TelsavioAdPlatform. Any other code returns null, and
        // applyConfig is not called.
        BaseAd ad = null;

        switch (adConfig.getPlatformCode()) {
            case AdCodes.CODE_200001:
                ad = new AdmobInterstitialA();
                break;
            case AdCodes.CODE_200009:
                ad = new StaticAdPlatform();
                break;
            case AdCodes.CODE_200011:
                ad = new AdmobNativeA();
                break;
            case AdCodes.CODE_200005:
                ad = new TelsavioAdPlatform();
                break;
        }

        if (ad == null) {
            return null;
        }

        return applyConfig(ad, adConfig);
    }

    /**
     * Delegates to the inherited showAd, so polling and showing follow the base rules.
     */
    public void showAd(final Context context, final String placement, final AdEventListener listener) {
        super.showAd(context, placement, listener);
    }
}
