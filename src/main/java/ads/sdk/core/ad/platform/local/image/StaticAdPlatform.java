package ads.sdk.core.ad.platform.local.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdLoadListener;

import app.ads.core.BaseAd;

/**
 * Platform slot for locally bundled image ads. This build bundles no local creatives, so every
 * request reports no fill.
 */
public class StaticAdPlatform extends BaseAd {

    /**
     * AdMob's "no fill" error code, used for a slot that has nothing to offer.
     */
    private static final int ERROR_NO_FILL = 3;

    /**
     * Fails at once on the caller's thread with network name "static". With a null callback
     * nothing happens.
     */
    @Override
    public void fetchAd(@NonNull Context context, AdLoadListener callback, String tag) {
        if (callback != null) {
            callback.onAdLoadFailed(context, getPlacementId(), tag, ERROR_NO_FILL, "static", getAdUnitId());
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
}
