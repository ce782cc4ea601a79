/*
 * Runs the app's startup sequence through static calls. It bumps the launch count and checks for a
 * version change against Constants.VERSION_CODE. It then sets up install state and device info,
 * loads the saved user, and finally starts the ad SDK, sets up ads and preloads ad images. Both
 * entry points run these steps in the same order. Only initializeApp, which takes an Application,
 * also calls InstallManager.init before initOnStart.
 */
package com.free.vpn.init;

import android.app.Application;
import android.content.Context;

import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.ad.show.AdInitializer;
import com.free.vpn.install.InstallManager;

import ad.cache.pool.AdConfigManager;

@SuppressWarnings("WeakerAccess")
public class AppInit {

    /**
     * Use this when only a Context is at hand; it skips the InstallManager.init step that
     * initializeApp runs.
     */
    public static void initialize(Context appContext) {
        //install base
        InstallManager.incrementLaunchCount();
        InstallManager.checkVersionUpgrade(Constants.VERSION_CODE);
        InstallManager.initOnStart(appContext);

        DeviceInfo.init(appContext, null);

        AuthManager.getInstance().loadUser();

        // Ad Initialization
        AdInitializer.initSdk(appContext);
        AdInitializer.initAds();
        AdConfigManager.getInstance().preloadImages(appContext);
    }

    public static void initializeApp(Application appContext) {
        //install base
        InstallManager.incrementLaunchCount();
        InstallManager.checkVersionUpgrade(Constants.VERSION_CODE);
        InstallManager.init(appContext);
        InstallManager.initOnStart(appContext);

        DeviceInfo.init(appContext, null);

        AuthManager.getInstance().loadUser();

        // Ad Initialization
        AdInitializer.initSdk(appContext);
        AdInitializer.initAds();
        AdConfigManager.getInstance().preloadImages(appContext);
    }
}
