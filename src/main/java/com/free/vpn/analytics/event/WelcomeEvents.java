/*
 * Reports welcome-page funnel steps as one WELCOME_FUNNEL event whose single parameter is the user
 * action string.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

public class WelcomeEvents {

    /**
     * Any string, including null, is stored as given. The WelcomeAction constants are the only
     * values this class itself defines for it.
     */
    public static void reportWelcomeAction(@NonNull Context context, String userAction) {
        Bundle params = new Bundle();
        params.putString(WelcomeParams.KEY_USER_ACTION, userAction);
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.WELCOME_FUNNEL, params);
    }

    public static class WelcomeParams extends AnalyticsKeys.ParamKeys {
        public static final String KEY_USER_ACTION = "ud_welcome_user_action";

    }

    public static class WelcomeAction {
        public static final String SHOW = "show";//欢迎页显示
        public static final String PAGE_CHANGE = "page_change";//欢迎页翻页
        public static final String ACCEPT = "accept";//点击同意
        public static final String PRIVACY = "privacy";//点击阅读隐私协议
    }
}
