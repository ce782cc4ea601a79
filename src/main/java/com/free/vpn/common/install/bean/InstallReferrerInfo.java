package com.free.vpn.common.install.bean;

import com.free.vpn.net.api.RequestParams;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the install report. postRequest adds the device and attribution fields it inherits; the
 * referrer URL is the one the install parser built.
 */
public class InstallReferrerInfo extends RequestParams {

    /**
     * Uses the same JSON name as InstallInfoBean's field, whose value InstallManager copies here.
     */
    @SerializedName("referrer_url")
    private String referrerUrl = null;

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }
}
