package app.ad.cache.item;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps an InterstitialAd together with a timestamp and a flag.
 */

public class InterstitialAdEntry {

    public static final long EXPIRY_MILLIS = 10000;

    public long loadTime;
    public boolean hasExpiry;
    public InterstitialAd ad;

    // true when the flag is not set, or when more than EXPIRY_MILLIS have passed since loadTime
    public boolean isUsable() {
        if (!hasExpiry) {
            return true;
        }
        long delta = System.currentTimeMillis() - loadTime;
        return (delta > EXPIRY_MILLIS);
    }
}
