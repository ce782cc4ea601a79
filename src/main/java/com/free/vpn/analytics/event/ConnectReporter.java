/*
 * Reports each VPN connection start, success and stop twice: as a Firebase ud_connect_vpn event
 * and as a ConnectRecord posted to connectUserUrl, with the same fields in both.
 * reportConnectStart sets the start time and server-selection type in statics that all later
 * records reuse, so success and stop report the time elapsed since the most recent start and the
 * type chosen then. Start takes region and group from the caller, while success and stop read
 * host, port, region and group from c_2.b.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.net.api.ApiClient;
import com.free.vpn.net.api.RequestParams;
import com.free.vpn.base.util.NetworkUtils;
import com.github.shadowsocks.i.d_2;
import com.github.shadowsocks.preference.c_2;
import com.google.gson.annotations.SerializedName;

/**
 * 统计连接消息
 */
public class ConnectReporter {

  /**
   * Set only by reportConnectStart and reused until the next start; it is null before any start.
   */
  private static String selectedServerType;
  /**
   * 0 means no start yet, which makes the reported duration 0 instead of the time since the epoch.
   */
  private static long connectStartTime = 0;//开始连接的时间

  /**
   * Request body whose field names come from the Gson SerializedName keys; it carries the same
   * data as the ConnectParams Bundle keys.
   */
  public static class ConnectRecord extends RequestParams {

    @SerializedName("select_server_type")
    public String selectServerType;
    @SerializedName("select_vip")
    public boolean selectVip;

    @SerializedName("connect_action")
    public int connectAction;
    @SerializedName("server_ping")
    public long serverPing;
    @SerializedName("server")
    public String server;
    @SerializedName("server_port")
    public int serverPort;
    @SerializedName("server_region")
    public String serverRegion;
    @SerializedName("server_group")
    public String serverGroup;
    @SerializedName("error_msg")
    public String errorMsg;
    @SerializedName("connect_net")
    public int connectNet;
    @SerializedName("connect_duration")
    public long connectDuration;
  }

  public static class ConnectParams extends AnalyticsKeys.ParamKeys {
    public static final String keyConnectRegion = "ud_connect_region";
    public static final String keyConnectGroupId = "ud_connect_group_id";
    public static final String keyConnectDuration = "ud_connect_duration";
    public static final String keyConnectStopMsg = "ud_connect_stop_msg";
    public static final String keyConnectSelectServerType = "ud_connect_select_server_type";//选择服务器的方式
    public static final String keyConnectIsSelectVip = "ud_connect_is_select_vip";//是否连接vip服务器
    public static final String keyConnectAction = "ud_connect_action";//代表开始、成功和停止
    public static final String keyConnectNet = "ud_connect_net";
    public static final String keyConnectPing = "ud_connect_ping";
    public static final String keyConnectServer = "ud_connect_server";
    public static final String keyConnectServerPort = "ud_connect_server_port";
  }

  /**
   * Shared by the Bundle and the ConnectRecord, so both channels use the same numbers.
   */
  public static class ConnectAction {
    public static final int actionStart = 0;
    public static final int actionConnected = 1;//连接成功
    public static final int actionStop = 2;
  }

  private static void sendConnectRecord(
    @NonNull Context context,
    int connectAction,
    long ping,
    String server,
    int serverPort,
    String serverRegion,
    String serverGroup,
    String errorMsg,
    boolean selectVip) {

    ConnectRecord connectRecord = new ConnectRecord();
    connectRecord.selectServerType = selectedServerType;
    connectRecord.selectVip = selectVip;
    connectRecord.connectAction = connectAction;
    connectRecord.serverPing = ping;
    connectRecord.server = server;
    connectRecord.serverPort = serverPort;
    connectRecord.serverRegion = serverRegion;
    connectRecord.serverGroup = serverGroup;
    connectRecord.errorMsg = errorMsg;
    connectRecord.connectNet = NetworkUtils.getNetworkType(context);
    // Duration is measured when the record is built; for example, a start at t and a success at
    // t+1500 ms gives 1500.
    connectRecord.connectDuration =
      connectStartTime > 0 ? (System.currentTimeMillis() - connectStartTime) : 0;
    // Posted with a null callback, so the result is neither checked nor retried.
    ApiClient.getInstance(context).postRequest(ApiUrls.connectUserUrl, connectRecord, null);
  }

  private static void reportConnectVpn(
    @NonNull Context context,
    int connectAction,
    long ping,
    String server,
    int serverPort,
    String serverRegion,
    String serverGroup,
    String errorMsg,
    boolean selectVip) {

    Bundle bundle = new Bundle();
    bundle.putString(ConnectParams.keyConnectSelectServerType, selectedServerType);
    bundle.putBoolean(ConnectParams.keyConnectIsSelectVip, selectVip);
    bundle.putInt(ConnectParams.keyConnectAction, connectAction);
    bundle.putLong(ConnectParams.keyConnectPing, ping);
    bundle.putString(ConnectParams.keyConnectServer, server);
    bundle.putInt(ConnectParams.keyConnectServerPort, serverPort);
    bundle.putString(ConnectParams.keyConnectRegion, serverRegion);
    bundle.putString(ConnectParams.keyConnectGroupId, serverGroup);
    bundle.putString(ConnectParams.keyConnectStopMsg, errorMsg);
    bundle.putInt(ConnectParams.keyConnectNet, NetworkUtils.getNetworkType(context));
    // Computed separately from the ConnectRecord's duration, so the two values can differ by the
    // few milliseconds between the calls.
    bundle.putLong(
      ConnectParams.keyConnectDuration,
      connectStartTime > 0 ? (System.currentTimeMillis() - connectStartTime) : 0);
    FirebaseReporter.logEvent(context, "ud_connect_vpn", bundle);
  }

  public static void reportConnectStart(
    @NonNull Context context,
    String serverRegion,
    String serverGroup,
    String selectServerType,
    boolean selectVip) {
    // The clock is reset before anything is logged, so the start record's own duration is 0 or
    // only a few milliseconds.
    connectStartTime = System.currentTimeMillis();
    selectedServerType = selectServerType;
    reportConnectVpn(
      context,
      ConnectAction.actionStart,
      0,
      "",
      0,
      serverRegion,
      serverGroup,
      "",
      selectVip);
    sendConnectRecord(
      context,
      ConnectAction.actionStart,
      0,
      "",
      0,
      serverRegion,
      serverGroup,
      "",
      selectVip);
  }

  /**
   * Stop records send ping 0 and selectVip false whatever was chosen at start, and their duration
   * runs from the most recent start.
   */
  public static void reportConnectStop(@NonNull Context context, String msg) {
    String host = c_2.b.c();
    int port = c_2.b.e();
    String serverRegion = c_2.b.d();
    String group = c_2.b.b();
    reportConnectVpn(
      context, ConnectAction.actionStop, 0, host, port, serverRegion, group, msg, false);
    sendConnectRecord(
      context, ConnectAction.actionStop, 0, host, port, serverRegion, group, msg, false);
  }

  public static void reportConnectSuccess(@NonNull Context context) {
    String host = c_2.b.c();
    int port = c_2.b.e();
    // The ping lookup key joins host and port with a colon; for example, host a and port 443 give
    // a:443.
    Long ping = d_2.f(host + ":" + port);
    String serverRegion = c_2.b.d();
    String serverGroup = c_2.b.b();
    reportConnectVpn(
      context, ConnectAction.actionConnected, ping, host, port, serverRegion, serverGroup, "",
      false);
    sendConnectRecord(
      context,
      ConnectAction.actionConnected,
      ping,
      host,
      port,
      serverRegion,
      serverGroup,
      "",
      false);
    // Only success also reports to UacEvents, after both records have been sent.
    UacEvents.reportConnectVpn(context);
  }
}
