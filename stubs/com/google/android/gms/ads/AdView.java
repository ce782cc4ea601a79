// Stand-in for the Google Mobile Ads SDK class AdView (not served by Maven Central): a banner view
// that, after loadAd with an ad unit id and a size, takes that size and reports loaded and an
// impression on the main looper; without them the load fails.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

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
        // An unset id or size fails through the listener here; the SDK's loadAd throws
        // IllegalStateException instead.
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
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }
}
