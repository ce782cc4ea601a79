// Stand-in for the Google Mobile Ads SDK class formats.UnifiedNativeAd, pre-v20 API (not served by
// Maven Central): an app-install ad whose texts name the requested ad unit id, with plain colour
// images (two when the request asks for multiple images). performClick() is the user's tap.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
    private final String adUnitId;
    private final AdListener listener;
    private final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.BLUE));
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final MediaContent mediaContent;

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    /** Built by AdLoader for one request. */
    public UnifiedNativeAd(String adUnitId, NativeAdOptions options, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        images.add(new NativeAd.Image(new ColorDrawable(Color.GREEN)));
        if (options != null && options.shouldRequestMultipleImages()) {
            images.add(new NativeAd.Image(new ColorDrawable(Color.CYAN)));
        }
        mediaContent = new MediaContent(images.get(0).getDrawable());
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Native ad for unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return "Google Play";
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    /** Test hook (also a tap on the call-to-action view): the user clicks the ad and leaves the app. */
    public void performClick() {
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdLeftApplication();
        }
    }
}
