/*
 * Every public method here goes through log, which builds a Bundle holding "action" plus the given
 * pairs as strings and sends it to FirebaseReporter under AD_ACTION_INFO. Methods that take no
 * context, the house_ ones, use BaseApplication.getAppContext() instead. A null context means
 * nothing is logged.
 */
package ext.sdk.ads.core.track;

import android.content.Context;
import android.os.Bundle;

import com.free.vpn.analytics.FirebaseReporter;
import com.free.vpn.base.app.BaseApplication;
import com.free.vpn.core.analytics.keys.AnalyticsKeys;

import app.ad.cache.item.AdItem;

/**
 * Reports every ad action as one AD_ACTION_INFO event whose "action" names what happened.
 */
public final class AdTracker {

    /**
     * Private constructor: the class only has static methods.
     */
    private AdTracker() {
    }

    /**
     * keyValues holds parameter names and values in turn; null values are left out.
     */
    private static void log(Context context, String action, Object... keyValues) {
        // A null context drops the event without any error.
        if (context == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("action", action);
        // Keys and values come in pairs; a trailing key with no value is ignored. For example,
        // ("a", 1, "b") logs only a="1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Null values are left out, so a null item in recordAdAdded logs no "id".
            if (value != null) {
                // Each key is cast to String; a non-String key throws ClassCastException. Values
                // go through String.valueOf, so a long duration of 1500 becomes "1500".
                params.putString((String) keyValues[i], String.valueOf(value));
            }
        }
        FirebaseReporter.logEvent(context, AnalyticsKeys.EventKeys.AD_ACTION_INFO, params);
    }

    public static void trackRequest(Context context, String placement) {
        log(context, "request", "placement", placement);
    }

    public static void trackPrimaryRequest(Context context, String placement) {
        log(context, "primary_request", "placement", placement);
    }

    public static void trackSecondaryRequest(Context context, String placement) {
        log(context, "secondary_request", "placement", placement);
    }

    public static void trackPrimaryLoad(Context context, String placement) {
        log(context, "primary_load", "placement", placement);
    }

    public static void trackSecondaryLoad(Context context, String placement) {
        log(context, "secondary_load", "placement", placement);
    }

    public static void trackLoadStart(Context context, String tag, String placement, String adUnitId) {
        log(context, "load_start", "tag", tag, "placement", placement, "unit", adUnitId);
    }

    public static void trackLoaded(Context context, String tag, String placement, String adUnitId,
                                   String requestId) {
        log(context, "loaded", "tag", tag, "placement", placement, "unit", adUnitId, "id", requestId);
    }

    public static void trackShow(Context context, String id, String scene, String placement,
                                 String source) {
        log(context, "show", "id", id, "scene", scene, "placement", placement, "source", source);
    }

    /**
     * Logs the same "click" action as the context-only overload below, which carries no
     * parameters; the two kinds of entries differ only in their parameters.
     */
    public static void trackClick(Context context, String id, String scene, String placement,
                                  String source, long duration) {
        log(context, "click", "id", id, "scene", scene, "placement", placement, "source", source,
                "duration", duration);
    }

    public static void trackClose(Context context, String id, String scene, String placement,
                                  String source, long duration) {
        log(context, "close", "id", id, "scene", scene, "placement", placement, "source", source,
                "duration", duration);
    }

    public static void reportAdCacheSaved(Context context, String id, String scene, String placement,
                                          String source, long duration) {
        log(context, "cache_saved", "id", id, "scene", scene, "placement", placement,
                "source", source, "duration", duration);
    }

    public static void trackLoad(Context context) {
        log(context, "load");
    }

    /**
     * Carries no parameters at all; trackOpened and trackClosed below do the same.
     */
    public static void trackClick(Context context) {
        log(context, "click");
    }

    public static void trackOpened(Context context) {
        log(context, "opened");
    }

    public static void trackClosed(Context context) {
        log(context, "closed");
    }

    public static void beforeFullScreenAd(Context context) {
        log(context, "before_full_screen");
    }

    public static void afterFullScreenAd(Context context) {
        log(context, "after_full_screen");
    }

    /**
     * The house_ actions keep house-ad events apart from the SDK ones, and each takes its context
     * from the application.
     */
    public static void reportShow(String platformType, long loadTime, String adId) {
        log(BaseApplication.getAppContext(), "house_show", "platform", platformType,
                "load_time", loadTime, "ad_id", adId);
    }

    public static void reportShowFailed(String platformType, long loadTime, String adId) {
        log(BaseApplication.getAppContext(), "house_show_failed", "platform", platformType,
                "load_time", loadTime, "ad_id", adId);
    }

    public static void reportClick(String platformType, long loadTime, String adId) {
        log(BaseApplication.getAppContext(), "house_click", "platform", platformType,
                "load_time", loadTime, "ad_id", adId);
    }

    public static void recordAdAdded(Context context, AdItem item, String placement, int platformCode) {
        // Guards against a null item, so the event is still logged with the placement and
        // platform.
        log(context, "added", "id", item == null ? null : item.getRequestId(), "placement", placement,
                "platform", platformCode);
    }
}
