// Stand-in for the Google Mobile Ads SDK type MediaContent (not served by Maven Central): the main
// media of a native ad; the stand-in ads carry an image, never a video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public class MediaContent {
    private final Drawable mainImage;

    public MediaContent(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
