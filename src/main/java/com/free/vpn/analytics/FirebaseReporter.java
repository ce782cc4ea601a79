/*
 * Wraps the Firebase Analytics instance for the app. Three setters copy install attribution,
 * device details and the signed-in user onto user properties, and logEvent is the one path every
 * event reporter in this package uses to send events. Each call fetches the instance from the
 * given context, so this class keeps no state of its own. User properties stay attached to events
 * logged after they are set, so the setters tag whatever events follow them.
 */
package com.free.vpn.analytics;

import android.content.Context;
import android.os.Bundle;

import com.free.vpn.init.Constants;
import com.free.vpn.base.util.DeviceInfo;
import com.free.vpn.common.auth.AuthManager;
import com.free.vpn.common.auth.User;
import com.free.vpn.common.install.bean.InstallInfoBean;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseReporter {

  public static final String baseParamsCnlKey = "base_params_cnl";

  /**
   * A null installInfo sets nothing and leaves earlier values in place. A non-null bean overwrites
   * all eight attribution properties with whatever its getters return, and a null getter value
   * clears that property in Firebase.
   */
  public static void setInstallParams(Context context, InstallInfoBean installInfo) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    if (installInfo != null) {
      firebaseAnalytics.setUserProperty("pcnl", installInfo.getPCnl());
      firebaseAnalytics.setUserProperty("cnl", installInfo.getCnl());
      firebaseAnalytics.setUserProperty("utm_source", installInfo.getUtmSource());
      firebaseAnalytics.setUserProperty("utm_campaign", installInfo.getUtmCampaign());
      firebaseAnalytics.setUserProperty("utm_content", installInfo.getUtmContent());
      firebaseAnalytics.setUserProperty("utm_medium", installInfo.getUtmMedium());
      firebaseAnalytics.setUserProperty("utm_creative_id", installInfo.getUtmCreativeId());
      firebaseAnalytics.setUserProperty("utm_country", installInfo.getUtmCountry());
    }
  }

  /**
   * Device id, carrier codes and language are read from DeviceInfo at call time, while the version
   * pair comes from build constants. The version code is turned into a string because user
   * properties only hold strings.
   */
  public static void setDeviceParams(Context context) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    firebaseAnalytics.setUserProperty("did", DeviceInfo.getDeviceId(context));
    firebaseAnalytics.setUserProperty("mcc", DeviceInfo.getMcc(context));
    firebaseAnalytics.setUserProperty("mnc", DeviceInfo.getMnc(context));
    firebaseAnalytics.setUserProperty("lang", DeviceInfo.getLanguage(context));
    firebaseAnalytics.setUserProperty("cv", Constants.VERSION_NAME);
    firebaseAnalytics.setUserProperty("cv_code", String.valueOf(Constants.VERSION_CODE));
  }

  /**
   * With no signed-in user nothing changes, so a uid set earlier stays in place. Otherwise the uid
   * is stored both as a property and as the Firebase user id.
   */
  public static void setUserParams(Context context) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    User user = AuthManager.getInstance().getUser();
    if (user != null) {
      firebaseAnalytics.setUserProperty("uid", user.getUid());
      firebaseAnalytics.setUserId(user.getUid());
    }
  }

  /**
   * Pass-through for every reporter in the event package; params may be an empty Bundle.
   */
  public static void logEvent(Context context, String eventName, Bundle params) {
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    firebaseAnalytics.logEvent(eventName, params);
  }
}
