/*
 * Starts the Audience Network SDK once, turns on its debugger in debug builds, and registers an
 * instance of this class to receive the init result.
 */
package com.free.vpn.init.ads.facebook;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.free.vpn.base.util.DebugUtils;

/**
 * Facebook ads init
 */
public class FbAdsInitializer implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context) {
        try {
            // Runs on every call, even when the SDK is already initialized.
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

            if (!AudienceNetworkAds.isInitialized(context)) {
                if (DebugUtils.isDebug()) {
                    // Extra logs
                    AdSettings.turnOnSDKDebugger(context);
                }

                AudienceNetworkAds.buildInitSettings(context)
                        .withInitListener(new FbAdsInitializer()).initialize();
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so the caller's startup continues.
            e.printStackTrace();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        result.getMessage();
    }
}
