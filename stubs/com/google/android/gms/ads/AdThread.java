// Part of the Google Mobile Ads SDK stand-in (not served by Maven Central): the ad callbacks run
// on the main looper, as the SDK delivers them.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdThread {

    private AdThread() {
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The error a load without an ad unit id reports. */
    static LoadAdError missingUnitId() {
        return new LoadAdError(1, "Invalid request: missing ad unit id");
    }
}
