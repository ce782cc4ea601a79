// Stand-in for Firebase Analytics (com.google.firebase.analytics), which Maven Central does not
// serve. It sends nothing: each call is written to android.util.Log under the tag
// "FirebaseAnalytics", so a run (or Robolectric's ShadowLog) can read what the app reported.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Holder of the standard event names; the app's own names extend it. */
    public static class Event {
        protected Event() {
        }
    }

    /** Holder of the standard parameter names; the app's own names extend it. */
    public static class Param {
        protected Param() {
        }
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Names are not checked here, while Firebase Analytics drops events with invalid names.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + format(params));
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "userId " + id);
    }

    /** The bundle as {key=value, ...} in key order. */
    static String format(Bundle params) {
        if (params == null) {
            return "{}";
        }
        StringBuilder out = new StringBuilder("{");
        for (String key : new TreeSet<>(params.keySet())) {
            if (out.length() > 1) {
                out.append(", ");
            }
            out.append(key).append('=').append(params.get(key));
        }
        return out.append('}').toString();
    }
}
