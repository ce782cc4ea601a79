// Stand-in for the Google Mobile Ads SDK class rewarded.RewardedAdLoadCallback, pre-v20 API (not
// served by Maven Central): the load callbacks of a rewarded ad, each a no-op to override.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError error) {
    }
}
