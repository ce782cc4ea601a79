/*
 * Forwards a named event and its parameter bundle to Firebase Analytics, looking up the Firebase
 * instance from the given context on every call.
 */
package com.github.shadowsocks.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EventLogger {

    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(name, params);
    }
}
