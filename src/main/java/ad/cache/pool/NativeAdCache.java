/*
 * Native ad cache whose only platform code, CODE_700001, creates AdmobNativeC; loadAd takes one ad
 * from the inherited pool and renders it into a given view group.
 */
package ad.cache.pool;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.code.AdCodes;
import app.ad.cache.item.AdItem;
import app.ad.cache.item.ViewAdItem;
import app.ads.core.BaseAd;
import app.ads.nativead.AdmobNativeC;
import ads.sdk.core.config.bean.AdConfig;

import com.telsavio.telsavio.listener.AdEventListener;

/**
 * 原生广告缓存
 */
public class NativeAdCache extends AdCacheBase {

    private static NativeAdCache instance;

    public NativeAdCache() {
        super(AdCodes.CODE_700000);
    }

    public static synchronized NativeAdCache getInstance() {
        if (instance == null) instance = new NativeAdCache();
        return instance;
    }

    @Override
    public BaseAd createPlatform(AdConfig adConfig) {
        BaseAd ad = null;
        switch (adConfig.getPlatformCode()) {
            case AdCodes.CODE_700001:
                ad = new AdmobNativeC();
                break;
        }

        if (ad == null) {
            return null;
        }

        return applyConfig(ad, adConfig);
    }

    /**
     * With no usable ad nothing is rendered and the listener is not called. Every pooled item must
     * be a ViewAdItem, since the cast throws ClassCastException for any other type.
     */
    public void loadAd(final Context context, final ViewGroup parent, final AdEventListener listener) {
        AdItem ad = pollAd(context);
        if (ad == null) return;
        ((ViewAdItem) ad).renderInGroup(context, parent, listener);
    }
}
