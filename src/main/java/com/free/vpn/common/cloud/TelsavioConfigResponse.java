/*
 * Gson-mapped cloud config that adds an update delay and two lists of bean objects to
 * BaseConfigResponse. Each field is bound to a JSON key by its SerializedName annotation, and the
 * plain getters and setters expose them.
 */
package com.free.vpn.common.cloud;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;

import java.util.ArrayList;

import sdk.cloud.config.base.bean.BaseConfigResponse;

public class TelsavioConfigResponse extends BaseConfigResponse {

    @SerializedName("cloud_update_delay")
    private long mCloudUpdateDelayMs;
    @SerializedName("telsavio_push_beans")
    private ArrayList<TelsaVioPushBean> mTelsavioPushBeans;
    @SerializedName("telsavio_sense_configs")
    private ArrayList<TelsavioSenseConfigBean> mTelsavioSenseConfigBeans;


    /**
     * A value of 0, which is also what an absent JSON key leaves, is replaced by 3600000 ms, one
     * hour, and written back into the field, so later calls return it without the check. The list
     * getters apply no such default and return null when their keys are absent.
     */
    public long getCloudUpdateDelayMs() {
        if (mCloudUpdateDelayMs == 0){
            mCloudUpdateDelayMs = 3600000L;
        }
        return mCloudUpdateDelayMs;
    }

    public void setCloudUpdateDelayMs(long mCloudUpdateDelayMs) {
        this.mCloudUpdateDelayMs = mCloudUpdateDelayMs;
    }

    public ArrayList<TelsaVioPushBean> getTelsavioPushBeans() {
        return mTelsavioPushBeans;
    }

    public void setTelsavioPushBeans(ArrayList<TelsaVioPushBean> mTelsavioPushBeans) {
        this.mTelsavioPushBeans = mTelsavioPushBeans;
    }

    public ArrayList<TelsavioSenseConfigBean> getTelsavioSenseConfigBeans() {
        return mTelsavioSenseConfigBeans;
    }

    public void setTelsavioSenseConfigBeans(ArrayList<TelsavioSenseConfigBean> mTelsavioSenseConfigBeans) {
        this.mTelsavioSenseConfigBeans = mTelsavioSenseConfigBeans;
    }

}
