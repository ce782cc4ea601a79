// Stand-in for the Google Mobile Ads SDK class rewarded.RewardedAdCallback, pre-v20 API (not served
// by Maven Central): the show callbacks of a rewarded ad; the reward one must be overridden.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public abstract void onUserEarnedReward(RewardItem reward);
}
