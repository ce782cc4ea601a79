/*
 * Base for one cached ad. It holds the loaded ad object, request id, load time, placement, scene
 * and priority, which subclasses fill in load, plus per-item config such as type, weight and
 * interval. By default isAvailable only checks that an ad object is set and destroy does nothing,
 * so subclasses override them with real checks and cleanup. Items order by priority through
 * compareTo.
 */
package app.ad.cache.item;

import android.content.Context;

import com.free.vpn.core.storage.SettingsStore;
import com.telsavio.telsavio.listener.AdEventListener;

import app.ad.code.AdCodes;
import lib.app.ad.store.CacheConfig;

public abstract class AdItem<E extends AdEventListener, T> implements Comparable<AdItem> {

    /**
     * 24 * 60 * 60 * 1000 milliseconds.
     */
    public static final int ONE_DAY_MILLIS = 86400000;

    protected T ad;
    protected String requestId;
    protected long loadTime;

    //cache config
    private int type = AdCodes.CODE_100001_L;
    private int weight;

    /**
     * Also the floor used by isStale, which raises any smaller value to 0.01 minutes, that is 600
     * ms.
     */
    private double intervalMinutes = 0.01;
    protected String placement;
    protected String scene;
    protected int priority;
    private int retryCount;
    private double ecpm;

    public String getRequestId() {
        return requestId;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * Age is capped at one day so the cast to int cannot overflow; an item whose loadTime was
     * never set (0) therefore reports 86400000.
     */
    public int getAge() {
        long delta = System.currentTimeMillis() - loadTime;
        if (delta > ONE_DAY_MILLIS) {
            return ONE_DAY_MILLIS;
        }
        return (int) delta;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public String getScene() {
        return scene;
    }

    public int getPriority() {
        return priority;
    }

    public double getIntervalMinutes() {
        return intervalMinutes;
    }

    private boolean isStale() {
        if (getIntervalMinutes() < 0.01) {
            setIntervalMinutes(0.01);
        }
        // A scene with no stored time reads as 0, which makes the item stale.
        long lastLaunchTime = SettingsStore.getLong(CacheConfig.KEY_PREFIX + getScene(), 0);
        // Example: intervalMinutes 0.5 gives 30000 ms, so the item is stale once more than 30
        // seconds have passed since the stored time.
        return System.currentTimeMillis() - lastLaunchTime > (long) (getIntervalMinutes() * 60 * 1000);
    }

    @Override
    public int compareTo(AdItem o) {
        // Ascending priority: the lower value sorts first.
        return this.getPriority() - o.getPriority();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setIntervalMinutes(double intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * 返回广告是否可用
     *
     * @param context 上下文
     * @return true 可用，false 不可用
     */
    public boolean isAvailable(Context context) {
        return ad != null;
    }

    public abstract void load(T ad, String placementId, String scene, int priority);

    public void destroy(Context context, boolean isShown) {

    }

    public abstract void show(Context context, String placementId, E e);
}
