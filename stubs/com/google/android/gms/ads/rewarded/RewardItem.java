// Stand-in for the Google Mobile Ads SDK type rewarded.RewardItem (not served by Maven Central):
// the reward a watched rewarded ad earns.
package com.google.android.gms.ads.rewarded;

/**
 * Has no amount or type, unlike the SDK's.
 */
public class RewardItem {
    RewardItem() {
    }
}
