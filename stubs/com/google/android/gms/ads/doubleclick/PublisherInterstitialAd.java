// Stand-in for the Google Mobile Ads SDK class doubleclick.PublisherInterstitialAd (not served by
// Maven Central): behaves as the InterstitialAd stand-in, which it wraps.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) {
        ad = new InterstitialAd(context);
    }

    /**
     * This wrapper has no loadAd, so this always answers false.
     */
    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void show() {
        ad.show();
    }
}
