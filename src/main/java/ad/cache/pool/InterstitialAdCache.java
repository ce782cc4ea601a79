package ad.cache.pool;

import android.content.Context;

import app.ads.core.ad.platform.BaseAd;
import app.ads.interstitial.AdmobInterstitialA;
import app.ads.nativead.AdmobNativeA;
import app.ads.core.ad.platform.extra.interstitial.ExtraPlatformAd;
import app.ads.core.config.bean.AdConfig;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioAd;
import com.telsavio.telsavio.listener.AdEventListener;

/**
 * Interstitial ad cache
 */
public class InterstitialAdCache extends AdCacheBase {

    private static InterstitialAdCache instance;

    public InterstitialAdCache() {
        // This selector is passed to the base cache. Each cache class passes its own value.
        super(200000);
    }

    public static synchronized InterstitialAdCache getInstance() {
        if (instance == null) {
            instance = new InterstitialAdCache();
        }
        return instance;
    }

    @Override
    public BaseAd createAd(AdConfig adConfig) {
        BaseAd ad = null;

        // Platform ids not listed here yield null, and callers must cope with a null ad.
        switch (adConfig.getPlatformId()) {
            case 200001:
                ad = new AdmobInterstitialA();
                break;
            case 200009:
                ad = new ExtraPlatformAd();
                break;
            case 200011:
                ad = new AdmobNativeA();
                break;
            case 200005:
                ad = new TelsaVioAd();
                break;
        }

        if (ad == null) {
            return null;
        }

        return setupAd(ad, adConfig);
    }

    /**
     * Delegates to the inherited loadAd, so polling and showing follow the base rules.
     */
    public void showAd(final Context context, final String placement, final AdEventListener listener) {
        loadAd(context, placement, listener);
    }
}
