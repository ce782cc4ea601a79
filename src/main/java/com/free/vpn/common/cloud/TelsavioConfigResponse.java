package com.free.vpn.common.cloud;

import com.google.gson.annotations.SerializedName;

import sdk.cloud.config.base.bean.BaseConfigResponse;

public class TelsavioConfigResponse extends BaseConfigResponse {

    @SerializedName("cloud_update_delay")
    private long mCloudUpdateDelayMs;


    /**
     * A zero value, whether missing from the JSON or explicitly 0, means unset. It becomes 3600000
     * ms (one hour), and that value is stored back into the field.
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

}
