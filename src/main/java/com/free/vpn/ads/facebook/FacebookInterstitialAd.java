/*
 * Wraps an Audience Network InterstitialAd as an AdItem so the cache layer can store, check and
 * show it. load records a request id, placement, scene, priority and load time in the inherited
 * fields and keeps the SDK object; it makes no SDK call. isAvailable adds the SDK's loaded and
 * not-invalidated checks to the base check. show attaches an InterstitialAdListener that maps SDK
 * events onto the AdEventListener, then calls show on the SDK object.
 */
package com.free.vpn.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.cache.item.AdItem;

import java.util.UUID;

/**
 * 插页 广告
 */
public class FacebookInterstitialAd extends AdItem<AdEventListener, InterstitialAd> {

    @Override
    public void load(InterstitialAd ad, String placementId, String scene, int priority) {
        // A new UUID on each load, so an item that is loaded again reports under a new request id.
        this.requestId = UUID.randomUUID()
                .toString();
        this.placement = placementId;
        this.scene = scene;
        this.priority = priority;
        loadTime = System.currentTimeMillis();
        this.ad = ad;
    }

    @Override
    public boolean isAvailable(Context context) {
        // The base check runs first; the SDK object is asked only when that passes.
        boolean available = super.isAvailable(context);
        if (!available) {
            return false;
        }
        // Loaded but invalidated gives false, and not yet loaded also gives false.
        if (ad.isAdLoaded()) {
            if (ad.isAdInvalidated()) {
                return false;
            }

            return true;
        }
        return false;
    }


    @Override
    public void show(Context context, String adType, final AdEventListener listener) {

        // Context and adType are not passed on; only the listener reaches the SDK callbacks.
        showInterstitial(listener);
    }

    /**
     * Show the ad
     */
    private void showInterstitial(final AdEventListener listener) {

        try {
            ad.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    // The listener may be null; then the show and close events are dropped.
                    if(listener != null) {
                        // The listener's three string parameters receive the request id, scene and
                        // placement, in that order; the same order is used for close, failure and
                        // click.
                        listener.onAdShown(requestId, scene, placement);
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if(listener != null) {
                        listener.onAdClosed(requestId, scene, placement);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    String message = "fb loaded failed ==" + placement + " ;;" + scene +";;errorCode=" + adError.getErrorMessage();
                    if(listener != null) {
                        // Only the SDK's numeric error code reaches the listener.
                        listener.onAdFailed(requestId, scene, placement, adError.getErrorCode());
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    if(listener != null) {
                        // Clicks are always reported with a value of 0, whatever priority the ad was
                        // set with.
                        listener.onAdClicked(requestId, scene, placement, 0);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            // Called after the listener is attached, so events from this show go through the
            // mapping above.
            ad.show();
        } catch (Throwable e) {
            // Any failure while attaching or showing is printed and swallowed, and the listener
            // receives no event for it.
            e.printStackTrace();
        }

    }
}
