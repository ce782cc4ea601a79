package ad.cache.pool;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.ad.model.AdItem;
import app.ads.core.ad.model.ViewAdItem;
import app.ads.core.ad.platform.BaseAd;
import app.ads.nativead.AdmobNativeA;
import app.ads.core.config.bean.AdConfig;
import app.ads.core.settings.AppSettings;

import com.telsavio.telsavio.ad.platform.telsavio.TelsaVioAd;
import com.telsavio.telsavio.listener.AdEventListener;

/**
 * 开屏广告
 *
 */
public class SplashAdCache extends AdCacheBase {

    private static SplashAdCache instance;

    public SplashAdCache() {
        // Selector for the splash cache, passed to the base class.
        super(400000);
    }

    public static SplashAdCache getInstance() {
        if (instance == null) {
            instance = new SplashAdCache();
        }
        return instance;
    }

    @Override
    public int getConfigId() {
        // The config id comes from the app settings rather than the base cache.
        return AppSettings.getInstance().getConfig().getConfigId();
    }

    @Override
    public BaseAd createAd(AdConfig adConfig) {
        BaseAd ad = null;
        // Ids other than these two yield null.
        switch (adConfig.getPlatformId()) {
            case 400002:
                ad = new AdmobNativeA();
                break;
            case 400001:
                ad = new TelsaVioAd();
                break;
        }

        if (ad == null) {
            return null;
        }
        return setupAd(ad, adConfig);
    }


    public void loadAd(final Context context, final ViewGroup viewGroup, final AdEventListener listener) {
        AdItem ad = pollAd(context);
        // Does nothing if no ad is ready. The cast requires a ViewAdItem.
        if (ad == null) return;
        ((ViewAdItem) ad).renderInGroup(context, viewGroup, listener);
    }
}
