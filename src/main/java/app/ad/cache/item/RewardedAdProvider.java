/*
 * Holds one rewarded ad and shows it from an Activity, turning RewardedAdCallback events into
 * RewardAdListener calls, including the reward itself. isAvailable needs a loaded ad within the
 * cache expiry and does not consult the parent class. destroy runs the parent's teardown and then
 * removes the placement from AdCache.
 */
package app.ad.cache.item;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.telsavio.telsavio.listener.RewardAdListener;

import app.ads.core.AdCache;
import ads.sdk.core.config.AdConstants;

import java.util.UUID;

public class RewardedAdProvider extends AdItem<RewardAdListener, RewardedAd> {
  /**
   * Only an Activity can show the ad. Any other Context returns at once, without calling the
   * listener.
   */
  private void showRewardedAd(Context context, RewardAdListener listener) {

    Activity activity;
    if (context instanceof Activity) {
      activity = (Activity) context;
    } else {
      return;
    }

    try {
      if (ad != null) {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
          @Override
          public void onRewardedAdClosed() {
            super.onRewardedAdClosed();
            if (listener != null) {
              listener.onAdClosed(requestId, scene, placement);
            }
          }

          // A failure to show is reported as a close, so the listener receives the same ending
          // event either way.
          @Override
          public void onRewardedAdFailedToShow(int errorCode) {
            super.onRewardedAdFailedToShow(errorCode);
            if (listener != null) {
              listener.onAdClosed(requestId, scene, placement);
            }
          }

          // Opening sends two events, onAdShown and then onAdOpened.
          @Override
          public void onRewardedAdOpened() {
            super.onRewardedAdOpened();
            if (listener != null) {
              listener.onAdShown(requestId, scene, placement);
            }

            if (listener != null) {
              listener.onAdOpened(requestId, scene, placement);
            }

          }

          @Override
          public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            if (listener != null) {
              listener.onRewardEarned(requestId, scene, placement);
            }
          }
        };

        ad.show(activity, adCallback);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show(Context context, String appIdKey, RewardAdListener listener) {
    showRewardedAd(context, listener);
  }

  /**
   * The parent's isAvailable is not called, so only null, loaded state and age are checked.
   */
  @Override
  public boolean isAvailable(Context context) {
    if (ad == null) {
      return false;
    }

    if (!ad.isLoaded()) {
      return false;
    }

    long now = System.currentTimeMillis();
    long duration = now - loadTime;
    if (duration > AdConstants.getCacheExpiryMillis()) {
      return false;
    }
    return true;
  }

  /**
   * Parent cleanup runs first, then AdCache drops this placement whether or not onlyRemove is set.
   */
  @Override
  public void destroy(Context context, boolean onlyRemove) {
    super.destroy(context, onlyRemove);
    AdCache.getInstance().remove(getPlacement());
  }

  /**
   * Each load gets a new request id and restarts the expiry clock.
   */
  @Override
  public void load(RewardedAd ad, String placement, String scene, int priority) {
    this.requestId = UUID.randomUUID().toString();
    this.placement = placement;
    this.scene = scene;
    this.priority = priority;
    this.loadTime = System.currentTimeMillis();
    this.ad = ad;
  }
}
