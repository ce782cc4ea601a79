/*
 * Holds the custom event names and the base class for parameter keys that the event classes use.
 * Both nested classes extend the Firebase Analytics constant holders, so the standard Firebase
 * event and parameter names can also be reached through EventKeys and ParamKeys.
 */
package com.free.vpn.core.analytics.keys;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsKeys {

    /**
     * Each Chinese note in this class sits below the constant it describes, not above it.
     * AD_ACTION_INFO, PLAY_STORE_INSTALL, INSTALL_REQUEST_URL and RETENTION_24H have no note.
     */
    public static class EventKeys extends FirebaseAnalytics.Event {
        public static final String AD_ACTION_INFO = "ud_ad_action_info";
        public static final String PLAY_STORE_INSTALL = "ud_app_play_store_install";
        public static final String INSTALL_REQUEST_URL = "ud_install_request_install_url";
        public static final String APP_OPEN = "ud_app_open";
        // APP激活
        public static final String API_2S = "ud_2s_api";
        public static final String CONNECT_VPN = "ud_connect_vpn";
        // 连接vpn
        public static final String WELCOME_FUNNEL = "ud_welcome_funnel";
        // 欢迎页相关漏斗
        public static final String NOTIFICATION_CLICK = "ud_notification_click";
        // 通知点击
        public static final String FIX_NETWORK = "ud_fix_network";
        // network相关fix
        public static final String GET_TIME = "ud_get_time";
        // 获取时长相关跟踪
        public static final String CONNECTED_FORCE_HTTPS_TEST = "ud_connected_force_https_test";
        // 连接成功后，强制https跟跟踪
        public static final String ALL_SERVERS_TIME_OUT = "ud_all_servers_time_out";
        // 列表服务器均连接超时
        public static final String RETENTION_24H = "ud_24h_retention";

        public static final String UAC_CONNECT_VPN = "ud_uac_connect_vpn";
        // 连接vpn
        public static final String UAC_AD_SHOW = "ud_uac_ad_show";
        // 广告展示
        public static final String UAC_GET_NORMAL_TIME = "ud_uac_get_normal_time";
        // 获取普通时长
        public static final String UAC_GET_VIP_TIME = "ud_uac_get_vip_time";
        // 获取高级时长

    }

    /**
     * This class is empty on purpose. The param classes in the event package extend it so their
     * keys sit beside the inherited Firebase names.
     */
    public static class ParamKeys extends FirebaseAnalytics.Param {
        //event 参数统计
    }
}
