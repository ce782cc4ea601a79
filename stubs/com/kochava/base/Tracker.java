// Stand-in for the Kochava tracker (com.kochava.base), which Maven Central does not serve. It
// sends nothing: each event is written to android.util.Log under the tag "Kochava".
package com.kochava.base;

import android.util.Log;

public final class Tracker {
    private Tracker() {
    }

    public static void sendEvent(Event event) {
        Log.i("Kochava", "event type=" + event.type + " name=" + event.name + " action=" + event.action);
    }

    public static final class Event {
        private final int type;
        private String name;
        private String action;

        public Event(int type) {
            this.type = type;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event setAction(String action) {
            this.action = action;
            return this;
        }
    }
}
