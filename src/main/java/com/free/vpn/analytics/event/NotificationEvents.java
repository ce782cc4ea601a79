/*
 * Reports notification clicks as one NOTIFICATION_CLICK event that carries an action of 0 or 1 and
 * the current static txtIndex. Both public methods go through a single private builder.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

public class NotificationEvents {

    /**
     * This is read when the event is sent. -1 goes out if nothing has set an index, and a value
     * set earlier stays in use for every later report.
     */
    public static int txtIndex = -1;

    private static void sendNotificationEvent(@NonNull Context context, int action) {
        Bundle params = new Bundle();
        params.putInt(NotificationParams.KEY_ACTION, action);
        params.putInt(NotificationParams.KEY_TXT_INDEX, txtIndex);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.NOTIFICATION_CLICK, params);
    }

    public static void reportNotificationActionZero(@NonNull Context context) {
        sendNotificationEvent(context, NotificationAction.ACTION_ZERO);
    }

    public static void reportNotificationActionOne(@NonNull Context context) {
        sendNotificationEvent(context, NotificationAction.ACTION_ONE);
    }

    public static class NotificationParams extends AnalyticsKeys.ParamKeys {
        public static final String KEY_ACTION = "ud_notification_action";
        public static final String KEY_TXT_INDEX = "ud_notification_txt_index";
    }

    public static class NotificationAction {
        public static final int ACTION_ZERO = 0;
        public static final int ACTION_ONE = 1;
    }
}
