/*
 * Holds one loaded interstitial and shows it, sending open, click and close both to AdTracker and
 * to the caller's listener. The open event records a timestamp so that the close event can report
 * how long the ad stayed on screen, and clicks report seconds since load. destroy drops the
 * placement from InterstitialManager. Unless only removal is asked for, it also re-files a
 * still-loaded ad into AdCacheStore as an ExpiredInterstitialAd. load does not assign a new
 * request id, so the value held from before is the one reported.
 */
package app.ad.cache.item;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import ad.cache.pool.AdCacheStore;
import app.ads.interstitial.InterstitialManager;
import ext.sdk.ads.core.track.AdTracker;
import com.telsavio.telsavio.listener.AdEventListener;
import ads.sdk.core.config.AdConstants;

public class AdResult extends AdItem<AdEventListener, InterstitialAd> {

  /**
   * Set in onAdOpened and read in onAdClosed. It stays 0 if close arrives without open.
   */
  private long openedAtMillis;

  private void showAd(Context context, String appIdKey, AdEventListener listener) {

    // Does nothing unless the ad exists and has finished loading, so no listener is attached and
    // no event fires.
    if (ad != null && ad.isLoaded()) {
      ad.setAdListener(new AdListener() {

        @Override
        public void onAdClosed() {
          super.onAdClosed();
          // Time on screen in milliseconds, for example opened at 1,000 and closed at 6,500 gives
          // 5,500.
          AdTracker.trackClose(context, requestId, appIdKey, scene, placement, System.currentTimeMillis() - openedAtMillis);
          if (listener != null) {
            listener.onAdClosed(requestId, scene, placement);
          }
        }

        @Override
        public void onAdLeftApplication() {
          super.onAdLeftApplication();
          AdTracker.trackClick(context, requestId, appIdKey, scene, placement, secondsSinceLoaded());
          if (listener != null) {
            listener.onAdClicked(requestId, scene, placement, 0);
          }
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
          openedAtMillis = System.currentTimeMillis();
          AdTracker.trackShow(context, requestId, appIdKey, scene, placement);
          if (listener != null) {
            listener.onAdShown(requestId, scene, placement);
          }
        }
      });

      try {
        ad.show();
      } catch (Exception e) {
        e.printStackTrace();
      } catch (Throwable e) {
        e.printStackTrace();
      }


    }
  }

  /**
   * Returns -1 when the item was never loaded (loadTime 0) or when no time has passed since
   * loading. Otherwise it returns whole seconds truncated, for example 12,900 ms gives 12.
   */
  private long secondsSinceLoaded() {
    long now = System.currentTimeMillis();
    long diff = now - loadTime;

    if (diff <= 0 || loadTime == 0) {
      return -1;
    }

    return diff / 1000;
  }


  @Override
  public void load(InterstitialAd ad, String placement, String scene, int priority) {

    // Unlike the other items, this leaves requestId as it was.
    this.placement = placement;
    this.scene = scene;
    this.priority = priority;
    this.loadTime = System.currentTimeMillis();
    this.ad = ad;
  }

  /**
   * InterstitialManager always loses the placement. The copy is added to AdCacheStore only when
   * onlyRemove is false and the ad is still loaded, so it can be shown later under an expired
   * scene.
   */
  @Override
  public void destroy(Context context, boolean onlyRemove) {
    InterstitialManager.remove(getPlacement());
    if (onlyRemove) {
      return;
    }
    if (ad == null || !ad.isLoaded()) {
      return;
    }
    ExpiredInterstitialAd expiredInterstitialAd = new ExpiredInterstitialAd();
    expiredInterstitialAd.copyFrom(this);
    AdCacheStore.getInstance().addAd(context, expiredInterstitialAd);
  }

  /**
   * Needs the parent check to pass, the ad to be loaded and the age to be within AdConstants'
   * cache expiry.
   */
  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    if (!ad.isLoaded()) {
      return false;
    }

    long now = System.currentTimeMillis();
    long duration = now - loadTime;
    if (duration > AdConstants.getCacheExpiryMillis()) {
      return false;
    }
    return true;
  }

  @Override
  public void show(Context context, String appIdKey, AdEventListener listener) {
    showAd(context, appIdKey, listener);
  }
}
