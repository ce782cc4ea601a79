/*
 * Starts the Mobile Ads SDK, initializes SettingsStore once per process, and starts loading in
 * each ad cache. initializeAds and initializeAdManagers are separate calls, so the caller decides
 * when the caches begin loading after the SDK has been started.
 */
package app.ads.init;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;

import ad.cache.pool.AdCache;
import ad.cache.pool.DefaultAdCacheManager;
import ad.cache.pool.FeedAdCache;
import ad.cache.pool.InterstitialAdCache;
import ad.cache.pool.NativeAdCache;
import ad.cache.pool.SplashAdCache;
import com.free.vpn.core.storage.SettingsStore;

public class AdsInitializer {

  /**
   * volatile makes a write from one thread visible to reads on others.
   */
  private static volatile boolean initialized;

  /**
   * Calls MobileAds.initialize on every call, while the SettingsStore setup inside initializeOnce
   * runs only the first time.
   */
  public static void initializeAds(@NonNull Context context) {
    MobileAds.initialize(context);
    initializeOnce(context);
  }

  /**
   * Asks the feed, default, interstitial, native, splash and general caches to load, in that fixed
   * order.
   */
  public static void initializeAdManagers(@NonNull Context context) {
    FeedAdCache.getInstance().loadAd(context);
    DefaultAdCacheManager.getInstance().loadAd(context);
    InterstitialAdCache.getInstance().loadAd(context);
    NativeAdCache.getInstance().loadAd(context);
    SplashAdCache.getInstance().loadAd(context);
    AdCache.getInstance().loadAd(context);
  }

  /**
   * Only the first call reaches SettingsStore.init. Later calls return at once.
   */
  public static void initializeOnce(@NonNull Context context) {
    if (initialized) {
      return;
    }
    initialized = true;
    SettingsStore.init(context);
  }
}
