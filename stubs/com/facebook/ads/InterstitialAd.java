// Stand-in for the Facebook Audience Network class InterstitialAd (not served by Maven Central):
// loadAd (with or without the built config) reports to the listener set through
// buildLoadAdConfig().withAdListener, on the main looper: loaded with a placement id, an error
// without one. show reports displayed, impression and dismissed, and uses the ad up; an ad loaded
// over an hour ago is invalidated. performClick() is the user's tap.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd implements Ad {
    private static final long VALID_MILLIS = 60 * 60 * 1000L;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private long loadedAt;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public interface InterstitialLoadAdConfig {
    }

    public class InterstitialAdLoadConfigBuilder implements InterstitialLoadAdConfig {
        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onError(this, new AdError(1002, "Missing placement id"));
                }
                return;
            }
            loaded = true;
            loadedAt = System.currentTimeMillis();
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && System.currentTimeMillis() - loadedAt > VALID_MILLIS;
    }

    /** Shows a loaded ad; false (and no callback) when there is none. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // All three callbacks arrive in one post here; the real SDK reports dismissal only when
        // the user closes the ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    /** Test hook: the user taps the ad. */
    public void performClick() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }
}
