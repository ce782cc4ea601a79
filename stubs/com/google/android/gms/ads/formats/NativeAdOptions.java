// Stand-in for the Google Mobile Ads SDK class formats.NativeAdOptions (not served by Maven
// Central): the options of a native request; asking for multiple images gives the ad two.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private final boolean requestMultipleImages;

    private NativeAdOptions(Builder builder) {
        requestMultipleImages = builder.requestMultipleImages;
    }

    boolean shouldRequestMultipleImages() {
        return requestMultipleImages;
    }

    public static class Builder {
        private VideoOptions videoOptions;
        private int adChoicesPlacement;
        private boolean requestMultipleImages;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        /**
         * Drops the video options and AdChoices placement; the SDK's options keep both.
         */
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
