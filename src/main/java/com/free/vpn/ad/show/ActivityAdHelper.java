/*
 * Shows a rewarded ad through the RewardedAdManager singleton, with its timing and reward state
 * kept in static fields that every caller shares. showAdWithCallback does nothing within
 * RETRY_DELAY_MS of the last open. When no ad is ready, it asks for a load instead of showing.
 * Otherwise it wraps the caller's RewardAdListener so the shared state is updated around each
 * forwarded event. The AdLoadCallback gets true from onRewardEarned, or false from onAdClosed when
 * the reward flag is not set.
 */
package com.free.vpn.ad.show;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.free.vpn.init.ads.AdLoadCallback;
import com.free.vpn.ad.loader.RewardedAdManager;
import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.RewardAdListener;

/**
 * ActivityAdHelper
 * Shows full-screen ads from the rewarded ad manager and reports the result
 * to the caller. Requests and shows are at least 3 seconds apart.
 */
public class ActivityAdHelper extends AdFrequencyLimiter {
    /**
     * Set when a show starts and again on onAdOpened. It throttles showAdWithCallback and is
     * passed to the callback as the start time.
     */
    private static long lastOpenedTime = 0L;
    /**
     * Zeroed at each show, so a false result reports 0 here unless a reward arrived in between.
     */
    private static long rewardEarnedTime = 0L;
    /**
     * Throttles requestAd on its own, apart from the show throttle.
     */
    private static long lastCheckTime = 0L;

    private static boolean rewardEarned = false;


    public static String getAvailability(Activity context) {
        if (ActivityAdHelper.isAdAvailable(context)) {
            return "available";
        }

        return "";
    }

    public static boolean isAdAvailable(Activity context) {
        return RewardedAdManager.getInstance().hasAvailableAd(context);
    }

    /**
     * With RETRY_DELAY_MS at 3000, an open at t=10000 blocks shows until t=13000, where 13000 -
     * 10000 = 3000 passes the >= test.
     */
    private static boolean isRequestIntervalElapsed() {
        return System.currentTimeMillis() - lastOpenedTime >= RETRY_DELAY_MS;
    }

    public static void requestAd(Activity context) {
        // Uses <= so a gap of exactly 3000 ms still returns: a load at t=10000 allows the next one
        // at t=13001.
        if (System.currentTimeMillis() - lastCheckTime <= RETRY_DELAY_MS) {
            return;
        }

        lastCheckTime = System.currentTimeMillis();

        RewardedAdManager.getInstance().loadAd(context);
    }

    public static void addAdListener(@NonNull AdLoadListener callback) {
        RewardedAdManager.getInstance().addListener(callback);
    }

    public static void removeAdListener(@NonNull AdLoadListener callback) {
        RewardedAdManager.getInstance().removeListener(callback);
    }

    public static void showAdWithCallback(@NonNull final AppCompatActivity context,
                                          final AdLoadCallback callback,
                                          @NonNull final RewardAdListener listener) {
        if (!isRequestIntervalElapsed()) {
            return;
        }

        if (!isAdAvailable(context)) {
            requestAd(context);
            return;
        }
        // Stamped before showAd, so a second call made while this show is starting is already
        // rejected by the interval check.
        lastOpenedTime = System.currentTimeMillis();
        rewardEarnedTime = 0L;


        // beforeFullScreenAd runs here, and initAds (afterFullScreenAd) runs on close and on
        // reward, so the after-hook can run twice for one show.
        startAds(context.getApplicationContext());
        RewardedAdManager.getInstance().showAd(context, "", new RewardAdListener() {
            @Override
            public void onAdClicked(String type, String id, final String position, final int price) {
                // Clicks only count toward the daily click limit; they are not forwarded to the
                // caller's listener.
                AdFrequencyLimiter.incrementClickCount();
            }

            @Override
            public void onAdClosed(String type, String id, String position) {
                listener.onAdClosed(type, id, position);

                initAds(context.getApplicationContext());

                // rewardEarned is set on completion, so a close after completion skips a second result
                // callback.
                if (rewardEarned) {
                    return;
                }

                if (callback != null) {
                    // The incomplete case, like the completed one, passes the open time as the
                    // start time.
                    callback.onResult(false, lastOpenedTime, rewardEarnedTime, context);
                }
            }

            @Override
            public void onAdShown(String type, String id, String position) {
                listener.onAdShown(type, id, position);

            }

            @Override
            public void onRewardEarned(String type, String id, String position) {
                listener.onRewardEarned(type, id, position);

                rewardEarnedTime = System.currentTimeMillis();
                rewardEarned = true;

                initAds(context.getApplicationContext());

                if (callback != null) {
                    callback.onResult(rewardEarned, lastOpenedTime, rewardEarnedTime, context);
                }
            }

            @Override
            public void onAdOpened(String type, String id, String position) {
                // Clears the reward flag left by any earlier show, so this show's close can still
                // send a false result. It also re-stamps the open time with the real open.
                lastOpenedTime = System.currentTimeMillis();
                rewardEarned = false;

                listener.onAdOpened(type, id, position);

            }
        });
    }

    /**
     * Passes a listener that ignores every event, so callers of this overload learn the outcome
     * only through AdLoadCallback.
     */
    public static void showAd(AppCompatActivity context,
                              AdLoadCallback callback) {
        showAdWithCallback(context, callback, new RewardAdListener() {
            @Override
            public void onAdClicked(String type, String id, final String position, final int price) {

            }

            @Override
            public void onAdClosed(String type, String id, String position) {

            }

            @Override
            public void onAdShown(String type, String id, String position) {

            }

            @Override
            public void onRewardEarned(String type, String id, String position) {

            }

            @Override
            public void onAdOpened(String type, String id, String position) {

            }
        });


    }
}
