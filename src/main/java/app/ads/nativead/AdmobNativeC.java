/*
 * Native ad source with two differences from its base: it passes a fixed AdChoices placement value
 * of 2 instead of the shared constant, and it wraps loaded ads in NativeAdResultAlt instead of the
 * base result type.
 */
package app.ads.nativead;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.telsavio.telsavio.listener.AdLoadListener;

import app.ad.cache.item.NativeAdResultAlt;

public class AdmobNativeC extends NativeAdBase {

    @Override
    public void fetchAd(@NonNull Context context, AdLoadListener callback, String adTag) {
        loader.loadNative(context, getAdUnitId(), callback, 2);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }


    /**
     * The inherited loader calls this on success, so the ad reaches the callback with this
     * source's retry count, eCPM and priority attached.
     */
    @Override
    protected void dispatchNativeAd(Context context, UnifiedNativeAd nativeAd, AdLoadListener callback) {

        if (nativeAd == null) {
            return;
        }

        NativeAdResultAlt result = new NativeAdResultAlt();
        result.load(nativeAd, getAdUnitId(), getPlacementId(), getWeight());

        result.setRetryCount(getRetryCount());
        result.setEcpm(getEcpm());
        result.setPriority(getPriority());

        if (callback != null) {
            callback.onAdLoaded(context, result, getPlacementId(), getWeight());
        }
    }
}
