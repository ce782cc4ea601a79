/*
 * Builds and logs the "ud_connected_https_test" analytics event for one HTTPS test result. The
 * caller passes the test outcome and the total and success counts. The method adds the service
 * state held in ServiceStateHolder, the network type from NetworkTypes, and the selected server's
 * group, region, address and port from ProfilePrefs.CurrentServerPrefs, then hands the bundle to
 * EventLogger. The parameter keys are shared with HomeHttpsTestEvent, which sends the same fields
 * without the two counts.
 */
package com.github.shadowsocks.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.EventLogger;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.network.NetworkTypes;
import com.github.shadowsocks.preference.ProfilePrefs;

public class ConnectedHttpsTestEvent {
    public static void logConnectedHttpsTest(@NonNull Context context, final String testUrl, final int testStatus, final long elapse, final int totalCnt, final int succCnt, final String msg, final int statusCode) {
        // Only the Connected state maps to "connected"; every other state, including the default
        // Idle, is reported as "stop".
        String action      =  ServiceStateHolder.currentState == BaseService.State.Connected ? ServiceStateHolder.ActionNames.ACTION_CONNECTED : ServiceStateHolder.ActionNames.ACTION_STOP;

        Bundle params = new Bundle();
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_ACTION        , action);
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_URL      , testUrl);
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_STATUS    , testStatus);
        params.putLong  (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_ELAPSE  , elapse);
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_MSG, msg);
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_STATUS_CODE, statusCode);
        // Network type and server details are read when the event is logged, not taken from the
        // test itself.
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_NET              , NetworkTypes.getNetworkType(context));
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_GROUP_ID, ProfilePrefs.CurrentServerPrefs.getGroupId());
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_REGION, ProfilePrefs.CurrentServerPrefs.getRegion());
        params.putString(ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_SERVER, ProfilePrefs.CurrentServerPrefs.getServer());
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_SERVER_PORT, ProfilePrefs.CurrentServerPrefs.getServerPort());
        // Both counts are stored exactly as passed; nothing here checks that succCnt is at most
        // totalCnt.
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_TOTAL_CNT, totalCnt);
        params.putInt   (ServiceStateHolder.HttpsTestKeys.KEY_HTTPS_TEST_SUCC_CNT, succCnt);

        EventLogger.logEvent(context, "ud_connected_https_test", params);
    }
}
