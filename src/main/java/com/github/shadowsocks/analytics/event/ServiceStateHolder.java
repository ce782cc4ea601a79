/*
 * Holds shared analytics state and constants for the HTTPS test events. currentState is a mutable
 * static that starts at Idle. ConnectedHttpsTestEvent and HomeHttpsTestEvent read it to pick their
 * action string from ActionNames. HttpsTestKeys supplies the bundle parameter names for those
 * events.
 */
package com.github.shadowsocks.analytics.event;

import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.github.shadowsocks.bg.BaseService;

public class ServiceStateHolder {
    /**
     * The field is neither volatile nor lock-guarded, so another thread is not guaranteed to see a
     * write to it promptly.
     */
    public static BaseService.State currentState = BaseService.State.Idle;

    public static class HttpsTestKeys extends AnalyticsKeys.ParamKeys {
        public static final String KEY_HTTPS_TEST_ELAPSE = "ud_https_test_elapse";  //  耗时
        public static final String KEY_HTTPS_TEST_STATUS_CODE = "ud_https_test_status_code";  //  Https 返回的状态码
        public static final String KEY_HTTPS_TEST_MSG = "ud_https_test_msg"; //  Https 返回的msg
        public static final String KEY_HTTPS_TEST_TOTAL_CNT = "ud_https_test_total_cnt";        //  Https测试总次数
        public static final String KEY_HTTPS_TEST_SUCC_CNT = "ud_https_test_succ_cnt";        //  Https测试成功次数
        public static final String KEY_HTTPS_ACTION          = "ud_https_action";          //连接中/未连接
        public static final String KEY_HTTPS_NET          = "ud_https_net";                //网络
        public static final String KEY_HTTPS_TEST_URL = "ud_https_test_url"; //测试地址
        public static final String KEY_HTTPS_TEST_GROUP_ID = "ud_https_test_group_id";   //服务器组ID
        public static final String KEY_HTTPS_TEST_REGION = "ud_https_test_region";       //服务地区
        public static final String KEY_HTTPS_TEST_SERVER = "ud_https_test_server";       //服务器地址
        public static final String KEY_HTTPS_TEST_SERVER_PORT = "ud_https_test_server_port";       //服务器端口
        public static final String KEY_HTTPS_TEST_STATUS = "ud_https_test_status";       //https测试状态
    }

    public static class ActionNames {
        public static final String ACTION_STOP      = "stop";
        public static final String ACTION_CONNECTED = "connected";
    }

    /**
     * Integer counterparts of ActionNames, 0 for stopped and 1 for connected; the event classes
     * shown use the string names.
     */
    public static class StateCodes {
        public static final int STOPPED_CODE   = 0;
        public static final int CONNECTED_CODE = 1;
    }
}
