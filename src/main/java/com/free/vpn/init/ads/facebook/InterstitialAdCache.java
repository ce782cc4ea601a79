/*
 * Keeps a static map from placement id to CachedInterstitial, which FbInterstitialPlatform
 * consults before loading. recreate is the only writer, and it always replaces the entry. isLoaded
 * and isLoading only read the map and answer false for an id with no entry.
 */
package com.free.vpn.init.ads.facebook;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdCache {

    /**
     * Created lazily on the first recreate; before that every lookup returns null.
     */
    private static Map<String, CachedInterstitial> adCache;

    private static CachedInterstitial createAd(Context context,
                                               String placementId) {
        InterstitialAd ad = new InterstitialAd(context, placementId);
        // New entries start with the loading flag set to false.
        return new CachedInterstitial(ad, false);
    }

    private static CachedInterstitial getCached(String placementId) {
        if (adCache == null) {
            return null;
        }
        return adCache.get(placementId);
    }

    public static CachedInterstitial recreate(Context context,
                                              String placementId) {
        if (adCache == null) {
            adCache = new HashMap<>();
        } else {
            adCache.remove(placementId);
        }
        CachedInterstitial cachedInterstitial = createAd(context, placementId);
        adCache.put(placementId, cachedInterstitial);
        return cachedInterstitial;
    }

    /**
     * True only if an entry exists and its ad is loaded and not invalidated.
     */
    public static boolean isLoaded(String placementId) {
        CachedInterstitial cached = getCached(placementId);
        if (cached == null) {
            return false;
        }
        return cached.isAdReady();
    }

    /**
     * True only if an entry exists, is at most 15000 ms old, and was created with loading set.
     */
    public static boolean isLoading(String placementId) {
        CachedInterstitial cached = getCached(placementId);
        if (cached == null) {
            return false;
        }
        return cached.isLoadingFresh();
    }
}
