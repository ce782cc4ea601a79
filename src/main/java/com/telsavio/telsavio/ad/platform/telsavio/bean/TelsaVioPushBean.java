/*
 * Gson model of one house ad, made Serializable so it can travel inside a TelsaVioSplashPushBean.
 * Its content fields come only from JSON. Its weight, day window and limits also have setters, so
 * they can be overwritten after parsing. TelsavioAdPlatform passes the delay and both caps to
 * AdConfigManager.isAdAllowed before it builds an item from the bean.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One house ad: its texts, images and landing page, plus the limits its sense config gives it.
 */
public class TelsaVioPushBean implements Serializable {

    @SerializedName("adId")
    private String adId;
    /**
     * The JSON key pushTitle is exposed as pushName.
     */
    @SerializedName("pushTitle")
    private String pushName;
    @SerializedName("pushDesc")
    private String pushDesc;
    @SerializedName("btnDesc")
    private String btnDesc;
    /**
     * AdClickHelper opens this URL with ACTION_VIEW. A null or empty value makes a click do
     * nothing.
     */
    @SerializedName("landingUrl")
    private String landingUrl;
    @SerializedName("pushImageUrl")
    private String pushImageUrl;
    @SerializedName("pushMidImageUrl")
    private String pushMidImageUrl;
    @SerializedName("pushSmallImageUrl")
    private String pushSmallImageUrl;
    @SerializedName("pushLogoUrl")
    private String pushLogoUrl;
    /**
     * The keys for weight and the limits carry an m prefix here, unlike the keys in
     * TelsaVioPlatformConfig.
     */
    @SerializedName("mWeight")
    private int weight;
    @SerializedName("startDay")
    private String startDay;
    @SerializedName("endDay")
    private String endDay;
    /**
     * When isAdAllowed rejects this bean, TelsavioAdPlatform skips it and tries the next bean in
     * the list.
     */
    @SerializedName("showDelayMinute")
    private double showDelayMinute;
    @SerializedName("mShowCountMax")
    private int showCountMax;
    @SerializedName("mClickCountMax")
    private int clickCountMax;
    /**
     * This field has no SerializedName, so Gson maps it under its own field name. It can also be
     * set through setPlatformType.
     */
    private String platformType;

    public String getAdId() {
        return adId;
    }

    public String getPushName() {
        return pushName;
    }

    public String getPushDesc() {
        return pushDesc;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPushImageUrl() {
        return pushImageUrl;
    }

    public String getPushMidImageUrl() {
        return pushMidImageUrl;
    }

    public String getPushSmallImageUrl() {
        return pushSmallImageUrl;
    }

    public String getPushLogoUrl() {
        return pushLogoUrl;
    }

    public double getShowDelayMinute() {
        return showDelayMinute;
    }

    public int getShowCountMax() {
        return showCountMax;
    }

    public int getClickCountMax() {
        return clickCountMax;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setShowDelayMinute(double showDelayMinute) {
        this.showDelayMinute = showDelayMinute;
    }

    public void setShowCountMax(int showCountMax) {
        this.showCountMax = showCountMax;
    }

    public void setClickCountMax(int clickCountMax) {
        this.clickCountMax = clickCountMax;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }
}
