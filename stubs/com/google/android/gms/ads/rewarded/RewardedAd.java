// Stand-in for the Google Mobile Ads SDK class rewarded.RewardedAd, pre-v20 API (not served by
// Maven Central): a load with an ad unit id reports loaded on the main looper, an empty id fails;
// show reports opened, the earned reward and closed, and uses the ad up. A test may set
// closeBeforeReward to play a user who closes the video before its end (no reward).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    public static boolean closeBeforeReward;
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        // The request is ignored and nothing is fetched, unlike the SDK; only an empty ad unit id
        // fails.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onRewardedAdFailedToLoad(new LoadAdError(1, "Invalid request: missing ad unit id"));
            } else {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad that is not loaded (never loaded, or already shown) fails to show with code 2. */
    public void show(Activity activity, RewardedAdCallback callback) {
        boolean ready = loaded;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.onRewardedAdFailedToShow(2);
                return;
            }
            callback.onRewardedAdOpened();
            if (!closeBeforeReward) {
                callback.onUserEarnedReward(new RewardItem());
            }
            callback.onRewardedAdClosed();
        });
    }
}
