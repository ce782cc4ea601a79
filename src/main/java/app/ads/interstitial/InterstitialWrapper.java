/*
 * Wraps one SDK InterstitialAd and forwards state checks, loads and listener setup to it. A null
 * ad counts as never loaded and never loading, and calls on it are ignored.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialWrapper {
    private InterstitialAd ad;

    public InterstitialWrapper(InterstitialAd ad) {
        this.ad=ad;
    }

    public InterstitialAd getAd() {
        return this.ad;
    }

    /**
     * Reports whether the held ad is ready to show; false when no ad is held.
     */
    public boolean isLoaded() {
        if (ad == null) {
            return false;
        }
        return this.ad.isLoaded();
    }

    /**
     * A wrapper without an ad reports not loading instead of throwing.
     */
    public boolean isLoading() {
        if (ad == null) {
            return false;
        }
        return this.ad.isLoading();
    }

    /**
     * Ignored when no ad is held.
     */
    public void loadAd(AdRequest request) {
        if (ad == null) {
            return;
        }
        this.ad.loadAd(request);
    }

    public void setAdListener(AdListener listener) {
        if (ad == null) {
            return;
        }
        this.ad.setAdListener(listener);
    }
}
