/*
 * Gson model for one entry of a platform's scene config list. It names a house ad by adId and
 * holds that ad's weight, its start and end days, the minimum minutes between shows, and its caps
 * on shows and clicks. It has no setters, so its values are fixed once parsed.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Limits of one house ad under one platform id.
 */
public class TelsaVioPlatformConfig {

    @SerializedName("adId")
    private String adId;
    @SerializedName("weight")
    private int weight;
    @SerializedName("startDay")
    private String startDay;
    @SerializedName("endDay")
    private String endDay;
    /**
     * Its JSON key is showDelayMin, while TelsaVioPushBean reads the same value from
     * showDelayMinute.
     */
    @SerializedName("showDelayMin")
    private double showDelayMinute;
    @SerializedName("showCountMax")
    private int showCountMax;
    @SerializedName("clickCountMax")
    private int clickCountMax;

    public String getAdId() {
        return adId;
    }

    public int getWeight() {
        return weight;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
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
}
