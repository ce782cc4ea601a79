package com.telsavio.telsavio.listener;

import android.content.Context;

import app.ad.cache.item.AdItem;

/**
 * Told by a platform (and by a pool, to its own observers) when an item has loaded or a load has
 * failed.
 */
public interface AdLoadListener {

    /**
     * The pool forwards the same call to its own observers after an item loads.
     */
    void onAdLoaded(Context context, AdItem item, String placementId, int priority);

    /**
     * A failure carries no item, so the scene and platform names identify what failed.
     */
    void onAdLoadFailed(Context context, String placementId, String scene, int errorCode,
                        String adPlatform, String adPlacement);

    /**
     * Called when a pool's cache has changed as a whole.
     */
    default void onCacheUpdated() {
    }
}
