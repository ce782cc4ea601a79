/*
 * Top-level Gson model of the cloud configuration, nesting the ad settings under "ad_config".
 * Three getters write a default back into their field on first read: a missing ad config becomes
 * an empty AdCloudConfig with its own defaults, and reward durations of zero become 90 or 120
 * minutes, given in seconds.
 */
package com.free.vpn.common.bean;

import com.google.gson.annotations.SerializedName;

public class CloudConfigResponse {
    /**
     * Cloud config update delay milliseconds.
     */
    @SerializedName("cloud_update_delay")
    private long mCloudUpdateDelayMs;
    @SerializedName("ad_config")
    private AdCloudConfig mNeoAdCloudConfigBean;
    @SerializedName("pre_cot_time")
    private int mPreCotTimeSec;
    @SerializedName("reward_normal")
    private int mRewardNormalSec;
    @SerializedName("reward_video")
    private int mRewardVideoSec;
    @SerializedName("is_probability")
    private boolean isProbability = false;

    public long getCloudUpdateDelayMs() {
        return mCloudUpdateDelayMs;
    }

    /**
     * Callers never get null here; a fresh AdCloudConfig is stored, so its field defaults and lazy
     * fallbacks apply whenever the cloud sent no "ad_config".
     */
    public AdCloudConfig getNeoAdCloudConfigBean() {
        if (mNeoAdCloudConfigBean == null) {
            mNeoAdCloudConfigBean = new AdCloudConfig();
        }
        return mNeoAdCloudConfigBean;
    }

    public int getPreCotTimeSec() {
        return mPreCotTimeSec;
    }

    public int getRewardNormalSec() {
        // Zero, whether from a missing key or an explicit 0, becomes 90 × 60 = 5400 seconds;
        // negative values are returned unchanged.
        if (mRewardNormalSec == 0) {
            mRewardNormalSec = 90 * 60;
        }
        return mRewardNormalSec;
    }

    public int getRewardVideoSec() {
        // Zero becomes 120 × 60 = 7200 seconds, stored so that later calls return it directly.
        if (mRewardVideoSec == 0) {
            mRewardVideoSec = 120 * 60;
        }
        return mRewardVideoSec;
    }

    public boolean isProbability() {
        return isProbability;
    }

    public void setCloudUpdateDelayMs(long mCloudUpdateDelayMs) {
        this.mCloudUpdateDelayMs = mCloudUpdateDelayMs;
    }

    public void setNeoAdCloudConfigBean(AdCloudConfig mNeoAdCloudConfigBean) {
        this.mNeoAdCloudConfigBean = mNeoAdCloudConfigBean;
    }

    public void setPreCotTimeSec(int mPreCotTimeSec) {
        this.mPreCotTimeSec = mPreCotTimeSec;
    }

    public void setProbability(boolean probability) {
        isProbability = probability;
    }

    public void setRewardNormalSec(int mRewardNormalSec) {
        this.mRewardNormalSec = mRewardNormalSec;
    }

    public void setRewardVideoSec(int mRewardVideoSec) {
        this.mRewardVideoSec = mRewardVideoSec;
    }
}
