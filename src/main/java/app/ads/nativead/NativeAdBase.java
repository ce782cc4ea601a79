/*
 * Loads native ads for the configured ad unit through the SDK's AdLoader and turns each loaded ad
 * into a result for the caller. fetchAd passes the request to an inner NativeLoader. The loader
 * skips the request if NativeAdCache saw one for the same ad unit within five seconds. Otherwise
 * it sets video and AdChoices options, registers for the loaded ad and for failure, click and
 * close events, and records the start time.
 */
package app.ads.nativead;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ad.code.AdCodes;
import app.ads.core.BaseAd;

import com.telsavio.telsavio.listener.AdEventListener;
import com.telsavio.telsavio.listener.AdLoadListener;

import app.ad.cache.item.AdReportUtil;
import ads.sdk.core.config.AdConstants;

public abstract class NativeAdBase extends BaseAd {

    /**
     * One loader per source; it keeps the latest context and callback, so a loaded ad is delivered
     * to whichever request set them last.
     */
    protected NativeLoader loader = new NativeLoader();

    @Override
    public void fetchAd(Context context, AdLoadListener callback, String adTag) {
        loader.loadNative(context, getAdUnitId(), callback, AdConstants.AD_CHOICES_PLACEMENT);
    }

    /**
     * Subclasses may override this to build another result type; a null ad produces no callback.
     */
    protected void dispatchNativeAd(Context context, UnifiedNativeAd nativeAd, AdLoadListener callback) {
        if (nativeAd == null) {
            return;
        }

        AdReportUtil result = new AdReportUtil();

        result.load(nativeAd, getAdUnitId(), getPlacementId(), getWeight());

        result.setRetryCount(getRetryCount());
        result.setEcpm(getEcpm());
        result.setPriority(getPriority());

        if (callback != null) {
            callback.onAdLoaded(context, result, getPlacementId(), getWeight());
        }
    }

    protected class NativeLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

        private AdLoadListener callback;
        private Context context;

        protected void loadNative(@NonNull Context context, String adUnitId, @NonNull AdLoadListener callback, int adChoicesPlacement) {
            try {
                // The context is stored before the empty check, while the callback is stored only
                // for a non-empty ad unit.
                this.context = context;

                if (TextUtils.isEmpty(adUnitId)) {
                    return;
                }

                this.callback = callback;

                // A throttled request ends here without calling the callback.
                if (NativeAdCache.isLoadingRecently(adUnitId)) {
                    String status = "admob is loading==" + getPlacementId() + " ;;" + adUnitId;
                } else {
                    AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                    builder.forUnifiedNativeAd(this);

                    // Video starts with sound only for these two ad types
                    boolean muted = getPriority() != AdCodes.CODE_100011 && getPriority() != AdCodes.CODE_200011;

                    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(muted).build();
                    // Multiple images are requested, and the caller chooses the AdChoices
                    // position.
                    NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(adChoicesPlacement).setRequestMultipleImages(true).build();

                    builder.withNativeAdOptions(adOptions);

                    // A failure reports through the callback from this call, with an empty message
                    // and the SDK error code. Clicks and closes go to whatever listener
                    // NativeAdCache holds for the ad unit at that moment, and are dropped when
                    // none is set.
                    builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            super.onAdFailedToLoad(error);
                            if (callback != null) {
                                callback.onAdLoadFailed(context, getPlacementId(), "", error.getCode(), AdReportUtil.AD_TYPE, adUnitId);
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            AdEventListener adEventListener = NativeAdCache.getListener(getAdUnitId());
                            if (adEventListener != null) {
                                adEventListener.onAdClicked(AdReportUtil.AD_TYPE, getPlacementId(), getAdUnitId(), 0);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdEventListener adEventListener = NativeAdCache.getListener(getAdUnitId());
                            if (adEventListener != null) {
                                adEventListener.onAdClosed(AdReportUtil.AD_TYPE, getPlacementId(), getAdUnitId());
                            }

                        }

                    }).build().loadAd(new AdRequest.Builder().build());
                    // isLoadingRecently has already added this ad unit to NativeAdCache, so the
                    // real time is stored here and a second request within five seconds is
                    // skipped.
                    NativeAdCache.setLastLoadTime(adUnitId, System.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
            // dispatchNativeAd is overridable, so a subclass's version runs here.
            dispatchNativeAd(context, nativeAd, callback);

            // Resetting the time to 0 lets the next request for the same ad unit through at once.
            NativeAdCache.setLastLoadTime(getAdUnitId(), 0);
        }

        private NativeLoader() {}
    }
}
