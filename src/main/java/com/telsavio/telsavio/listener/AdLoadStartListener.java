package com.telsavio.telsavio.listener;

import android.content.Context;

/**
 * Told when a platform starts a load request.
 */
public interface AdLoadStartListener {

    /**
     * placementId and adUnitId are kept apart. AdTracker.trackLoadStart logs them as "placement"
     * and "unit".
     */
    void onLoadStart(Context context, String placementId, String adUnitId);
}
