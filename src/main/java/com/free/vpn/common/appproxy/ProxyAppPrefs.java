package com.free.vpn.common.appproxy;

import com.free.vpn.core.storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-app proxy state: the counts shown with the app list, and the packages that bypass the VPN.
 */
public class ProxyAppPrefs {
    public static final String KEY_BLOCKED_PACKAGES = "sp_key_proxy_app_blocked_packages";
    /**
     * Set by whoever loads the installed app list.
     */
    public static int totalCount;
    public static int selectedCount;

    /**
     * Stores the packages of the unselected apps, replacing the earlier list.
     */
    public static void saveBlockedPackages(List<String> packages) {
        // Copied into an ArrayList so the stored class name is one getObject can rebuild. It is
        // written in the background, not committed.
        SettingsStore.putObject(KEY_BLOCKED_PACKAGES, new ArrayList<>(packages), false);
    }
}
