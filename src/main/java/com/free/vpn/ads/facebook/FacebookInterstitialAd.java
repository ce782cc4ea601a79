package com.free.vpn.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.telsavio.listener.AdEventListener;

import mediation.ads.core.unit.item.AdItem;

import java.util.UUID;

/**
 * 插页 广告
 */
public class FacebookInterstitialAd extends AdItem<AdEventListener, InterstitialAd> {

    @Override
    public void setAd(InterstitialAd ad, String scene, String position, int price) {
        // A fresh random id is made on every call, so one wrapper that gets a second ad reports
        // its events under a new id.
        this.id = UUID.randomUUID()
                .toString();
        this.scene = scene;
        this.position = position;
        // The price is stored as the index, so any ordering by index is an ordering by price.
        this.index = price;
        loadTime = System.currentTimeMillis();
        this.interstitialAd = ad;
    }

    @Override
    public boolean isAvailable(Context context) {
        boolean available = super.isAvailable(context);
        if (!available) {
            return false;
        }
        // Only a loaded ad that is not invalidated counts as available, and the base class must
        // agree first.
        if (interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return false;
            }

            return true;
        }
        return false;
    }


    @Override
    public void show(Context context, String adType, final AdEventListener listener) {

        showInterstitial(listener);
    }

    /**
     * Show the ad
     */
    private void showInterstitial(final AdEventListener listener) {

        try {
            // The listener is attached just before the show, so callbacks reach the listener of
            // the latest show call and not an earlier one.
            interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    String message = "fb Interstitial ad onInterstitialDisplayed ==" + position + " ;;" + scene;
                    // The listener may be null; then the show and close events are dropped.
                    if(listener != null) {
                        listener.onAdShown(id, position, scene);
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    String message = "fb Interstitial ad onInterstitialDismissed ==" + position + " ;;" + scene;
                    if(listener != null) {
                        listener.onAdClosed(id, position, scene);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    String message = "fb loaded failed ==" + position + " ;;" + scene +";;errorCode=" + adError.getErrorMessage();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    String message = "fb loaded successful ==" + position + " ;;" + scene;

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    String message = "fb Interstitial ad onAdClicked ==" + position + " ;;" + scene;
                    if(listener != null) {
                        // Clicks are always reported with a price of 0, whatever price the ad was
                        // set with.
                        listener.onAdClicked(id, position, scene, 0);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    String message = "fb Interstitial ad onLoggingImpression ==" + position + " ;;" + scene;
                }
            });

            // Any failure while showing is swallowed and printed, so the caller never gets an
            // error or a close event for it.
            interstitialAd.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
