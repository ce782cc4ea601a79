// Stand-in for the Google Mobile Ads SDK class formats.NativeAd (not served by Maven Central): only
// its Image, a native ad's picture as a Drawable.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
