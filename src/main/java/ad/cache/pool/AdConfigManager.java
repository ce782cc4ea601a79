/*
 * Holds the push-ad beans and per-platform configs from the latest config response and applies
 * show limits stored in SettingsStore. updateConfig replaces both lists. getPushBeans then joins a
 * platform's configs with the push beans by ad id, copying each config's weight, day range, delay
 * and caps onto the matching bean. isAdAllowed checks a key made from platform id and ad unit id
 * against the last show time and the stored show and click counts, which recordShow and
 * incrementClickCount advance. Every stored value uses CacheConfig.KEY_PREFIX, then the key, then
 * a suffix.
 */
package ad.cache.pool;

import android.content.Context;

import com.free.vpn.common.cloud.TelsavioConfigResponse;
import com.free.vpn.core.storage.SettingsStore;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPlatformConfig;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;
import com.telsavio.telsavio.listener.AdEventListener;

import adkit.common.core.image.ImageLoader;
import lib.app.ad.store.CacheConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ad config manager
 */
public class AdConfigManager {

    /**
     * Both lists are synchronized wrappers, and methods also lock the whole list while iterating
     * or refilling it, because the wrapper does not guard iteration.
     */
    private List<TelsaVioPushBean> pushBeans = Collections.synchronizedList(new ArrayList<>());
    private List<TelsavioSenseConfigBean> senseConfigs = Collections.synchronizedList(new ArrayList<TelsavioSenseConfigBean>());
    private AdEventListener listener;

    private AdConfigManager() {
    }

    /**
     * Returns the platform configs of the first sense config whose platform id matches, or null
     * when none does.
     */
    private List<TelsaVioPlatformConfig> findPlatformConfigs(int platformId) {
        synchronized (senseConfigs) {
            List<TelsavioSenseConfigBean> senseConfigs = this.senseConfigs;
            if (senseConfigs == null) {
                return null;
            }
            for (TelsavioSenseConfigBean bean : senseConfigs) {
                if (bean.getPlatformId() == platformId) {
                    return bean.getPlatformConfigs();
                }
            }
        }
        return null;
    }

    /**
     * The instance lives in a holder class that the JVM initializes once, on first access.
     */
    public static synchronized AdConfigManager getInstance() {
        return AdConfigManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AdConfigManager INSTANCE = new AdConfigManager();
    }

    private int getClickCount(String key) {
        return SettingsStore.getInt(CacheConfig.KEY_PREFIX + key + "_click_count", 0);
    }

    private void incrementShowCount(String key) {
        String showCountKey = CacheConfig.KEY_PREFIX + key + "_show_count";
        SettingsStore.putInt(showCountKey, getShowCount(key) + 1);
    }

    private void saveShowTime(String key) {
        SettingsStore.putLong(CacheConfig.KEY_PREFIX + key + "_last_show_time", System.currentTimeMillis());
    }


    public AdEventListener getListener() {
        return listener;
    }

    public int getShowCount(String key) {
        return SettingsStore.getInt(CacheConfig.KEY_PREFIX + key + "_show_count", 0);
    }

    /**
     * Get push ads
     */
    public List<TelsaVioPushBean> getPushBeans(int platformId) {
        // Returns null when the platform has no configs or no push beans are loaded, and an empty
        // list when no ad id matches.
        List<TelsaVioPlatformConfig> configs = findPlatformConfigs(platformId);
        if (configs == null || configs.size() == 0) {
            return null;
        }
        List<TelsaVioPushBean> tmpBeans = new ArrayList<>();
        synchronized (pushBeans) {
            if (pushBeans == null || pushBeans.size() == 0) {
                return null;
            }

            // The outer loop keeps results in config order. Matching beans are the shared objects
            // in pushBeans and are changed in place, so later callers see the copied values.
            // Example: configs for ids A and B with beans A and C give [A] carrying A's config
            // values; a bean matched by two configs is added twice.
            for (int i = 0; i < configs.size(); i++) {
                for (int j = 0; j < pushBeans.size(); j++) {
                    TelsaVioPushBean bean = pushBeans.get(j);
                    if (configs.get(i).getAdId().equals(bean.getAdId())) {
                        bean.setWeight(configs.get(i).getWeight());
                        bean.setStartDay(configs.get(i).getStartDay());
                        bean.setEndDay(configs.get(i).getEndDay());
                        bean.setShowDelayMinute(configs.get(i).getShowDelayMinute());
                        bean.setShowCountMax(configs.get(i).getShowCountMax());
                        bean.setClickCountMax(configs.get(i).getClickCountMax());
                        tmpBeans.add(bean);
                    }
                }
            }

            return tmpBeans;
        }
    }

    /**
     * Checks in order the show interval, the show count against showCountLimit, then the click
     * count against clickCountLimit; a limit of 0 or less always blocks. nextDelay is in minutes.
     */
    public boolean isAdAllowed(int platformId, String adUnitId, double nextDelay, int showCountLimit, int clickCountLimit) {
        String key = buildKey(platformId, adUnitId);
        if (!isShowIntervalPassed(key, nextDelay)) return false;

        int showCount = getShowCount(key);
        if (showCount >= showCountLimit) return false;

        int clickCount = getClickCount(key);
        if (clickCount >= clickCountLimit) return false;

        return true;
    }

    public boolean isShowIntervalPassed(String key, double interval) {
        long lastshowtime = SettingsStore.getLong(CacheConfig.KEY_PREFIX + key + "_last_show_time", 0L);
        // The interval is in minutes, so 1.5 becomes 90000 ms. With no stored time the default of
        // 0 makes the gap the full current time, so a first show passes.
        return (System.currentTimeMillis() - lastshowtime) > (long) (interval * 60000.0);
    }

    public String buildKey(int platformId, String adUnitID) {
        // Example: platform 7 and unit "abc" give "7_abc", the key used by all the counters.
        return platformId + "_" + adUnitID;
    }


    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Update
     */
    public void updateConfig(TelsavioConfigResponse response) {
        // Each list is cleared first, so a null response or a null list in it leaves that list
        // empty, not unchanged.
        synchronized (pushBeans) {
            if (pushBeans != null) {
                pushBeans.clear();
            } else {
                pushBeans = Collections.synchronizedList(new ArrayList<>());
            }
            if (response != null && response.getTelsavioPushBeans() != null) {
                pushBeans.addAll(response.getTelsavioPushBeans());
            }
        }

        synchronized (senseConfigs) {
            if (senseConfigs != null) {
                senseConfigs.clear();
            } else {
                senseConfigs = Collections.synchronizedList(new ArrayList<>());
            }
            if (response != null && response.getTelsavioSenseConfigBeans() != null) {
                senseConfigs.addAll(response.getTelsavioSenseConfigBeans());
            }
        }
    }

    public void preloadImages(Context context) {
        // Preloads three image URLs per bean; before updateConfig fills the list nothing happens.
        if (pushBeans == null || pushBeans.size() == 0) return;

        synchronized (pushBeans) {
            for (TelsaVioPushBean bean : pushBeans) {
                ImageLoader.preloadImage(context, bean.getPushImageUrl(), true);
                ImageLoader.preloadImage(context, bean.getPushSmallImageUrl(), true);
                ImageLoader.preloadImage(context, bean.getPushLogoUrl(), true);
            }
        }
    }

    public void incrementClickCount(String key) {
        String clickCountKey = CacheConfig.KEY_PREFIX + key + "_click_count";
        SettingsStore.putInt(clickCountKey, getClickCount(key) + 1);
    }

    /**
     * Stores the current time as the last show time, then adds one to the show count; isAdAllowed
     * reads both.
     */
    public void recordShow(String key) {
        saveShowTime(key);
        incrementShowCount(key);
    }

}
