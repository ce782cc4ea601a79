// Stand-in for the Google Mobile Ads SDK class MobileAds (not served by Maven Central): there is no
// SDK to start, so initialize only records that it ran and logs it under the tag "MobileAds".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize " + context.getPackageName());
    }
}
