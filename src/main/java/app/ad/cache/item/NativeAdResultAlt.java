/*
 * Wraps a Google Mobile Ads UnifiedNativeAd that is drawn with a layout built in code. show does
 * not draw anything itself; it parks the ad and listener in static fields and calls
 * NativeAdActivity.start, and clearPending empties them. renderInGroup builds an ad view with
 * NativeAdBinder, choosing an app or web layout by whether the ad has a store value, and replaces
 * the container's content with it.
 */
package app.ad.cache.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telsavio.telsavio.ad.ui.NativeAdBinder;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.listener.AdEventListener;

import java.util.UUID;

/**
 * 原生广告结果实体――——自定义渲染实现方案
 */
public class NativeAdResultAlt extends ViewAdItem<UnifiedNativeAd> {


    /**
     * Single shared slot: a second show before clearPending overwrites the first ad and listener,
     * and both stay referenced until cleared.
     */
    public static UnifiedNativeAd pendingNativeAd;
    public static AdEventListener pendingListener;

    @Override
    public void load(UnifiedNativeAd unifiedNativeAd, String placementId, String scene, int priority) {
        // Each load gets a fresh request id and load time, so getAge counts from this call.
        this.requestId = UUID.randomUUID().toString();
        this.ad = unifiedNativeAd;
        this.placement = placementId;
        this.scene = scene;
        this.priority = priority;
        this.loadTime = System.currentTimeMillis();
    }


    private void openNativeAdPage(Context context, AdEventListener adEventListener) {
        // With no ad set, nothing starts and the listener receives no callback.
        if (ad == null) {
            return;
        }
        pendingNativeAd = ad;
        pendingListener = adEventListener;
        NativeAdActivity.start(context);
    }

    public static void clearPending() {
        pendingNativeAd = null;
        pendingListener = null;
    }

    @SuppressLint("ResourceType")
    private void renderNativeAdSafely(UnifiedNativeAd nativeAd, ViewGroup rootLayout,
                                      @LayoutRes int layoutId, AdEventListener adEventListener) {
        try {
            renderNativeAd(nativeAd, rootLayout, adEventListener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 原生广告-----通过程序布局
     */
    private void renderNativeAd(UnifiedNativeAd nativeAd, ViewGroup container, AdEventListener adEventListener) {
        try {
            NativeAdBinder nativeAdBinder = new NativeAdBinder();
            // The vertical-image flag selects the layout variant for both the app and web paths.
            boolean isVerticalImage = nativeAdBinder.hasVerticalImage(nativeAd);
            UnifiedNativeAdView adView;
            // A non-empty store value selects the app layout and populateAppAd; otherwise the web
            // layout is used.
            if (!TextUtils.isEmpty(nativeAd.getStore())) {
                adView = nativeAdBinder.inflateAppFullView(container.getContext(), isVerticalImage);
                nativeAdBinder.populateAppAd(nativeAd, adView, isVerticalImage);
            } else {
                adView = nativeAdBinder.inflateWebFullView(container.getContext(), isVerticalImage);
                nativeAdBinder.populateWebAd(nativeAd, adView);
            }
            // The listener must be non-null: a null one throws here, the exception is caught
            // below, and the view is never added. onAdShown fires before the view is attached.
            adEventListener.onAdShown(requestId, scene, placement);
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(Context context, String placementId, AdEventListener adEventListener) {
        openNativeAdPage(context, adEventListener);
    }

    @Override
    public void renderInGroup(Context context, ViewGroup container, AdEventListener adEventListener) {
        // Uses the stored ad; with none loaded the call fails inside renderNativeAd and is only
        // printed.
        renderNativeAd(ad, container, adEventListener);
    }

    @Override
    public void renderInGroupWithLayout(@NonNull Context context, ViewGroup container,
                                        int layoutId, AdEventListener adEventListener) {
    }
}
