/*
 * Keeps a static map from ad unit id to the InterstitialWrapper last created for it, so every
 * source using that ad unit sees one shared load state. recreate creates the map; before that,
 * lookups report not loaded and not loading.
 */
package app.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {
    /**
     * Public and unsynchronized; null until the first recreate.
     */
    public static Map<String, InterstitialWrapper> wrappers;

    private static InterstitialWrapper createWrapper(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        return new InterstitialWrapper(interstitialAd);
    }

    /**
     * Returns null both before any wrapper exists and for an ad unit that has none.
     */
    static InterstitialWrapper getWrapper(String adUnitId) {
        if (wrappers == null) {
            return null;
        } else {
            return wrappers.get(adUnitId);
        }
    }

    // Replaces any wrapper already held for the ad unit with a fresh one
    public static InterstitialWrapper recreate(Context context, String adUnitId) {
        if (wrappers == null) {
            wrappers = new HashMap<>();
        } else {
            wrappers.remove(adUnitId);
        }
        InterstitialWrapper wrapper = createWrapper(context, adUnitId);
        wrappers.put(adUnitId, wrapper);
        return wrapper;
    }

    public static boolean isLoaded(String adUnitId) {
        InterstitialWrapper wrapper = getWrapper(adUnitId);

        if (wrapper == null) {
            return false;
        }
        return wrapper.isLoaded();
    }

    public static boolean isLoading(String adUnitId) {
        InterstitialWrapper wrapper = getWrapper(adUnitId);

        if (wrapper == null) {
            return false;
        }
        return wrapper.isLoading();
    }


    /**
     * Does nothing before the map exists or when the ad unit has no wrapper.
     */
    public static void remove(String adUnitId) {
        if (wrappers == null) {
            return;
        }
        if (!wrappers.containsKey(adUnitId)) {
            return;
        }
        wrappers.remove(adUnitId);
    }
}
