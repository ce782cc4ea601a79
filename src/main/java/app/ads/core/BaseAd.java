/*
 * Abstract base for one ad source: it holds the settings a caller assigns (priority, weight, ad
 * unit, placement, delay, retry count, eCPM) and sends every load entry point into the subclass's
 * fetchAd. Subclasses supply the placement and ad-unit getters and make the actual request, then
 * read these settings back when they build results.
 */
package app.ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telsavio.telsavio.listener.AdLoadListener;
import com.telsavio.telsavio.listener.AdLoadStartListener;

import app.ad.cache.item.AdItem;

public abstract class BaseAd<T extends AdItem> {
    protected int priority;
    protected int weight;
    protected String adUnitId;
    protected String placementId;
    private int delaySeconds;
    private int retryCount;
    private double ecpm;
    protected long loadTime;

    /**
     * load and loadDefault both pass an empty tag; only loadWithTag forwards a tag the caller
     * chooses.
     */
    public void load(@NonNull Context context, AdLoadListener callback) {
        fetchAd(context, callback, "");
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * The delay is stored in seconds and converted here, so setDelaySeconds(3) gives 3000.
     */
    public int getDelayMillis() {
        return delaySeconds * 1000;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void loadDefault(@NonNull Context context, AdLoadListener callback) {
        fetchAd(context, callback, "");
    }

    public void loadWithTag(@NonNull Context context, AdLoadListener callback, String adTag) {
        fetchAd(context, callback, adTag);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract void fetchAd(@NonNull Context context, AdLoadListener callback, String tag);

    /**
     * Does nothing here; the interstitial base overrides it to keep the listener.
     */
    public void setEventListener(AdLoadStartListener eventListener) {

    }

    public abstract String getPlacementId();
    public abstract String getAdUnitId();

    public void setDelaySeconds(int delay) {
        this.delaySeconds = delay;
    }

    public void setRetryCount(int retry) {
        this.retryCount = retry;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

}
