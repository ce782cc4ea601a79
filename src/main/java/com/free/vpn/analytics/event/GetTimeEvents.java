/*
 * Logs the steps of the get-time flow as analytics events. Every method builds a fresh Bundle with
 * a scene string and an action number and passes it to FirebaseReporter.logEvent, always under the
 * single GET_TIME event name. The free-time and video-time reports also add a source, which is
 * chosen from the static fromGuide flag at the moment of the call, so that flag must be set before
 * reporting. The remind and container reports never carry a source.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

public class GetTimeEvents {
    public static final String SOURCE_HOME = "home";
    public static final String SOURCE_GUIDE = "guide";

    /**
     * Shared mutable state that every source-carrying report reads. It keeps its last written
     * value, so once it is set to true, later reports keep sending "guide" until it is reset to
     * false.
     */
    public static boolean fromGuide = false;

    /**
     * These are the values written under KEY_ACTION. They let one scene, such as "get_free", be
     * reported at three different stages that share the same event name and scene string.
     */
    private static final int ACTION_ONE = 1;
    private static final int ACTION_TWO = 2;
    private static final int ACTION_THREE = 3;

    /**
     * These are the Bundle keys for the GET_TIME event. Extending ParamKeys means the standard
     * Firebase parameter names can also be reached through this class.
     */
    public static class GetTimeParams extends AnalyticsKeys.ParamKeys {
        static final String KEY_SCENES = "get_time_scenes";
        static final String KEY_ACTION = "get_action";
        static final String KEY_SOURCE = "get_time_source";
    }

    public static void reportRemindClick(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "click_remind");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_ONE);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportFreeTimeRequest(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_free");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_ONE);
        // With fromGuide false the source is "home", and with true it is "guide". Every get_free
        // and get_video report makes this same choice.
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportFreeTimeAction3(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_free");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_THREE);
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportFreeTimeAction2(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_free");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_TWO);
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportVideoTimeRequest(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_video");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_ONE);
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportVideoTimeAction3(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_video");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_THREE);
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportVideoTimeAction2(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "get_video");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_TWO);
        params.putString(GetTimeParams.KEY_SOURCE, fromGuide ? SOURCE_GUIDE : SOURCE_HOME);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    /**
     * Like both remind reports, this one puts no source key, so rows for this scene have no source
     * value.
     */
    public static void reportContainerShown(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "show_container");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_ONE);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

    public static void reportRemindShown(Context context) {
        Bundle params = new Bundle();
        params.putString(GetTimeParams.KEY_SCENES, "show_remind");
        params.putInt(GetTimeParams.KEY_ACTION, ACTION_ONE);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.GET_TIME, params);
    }

}
