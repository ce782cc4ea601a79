/*
 * Logs network API calls as one Firebase event, ud_2s_api, whose action field tells a start record
 * from a result record. Both public entry points go through reportApiCall, which fills a Bundle
 * with the call data and the current network type. putConnectState then appends a connected flag
 * plus region, ip and port values read from c_2.b, so each record shows the connection state at
 * the moment it was logged.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.free.vpn.base.util.NetworkUtils;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.c_2;

/**
 * api 请求事件统计
 */
public class ApiCallReporter {

  /**
   * Parameter names for ud_2s_api; keyCallAction carries a CallAction value.
   */
  public static class ApiParams extends AnalyticsKeys.ParamKeys {
    public static final String keyCallPath = "ud_api_call_path";
    public static final String keyCallAction = "ud_api_call_action";//参见 CallAction
    public static final String keyCallTime = "ud_api_call_time";
    public static final String keyNet = "ud_api_net";
    public static final String keyError = "ud_api_error";
    public static final String keyErrorMsg = "ud_api_error_msg";
    public static final String keyHttpStatus = "ud_api_http_status";

    public static final String keyConnectState = "ud_api_connect_state";
    public static final String keyConnectRegion = "ud_api_connect_region";
    public static final String keyConnectIp = "ud_api_connect_ip";
    public static final String keyConnectPort = "ud_api_connect_port";
  }

  /**
   * Results of every outcome are sent as actionError, so a successful call shows as actionError
   * with its code, for example 0, in keyError.
   */
  public static class CallAction {
    public static final int actionStart = 0;
    public static final int actionError = 1;
  }

  /**
   * keyConnectState is true only when Core.k.n() equals BaseService.State.Connected; the other
   * three values are read from c_2.b whatever that flag is. A null bundle is ignored.
   */
  private static void putConnectState(Bundle bundle) {
    if (bundle == null) return;
    bundle.putBoolean(
      ApiParams.keyConnectState, Core.k.n() == BaseService.State.Connected);
    bundle.putString(ApiParams.keyConnectRegion, c_2.b.d());
    bundle.putString(ApiParams.keyConnectIp, c_2.b.c());
    bundle.putInt(ApiParams.keyConnectPort, c_2.b.e());
  }

  private static void reportApiCall(
    @NonNull Context context,
    String callPath,
    long callTime,
    int callAction,
    int error,
    String errorMsg,
    int httpStatus) {
    Bundle bundle = new Bundle();
    bundle.putString(ApiParams.keyCallPath, callPath);
    bundle.putInt(ApiParams.keyCallAction, callAction);
    bundle.putLong(ApiParams.keyCallTime, callTime);
    // Network type is sampled here, when the event is logged, not when the request was issued.
    bundle.putInt(ApiParams.keyNet, NetworkUtils.getNetworkType(context));
    bundle.putInt(ApiParams.keyError, error);
    bundle.putString(ApiParams.keyErrorMsg, errorMsg);
    bundle.putInt(ApiParams.keyHttpStatus, httpStatus);
    putConnectState(bundle);
    FirebaseReporter.logEvent(context, "ud_2s_api", bundle);
  }

  /**
   * 发送start
   */
  public static void reportApiStart(@NonNull Context context, String path) {
    // Start records use 0 for time, error and HTTP status and an empty message, so those fields
    // only carry meaning on result records.
    reportApiCall(context, path, 0, CallAction.actionStart, 0, "", 0);
  }


  public static void reportApiError(
    @NonNull Context context, String path, long time, int error, String errorMsg) {
    // HTTP status is always sent as 0 on this path; time is the elapsed milliseconds measured by
    // the caller.
    reportApiCall(context, path, time, CallAction.actionError, error, errorMsg, 0);
  }

}
