/*
 * Displays one native ad full screen, taking it from static hand-off fields instead of intent
 * extras, so a caller must fill those fields before calling start. A pending ad in
 * NativeAdResultAlt wins over the one in AdReportUtil, and fromResultAlt records which source was
 * read so that onDestroy clears that same source. onCreate asks NativeAdBinder for an app layout
 * or a web layout, depending on whether the ad names a store, and wraps the result with
 * showWithCloseButton. The listener and ids captured in onCreate are then used again by onDestroy
 * for the close event.
 */
package com.telsavio.telsavio.ad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.vpn.fastvpn.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.telsavio.telsavio.ad.ui.NativeAdBinder;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.cache.item.AdReportUtil;
import app.ad.cache.item.NativeAdResultAlt;
import app.ads.nativead.NativeAdCache;

/**
 * Shows the native ad handed over through AdReportUtil or NativeAdResultAlt full screen, reports
 * it shown, and reports it closed when the screen goes away.
 */
public class NativeAdActivity extends Activity {

    /**
     * Comes from NativeAdResultAlt.pendingListener or from NativeAdCache by placement; it is set
     * to null when there is no ad, so onDestroy reports no close for an ad that was never shown.
     */
    private AdEventListener listener;
    /**
     * requestId, scene and placement are only filled on the AdReportUtil path; on the
     * NativeAdResultAlt path they stay null, and the listener receives nulls.
     */
    private String requestId;
    private String scene;
    private String placement;
    private boolean fromResultAlt;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-activity context, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NativeAdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnifiedNativeAd nativeAd;
        // The alternate hand-off is checked first, so when both sources hold an ad, the one in
        // AdReportUtil is not shown this time.
        if (NativeAdResultAlt.pendingNativeAd != null) {
            fromResultAlt = true;
            nativeAd = NativeAdResultAlt.pendingNativeAd;
            listener = NativeAdResultAlt.pendingListener;
        } else {
            nativeAd = AdReportUtil.currentNativeAd;
            requestId = AdReportUtil.lastRequestId;
            scene = AdReportUtil.lastScene;
            placement = AdReportUtil.lastPlacement;
            // The listener is looked up by placement, so placement has to be read first.
            listener = NativeAdCache.getListener(placement);
        }
        // finish still leads to onDestroy, which clears the hand-off source even when nothing was
        // shown.
        if (nativeAd == null) {
            listener = null;
            finish();
            return;
        }

        NativeAdBinder binder = new NativeAdBinder();
        // The same verticalImage flag goes to both inflate and populate, so the layout and the
        // binding agree.
        boolean verticalImage = binder.hasVerticalImage(nativeAd);
        UnifiedNativeAdView adView;
        // TextUtils.isEmpty treats null and "" alike; any non-empty store value picks the
        // app-install layout.
        if (!TextUtils.isEmpty(nativeAd.getStore())) {
            adView = binder.inflateAppFullView(this, verticalImage);
            binder.populateAppAd(nativeAd, adView, verticalImage);
        } else {
            adView = binder.inflateWebFullView(this, verticalImage);
            binder.populateWebAd(nativeAd, adView);
        }

        showWithCloseButton(this, adView);

        // Reported only after the view has been set as content.
        if (listener != null) {
            listener.onAdShown(requestId, scene, placement);
        }
    }

    /** Shows content full screen with a close button at its top end; returns the button. */
    static TextView showWithCloseButton(final Activity activity, View content) {
        // A FrameLayout stacks its children; the close button is added after the content, so it is
        // drawn on top of it.
        FrameLayout root = new FrameLayout(activity);
        root.addView(content);
        TextView close = new TextView(activity);
        // The fixed id lets other code find the button through R.id.ad_close.
        close.setId(R.id.ad_close);
        close.setText("X");
        // setPadding takes pixels; the padding widens the tap area around the single character.
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, where the close is reported.
                activity.finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Replaces any content view the activity already had.
        activity.setContentView(root);
        // Returned so that a caller can hide it for a while, as TelsaVioAdActivity does with its
        // skip delay.
        return close;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClosed(requestId, scene, placement);
        }
        // Clears only the source that onCreate read from.
        if (fromResultAlt) {
            NativeAdResultAlt.clearPending();
        } else {
            AdReportUtil.clearAd(placement);
        }
    }
}
