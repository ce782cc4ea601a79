/*
 * Requests an AdMob rewarded ad for the configured unit. On success the listener receives it
 * wrapped in a RewardedAdProvider that carries this platform's weight, eCPM, priority and retry
 * count. AdCache serves as the lock: the unit is entered before loading starts, so overlapping
 * calls for that unit return at once.
 */
package ads.sdk.core.ad.platform.network.connect;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.telsavio.telsavio.listener.AdLoadListener;

import app.ad.cache.item.RewardedAdProvider;
import app.ads.core.AdCache;
import app.ads.core.BaseAd;

/**
 * AdMob rewarded video platform. One request per ad unit at a time: the unit is held in AdCache
 * from the request until its item is destroyed or the load fails.
 */
public class NeoAdPlatform extends BaseAd {

    @Override
    public void fetchAd(@NonNull final Context context, final AdLoadListener callback, final String tag) {
        final String unitId = getAdUnitId();
        // An empty unit id ends the call without telling the callback.
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        AdCache<RewardedAd> holder = AdCache.getInstance();
        // A unit already in the cache, whether loading or loaded, is not requested again, and the
        // callback is not called for this attempt.
        if (holder.get(context, unitId) != null) {
            return;
        }
        final RewardedAd rewardedAd = new RewardedAd(context, unitId);
        // Stored before loadAd, so a call that arrives while this request is pending sees the unit
        // as taken.
        holder.put(unitId, rewardedAd);
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                RewardedAdProvider result = new RewardedAdProvider();
                result.load(rewardedAd, unitId, getPlacementId(), getWeight());
                result.setRetryCount(getRetryCount());
                result.setEcpm(getEcpm());
                result.setPriority(getPriority());
                if (callback != null) {
                    callback.onAdLoaded(context, result, getPlacementId(), getWeight());
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError error) {
                // Frees the unit so the next fetchAd can try again.
                AdCache.getInstance().remove(unitId);
                if (callback != null) {
                    callback.onAdLoadFailed(context, getPlacementId(), tag, error.getCode(),
                            "admob_reward", unitId);
                }
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
