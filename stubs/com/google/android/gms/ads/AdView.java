// Stand-in for the Google Mobile Ads SDK class AdView (not served by Maven Central): a banner view
// that, after loadAd with an ad unit id and a size, takes that size and reports loaded and an
// impression on the main looper; without them the load fails. performClick() is the user's tap.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(adUnitId) || adSize == null) {
            AdThread.post(() -> {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit id and ad size must be set"));
                }
            });
            return;
        }
        AdThread.post(() -> {
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth((int) (adSize.getWidth() * density));
            setMinimumHeight((int) (adSize.getHeight() * density));
            setBackgroundColor(Color.LTGRAY);
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    /** Test hook (and the view's own click): a tap on a loaded banner opens the ad outside the app. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded && listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
            listener.onAdLeftApplication();
            return true;
        }
        return handled;
    }
}
