package com.telsavio.telsavio.ad.platform.telsavio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushAd;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioSplashAd;
import com.telsavio.telsavio.listener.AdLoadListener;

import ad.cache.pool.AdConfigManager;
import app.ads.core.BaseAd;

import java.util.List;

/**
 * House-ad platform. Its priority is the platform code; the push beans configured for that code
 * that are still within their show interval and show/click limits become items. A platform given
 * extra ids (the splash feed) makes splash items, any other makes push items.
 */
public class TelsavioAdPlatform extends BaseAd {

    private boolean splash;

    @Override
    public void fetchAd(@NonNull Context context, AdLoadListener callback, String tag) {
        int platformCode = getPriority();
        AdConfigManager manager = AdConfigManager.getInstance();
        List<TelsaVioPushBean> beans = manager.getPushBeans(platformCode);
        // No callback at all when there are no beans or no listener. An empty list, or one with no
        // allowed bean, also ends without a callback.
        if (beans == null || callback == null) {
            return;
        }
        // The first allowed bean wins, so list order is the order of preference, and each fetch
        // yields at most one item.
        for (TelsaVioPushBean bean : beans) {
            if (!manager.isAdAllowed(platformCode, bean.getAdId(), bean.getShowDelayMinute(),
                    bean.getShowCountMax(), bean.getClickCountMax())) {
                continue;
            }
            // TelsaVioSplashAd is a TelsaVioPushAd, so one variable holds either kind.
            TelsaVioPushAd item = splash ? new TelsaVioSplashAd() : new TelsaVioPushAd();
            item.load(bean, getAdUnitId(), getPlacementId(), platformCode);
            callback.onAdLoaded(context, item, getPlacementId(), getWeight());
            return;
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setExtraAdUnitId(String extraAdUnitId) {
        // Any call, whatever the value, switches this platform to splash items, and nothing
        // switches it back.
        splash = true;
    }

    public void setExtraPlacementId(String extraPlacementId) {
        splash = true;
    }
}
