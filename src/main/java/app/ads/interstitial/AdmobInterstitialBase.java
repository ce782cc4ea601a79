/*
 * Loads interstitial ads for the configured ad unit and hands each loaded ad to the caller inside
 * an AdResult. fetchAd passes the request to an inner loader. The loader checks
 * InterstitialManager's shared wrapper for the ad unit and makes no request while one is loading
 * or an ad is ready. Otherwise it replaces the wrapper, attaches a listener and starts the
 * request. On success, dispatchLoaded tracks the event and builds the result from this source's
 * settings.
 */
package app.ads.interstitial;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadStartListener;

import app.ads.core.BaseAd;

import app.ad.cache.item.AdResult;
import ext.sdk.ads.core.track.AdTracker;

import java.util.UUID;

public abstract class AdmobInterstitialBase extends BaseAd {
    /**
     * Set through setEventListener and told about each request just after it starts; it may stay
     * null.
     */
    private AdLoadStartListener eventListener;

    private InterstitialLoader loader = new InterstitialLoader();

    AdmobInterstitialBase() {}

    private void dispatchLoaded(@NonNull Context context, InterstitialAd ad, String tagId, AdLoadListener callback) {
        if (ad == null) {
            return;
        }

        // A new random id for each loaded ad, shared by the tracking event and the result.
        String requestId = UUID.randomUUID().toString();

        AdTracker.trackLoaded(context, tagId, getPlacementId(), getAdUnitId(), requestId);
        AdResult result = new AdResult();
        result.load(ad, getAdUnitId(), getPlacementId(), getWeight());

        result.setRetryCount(getRetryCount());
        result.setRequestId(requestId);
        result.setEcpm(getEcpm());
        result.setPriority(getPriority());

        if (callback != null) {
            callback.onAdLoaded(context, result, getPlacementId(), getWeight());
        }
    }

    @Override
    public void fetchAd(Context context, AdLoadListener callback, String tag) {
        loader.startLoad(context, getAdUnitId(), tag, callback);
    }

    @Override
    public void setEventListener(AdLoadStartListener eventListener) {
        this.eventListener = eventListener;
    }

    private class InterstitialLoader {
        /**
         * An empty ad unit ends the call with no request and no callback.
         */
        private void startLoad(Context context, String adUnitId, String tag, @NonNull AdLoadListener callback) {
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }

            // A load in progress or a ready ad for this ad unit means no new request, and the
            // callback is not called.
            if (InterstitialManager.isLoading(adUnitId)) {
                String status = "admob is loading==" + getPlacementId() + " ;;" + adUnitId;
            } else {
                if (InterstitialManager.isLoaded(adUnitId)) {
                    String status = "admob is loaded==" + getPlacementId() + " ;;" + adUnitId;
                } else {
                    // The listener goes on this new wrapper, which isLoading and isLoaded consult
                    // for the ad unit from now on.
                    InterstitialWrapper wrapper = InterstitialManager.recreate(context, adUnitId);
                    wrapper.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            dispatchLoaded(context, wrapper.getAd(), tag, callback);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            super.onAdFailedToLoad(error);

                        }
                    });
                    // Anything thrown while building or starting the request is printed and
                    // swallowed, and the start notification and tracking are then skipped.
                    try {
                        AdRequest request = new AdRequest.Builder().build();
                        wrapper.getAd().loadAd(request);

                        if (eventListener != null) {
                            eventListener.onLoadStart(context, getPlacementId(), getAdUnitId());
                        }
                        AdTracker.trackLoadStart(context, tag, getPlacementId(), getAdUnitId());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
