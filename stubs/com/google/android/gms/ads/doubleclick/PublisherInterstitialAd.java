// Stand-in for the Google Mobile Ads SDK class doubleclick.PublisherInterstitialAd (not served by
// Maven Central): behaves as the InterstitialAd stand-in, which it wraps. performClick() is the
// user's tap.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd ad;

    public PublisherInterstitialAd(Context context) {
        ad = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        ad.setAdUnitId(adUnitId);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void show() {
        ad.show();
    }

    /** Test hook: the user taps the ad, which takes them out of the app. */
    public void performClick() {
        ad.performClick();
    }
}
