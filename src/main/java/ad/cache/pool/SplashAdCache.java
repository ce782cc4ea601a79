/*
 * Splash-screen ad cache that builds AdmobNativeA or TelsavioAdPlatform from its two codes, caps
 * the pool with the native cache count from the ad settings, and renders one pooled ad into a
 * given view group.
 */
package ad.cache.pool;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ad.cache.item.ViewAdItem;
import app.ads.core.BaseAd;
import app.ads.nativead.AdmobNativeA;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.bean.AdConfig;

import com.telsavio.telsavio.ad.platform.telsavio.TelsavioAdPlatform;
import com.telsavio.telsavio.listener.AdEventListener;

/**
 * 开屏广告
 *
 */
public class SplashAdCache extends AdCacheBase {

    private static SplashAdCache instance;

    public SplashAdCache() {
        super(AdCodes.CODE_400000);
    }

    public static SplashAdCache getInstance() {
        if (instance == null) {
            instance = new SplashAdCache();
        }
        return instance;
    }

    @Override
    public int getMaxCacheSize() {
        // The cache limit is the native one from the ad settings rather than the base limit.
        return AdConstants.getAdSettings().getAdNativeMaxCacheCount();
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd ad = null;
        // CODE_400002 gives AdmobNativeA and CODE_400001 gives TelsavioAdPlatform; other codes
        // return null before applyConfig runs.
        switch (adConfig.getPlatformCode()) {
            case AdCodes.CODE_400002:
                ad = new AdmobNativeA();
                break;
            case AdCodes.CODE_400001:
                ad = new TelsavioAdPlatform();
                break;
        }

        if (ad == null) {
            return null;
        }
        return applyConfig(ad, adConfig);
    }


    /**
     * Polls once and returns silently when nothing is usable. Polled items must be ViewAdItem,
     * because the cast throws ClassCastException otherwise.
     */
    public void loadAd(final Context context, final ViewGroup viewGroup, final AdEventListener listener) {
        AdItem ad = pollAd(context);
        if (ad == null) return;
        ((ViewAdItem) ad).renderInGroup(context, viewGroup, listener);
    }
}
