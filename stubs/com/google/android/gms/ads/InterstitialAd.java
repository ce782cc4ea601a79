// Stand-in for the Google Mobile Ads SDK class InterstitialAd, pre-v20 API (not served by Maven
// Central): a load with an ad unit id reports loaded on the main looper, an empty id fails; show
// reports opened then closed and uses the ad up. performClick() lets a test act as the user.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        // An unset id fails through the listener here; the SDK's loadAd throws
        // IllegalStateException instead.
        if (TextUtils.isEmpty(adUnitId)) {
            AdThread.post(() -> {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdThread.missingUnitId());
                }
            });
            return;
        }
        loading = true;
        AdThread.post(() -> {
            loading = false;
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Shows a loaded ad; an ad that is not loaded shows nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdThread.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdClosed();
            }
        });
    }

    /** Test hook: the user taps the ad, which takes them out of the app. */
    public void performClick() {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }
}
