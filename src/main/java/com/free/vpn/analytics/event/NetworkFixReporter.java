/*
 * Logs a ud_fix_network event that carries no caller data, only four values read from c_2.b at the
 * time of the call.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.github.shadowsocks.preference.c_2;

/**
 * 网络修复事件统计
 */
public class NetworkFixReporter {

  /**
   * ud_connect_group_id is the same string as ConnectParams.keyConnectGroupId, so the group
   * appears under one parameter name in both events.
   */
  public static class NetworkFixParams extends AnalyticsKeys.ParamKeys {
    public static final String keyConnectedServer = "ud_connected_server";//当前连接的服务器
    public static final String keyConnectedRegion = "ud_connected_region";//connected_server的区域
    public static final String keyConnectGroupId = "ud_connect_group_id";//connected_server的分组
    public static final String keyConnectedServerPort = "ud_connected_server_port";//connected_server的端口
  }

  public static void reportFixNetwork(@NonNull Context context) {
    Bundle bundle = new Bundle();
    bundle.putString(NetworkFixParams.keyConnectedServer, c_2.b.c());
    bundle.putString(NetworkFixParams.keyConnectedRegion, c_2.b.d());
    bundle.putString(NetworkFixParams.keyConnectGroupId, c_2.b.b());
    bundle.putInt(NetworkFixParams.keyConnectedServerPort, c_2.b.e());
    FirebaseReporter.logEvent(context, "ud_fix_network", bundle);
  }
}
