/*
 * Gson-bound ad settings read from a cloud JSON object; each field's @SerializedName gives the
 * JSON key it maps to. Keys missing from the JSON keep the field initializers, because Gson builds
 * the object through its implicit no-argument constructor. Most getters return the stored value as
 * is. Three apply fallbacks and write the result back into the field, so a later read sees the
 * repaired value: the AdMob cache time is raised to 90 minutes when it is below 30 minutes, and
 * two ad-unit lists are filled from an AdConfigProvider when they are null.
 */
package com.free.vpn.common.bean;

import com.free.vpn.init.ads.AdConfigProvider;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import ads.sdk.core.config.bean.AdConfig;
import ads.sdk.core.config.bean.SplashAdConfig;

/**
 * Ads cloud config bean.
 */
public class AdCloudConfig {

    /**
     * Read by getAdShowMinDelayTime; defaults to 1000 when the JSON omits the key.
     */
    @SerializedName(value = "ad_show_min_delay_time")
    private int adShowMinDelayTime = 1000; // The show interval time.
    /**
     * Default of 5,400,000 ms (90 minutes), which is also the value getAdmobCacheTimeMs
     * substitutes for anything under 30 minutes.
     */
    @SerializedName(value = "admob_i_cache_time")
    private long admobCacheTimeMs = 90 * 60 * 1000;//Admob 广告的缓存时间
    /**
     * Each ad-unit list stays null when its key is absent, so callers of the plain getters must
     * handle null as well as an empty list.
     */
    @SerializedName(value = "connect_ad_cloud")
    private ArrayList<AdConfig> connectAdCloud = null;
    @SerializedName(value = "special_ad_cloud")
    private ArrayList<AdConfig> specialAdCloud = null;
    @SerializedName(value = "telsavio_push_ad_cloud")
    private ArrayList<AdConfig> telsavioPushAdCloud = null;
    @SerializedName(value = "video_ad_cloud")
    private ArrayList<AdConfig> videoAdCloud = null;
    @SerializedName(value = "special_video_ad_cloud")
    private ArrayList<AdConfig> specialVideoAdCloud = null;
    /**
     * Unlike the other unit lists, this one holds SplashAdConfig entries.
     */
    @SerializedName(value = "splash_ad_cloud")
    private ArrayList<SplashAdConfig> splashAdCloud = null;
    /**
     * Start native ad units
     */
    @SerializedName(value = "native_ad_cloud")
    private ArrayList<AdConfig> nativeAdCloud = null;
    @SerializedName(value = "telsavio_native_ad_cloud")
    private ArrayList<AdConfig> telsavioNativeAdCloud = null;
    @SerializedName(value = "extra_native_ad_cloud")
    private ArrayList<AdConfig> extraNativeAdCloud = null;
    /**
     * End native ad units
     */
    @SerializedName(value = "encourage_ad_cloud")
    private ArrayList<AdConfig> encourageAdCloud = null;
    /**
     * Defaults to 3000 when the JSON omits the key.
     */
    @SerializedName(value = "show_fb_loading_time")
    private int showFbLoadingTime = 3000;
    /**
     * The three cache-count limits each default to 2 and are returned without any range check.
     */
    @SerializedName(value = "ad_max_cache_count")
    private int adMaxCacheCount = 2;
    @SerializedName(value = "ad_native_max_cache_count")
    private int adNativeMaxCacheCount = 2;
    @SerializedName(value = "video_max_cache_count")
    private int videoMaxCacheCount = 2;
    private int bannerClickLimit;
    private int rewardClickLimit;
    private int regionClickLimit;

    public int getAdMaxCacheCount() {
        return adMaxCacheCount;
    }

    public int getAdNativeMaxCacheCount() {
        return adNativeMaxCacheCount;
    }

    /**
     * 广告显示间隔时间
     */
    public int getAdShowMinDelayTime() {
        return adShowMinDelayTime;
    }

    public long getAdmobCacheTimeMs() {
        // The getter corrects the field itself rather than returning a copy: a cloud value of
        // 600000 (10 minutes) is below 1800000 (30 minutes), so the field becomes 5400000 (90
        // minutes) and that value is returned from then on; exactly 1800000 is kept.
        if (admobCacheTimeMs < 1800000) {//小于30min
            admobCacheTimeMs = 90 * 60 * 1000;//默认值90min
        }
        return admobCacheTimeMs;
    }

    public ArrayList<AdConfig> getConnectAdCloud() {
        return connectAdCloud;
    }

    public ArrayList<AdConfig> getEncourageAdCloud() {
        return encourageAdCloud;
    }

    public ArrayList<AdConfig> getExtraNativeAdCloud() {
        return extraNativeAdCloud;
    }

    public ArrayList<AdConfig> getNativeAdCloud() {
        return nativeAdCloud;
    }

    public int getShowFbLoadingTime() {
        return showFbLoadingTime;
    }

    public ArrayList<AdConfig> getSpecialAdCloud() {
        return specialAdCloud;
    }

    /**
     * Null means the JSON omitted or nulled the key; the provider's list then replaces it, so
     * later calls skip this branch, while an empty list from the cloud is returned as is with no
     * fallback.
     */
    public ArrayList<AdConfig> getSpecialVideoAdCloud() {
        if (specialVideoAdCloud == null) {
            AdConfigProvider configProvider = new AdConfigProvider();
            specialVideoAdCloud = configProvider.getSpecialRewardAds();
        }
        return specialVideoAdCloud;
    }

    public ArrayList<SplashAdConfig> getSplashAdCloud() {
        return splashAdCloud;
    }

    public int getVideoMaxCacheCount() {
        return videoMaxCacheCount;
    }

    public ArrayList<AdConfig> getVideoAdCloud() {
        return videoAdCloud;
    }

    public ArrayList<AdConfig> getTelsavioNativeAdCloud() {
        return telsavioNativeAdCloud;
    }

    /**
     * Same lazy fallback as the special video list, but filled from the provider's bottom ads; a
     * non-null list, even an empty one, is returned untouched.
     */
    public ArrayList<AdConfig> getTelsavioPushAdCloud() {
        if (telsavioPushAdCloud == null) {
            AdConfigProvider adConfigProvider = new AdConfigProvider();
            telsavioPushAdCloud = adConfigProvider.getBottomAds();
        }
        return telsavioPushAdCloud;
    }

    public void setAdMaxCacheCount(int adMaxCacheCount) {
        this.adMaxCacheCount = adMaxCacheCount;
    }

    public void setAdNativeMaxCacheCount(int adNativeMaxCacheCount) {
        this.adNativeMaxCacheCount = adNativeMaxCacheCount;
    }

    public void setAdShowMinDelayTime(int adShowMinDelayTime) {
        this.adShowMinDelayTime = adShowMinDelayTime;
    }

    public void setAdmobCacheTimeMs(long admobCacheTimeMs) {
        this.admobCacheTimeMs = admobCacheTimeMs;
    }

    public void setConnectAdCloud(ArrayList<AdConfig> connectAdCloud) {
        this.connectAdCloud = connectAdCloud;
    }

    public void setEncourageAdCloud(ArrayList<AdConfig> encourageAdCloud) {
        this.encourageAdCloud = encourageAdCloud;
    }

    public void setExtraNativeAdCloud(ArrayList<AdConfig> extraNativeAdCloud) {
        this.extraNativeAdCloud = extraNativeAdCloud;
    }

    public void setNativeAdCloud(ArrayList<AdConfig> nativeAdCloud) {
        this.nativeAdCloud = nativeAdCloud;
    }

    public void setShowFbLoadingTime(int showFbLoadingTime) {
        this.showFbLoadingTime = showFbLoadingTime;
    }

    public void setSpecialAdCloud(ArrayList<AdConfig> specialAdCloud) {
        this.specialAdCloud = specialAdCloud;
    }

    /**
     * A null passed here makes the next getSpecialVideoAdCloud call rebuild the list from
     * AdConfigProvider.
     */
    public void setSpecialVideoAdCloud(ArrayList<AdConfig> specialVideoAdCloud) {
        this.specialVideoAdCloud = specialVideoAdCloud;
    }

    public void setSplashAdCloud(ArrayList<SplashAdConfig> splashAdCloud) {
        this.splashAdCloud = splashAdCloud;
    }

    public void setVideoMaxCacheCount(int videoMaxCacheCount) {
        this.videoMaxCacheCount = videoMaxCacheCount;
    }

    public void setVideoAdCloud(ArrayList<AdConfig> videoAdCloud) {
        this.videoAdCloud = videoAdCloud;
    }

    public void setTelsavioNativeAdCloud(ArrayList<AdConfig> telsavioNativeAdCloud) {
        this.telsavioNativeAdCloud = telsavioNativeAdCloud;
    }

    /**
     * A null passed here makes the next getTelsavioPushAdCloud call rebuild the list from
     * AdConfigProvider.
     */
    public void setTelsavioPushAdCloud(ArrayList<AdConfig> telsavioPushAdCloud) {
        this.telsavioPushAdCloud = telsavioPushAdCloud;
    }

    public void setBannerClickLimit(int bannerClickLimit) {
        this.bannerClickLimit = bannerClickLimit;
    }

    public void setRewardClickLimit(int rewardClickLimit) {
        this.rewardClickLimit = rewardClickLimit;
    }

    public void setRegionClickLimit(int regionClickLimit) {
        this.regionClickLimit = regionClickLimit;
    }
}
