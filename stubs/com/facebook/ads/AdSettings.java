// Stand-in for the Facebook Audience Network class AdSettings (not served by Maven Central): there
// is no SDK to configure, so the integration error mode and the debugger switch are logged
// under the tag "AudienceNetwork".
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AdSettings {
    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }

    private AdSettings() {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        Log.i("AudienceNetwork", "integration error mode " + mode);
    }

    public static void turnOnSDKDebugger(Context context) {
        Log.i("AudienceNetwork", "SDK debugger on");
    }
}
