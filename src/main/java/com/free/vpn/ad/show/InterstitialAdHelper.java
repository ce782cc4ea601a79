/*
 * Puts an ad from the SplashAdCache singleton into a container, or waits for the cache to load one
 * and then retries. showAdWhenReady uses a 10 second window that starts only when an ad is
 * actually handed to the cache. While it waits, each call registers its own one-shot load
 * listener. preloadAd starts a cache load at most once per inherited RETRY_DELAY_MS.
 */
package com.free.vpn.ad.show;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;

import ad.cache.pool.SplashAdCache;
import app.ad.cache.item.AdItem;

/**
 * Shows ads from the splash ad cache inside a container view.
 */
public class InterstitialAdHelper extends AdFrequencyLimiter {
    /**
     * Stamped only when an ad is really shown, so calls that end up waiting do not start the
     * window.
     */
    private static long lastShowAttemptTime = 0L;

    private static long lastPreloadTime = 0L;

    public static final long LOAD_INTERVAL_MS = 10_000L;

    /**
     * Shows a cached ad in the container, or waits until one has loaded and tries again.
     * Attempts are at least 10 seconds apart.
     */
    public static void showAdWhenReady(@NonNull final Context context,
                                final ViewGroup shimmerContainer,
                                final String position,
                                final ShowCallback showCallback) {
        if (shimmerContainer == null) {
            return;
        }
        // For example, a show at t=0 makes every call before t=10000 return.
        if (System.currentTimeMillis() - lastShowAttemptTime < LOAD_INTERVAL_MS) {
            return;
        }

        // Built on every call but registered only when the cache is empty.
        final AdLoadListener callback = new AdLoadListener() {
            @Override
            public void onAdLoaded(Context context, AdItem ad, String adType, int flag) {
                // It unregisters on the first load it hears, and retries only if the cache still
                // has an ad, which an earlier listener may already have taken.
                SplashAdCache.getInstance().removeListener(this);
                if (SplashAdCache.getInstance().hasAvailableAd(context)) {
                    // The retry passes the same 10 s check, so it shows nothing if another show
                    // happened in that window.
                    showAdWhenReady(context,shimmerContainer,position,showCallback);
                }
            }

            // A failed load leaves the listener registered, so it keeps waiting for a later
            // successful load.
            @Override
            public void onAdLoadFailed(Context context, String adType, String error, int code, String id, String pid) {
            }

            @Override
            public void onCacheUpdated() {
            }
        };

        if (SplashAdCache.getInstance().hasAvailableAd(context)) {
            lastShowAttemptTime = System.currentTimeMillis();
            SplashAdCache.getInstance().loadAd(context, shimmerContainer, new AdEventListener() {
                @Override
                public void onAdShown(String type, final String id, final String payload) {

                    shimmerContainer.setVisibility(View.VISIBLE);
                    ((View) shimmerContainer.getParent()).setVisibility(View.VISIBLE);

                    if (showCallback != null) {
                        showCallback.onShow();
                    }

                }

                @Override
                public void onAdClicked(String type, String adId, final String p, final int price) {
                    if (showCallback != null) {
                        showCallback.onClick();
                    }
                }

                @Override
                public void onAdClosed(String type, String adId, String p) {

                }
            });

        } else {
            // Each call made while the cache is empty adds another listener, so several can be
            // registered at once.
            SplashAdCache.getInstance().addListener(callback);
        }
    }

    /**
     * onShow comes after the container and its parent are made visible; onClick comes once per
     * click. Close is not reported.
     */
    public interface ShowCallback {
        void onShow();
        void onClick();
    }

    public static void preloadAd(Context context) {
        // Uses <=, so a preload at t=0 allows the next at t=3001.
        if (System.currentTimeMillis() - lastPreloadTime <= RETRY_DELAY_MS) {
            return;
        }
        lastPreloadTime = System.currentTimeMillis();

        SplashAdCache.getInstance().loadAd(context);
    }
}
