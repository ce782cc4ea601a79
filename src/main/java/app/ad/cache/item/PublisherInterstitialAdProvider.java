/*
 * Holds one PublisherInterstitialAd and shows it, forwarding open, leave-application and close
 * events to the caller's listener, without tracking or expiry. load assigns a fresh request id and
 * load time.
 */
package app.ad.cache.item;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.telsavio.telsavio.listener.AdEventListener;

import java.util.UUID;

public class PublisherInterstitialAdProvider extends AdItem<AdEventListener, PublisherInterstitialAd> {
  /**
   * Does nothing when the ad is null or not loaded. Any Throwable from attaching the listener or
   * showing is printed and swallowed.
   */
  private void showPublisherInterstitial(AdEventListener listener) {
    try {
      if (ad != null && ad.isLoaded()) {
        ad.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            super.onAdClosed();
            if (listener != null) {
              listener.onAdClosed(requestId, scene, placement);
            }
          }

          @Override
          public void onAdOpened() {
            super.onAdOpened();
            if (listener != null) {
              listener.onAdShown(requestId, scene, placement);
            }
          }

          @Override
          public void onAdLeftApplication() {
            super.onAdLeftApplication();
            if (listener != null) {
              // Leaving the application is reported as a click with 0 as the final argument.
              listener.onAdClicked(requestId, scene, placement, 0);
            }
          }
        });
        ad.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }

  /**
   * No age limit applies here: once the parent checks pass, only the ad's loaded state decides.
   */
  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    if (!ad.isLoaded()) {
      return false;
    }
    return true;
  }

  @Override
  public void show(Context context, String appIdKey, AdEventListener listener) {
    showPublisherInterstitial(listener);
  }

  /**
   * loadTime is stored for the parent class, but isAvailable here never compares it with an
   * expiry.
   */
  @Override
  public void load(PublisherInterstitialAd ad, String placement, String scene, int priority) {
    this.requestId = UUID.randomUUID().toString();
    this.placement = placement;
    this.scene = scene;
    this.priority = priority;
    this.loadTime = System.currentTimeMillis();
    this.ad = ad;

  }
}
