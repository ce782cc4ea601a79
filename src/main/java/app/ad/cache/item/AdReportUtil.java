/*
 * Wraps one cached unified native ad and puts it on screen, either inside a caller's container or
 * in a full-screen activity. load stamps a fresh request id and load time, and isAvailable rejects
 * the item once the ad is missing or older than the configured cache expiry. Both render entry
 * points register the listener with NativeAdCache under this placement. They then inflate a
 * layout, bind the ad's assets into a UnifiedNativeAdView, replace the container's children and
 * report onAdShown. show instead copies the ad and its ids into static fields before starting
 * NativeAdActivity, and clearAd nulls the static ad and unregisters the placement's listener.
 */
package app.ad.cache.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telsavio.telsavio.ad.ui.NativeAdBinder;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ads.nativead.NativeAdCache;
import com.free.vpn.fastvpn.R;
import ads.sdk.core.config.AdConstants;
import ads.sdk.core.config.AdLayoutConfig;

import java.util.List;
import java.util.UUID;

public class AdReportUtil extends ViewAdItem<UnifiedNativeAd> {
  /**
   * Reported in place of a request id by the native platform's click and close events.
   */
  public static final String AD_TYPE = "admob_native";

  /**
   * The four static fields are overwritten on each launchNativeAdActivity call, so they describe
   * only the most recent launch. clearAd resets currentNativeAd but leaves these three strings as
   * they were.
   */
  public static String lastScene;
  public static String lastRequestId;
  public static String lastPlacement;
  public static UnifiedNativeAd currentNativeAd;

  /**
   * Does nothing when no ad is loaded. Otherwise the statics and the NativeAdCache listener are
   * set before the activity starts, so they are already in place when it opens.
   */
  private void launchNativeAdActivity(Context context, AdEventListener listener) {
    if (ad == null) {
      return;
    }

    currentNativeAd = ad;
    NativeAdCache.setListener(getPlacement(), listener);
    lastRequestId = getRequestId();
    lastScene = getScene();
    lastPlacement = getPlacement();

    NativeAdActivity.start(context);
  }

  /**
   * Each AdLayoutConfig getter returns -1 when that setting is unset, and the matching view is
   * then left as the layout defines it. The text colours are colour resource ids, resolved through
   * the view's resources. populateAdView calls this only for the built-in layout.
   */
  private void applyStyle(UnifiedNativeAdView adView) {
    if (AdLayoutConfig.getBackgroundRes() != -1) {
      adView.setBackgroundResource(AdLayoutConfig.getBackgroundRes());
    }

    if (AdLayoutConfig.getCallToActionBackgroundRes() != -1) {
      adView.getCallToActionView().setBackgroundResource(AdLayoutConfig.getCallToActionBackgroundRes());
    }

    if (AdLayoutConfig.getCallToActionTextColor() != -1) {
      ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getCallToActionTextColor()));
    }

    if (AdLayoutConfig.getPriceTextColor() != -1) {
      ((TextView) adView.getPriceView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getPriceTextColor()));
    }

    if (AdLayoutConfig.getHeadlineTextColor() != -1) {
      ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getHeadlineTextColor()));
    }

    if (AdLayoutConfig.getBodyTextColor() != -1) {
      ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getBodyTextColor()));
    }

    if (AdLayoutConfig.getStoreTextColor() != -1) {
      ((TextView) adView.getStoreView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getStoreTextColor()));
    }

    if (AdLayoutConfig.getAdvertiserTextColor() != -1) {
      ((TextView) adView.getAdvertiserView()).setTextColor(adView.getContext().getResources().getColor(AdLayoutConfig.getAdvertiserTextColor()));
    }
  }

  /**
   * Every layout used here must contain all of the asset ids below, because the getters that
   * follow are called without null checks. A missing view makes a later call throw, and both
   * render methods catch and print that.
   */
  private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean isCustomLayout) throws Exception {

    // Asset views are registered first, because applyStyle and the visibility code below read them
    // back through the adView getters.
    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
    adView.setBodyView(adView.findViewById(R.id.ad_body));
    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
    adView.setPriceView(adView.findViewById(R.id.ad_price));
    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    adView.setStoreView(adView.findViewById(R.id.ad_store));

    if (!isCustomLayout) {
      applyStyle(adView);
    }

    if (TextUtils.isEmpty(nativeAd.getBody())) {
      adView.getBodyView().setVisibility(View.GONE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }

    // An empty headline becomes INVISIBLE rather than GONE, so it keeps its space in the layout,
    // whereas the other empty text fields collapse.
    if (TextUtils.isEmpty(nativeAd.getHeadline())) {
      adView.getHeadlineView().setVisibility(View.INVISIBLE);
    } else {
      adView.getHeadlineView().setVisibility(View.VISIBLE);
      ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    }

    // There is no else branch, so an empty call-to-action leaves the button with whatever
    // visibility and text the layout inflated.
    if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(nativeAd.getPrice())) {
      adView.getPriceView().setVisibility(View.GONE);
    } else {
      adView.getPriceView().setVisibility(View.VISIBLE);
      ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
    }

    if (TextUtils.isEmpty(nativeAd.getStore())) {
      adView.getStoreView().setVisibility(View.GONE);
    } else {
      adView.getStoreView().setVisibility(View.VISIBLE);
      ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
    }

    // A null rating or a rating of exactly 0 hides the stars, and any other value is shown as a
    // float.
    if (nativeAd.getStarRating() == null || nativeAd.getStarRating() == 0) {
      adView.getStarRatingView().setVisibility(View.GONE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(nativeAd.getAdvertiser())) {
      adView.getAdvertiserView().setVisibility(View.GONE);
    } else {
      ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
      adView.getAdvertiserView().setVisibility(View.VISIBLE);
    }

    MediaView mediaView = adView.findViewById(R.id.ad_media);
    ImageView mainImageView = adView.findViewById(R.id.ad_image);

    // With video content, the MediaView is registered and the static image is hidden. Without it,
    // the MediaView is hidden and only the image view shows content.
    if (nativeAd.getMediaContent().hasVideoContent()) {
      mediaView.setMediaContent(nativeAd.getMediaContent());
      mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
      adView.setMediaView(mediaView);
      mainImageView.setVisibility(View.GONE);
    } else {
      mediaView.setVisibility(View.GONE);
    }

    // The image view is registered in both branches, even when the video branch has hidden it.
    adView.setImageView(mainImageView);
    List<NativeAd.Image> images = nativeAd.getImages();

    // Picks the first image that NativeAdBinder does not class as vertical, falling back to index
    // 0 when all of them are vertical. For example, with images [vertical, horizontal, horizontal]
    // the loop stops at i = 1. An empty list leaves the image view unset.
    if (images.size() > 0) {
      int index = 0;
      for (int i = 0; i < images.size(); i++) {
        if (!NativeAdBinder.isVerticalImage(images.get(i))) {
          index = i;
          break;
        }
      }

      mainImageView.setImageDrawable(images.get(index).getDrawable());
    }

    // Attaching the ad comes last, after every asset view above has been registered.
    adView.setNativeAd(nativeAd);
  }

  /**
   * Static, so it can be called without an instance. The placement passed in decides which
   * NativeAdCache listener is cleared.
   */
  public static void clearAd(String placement) {
    currentNativeAd = null;
    NativeAdCache.setListener(placement, null);
  }

  /**
   * Chooses the layout in this order: a positive resLayoutId, then the configured native layout,
   * then the built-in admob_native_unified. For example, 0 with a config value of -1 gives the
   * built-in layout with applyStyle. A custom layout may have a UnifiedNativeAdView as its root,
   * or contain one with the id native_view_container.
   */
  @SuppressLint("ResourceType")
  private void renderWithLayout(UnifiedNativeAd ad, ViewGroup nativeAdContainer, @LayoutRes int resLayoutId, AdEventListener listener) {
    try {
      View adLayoutView = null;
      if (resLayoutId <= 0) {
        if (AdLayoutConfig.getNativeLayoutRes() != -1) {
          adLayoutView = LayoutInflater.from(nativeAdContainer.getContext()).inflate(AdLayoutConfig.getNativeLayoutRes(), null);

          UnifiedNativeAdView adView;

          if (adLayoutView instanceof UnifiedNativeAdView) {
            adView = (UnifiedNativeAdView) adLayoutView;
          } else {
            adView = (adLayoutView.findViewById(R.id.native_view_container));
          }

          populateAdView(ad, adView, true);
        } else {
          UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(nativeAdContainer.getContext()).inflate(R.layout.admob_native_unified, null);
          adLayoutView = adView;
          populateAdView(ad, adView, false);
        }
      } else {
        adLayoutView = LayoutInflater.from(nativeAdContainer.getContext()).inflate(resLayoutId, null);
        UnifiedNativeAdView adView;

        if (adLayoutView instanceof UnifiedNativeAdView) {
          adView = (UnifiedNativeAdView) adLayoutView;
        } else {
          adView = (adLayoutView.findViewById(R.id.native_view_container));
        }

        populateAdView(ad, adView, true);
      }

      // Clearing the container first means it holds only this ad. These steps and onAdShown run
      // only if binding did not throw, because any Throwable skips them and is just printed.
      nativeAdContainer.removeAllViews();
      nativeAdContainer.addView(adLayoutView);

      listener.onAdShown(requestId, scene, placement);

    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Same as the resLayoutId <= 0 path of renderWithLayout: the configured layout is used if set,
   * otherwise the built-in layout with styling.
   */
  private void renderDefault(UnifiedNativeAd ad, ViewGroup nativeAdContainer, AdEventListener listener) {
    try {
      View adLayoutView = null;

      if (AdLayoutConfig.getNativeLayoutRes() != -1) {
        adLayoutView = LayoutInflater.from(nativeAdContainer.getContext()).inflate(AdLayoutConfig.getNativeLayoutRes(), null);

        UnifiedNativeAdView adView;

        if (adLayoutView instanceof UnifiedNativeAdView) {
          adView = (UnifiedNativeAdView) adLayoutView;
        } else {
          adView = (adLayoutView.findViewById(R.id.native_view_container));
        }

        populateAdView(ad, adView, true);
      } else {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(nativeAdContainer.getContext()).inflate(R.layout.admob_native_unified, null);
        adLayoutView = adView;
        populateAdView(ad, adView, false);
      }

      nativeAdContainer.removeAllViews();
      nativeAdContainer.addView(adLayoutView);

      listener.onAdShown(requestId, scene, placement);

    } catch (Exception e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers the listener under this placement before rendering, with no caller-chosen layout.
   */
  @Override
  public void renderInGroup(Context context, ViewGroup container, AdEventListener listener) {
    NativeAdCache.setListener(getPlacement(), listener);
    renderDefault(ad, container, listener);
  }

  /**
   * Each load gets a new random request id and restarts the expiry clock that isAvailable measures
   * against.
   */
  @Override
  public void load(UnifiedNativeAd ad, String placement, String scene, int priority) {
    this.requestId = UUID.randomUUID().toString();
    this.ad = ad;
    this.placement = placement;
    this.scene = scene;
    this.priority = priority;
    this.loadTime = System.currentTimeMillis();
  }

  /**
   * Expiry is a plain elapsed-time check. For example, with an expiry of 3,600,000 ms, an ad
   * loaded 3,660,000 ms ago is rejected.
   */
  @Override
  public boolean isAvailable(Context context) {
    if (!super.isAvailable(context)) {
      return false;
    }

    if (ad == null) {
      return false;
    }

    long now = System.currentTimeMillis();
    long duration = now - loadTime;
    if (duration > AdConstants.getCacheExpiryMillis()) {
      return false;
    }
    return true;
  }

  /**
   * The Context must be able to start NativeAdActivity. appIdKey is not used on this path.
   */
  @Override
  public void show(Context context, String appIdKey, AdEventListener listener) {
    launchNativeAdActivity(context, listener);
  }

  /**
   * The listener is registered first, as in renderInGroup. layoutId then picks the layout, as
   * described on renderWithLayout.
   */
  @Override
  public void renderInGroupWithLayout(@NonNull Context context, ViewGroup container, @LayoutRes int layoutId, AdEventListener listener) {
    NativeAdCache.setListener(getPlacement(), listener);
    renderWithLayout(ad, container, layoutId, listener);
  }
}
