package ads.sdk.core.config;

import com.free.vpn.common.bean.AdCloudConfig;

/**
 * Global ad switch and the local ad settings the pools read.
 */
public final class AdConstants {

    /**
     * AdChoices icon corner for native ads: 1 = top right.
     */
    public static final int AD_CHOICES_PLACEMENT = 1;

    /**
     * Intent extra that carries a push bean to the full-screen house-ad activity.
     */
    public static final String EXTRA_PUSH_BEAN = "extra_push_bean";

    /**
     * 90 minutes, or 5,400,000 ms, used until settings are applied. The value fits easily in int
     * arithmetic.
     */
    private static final long DEFAULT_CACHE_EXPIRY_MILLIS = 90 * 60 * 1000;

    /**
     * Volatile, so settings applied on one thread are seen by readers on other threads.
     */
    private static volatile AdCloudConfig adSettings;
    private static volatile boolean debugMode;

    private AdConstants() {
    }

    /**
     * Ads are available once the local settings are applied.
     */
    public static boolean isAdAvailable() {
        return adSettings != null;
    }

    public static void applySettings(AdCloudConfig settings) {
        adSettings = settings;
    }

    public static AdCloudConfig getAdSettings() {
        return adSettings;
    }

    /**
     * How long a loaded full-screen ad stays usable.
     */
    public static long getCacheExpiryMillis() {
        // The field is read once, so the null check and the getter use the same object.
        AdCloudConfig settings = adSettings;
        return settings == null ? DEFAULT_CACHE_EXPIRY_MILLIS : settings.getAdmobCacheTimeMs();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
