/*
 * Holds the shared switch, time constants and daily counters that the ad helpers inherit or call.
 * The counters are persisted through SettingsStore under fixed keys. getClickCount and
 * getShowCount reset a counter to zero when its stored timestamp is not today, and the increment
 * methods read through them, so the first event of a new day stores 1. isTooManyClicks and
 * canShowAd turn the counters into gates. startAds and initAds forward to AdTracker, and pauseAds
 * and resumeAds forward to HotSplashManager.
 */
package com.free.vpn.ad.show;

import android.content.Context;

import com.free.vpn.hotsplash.HotSplashManager;
import com.free.vpn.core.storage.SettingsStore;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import ext.sdk.ads.core.track.AdTracker;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages ad frequency and user click limits
 * - click_count: after 5 clicks, ads stay blocked until 24 hours after the last click
 * - show_count: at most 15 shows a day
 * - target region: US and IN while the VPN is connected
 */
public class AdFrequencyLimiter {

    private static final String showCountKey = "sp_key_common_key_ad_cache_show_count";
    private static final String lastShowTimeKey = "sp_key_common_key_ad_cache_last_show_time";

    public static final String clickCountKey = "sp_key_common_ad_cache_click_count";
    public static final String lastClickTimeKey = "sp_key_common_ad_cache_last_click_ts";

    /**
     * Mutable global switch, read by AdDisplayHelper's entry point before any work.
     */
    public static boolean adsEnabled = true;

    // Time rules
    public static final long SHORT_DELAY_MS = 3000L;
    public static final long LONG_DELAY_MS = 6000L;
    public static final long RETRY_DELAY_MS = 3000L;

    public static final int MAX_SHOW_COUNT = 15;

    private static List<String> countryWhitelist = new ArrayList<>();

    static {
        // Stored in lowercase, and the incoming code is lowercased too, so the match ignores case.
        countryWhitelist.add("US".toLowerCase());
        countryWhitelist.add("IN".toLowerCase());
    }

    public static boolean isTargetRegion() {
        // toLowerCase is called on this value, so it must not be null.
        String countryCode = com.github.shadowsocks.preference.c_2.b.d();
        if (countryWhitelist.contains(countryCode.toLowerCase())) {
            // Region membership alone is not enough: the result is compared with
            // BaseService.State.Connected as well.
            if (Core.k.n() == BaseService.State.Connected) {
                return true;
            }
        }
        return false;
    }

    public static void initAds(Context context) {
        AdTracker.afterFullScreenAd(context);
    }

    public static int getClickCount() {
        long lastClickTime = SettingsStore.getLong(lastClickTimeKey, 0L);

        // isToday uses the device's local day. A stored 0 is never today, so a fresh install reads
        // 0.
        if (DateUtils.isToday(lastClickTime)) {
            return SettingsStore.getInt(clickCountKey, 0);
        }
        // Writes the zero back but leaves the old click timestamp in place.
        SettingsStore.putInt(clickCountKey, 0);

        return 0;
    }

    public static int getShowCount() {
        long lastShowTime = SettingsStore.getLong(lastShowTimeKey, 0L);

        if (!DateUtils.isToday(lastShowTime)) {
            SettingsStore.putInt(showCountKey, 0);
        }

        return SettingsStore.getInt(showCountKey, 0);
    }

    /**
     * getClickCount already returns 0 once the last click is not today, so the block lasts at most
     * until the local day of the fifth click ends. For example, a fifth click at 09:00 blocks
     * until midnight.
     */
    public static boolean isTooManyClicks() {
        int clickCount = getClickCount();
        if (clickCount < 5) {
            return false;
        }
        long lastClickTime = SettingsStore.getLong(lastClickTimeKey, 0L);

        long oneDay = 24 * 60 * 60 * 1000L;
        if (System.currentTimeMillis() - lastClickTime > oneDay) {
            return false;
        }
        return true;
    }

    /**
     * With MAX_SHOW_COUNT at 15, 14 shows today give true and 15 give false.
     */
    public static boolean canShowAd() {
        int showCount = getShowCount();
        return showCount < MAX_SHOW_COUNT;
    }

    public static void resumeAds() {
        HotSplashManager.setDisabled(false);
    }


    public static void pauseAds() {
        HotSplashManager.setDisabled(true);
    }

    public static void startAds(Context context) {

        AdTracker.beforeFullScreenAd(context);
    }


    /**
     * Re-stamps the time so the stored count stays valid for the rest of today.
     */
    public static void incrementShowCount() {
        SettingsStore.putInt(showCountKey, getShowCount() + 1);
        SettingsStore.putLong(lastShowTimeKey, System.currentTimeMillis());
    }

    public static void incrementClickCount() {
        SettingsStore.putInt(clickCountKey, getClickCount() + 1);
        SettingsStore.putLong(lastClickTimeKey, System.currentTimeMillis());
    }

}
