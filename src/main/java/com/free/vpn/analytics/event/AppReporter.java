/*
 * Reports app lifecycle and install attribution: a one-time 24-hour retention event, first-launch
 * install-URL request markers, daily open events, Play Store referrer data, and the posting of
 * install referrer info to the backend. Most methods only build a Bundle and hand it to
 * FirebaseReporter.logEvent. Retention and install reporting also read and write SettingsStore
 * flags so that they run once per install. reportInstallReferrer is the one asynchronous path: it
 * sets requestInFlight, posts through ApiClient, and its callback stores the outcome, may update
 * the saved channel, initialises the user, logs the result through ApiCallReporter and clears the
 * flag.
 */
package com.free.vpn.analytics.event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;
import com.free.vpn.config.ApiUrls;
import com.free.vpn.config.HomePrefKeys;
import com.free.vpn.install.AttributionManager;
import com.free.vpn.install.InstallManager;
import com.free.vpn.net.api.ApiClient;
import com.free.vpn.base.util.LogUtils;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.free.vpn.common.install.bean.InstallReferrerInfo;
import com.free.vpn.common.install.bean.InstallReportResponse;
import com.free.vpn.net.api.ApiResponse;
import com.free.vpn.net.model.ApiCallback;
import com.free.vpn.core.storage.SettingsStore;
import com.kochava.base.Tracker;

/**
 * 统计 app 各种消息
 */
public class AppReporter {

  /**
   * Tag passed to LogUtils.print in reportAppOpen.
   */
  private final static String logTag = "AppReportUtils";

  /**
   * Set true while the install report is pending and cleared in its callback, so a second
   * reportInstallReferrer call made during that window does nothing. It is public, so other code
   * can also read or reset it.
   */
  public static boolean requestInFlight = false;

  /**
   * Bundle keys for ud_app_play_store_install, one for each InstallInfoBean field copied in
   * reportPlayStoreInstall.
   */
  public static class UtmParams extends AnalyticsKeys.ParamKeys {
    public static final String keyUtmSource = "ud_utm_source";
    public static final String keyCnl = "ud_cnl";
    public static final String keyUtmMedium = "ud_utm_medium";
    public static final String keyUtmCampaign = "ud_utm_campaign";
    public static final String keyUtmContent = "ud_utm_content";
    public static final String keyUtmInfoSource = "ud_utm_info_source";
    public static final String keyUtmIsFirstInstall = "ud_utm_is_first_install";//是否是第一次安装
    public static final String keyUtmCreativeId = "ud_utm_creative_id";
    public static final String keyUtmCountry = "ud_utm_country";
  }

  /**
   * Keys for ud_app_open: the caller's day index and the stored install channel.
   */
  public static class OpenParams extends AnalyticsKeys.ParamKeys {
    public static final String keyOpenDayIndex = "ud_open_day_index";
    public static final String keyOpenUserCnl = "ud_open_user_cnl";
  }

  /**
   * Needs at least two calls, because the first call only stores the first-open time and returns.
   * A later call logs ud_24h_retention once 24 hours have passed, then sets the done flag so that
   * every later call returns at once. For example, with a first open at t, a call at t+23h logs
   * nothing and a call at t+25h logs the event and sets the flag.
   */
  public static void reportRetention(Context context) {
    //24小时留存数据只用firebase上报，不需要后台报道
    if (SettingsStore.getBoolean(HomePrefKeys.didReport24hRetentionKey, false)) {
      return;
    }
    // 0 is the default for a missing key and means no first-open time has been stored yet.
    long firstOpenTs = SettingsStore.getLong(HomePrefKeys.firstOpenTsKey, 0L);
    if (firstOpenTs == 0) {
      SettingsStore.putLong(HomePrefKeys.firstOpenTsKey, System.currentTimeMillis());
      return;
    }
    // 1000 * 3600 * 24 is 86,400,000, well inside int range, and is widened to long for the
    // comparison.
    if ((System.currentTimeMillis() - firstOpenTs) >= 1000 * 3600 * 24) {
      FirebaseReporter.logEvent(context, "ud_24h_retention", new Bundle());
      SettingsStore.putBoolean(HomePrefKeys.didReport24hRetentionKey, true);
    }
  }

  /**
   * The ten requestXxxInstallN methods differ only in the action number and platform string of
   * ud_install_request_install_url. Each one does nothing unless InstallManager reports the first
   * launch, so these events only come from the first session.
   */
  public static void requestAdjustInstall3(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    // This class gives the action numbers no meaning and only forwards them; platform all and
    // platform kochava have only actions 1 and 2 here.
    params.putInt("action", 3);
    params.putString("platform", "adjust");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestAdjustInstall2(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 2);
    params.putString("platform", "adjust");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestAdjustInstall1(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 1);
    params.putString("platform", "adjust");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestAllInstall1(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 1);
    params.putString("platform", "all");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestAllInstall2(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 2);
    params.putString("platform", "all");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestGoogleInstall3(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 3);
    params.putString("platform", "google");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestGoogleInstall2(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 2);
    params.putString("platform", "google");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestGoogleInstall1(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 1);
    params.putString("platform", "google");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestKochavaInstall2(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 2);
    params.putString("platform", "kochava");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void requestKochavaInstall1(@NonNull Context context) {
    if (!InstallManager.isFirstLaunch()) {
      return;
    }
    Bundle params = new Bundle();
    params.putInt("action", 1);
    params.putString("platform", "kochava");
    FirebaseReporter.logEvent(context, "ud_install_request_install_url", params);
  }

  public static void reportAppOpen(@NonNull Context context, int dayIndex) {
    // dayIndex is passed through unchanged.
    LogUtils.print(logTag, "open");
    Bundle bundle = new Bundle();
    bundle.putInt(OpenParams.keyOpenDayIndex, dayIndex);
    // The channel is added only when AttributionManager has saved install info; otherwise the key
    // is left out rather than sent empty.
    InstallInfoBean installInfoBean = AttributionManager.loadInstallInfo();
    if (installInfoBean != null) {
      bundle.putString(OpenParams.keyOpenUserCnl, installInfoBean.getCnl());
    }
    FirebaseReporter.logEvent(context, "ud_app_open", bundle);
  }

  public static void reportPlayStoreInstall(@NonNull Context context, InstallInfoBean infoBean) {
    // infoBean must not be null, because its getters are called without a check; the reported flag
    // is written first, before any of them runs.
    SettingsStore.putBoolean(HomePrefKeys.hasReportInstallInfoKey, true);
    Bundle bundle = new Bundle();
    bundle.putString(UtmParams.keyUtmSource, infoBean.getUtmSource());
    bundle.putString(UtmParams.keyCnl, infoBean.getCnl());
    bundle.putString(UtmParams.keyUtmMedium, infoBean.getUtmMedium());
    bundle.putString(UtmParams.keyUtmCampaign, infoBean.getUtmCampaign());
    bundle.putString(UtmParams.keyUtmContent, infoBean.getUtmContent());
    bundle.putString(UtmParams.keyUtmInfoSource, infoBean.getInfoSource());
    bundle.putBoolean(UtmParams.keyUtmIsFirstInstall, infoBean.isFirstInstall());
    bundle.putString(UtmParams.keyUtmCreativeId, infoBean.getUtmCreativeId());
    bundle.putString(UtmParams.keyUtmCountry, infoBean.getUtmCountry());
    FirebaseReporter.logEvent(context, "ud_app_play_store_install", bundle);
  }


  /**
   * Runs only when no request is pending and no success has been stored, so once the backend
   * accepts the report, later calls do nothing. A null context or referrerInfo returns before
   * requestInFlight is set, which leaves it false.
   */
  public static void reportInstallReferrer(@NonNull Context context,
                                           final InstallReferrerInfo referrerInfo) {
    if (!requestInFlight && !SettingsStore
      .getBoolean(HomePrefKeys.reportInstallInfoSuccessfulKey, false)) {
      if (context == null || referrerInfo == null) {
        return;
      }
      requestInFlight = true;
      // A tracker event named report_server with action request is sent for each attempt, before
      // the post.
      Tracker.Event event = new Tracker.Event(14).setName("report_server").setAction("request");
      Tracker.sendEvent(event);

      // Start time for the elapsed value logged in the callback.
      final long startTime = System.currentTimeMillis();
      ApiCallReporter.reportApiStart(context, ApiUrls.installCallUrl);
      // Posts referrerInfo to installCallUrl. The callback below is the only place requestInFlight
      // is cleared, so if the callback never fires, the guard stays set until the process
      // restarts.
      ApiClient.getInstance(context).postRequest(ApiUrls.installCallUrl, referrerInfo,
                                                 new ApiCallback<InstallReportResponse>() {
                                                   @Override
                                                   public void onResult(@NonNull ApiResponse<InstallReportResponse> r) {
                                                     // 结果码 0、7、8 视为上报成功
                                                     if (r.getErrorCode() != 0 && r.getErrorCode() != 7 && r.getErrorCode() != 8) {
                                                       // Any other code stores false, which leaves the
                                                       // guard in reportInstallReferrer open so the next
                                                       // call retries.
                                                       SettingsStore.putBoolean(HomePrefKeys.reportInstallInfoSuccessfulKey, false);
                                                     } else {
                                                       SettingsStore.putBoolean(HomePrefKeys.reportInstallInfoSuccessfulKey, true);
                                                       // The saved channel is replaced with the response's
                                                       // channel only when a saved bean exists and its
                                                       // channel is non-empty; r.getData() is read without
                                                       // a null check on these codes.
                                                       InstallInfoBean infoBean = AttributionManager.loadInstallInfo();
                                                       if (infoBean != null && !TextUtils.isEmpty(infoBean.getCnl())) {
                                                         infoBean.setCnl(r.getData().getCnl());
                                                         AttributionManager.saveInstallInfo(infoBean);
                                                       }
                                                       // User initialisation runs only after success has
                                                       // been stored and the channel updated.
                                                       AuthManager.getInstance().initUser(context, null);
                                                     }
                                                     long time = 0;
                                                     // startTime comes from currentTimeMillis, so this
                                                     // guard normally passes and time is the full round
                                                     // trip in milliseconds.
                                                     if (startTime > 0) {
                                                       time = System.currentTimeMillis() - startTime;
                                                     }
                                                     // Logged for every result, success codes included,
                                                     // as an actionError record carrying the code and
                                                     // message.
                                                     ApiCallReporter.reportApiError(
                                                       context, ApiUrls.installCallUrl, time, r.getErrorCode(),
                                                       r.getMessage());
                                                     // Cleared last, after the outcome is stored, so a
                                                     // new call that starts after this point already sees
                                                     // the stored success.
                                                     requestInFlight = false;
                                                   }

                                                 });
    }
  }
}
