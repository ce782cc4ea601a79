/*
 * Wraps a Google Mobile Ads RewardedAd for the reward flow. An item counts as available only when
 * it has a placement and the ad reports itself loaded. show needs an Activity and converts the
 * ad's callback events into RewardAdListener calls that carry this item's request id, scene and
 * placement.
 */
package app.ad.cache.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.telsavio.telsavio.listener.RewardAdListener;

import java.util.UUID;

/**
 * 奖励广告实体
 */
public class RewardedAdResult extends AdItem<RewardAdListener, RewardedAd> {
    @Override
    public void load(RewardedAd rewardedAd, String placementId, String scene, int priority) {
        // loadTime is not set here, so getAge reflects whatever setLoadTime last stored.
        this.requestId = UUID.randomUUID().toString();
        this.ad = rewardedAd;
        this.placement = placementId;
        this.scene = scene;
        this.priority = priority;
    }

    @Override
    public boolean isAvailable(Context context) {
        try {
            // An empty or null placement makes the item unavailable even when the ad is loaded.
            if (TextUtils.isEmpty(placement)) {
                return false;
            }
            // A null ad throws here, is caught below, and yields false.
            return ad.isLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void show(Context context, String placementId, RewardAdListener rewardAdListener) {
        // A non-Activity context returns silently, and the listener receives no callback.
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            if (ad != null) {
                RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        super.onRewardedAdOpened();
                        if (rewardAdListener != null) {
                            // Opening reports both onAdOpened and then onAdShown.
                            rewardAdListener.onAdOpened(requestId, scene, placement);
                        }
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdShown(requestId, scene, placement);
                        }
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        super.onRewardedAdClosed();
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClosed(requestId, scene, placement);
                        }
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int i) {
                        super.onRewardedAdFailedToShow(i);
                        // A failure to show is reported as onAdClosed, and the error code is not
                        // passed on.
                        if (rewardAdListener != null) {
                            rewardAdListener.onAdClosed(requestId, scene, placement);
                        }
                    }

                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        if (rewardAdListener != null) {
                            rewardAdListener.onRewardEarned(requestId, scene, placement);
                        }
                    }
                };
                ad.show((Activity) context, rewardedAdCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
