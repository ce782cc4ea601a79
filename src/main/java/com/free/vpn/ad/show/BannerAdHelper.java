/*
 * Loads adaptive AdMob banners into every registered container in one pass, at most once per 30
 * seconds across all containers. Containers are added through addBannerContainer and kept in a
 * static list. loadBanners walks a copy of that list, drops containers whose Activity is
 * destroyed, and gives each remaining one a new AdView sized to the screen width. Loads and clicks
 * are reported to AdTracker with a random id per AdView.
 */
package com.free.vpn.ad.show;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.free.vpn.fastvpn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ext.sdk.ads.core.track.AdTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BannerAdHelper extends AdFrequencyLimiter {
    public static final long BANNER_INTERVAL_MS = 30_000L;

    /**
     * Starts at zero, so the first call with containers always passes the interval check.
     */
    private static long lastBannerLoadTime;
    private static List<ViewGroup> banners = new ArrayList<>();

    public static void loadBanners(final Activity context) {

        // Returns before the timestamp is touched, so calls with no containers do not use up the
        // 30 s window.
        if (banners == null || banners.size() == 0) {
            return;
        }

        // Iterating a copy lets destroyed containers be removed from banners inside the loop.
        List<ViewGroup> copy = new CopyOnWriteArrayList<>(banners);
        // Uses <=, so a load at t=0 allows the next at t=30001.
        if (System.currentTimeMillis() - lastBannerLoadTime <= BANNER_INTERVAL_MS) {
            return;
        }

        lastBannerLoadTime = System.currentTimeMillis();
        for (ViewGroup banner : copy) {
            // A container whose activity is gone is dropped instead of getting a new banner.
            if (banner.getContext() instanceof Activity && ((Activity) banner.getContext()).isDestroyed()) {
                banners.remove(banner);
                continue;
            }
            // The AdView is built with the Activity passed in, not with the container's own
            // context.
            final AdView adView = new AdView(context);
            adView.setAdUnitId(context.getResources().getString(R.string.home_banner_ad_unit_id));
            // The banner of the previous pass is replaced, so a container holds one banner view.
            banner.removeAllViews();
            banner.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(context);

            // One id per AdView, shared by its click and show reports so the two can be matched.
            final String id = UUID.randomUUID().toString();

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdTracker.trackClick(adView.getContext(), "ad_scenes_home_banner", id,
                            "home_banner", adView.getAdUnitId(), 0L);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The show is reported on load rather than on impression.
                    AdTracker.trackShow(adView.getContext(), "ad_scenes_home_banner", id,
                            "home_banner", adView.getAdUnitId());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            adView.setVisibility(View.VISIBLE);
            // Size and ad unit are set before loadAd, which AdView requires.
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);

        }


    }

    private static AdSize getAdSize(Activity context) {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics displayMetrics = getDisplayMetrics(context);

        // Converts pixels to dp: 1080 px at density 2.625 gives an ad width of 411.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private static DisplayMetrics getDisplayMetrics(Activity context) {

        final DisplayMetrics displayMetrics = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics;
    }

    public static void addBannerContainer(ViewGroup viewGroup) {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        // A container already in the list is not added twice, so it gets one banner per pass.
        if (banners.contains(viewGroup)) {

            return;
        }
        banners.add(viewGroup);
    }
}
