package com.free.vpn.install;

import android.content.Context;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.analytics.event.AppReporter;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.common.install.bean.InstallReferrerInfo;
import com.free.vpn.config.HomePrefKeys;
import com.free.vpn.core.storage.SettingsStore;

/**
 * Install base: counts launches, tells an upgrade from the stored version code, and starts the
 * install attribution and the per-start reports.
 */
public final class InstallManager {
    private static final String KEY_LAUNCH_COUNT = "sp_key_launch_count";
    private static final String KEY_VERSION_CODE = "sp_key_last_version_code";
    private static final long DAY_MS = 1000L * 3600 * 24;

    /** Whether this process runs a newer version code than the last launch did. */
    private static boolean upgraded;

    private InstallManager() {
    }

    public static void incrementLaunchCount() {
        SettingsStore.putInt(KEY_LAUNCH_COUNT, SettingsStore.getInt(KEY_LAUNCH_COUNT, 0) + 1);
    }

    public static boolean isFirstLaunch() {
        // True only while the count is exactly 1, so this must run after incrementLaunchCount in
        // the same launch.
        return SettingsStore.getInt(KEY_LAUNCH_COUNT, 0) == 1;
    }

    /**
     * Runs after incrementLaunchCount: the first launch is an install, not an upgrade. Any later
     * launch with a higher version code than the stored one is an upgrade.
     */
    public static void checkVersionUpgrade(int currentVersionCode) {
        int lastVersionCode = SettingsStore.getInt(KEY_VERSION_CODE, 0);
        // On an install the stored code is 0, but the launch is the first one, so it is not
        // counted as an upgrade even though 0 is lower.
        upgraded = !isFirstLaunch() && lastVersionCode < currentVersionCode;
        // Stored on every launch. Going from 5 down to 4 and back up to 5 therefore counts as an
        // upgrade.
        SettingsStore.putInt(KEY_VERSION_CODE, currentVersionCode);
    }

    public static boolean isUpgraded() {
        return upgraded;
    }

    /**
     * Install attribution, once an install parser's result was saved: it goes to analytics, to the
     * Play Store install event once, and to the server until a report succeeds, which then starts
     * the visitor sign-in.
     */
    public static void init(Context context) {
        InstallInfoBean installInfo = AttributionManager.loadInstallInfo();
        // Called before the null check, so analytics gets null when no attribution was saved.
        FirebaseReporter.setInstallParams(context, installInfo);
        if (installInfo == null) {
            return;
        }
        if (!SettingsStore.getBoolean(HomePrefKeys.hasReportInstallInfoKey, false)) {
            AppReporter.reportPlayStoreInstall(context, installInfo);
        }
        InstallReferrerInfo referrerInfo = new InstallReferrerInfo();
        referrerInfo.setReferrerUrl(installInfo.getReferrerUrl());
        AppReporter.reportInstallReferrer(context, referrerInfo);
    }

    /**
     * Each start: device properties, the retention check and the app-open event with the number
     * of whole days since the first open.
     */
    public static void initOnStart(Context context) {
        FirebaseReporter.setDeviceParams(context);
        AppReporter.reportRetention(context);
        long firstOpenTs = SettingsStore.getLong(HomePrefKeys.firstOpenTsKey, 0L);
        // Whole days, rounded down: 36 hours after the first open gives 1. A missing first-open
        // time gives 0.
        int dayIndex = firstOpenTs > 0 ? (int) ((System.currentTimeMillis() - firstOpenTs) / DAY_MS) : 0;
        AppReporter.reportAppOpen(context, dayIndex);
    }
}
