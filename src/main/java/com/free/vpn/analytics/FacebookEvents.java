package com.free.vpn.analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Thin wrappers over the Facebook App Events logger; every call swallows any Throwable so
 * analytics failures never reach the caller.
 */
public class FacebookEvents {

  /**
   * logs an app activation event
   */
  public static void logActivateApp(Context context) {
    // A new logger per call keeps the methods stateless; the catch covers an SDK that is not
    // initialised or fails at runtime.
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      logger.logEvent("fb_mobile_activate_app");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * logs an ad-click tracking event
   */
  public static void logAdClick(Context context, String adType) {
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      Bundle bundle = new Bundle();
      // A null adType is stored as a null bundle value rather than rejected.
      bundle.putString("ad_type", adType);
      logger.logEvent("AdClick", bundle);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * logs an ad-impression tracking event
   */
  public static void logAdImpression(Context context, String adType) {
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      Bundle bundle = new Bundle();
      bundle.putString("ad_type", adType);
      logger.logEvent("AdImpression", bundle);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * logs an event indicating in-game credits were spent
   */
  public static void logSpentCredits(Context context) {
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      logger.logEvent("fb_mobile_spent_credits");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * logs an event indicating a user has reached a new level in a game
   */
  public static void logLevelAchieved(Context context) {
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      logger.logEvent("fb_mobile_level_achieved");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * logs an event indicating a user has unlocked an aspect of the game
   */
  public static void logAchievementUnlocked(Context context) {
    try {
      AppEventsLogger logger = AppEventsLogger.newLogger(context);
      logger.logEvent("fb_mobile_achievement_unlocked");
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
}
