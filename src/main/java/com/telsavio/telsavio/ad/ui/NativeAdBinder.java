/*
 * Fills AdMob's UnifiedNativeAdView for full-screen display. A caller inflates a view with
 * inflateAppFullView or inflateWebFullView, passing whether the ad has a portrait image, which
 * hasVerticalImage can tell. It then calls the matching populate method. That method binds the
 * shared headline, body, call-to-action, icon and first image, shows its own form's fields and
 * hides the other form's fields, and calls setNativeAd last. The two inflate methods use the same
 * layout and the same scale rule.
 */
package com.telsavio.telsavio.ad.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.free.vpn.fastvpn.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

/**
 * Builds the full-screen view of an AdMob native ad: the app-install form (with store, price and
 * rating) or the web form (with advertiser).
 */
public class NativeAdBinder {

    /**
     * True when the image is taller than wide.
     */
    public static boolean isVerticalImage(NativeAd.Image image) {
        // A missing image or drawable counts as not vertical.
        if (image == null || image.getDrawable() == null) {
            return false;
        }
        Drawable drawable = image.getDrawable();
        // A drawable of 600 wide by 1000 high returns true. A drawable with no intrinsic size
        // reports -1 for both sides, which gives false.
        return drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth();
    }

    /**
     * Returns true as soon as any image is portrait; a null or empty list gives false.
     */
    public boolean hasVerticalImage(UnifiedNativeAd nativeAd) {
        List<NativeAd.Image> images = nativeAd.getImages();
        if (images == null) {
            return false;
        }
        for (NativeAd.Image image : images) {
            if (isVerticalImage(image)) {
                return true;
            }
        }
        return false;
    }

    public UnifiedNativeAdView inflateAppFullView(Context context, boolean verticalImage) {
        return inflateFullView(context, verticalImage);
    }

    public UnifiedNativeAdView inflateWebFullView(Context context, boolean verticalImage) {
        return inflateFullView(context, verticalImage);
    }

    public void populateAppAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView, boolean verticalImage) {
        bindCommon(nativeAd, adView);
        // setText returns the view whether or not it hid it, so each asset view is registered with
        // the ad view either way.
        adView.setStoreView(setText(adView, R.id.ad_store, nativeAd.getStore()));
        adView.setPriceView(setText(adView, R.id.ad_price, nativeAd.getPrice()));
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        // A null or zero rating hides the stars; a rating of 4.5 shows four and a half stars.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() == 0) {
            stars.setVisibility(View.GONE);
        } else {
            stars.setRating(nativeAd.getStarRating().floatValue());
        }
        adView.setStarRatingView(stars);
        // The app form never shows the advertiser line, and the web form hides store, price and
        // stars in the same way.
        adView.findViewById(R.id.ad_advertiser).setVisibility(View.GONE);
        // Called after every asset view is registered and filled, so the ad attaches to views that
        // are complete.
        adView.setNativeAd(nativeAd);
    }

    public void populateWebAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        bindCommon(nativeAd, adView);
        adView.setAdvertiserView(setText(adView, R.id.ad_advertiser, nativeAd.getAdvertiser()));
        adView.findViewById(R.id.ad_store).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_price).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_stars).setVisibility(View.GONE);
        adView.setNativeAd(nativeAd);
    }

    private UnifiedNativeAdView inflateFullView(Context context, boolean verticalImage) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied and the view has no parent yet. Portrait images fit whole inside the view, while
        // landscape images are cropped to fill it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.admob_native_unified, null);
        ((ImageView) adView.findViewById(R.id.ad_image)).setScaleType(verticalImage
                ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        return adView;
    }

    private void bindCommon(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(setText(adView, R.id.ad_headline, nativeAd.getHeadline()));
        adView.setBodyView(setText(adView, R.id.ad_body, nativeAd.getBody()));
        adView.setCallToActionView(setText(adView, R.id.ad_call_to_action, nativeAd.getCallToAction()));
        ImageView icon = adView.findViewById(R.id.ad_app_icon);
        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setIconView(icon);
        // The media view is always hidden. The ad is shown through ad_image, and only the first
        // image in the list is used.
        adView.findViewById(R.id.ad_media).setVisibility(View.GONE);
        ImageView image = adView.findViewById(R.id.ad_image);
        List<NativeAd.Image> images = nativeAd.getImages();
        // With no images, the image view keeps what the layout gives it but is still registered.
        if (images != null && images.size() > 0) {
            image.setImageDrawable(images.get(0).getDrawable());
        }
        adView.setImageView(image);
    }

    /**
     * Empty text hides the view.
     */
    private TextView setText(View parent, int id, String text) {
        TextView view = parent.findViewById(id);
        // Null and empty text both hide the view, and the view is still returned so it can be
        // registered.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
        return view;
    }
}
