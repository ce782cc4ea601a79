package com.free.vpn.install;

import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.core.storage.SettingsStore;

/**
 * Keeps the install attribution that a parser produced, so every later request and report can
 * carry it.
 */
public final class AttributionManager {
    private static final String KEY_INSTALL_INFO = "sp_key_install_info";

    private AttributionManager() {
    }

    /** The saved install info, or null when none was saved yet. */
    public static InstallInfoBean loadInstallInfo() {
        // Also null when the saved copy cannot be rebuilt, because getObject then returns the
        // default.
        return SettingsStore.getObject(KEY_INSTALL_INFO, null);
    }

    public static void saveInstallInfo(InstallInfoBean installInfo) {
        // Committed synchronously, not in the background. Passing null clears the saved info.
        SettingsStore.putObject(KEY_INSTALL_INFO, installInfo, true);
    }
}
