// Stand-in for Facebook's AppEventsLogger (com.facebook.android:facebook-core). The real AAR loads
// under Robolectric, but newLogger throws until FacebookSdk is initialised with a Facebook app id
// (nothing in the app does that), and an initialised SDK sends its events to graph.facebook.com.
// This one sends nothing: each event is written to android.util.Log under the tag
// "AppEventsLogger" as "event NAME {k=v, ...}", so a run (or ShadowLog) can read it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class AppEventsLogger {
    public static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder out = new StringBuilder("{");
        if (parameters != null) {
            for (String key : new TreeSet<>(parameters.keySet())) {
                if (out.length() > 1) {
                    out.append(", ");
                }
                out.append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i(TAG, "event " + eventName + " " + out.append('}'));
    }
}
