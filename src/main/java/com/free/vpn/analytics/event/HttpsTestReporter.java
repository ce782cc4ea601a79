/*
 * Logs one ud_connected_force_https_test event with the caller's status and elapsed value, the
 * current network type, and the group, region, server and port values read from c_2.b at the time
 * of the call.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.base.util.NetworkUtils;
import com.github.shadowsocks.preference.c_2;

public class HttpsTestReporter {

  /**
   * status and elapse are passed through unchecked.
   */
  public static void reportHttpsTest(@NonNull Context context, int status, long elapse) {
    Bundle bundle = new Bundle();
    bundle.putInt("ud_https_test_status", status);
    bundle.putLong("ud_https_test_elapse", elapse);
    bundle.putInt("ud_https_net", NetworkUtils.getNetworkType(context));
    bundle.putString("ud_https_test_group_id", c_2.b.b());
    bundle.putString("ud_https_test_region", c_2.b.d());
    bundle.putString("ud_https_test_server", c_2.b.c());
    bundle.putInt("ud_https_test_server_port", c_2.b.e());
    FirebaseReporter.logEvent(context, "ud_connected_force_https_test", bundle);
  }

}
