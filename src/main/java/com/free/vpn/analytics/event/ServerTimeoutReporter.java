/*
 * Logs the ud_all_servers_time_out event, which has no parameters, through FirebaseReporter; an
 * empty Bundle is passed rather than null.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;

/**
 * 服务器超时事件统计
 */
public class ServerTimeoutReporter {

  public static void reportAllServersTimeOut(@NonNull Context context) {
    FirebaseReporter.logEvent(context, "ud_all_servers_time_out", new Bundle());
  }

}
