/*
 * Serializable holder, filled through setters, that carries one house ad to the full-screen
 * activity. Alongside the ad it holds the platform type and id, a cache id, and two int timing
 * values. Nothing is validated here, so each field keeps its default until it is set.
 */
package com.telsavio.telsavio.ad.platform.telsavio.bean;

import java.io.Serializable;

/**
 * What the full-screen house-ad activity gets: the push bean and where it came from.
 */
public class TelsaVioSplashPushBean implements Serializable {

    /**
     * The nested bean must stay Serializable as well; otherwise serializing this holder fails with
     * NotSerializableException.
     */
    private TelsaVioPushBean telsaVioPushBean;
    private String platformType;
    private int platformId;
    /**
     * Carried along with the ad so it stays tied to the cached entry it came from.
     */
    private String adCacheId;
    private int skipTime;
    private int countDownTime;

    public TelsaVioPushBean getTelsaVioPushBean() {
        return telsaVioPushBean;
    }

    public String getPlatformType() {
        return platformType;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getAdCacheId() {
        return adCacheId;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public int getCountDownTime() {
        return countDownTime;
    }

    public void setTelsaVioPushBean(TelsaVioPushBean telsaVioPushBean) {
        this.telsaVioPushBean = telsaVioPushBean;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void setAdCacheId(String adCacheId) {
        this.adCacheId = adCacheId;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }
}
