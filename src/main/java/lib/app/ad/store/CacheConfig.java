package lib.app.ad.store;

/**
 * Key names of the ad layer's stored values.
 */
public final class CacheConfig {

    /**
     * Prefix of show times and show/click counts.
     */
    public static final String KEY_PREFIX = "ad_cache_";
    /**
     * Prefix of a platform's last load time.
     */
    public static final String LAST_LOAD_TIME_PREFIX = "ad_last_load_time_";
    /**
     * Prefix of the local path of a preloaded image, keyed by its URL.
     */
    public static final String IMAGE_CACHE_KEY_PREFIX = "ad_image_cache_";

    private CacheConfig() {
    }

    /**
     * Plain concatenation with no separator, since each prefix already ends in "_". For example,
     * buildKey(KEY_PREFIX, "x") gives "ad_cache_x", and a null name gives "ad_cache_null".
     */
    public static String buildKey(String prefix, String name) {
        return prefix + name;
    }
}
